// Stand-in for the Bukkit API's experience orb.
package org.bukkit.entity;

import org.bukkit.Location;

public class ExperienceOrb extends Entity {
	private int experience;

	public ExperienceOrb(Location location) {
		super(location);
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}
}
