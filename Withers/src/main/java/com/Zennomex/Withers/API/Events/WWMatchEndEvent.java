package com.Zennomex.Withers.API.Events;

import com.Zennomex.Withers.Core.PlayerTeam;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired at the end of a match with the winning and losing players, each mapped to their team.
 */
public final class WWMatchEndEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    public final HashMap<UUID, PlayerTeam.Team> winners = new HashMap<UUID, PlayerTeam.Team>();
    public final HashMap<UUID, PlayerTeam.Team> losers = new HashMap<UUID, PlayerTeam.Team>();

    /**
     *
     * @param winners   A hashmap assigning teams to UUIDs for all the winners.
     *
     * @param losers   A hashmap assigning teams to UUIDs for all the losers.
     */
    public WWMatchEndEvent (final HashMap<UUID, PlayerTeam.Team> winners, final HashMap<UUID, PlayerTeam.Team> losers) {
        // The given maps are copied, so later changes to them do not reach the event; a null map
        // leaves that side empty.
        if (winners != null) {
            this.winners.putAll(winners);
        }
        if (losers != null) {
            this.losers.putAll(losers);
        }
    }

    /**
     *
     * @return A HashMap containing all winners, assigned their PlayerTeam...
     */

    public HashMap<UUID, PlayerTeam.Team> getWinners () {
        // Returns the event's own map, so a listener that edits it changes what later listeners
        // see.
        return winners;
    }

    /**
     *
     * @return A HashMap containing all losers, assigned their PlayerTeam...
     */

    public HashMap<UUID, PlayerTeam.Team> getLosers () {
        return losers;
    }


    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    /**
     * Bukkit calls this static method to register listeners; it must return the same list as
     * getHandlers.
     */
    public static HandlerList getHandlerList() {
        return handlers;
    }



}
