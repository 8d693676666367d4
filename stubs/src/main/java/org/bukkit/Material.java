// Stand-in for the Bukkit API's materials: the ones this plugin and the stand-in server use.
package org.bukkit;

public enum Material {
	AIR(true, false), STONE(false, true), CHEST(false, false), DIAMOND_SPADE(false, false), WRITTEN_BOOK(false, false);

	private final boolean transparent;
	private final boolean occluding;

	Material(boolean transparent, boolean occluding) {
		this.transparent = transparent;
		this.occluding = occluding;
	}

	public boolean isTransparent() {
		return transparent;
	}

	public boolean isOccluding() {
		return occluding;
	}
}
