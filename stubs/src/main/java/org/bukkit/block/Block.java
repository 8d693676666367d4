// Stand-in for the Bukkit API's block: one position in a world, its type read from the world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** A chest's state is a {@link Chest}. */
	public BlockState getState() {
		return getType() == Material.CHEST ? new Chest(this) : new BlockState(this);
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z + " " + getType();
	}
}
