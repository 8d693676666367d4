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

/**
 * Handles the designator tool (right-click a block to add an explorer chest, left-click to remove
 * one, right-click air to list them), keeps withers out of explorer chests, and redeems explorer
 * books.
 */
public class PlayerInteract implements Listener {
	public static Main plugin = Main.plugin;

	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event) {
		Player p = event.getPlayer();
		// The tool is recognised by this exact display name, colour codes included, on a diamond
		// spade.
		String name = "§3§l§oExplorer Chest Designator";

		if (event.getAction() == Action.RIGHT_CLICK_BLOCK && p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& name.equals(p.getItemInHand().getItemMeta().getDisplayName())) {
			// Cancelling stops the click from opening the chest or starting to break the block.
			event.setCancelled(true);
			FileConfiguration c = plugin.getConfig();
			Block b = event.getClickedBlock();
			if (b.getType() == Material.CHEST) {
				List<String> spawns = new ArrayList<String>();
				if (c.contains("WeepingWithers.Settings.Chests")) {
					// Chests are stored as serialized location strings; this list is edited and
					// written back under the same key.
					spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
				}
				// Checking first keeps each chest listed only once.
				if (!getExpChests().contains(WWCmd.serializeLocation(b.getLocation()))) {
					spawns.add(WWCmd.serializeLocation(b.getLocation()));
					c.set("WeepingWithers.Settings.Chests", spawns);
					p.sendMessage(Main.Prefix + "§dChest at " + b.getLocation().getBlockX() + ", "
							+ b.getLocation().getBlockY() + ", and " + b.getLocation().getBlockZ() + " was §nadded§d as an §5Explorer Chest§d.");
					plugin.saveConfig();
				} else {
                    p.sendMessage(Main.Prefix + "§cThis is already an explorer chest. Left-click to remove it as one.");
                }
			} else {
				p.sendMessage(Main.Prefix + "§cThis tool only works on chests.");
			}
		} else if (event.getAction() == Action.LEFT_CLICK_BLOCK
				&& p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& name.equals(p.getItemInHand().getItemMeta().getDisplayName())) {
			event.setCancelled(true);
			FileConfiguration c = plugin.getConfig();
			Block b = event.getClickedBlock();
			if (b.getType() == Material.CHEST) {
				List<String> spawns = new ArrayList<String>();
				if (c.contains("WeepingWithers.Settings.Chests")) {
					spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
				}
				// Removing a location that is not listed changes nothing, but the removal message
				// and save still happen.
				spawns.remove(WWCmd.serializeLocation(b.getLocation()));
				c.set("WeepingWithers.Settings.Chests", spawns);
				p.sendMessage(Main.Prefix + "§cChest at " + b.getLocation().getBlockX() + ", "
						+ b.getLocation().getBlockY() + ", and " + b.getLocation().getBlockZ() + " was §nremoved§c as an §4Explorer Chest§d.");
				plugin.saveConfig();
			} else {
				p.sendMessage(Main.Prefix + "§cThis tool only works on chests.");
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_AIR && p.getItemInHand().getType() == Material.DIAMOND_SPADE
				&& name.equals(p.getItemInHand().getItemMeta().getDisplayName())) {
			event.setCancelled(true);
			FileConfiguration c = plugin.getConfig();
			List<String> spawns = new ArrayList<String>();
			if (c.contains("WeepingWithers.Settings.Chests")) {
				spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
			}
			// am stays 0 when no chests are stored.
			int am = 0;
			if (!spawns.isEmpty()) {
				am = spawns.size();
			}
			p.sendMessage(Main.Prefix + "§bExplorer Chests (" + am + "):");
			for (String spawn : spawns) {
				// Each stored entry must yield at least three numbers, read as x, y and z.
				int[] list = WWCmd.getXYZAsList(spawn);
				p.sendMessage("§e- " + list[0] + ", " + list[1] + ", " + list[2] + ".");
			}
		} else if (event.getAction() == Action.RIGHT_CLICK_BLOCK && PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.WITHERS) {
            // Withers may not open explorer chests
            if (getExpChests().contains(WWCmd.serializeLocation(event.getClickedBlock().getLocation()))) {
                event.setCancelled(true);
            }
        } else if (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Only explorers holding a written book with exactly this display name qualify.
            if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS && p.getItemInHand().getType() == Material.WRITTEN_BOOK &&
                    ("§5§l§oExplorer Book").equals(p.getItemInHand().getItemMeta().getDisplayName())) {
                event.setCancelled(true);
                p.getInventory().remove(p.getItemInHand());
                p.getWorld().playSound(p.getLocation(), Sound.ZOMBIE_REMEDY, 3.0f, 1.0f);

                new WWBookCollectEvent(p.getItemInHand(), p);
                Bukkit.broadcastMessage(Main.Prefix + "§e§l" + p.getName() + " §5§lfound an explorer book and subtracted " + Prefs.TimeBonus + " seconds from the clock!");
                for (Player on : Bukkit.getOnlinePlayers()) {
                    // Every online player's level is lowered by Prefs.TimeBonus, the number of
                    // seconds announced above.
                    on.setLevel(on.getLevel() - Prefs.TimeBonus);
                }
            }
        }
    }

    /**
     * Returns the stored chest locations, or a new empty list when the key is absent.
     */
    public static List<String> getExpChests () {
        FileConfiguration c = plugin.getConfig();
        List<String> spawns = new ArrayList<String>();
        if (c.contains("WeepingWithers.Settings.Chests")) {
            spawns = (List<String>) c.getList("WeepingWithers.Settings.Chests");
        }
        return spawns;
    }

	
}
