package com.Zennomex.Withers.API.Events;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class WWMatchEndEvent extends Event {
	
    private static final HandlerList handlers = new HandlerList();
    /**
     * The fields are final, but the lists stay mutable through the fields and the getters.
     */
    public final ArrayList<UUID> winners = new ArrayList<UUID>();
    public final ArrayList<UUID> losers = new ArrayList<UUID>();

	/**
	 * Copies the given lists, so later changes by the caller don't affect the event. A null
	 * argument leaves that list empty.
	 */
	public WWMatchEndEvent(ArrayList<UUID> winners, ArrayList<UUID> losers) {
		if (winners != null) {
			this.winners.addAll(winners);
		}
		if (losers != null) {
			this.losers.addAll(losers);
		}
	}
	
    public ArrayList<UUID> getWinners() {
    	return winners;
    }
    
    public ArrayList<UUID> getLosers() {
    	return losers;
    }
    
    public HandlerList getHandlers() {
	    return handlers;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }


}
