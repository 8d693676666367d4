// Stand-in for the Bukkit API: a player's food level is about to change.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FoodLevelChangeEvent extends Event implements Cancellable {
	private final Entity entity;
	private final int level;
	private boolean cancelled;

	public FoodLevelChangeEvent(Entity entity, int level) {
		this.entity = entity;
		this.level = level;
	}

	public Entity getEntity() {
		return entity;
	}

	public int getFoodLevel() {
		return level;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
