// Stand-in for the Bukkit API's sounds: the ones this plugin plays.
package org.bukkit;

public enum Sound {
	IRONGOLEM_HIT, NOTE_PLING, ZOMBIE_REMEDY, AMBIENCE_CAVE
}
