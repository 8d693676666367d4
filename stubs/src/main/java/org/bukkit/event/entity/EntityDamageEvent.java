// Stand-in for the Bukkit API: an entity is about to take damage.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Unlike Bukkit's event, this one carries no damage cause.
 */
public class EntityDamageEvent extends Event implements Cancellable {
	private final Entity entity;
	private double damage;
	private boolean cancelled;

	public EntityDamageEvent(Entity entity, double damage) {
		this.entity = entity;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public double getDamage() {
		return damage;
	}

	public void setDamage(double damage) {
		this.damage = damage;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
