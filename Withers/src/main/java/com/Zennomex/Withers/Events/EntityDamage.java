/*
 * Settles damage to players: before the match every hit is cancelled; during it, player hits count
 * only from a wither to an explorer, scaled by Prefs.DamageMod and adding a wither effect, and an
 * explorer whose health would reach zero is healed, moved to the withers and announced with a team
 * change event naming the damager.
 */
package com.Zennomex.Withers.Events;

import com.Zennomex.Withers.API.Events.WWPlayerChangeTeamEvent;
import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Core.PlayerTeam;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * No damage outside a match; in a match only withers hurt explorers, and an explorer who would
 * die becomes a wither instead.
 */
public class EntityDamage implements Listener {

	@EventHandler
	public void onEntityDamage(EntityDamageEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		Player p = (Player) event.getEntity();
		if (!PlayerLogin.GameStarted) {
			event.setCancelled(true);
			return;
		}
		// Stays null when no player dealt the damage, and is then passed as a null causer at the
		// team change.
		Player damager = null;
		if (event instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) event).getDamager() instanceof Player) {
			damager = (Player) ((EntityDamageByEntityEvent) event).getDamager();
			if (PlayerTeam.getPlayerTeam(damager) != PlayerTeam.Team.WITHERS || PlayerTeam.getPlayerTeam(p) != PlayerTeam.Team.EXPLORERS) {
				event.setCancelled(true);
				return;
			}
			event.setDamage(event.getDamage() * Prefs.DamageMod);
			// 100 ticks are five seconds.
			p.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 100, (int) Prefs.WitherMod));
		}
		// Uses the already scaled damage: with a DamageMod of 2, health 14 and a hit of 7 give 14
		// - 14 = 0, which converts.
		if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS && p.getHealth() - event.getDamage() <= 0) {
			event.setCancelled(true);
			p.setHealth(p.getMaxHealth());
			p.removePotionEffect(PotionEffectType.WITHER);
			PlayerLogin.setupPlayerWithTeam(p, PlayerTeam.Team.WITHERS);
			Bukkit.getPluginManager().callEvent(new WWPlayerChangeTeamEvent(PlayerTeam.Team.WITHERS, p, damager, WWPlayerChangeTeamEvent.TeamChangeCause.DEATH));
		}
	}

}
