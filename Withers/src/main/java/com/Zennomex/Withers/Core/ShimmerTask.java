/*
 * Repeating task that marks a chest still holding a written book. Each run plays a cave sound and
 * spawns an experience orb at the location. It cancels itself as soon as the block is no longer a
 * chest or no written book is left in it.
 */
package com.Zennomex.Withers.Core;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ShimmerTask extends BukkitRunnable {
	
	private final JavaPlugin plugin;
	private final Location loc;
	
	public ShimmerTask(JavaPlugin plugin, Location loc) {
		this.loc = loc;
		this.plugin = plugin;
	}
	
	@Override
	public void run() {
		if (loc.getBlock().getType() == Material.CHEST) {
			// The cast is only reached after the block type check, so the state is a Chest.
			Chest c = ((Chest) loc.getBlock().getState());
			if (c.getBlockInventory().contains(Material.WRITTEN_BOOK)){
				loc.getWorld().playSound(loc, Sound.AMBIENCE_CAVE, 2F, 1F);
				ExperienceOrb ex = (ExperienceOrb) loc.getWorld().spawnEntity(loc, EntityType.EXPERIENCE_ORB);
				// Zero experience means picking up the orb grants nothing, so the orb serves only
				// as a visual effect.
				ex.setExperience(0);
			} else {
				cancel();
			}
		} else {
			cancel();
		}
		
	}

}
