// Stand-in for the Bukkit API's living entity.
package org.bukkit.entity;

import org.bukkit.Location;

public class LivingEntity extends Entity {
	public LivingEntity(Location location) {
		super(location);
	}

	public double getEyeHeight() {
		return 1.62;
	}
}
