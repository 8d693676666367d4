// Stand-in for the Bukkit API's entity types: the one this plugin spawns.
package org.bukkit.entity;

public enum EntityType {
	EXPERIENCE_ORB
}
