/*
 * Repeating task tied to one player's UUID, which makes an explorer blink while the clock, kept in
 * player levels, is still high. Each run looks the player up again, and while they are online, on
 * the explorers team and their level is above SuddenDoom + 3, it sets PlayerBlinking to false and
 * applies a 25-tick blindness. In any other case it cancels itself for good.
 */
package com.Zennomex.Withers.Core;

import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Main;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Makes an explorer blink while the clock is above the sudden doom threshold.
 */
public class BlinkTask extends BukkitRunnable {
	
	private final JavaPlugin plugin;

	private UUID u;
	
	public BlinkTask(JavaPlugin plugin, UUID u) {
		this.u = u;
		this.plugin = plugin;
			
	}

	public void run() {
		// The null check comes first, so getPlayerTeam is never given a null player.
		if (Bukkit.getPlayer(u) == null || PlayerTeam.getPlayerTeam(Bukkit.getPlayer(u)) == null || PlayerTeam.getPlayerTeam(Bukkit.getPlayer(u)) != PlayerTeam.Team.EXPLORERS) {
			cancel();
		} else if (Bukkit.getPlayer(u).getLevel() > (Prefs.SuddenDoom + 3)) {
			Player p = Bukkit.getPlayer(u);
			
			p.setMetadata("PlayerBlinking", new FixedMetadataValue(Main.plugin, false));
			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 25, 999999999));
		} else {
			cancel();
		}
		
		
	}
}
