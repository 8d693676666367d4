// Stand-in for the Bukkit API's entity: an id, a location in a world.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private static int lastId;
	private final int id = ++lastId;
	protected UUID uuid = UUID.randomUUID();
	protected Location location;

	public Entity(Location location) {
		this.location = location.clone();
	}

	public int getEntityId() {
		return id;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	/** The other entities of this world within x, y and z of this one on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : getWorld().getEntities()) {
			Location l = e.location;
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}
}
