// Stand-in for the Bukkit API's scheduler: repeating tasks run by a tick counter that the server advances (20 ticks a second).
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Map<Integer, long[]> due = new TreeMap<Integer, long[]>();
	private final Map<Integer, Runnable> tasks = new TreeMap<Integer, Runnable>();
	private int lastId;
	private long now;

	/** The task first runs delay ticks from now (at least one), then every period ticks. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(++lastId, task);
		due.put(lastId, new long[] { now + Math.max(1, delay), period });
		return lastId;
	}

	public void cancelTask(int id) {
		tasks.remove(id);
		due.remove(id);
	}

	public void tick() {
		now++;
		for (Integer id : new ArrayList<Integer>(due.keySet())) {
			long[] next = due.get(id);
			if (next != null && next[0] <= now) {
				next[0] += next[1];
				try {
					tasks.get(id).run();
				} catch (RuntimeException e) {
					Bukkit.getServer().error(e);
				}
			}
		}
	}
}
