// Stand-in for the Bukkit API's skeleton, normal or wither.
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends LivingEntity {
	public enum SkeletonType {
		NORMAL, WITHER
	}

	private final SkeletonType type;

	public Skeleton(Location location, SkeletonType type) {
		super(location);
		this.type = type;
	}

	public SkeletonType getSkeletonType() {
		return type;
	}
}
