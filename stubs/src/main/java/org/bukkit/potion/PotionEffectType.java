// Stand-in for the Bukkit API's potion effect types: the ones this plugin gives.
package org.bukkit.potion;

public enum PotionEffectType {
	SLOW, SPEED, JUMP, WITHER, BLINDNESS
}
