// Stand-in for the Bukkit API: a player known by name, as scores are kept.
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
