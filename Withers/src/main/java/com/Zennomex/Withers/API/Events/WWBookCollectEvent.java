/*
 * Bukkit event that carries a collected book item and the player who collected it. The one static
 * handler list is returned by both getHandlers and getHandlerList, which is what Bukkit needs to
 * register and dispatch listeners for this event.
 */
package com.Zennomex.Withers.API.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.ItemStack;

public final class WWBookCollectEvent extends Event {
	
    private static final HandlerList handlers = new HandlerList();
	private final ItemStack book;
	private final Player player;
	
	public WWBookCollectEvent(ItemStack book, Player player) {
		this.book = book;
		this.player = player;
	}
	
    public Player getPlayer() {
        return player;
    }
	
    public ItemStack getBook() {
    	return book;
    }
    
	public HandlerList getHandlers() {
	    return handlers;
	}
	
    public static HandlerList getHandlerList() {
        return handlers;
    }

}
