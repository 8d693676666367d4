// Stand-in for the Bukkit API's runnable that schedules and cancels itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private int id;

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		id = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
	}

	public void cancel() {
		Bukkit.getScheduler().cancelTask(id);
	}
}
