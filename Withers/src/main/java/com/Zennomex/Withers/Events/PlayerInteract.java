/*
 * Handles block and air clicks for chest setup and for play. A diamond spade with the designator
 * display name adds a clicked chest's serialized location to the WeepingWithers.Settings.Chests
 * config list on right-click, removes it on left-click, and lists every entry on right-click in
 * the air. Withers right-clicking a listed chest are blocked. Explorers using the named written
 * book consume it, fire WWBookCollectEvent and take TimeBonus off every online player's level. The
 * branches are tested in order and only the first match runs, so the designator takes precedence
 * over any team rule.
 */
package com.Zennomex.Withers.Events;

import com.Zennomex.Withers.API.Events.WWBookCollectEvent;
import com.Zennomex.Withers.Commands.WWCmd;
import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Core.PlayerTeam;
import com.Zennomex.Withers.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {
	public static Main plugin = Main.plugin;
	

	@SuppressWarnings("unchecked")
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event){
		Player p = event.getPlayer();
		
		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& "§3§l§oExplorer Chest Designator".equals(p.getItemInHand().getItemMeta().getDisplayName())){
			event.setCancelled(true);
			
			FileConfiguration c = plugin.getConfig();
			
			// Set chest 
			Block b = event.getClickedBlock();
			// Only chests are accepted. Any other block gets a message, and the config is not
			// changed.
			if (b.getType() == Material.CHEST) {
				List<String> spawns = new ArrayList<String>();
				if (c.contains("WeepingWithers.Settings.Chests")){
					spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
				}
				
				// The same config list is read again through getExpChests to compare serialized
				// strings. A duplicate returns early, before anything is set or saved.
				if (!getExpChests().contains(WWCmd.serializeLocation(b.getLocation()))) {
					spawns.add(WWCmd.serializeLocation(b.getLocation()));
				} else {
					p.sendMessage(Main.Prefix + "§cThis is already an explorer chest. Left-click to remove it as one.");
					return;
				}
				
				c.set("WeepingWithers.Settings.Chests", spawns);
				p.sendMessage(Main.Prefix + "§dChest at " + b.getLocation().getBlockX() + ", " + b.getLocation().getBlockY()+ ", and " + b.getLocation().getBlockZ() + " was §nadded§d as an §5Explorer Chest§d.");
				// Saving writes the list to disk straight away, so the change survives a restart.
				plugin.saveConfig();
			} else {
				p.sendMessage(Main.Prefix + "§cThis tool only works on chests.");
			}
		} else if (event.getAction() == Action.LEFT_CLICK_BLOCK && p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& "§3§l§oExplorer Chest Designator".equals(p.getItemInHand().getItemMeta().getDisplayName())){
			event.setCancelled(true);
			
			FileConfiguration c = plugin.getConfig();
			
			// Unset chest 
			Block b = event.getClickedBlock();
			if (b.getType() == Material.CHEST) {
				
				List<String> spawns = new ArrayList<String>();
				if (c.contains("WeepingWithers.Settings.Chests")){
					spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
				}
			
				// Removal matches the exact serialized string. If the chest was not listed, the
				// list stays the same, but the removal message is still sent and the config is
				// still saved.
				spawns.remove(WWCmd.serializeLocation(b.getLocation()));
				
				c.set("WeepingWithers.Settings.Chests", spawns);
				p.sendMessage(Main.Prefix + "§cChest at " + b.getLocation().getBlockX() + ", " + b.getLocation().getBlockY()+ ", and " + b.getLocation().getBlockZ() + " was §nremoved§c as an §4Explorer Chest§d.");
				plugin.saveConfig();
			} else {
				p.sendMessage(Main.Prefix + "§cThis tool only works on chests.");
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_AIR && p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& "§3§l§oExplorer Chest Designator".equals(p.getItemInHand().getItemMeta().getDisplayName())){
			event.setCancelled(true);
			
			FileConfiguration c = plugin.getConfig();
			
			List<String> spawns = new ArrayList<String>();
			
			if (c.contains("WeepingWithers.Settings.Chests")){
				spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
			}
			
			// Print chest
			p.sendMessage(Main.Prefix + "§bExplorer Chests (" + spawns.size() + "):");
			for (String spawn : spawns){
				int[] list = WWCmd.getXYZAsList(spawn);
				p.sendMessage("§e- " + list[0] + ", " + list[1] + ", " + list[2] + ".");
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK && PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.WITHERS){
			// Stop withers from opening explorer chests
			if (getExpChests().contains(WWCmd.serializeLocation(event.getClickedBlock().getLocation()))) {
				event.setCancelled(true);
				
			}
			
		} else if ((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)
				&& PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS
				&& p.getItemInHand().getType() == Material.WRITTEN_BOOK
				&& "§5§l§oExplorer Book".equals(p.getItemInHand().getItemMeta().getDisplayName())){
			// Read book plz
			event.setCancelled(true);
			// The event is built before the item is removed, so it carries the book that was used.
			WWBookCollectEvent cevent = new WWBookCollectEvent(p.getItemInHand(), p);
			p.getInventory().remove(p.getItemInHand());
			p.getWorld().playSound(p.getLocation(), Sound.ZOMBIE_REMEDY, 3F, 1F);
			// Call event
				Bukkit.getPluginManager().callEvent(cevent);

			Bukkit.broadcastMessage(Main.Prefix + "§e§l" + p.getName() + " §5§lfound an explorer book and subtracted " + Prefs.TimeBonus + " seconds from the clock!");
			for (Player on : Bukkit.getOnlinePlayers()) {
				// For example, with TimeBonus 20 a player at level 100 drops to 80. Every online
				// player is changed, not only those in the game.
				on.setLevel(on.getLevel() - Prefs.TimeBonus);
			}
		}
	} 
	
	@SuppressWarnings("unchecked")
	public static List<String> getExpChests(){
		FileConfiguration c = plugin.getConfig();
		
		List<String> spawns = new ArrayList<String>();
			
		if (c.contains("WeepingWithers.Settings.Chests")){
			spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
		}
		
		return spawns;
	}

}
