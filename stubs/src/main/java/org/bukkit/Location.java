// Stand-in for the Bukkit API's location: a point in a world with yaw and pitch.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
	private final World world;
	/**
	 * Unlike Bukkit's location, the coordinates can't change after construction; only yaw and
	 * pitch can.
	 */
	private final double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this(world, x, y, z, 0, 0);
	}

	public Location(World world, double x, double y, double z, float yaw, float pitch) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.yaw = yaw;
		this.pitch = pitch;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	public float getYaw() {
		return yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public Block getBlock() {
		return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ());
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/** The unit vector of the view: yaw 0 looks along +z, yaw 90 along -x, pitch 90 straight down. */
	public Vector getDirection() {
		double yr = Math.toRadians(yaw), pr = Math.toRadians(pitch);
		return new Vector(-Math.sin(yr) * Math.cos(pr), -Math.sin(pr), Math.cos(yr) * Math.cos(pr));
	}

	public Location clone() {
		return new Location(world, x, y, z, yaw, pitch);
	}

	@Override
	public String toString() {
		return (world == null ? "null" : world.getName()) + " " + x + " " + y + " " + z + " yaw " + yaw + " pitch " + pitch;
	}
}
