/*
 * Bukkit event that carries the minimum and maximum player counts of a match that is starting.
 * Both values are fixed in the constructor, and one static handler list serves both handler
 * getters for Bukkit dispatch.
 */
package com.Zennomex.Withers.API.Events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class WWMatchBeginEvent extends Event {
	
    private static final HandlerList handlers = new HandlerList();
    private final int minplayers;
    private final int maxplayers;
    
	public WWMatchBeginEvent(int minplayers, int maxplayers) {
		this.minplayers = minplayers;
		this.maxplayers = maxplayers;
	}

    public int getMinPlayers() {
        return minplayers;
    }
    
    public int getMaxPlayers() {
     	return maxplayers;
    }

	public HandlerList getHandlers() {
	    return handlers;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }


}
