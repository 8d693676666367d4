/*
 * Bukkit event announcing that a player moved to a team, with the player who caused it and why.
 * Every field is set once in the constructor, and the shared static handler list is returned by
 * both getters so Bukkit can dispatch the event.
 */
package com.Zennomex.Withers.API.Events;

import com.Zennomex.Withers.Core.PlayerTeam;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public final class WWPlayerChangeTeamEvent extends Event {
	
    /**
     * Says why the team changed; WWCmd fires FORCED when an operator moves someone with /ww
     * forceteam.
     */
    public enum TeamChangeCause {
    	DEATH, FORCED, OTHER;
    };
	
    private static final HandlerList handlers = new HandlerList();
    private final PlayerTeam.Team team;
    private final Player player;
    /**
     * The player who triggered the change; for FORCED changes from WWCmd this is the command
     * sender.
     */
    private final Player causer;
    private final TeamChangeCause cause;

	public WWPlayerChangeTeamEvent(PlayerTeam.Team team, Player player, Player causer, TeamChangeCause cause) {
		this.team = team;
		this.player = player;
		this.cause = cause;
		this.causer = causer;
	}
	
	/**
	 * Returns the player who's affected by the team change.
	 */
    public Player getPlayer() {
        return player;
    }
    
    public TeamChangeCause getTeamChangeCause() {
    	return cause;
    }
    
    public Player getCauser() {
    	return causer;
    }
    
    public PlayerTeam.Team getTeam() {
    	return team;
    }

	public HandlerList getHandlers() {
	    return handlers;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }

}
