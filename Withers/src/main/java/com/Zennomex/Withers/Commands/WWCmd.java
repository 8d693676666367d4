/*
 * Handles the /ww admin command: forcing a player onto a team, storing lobby and player spawn
 * points in the plugin config, listing them, and handing out a named shovel for marking explorer
 * chests. Locations are stored as strings of the form world&x/y/z/yaw/pitch, built by
 * serializeLocation and read back by strFormat and getXYZAsList, so all three must agree on the
 * separators. A team change sets the player's Team metadata, calls
 * PlayerLogin.setupPlayerWithTeam, and then fires WWPlayerChangeTeamEvent, so listeners see the
 * finished change.
 */
package com.Zennomex.Withers.Commands;

import com.Zennomex.Withers.API.Events.WWPlayerChangeTeamEvent;
import com.Zennomex.Withers.Core.PlayerTeam;
import com.Zennomex.Withers.Events.PlayerLogin;
import com.Zennomex.Withers.Main;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class WWCmd implements CommandExecutor {


	/**
	 * Copied from Main.plugin when this class first loads, so Main.onEnable must assign
	 * Main.plugin before constructing WWCmd, or this field stays null.
	 */
	public static Main plugin = Main.plugin;

	@SuppressWarnings("unchecked")
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// All three conditions gate every subcommand, and later code casts the sender to Player;
		// console senders drop to the refusal branch below.
		if (cmd.getName().equalsIgnoreCase("ww") && cs.hasPermission("weepingwithers.ww") && cs instanceof Player) {
			if (args.length >= 1) {
				if (args[0].equalsIgnoreCase("forceteam")) {
					if (args.length >= 3) {
						Player p = null;
						// Matches by case-insensitive substring and keeps overwriting p, so when
						// several online names contain args[1] the last one iterated wins; for
						// example, "ste" matches both Steve and Ester.
						for (Player ono : Bukkit.getOnlinePlayers()) {
							if (ono.getName().toLowerCase().contains(args[1].toLowerCase())) {
								p = ono;
							}
						}
						if (p != null) {
							if (args[2].equalsIgnoreCase("withers") || args[2].equalsIgnoreCase("w")) {
								// Withers get Speed with duration 999999999 ticks and amplifier
								// 25; the explorers branch removes Speed, so a switch back to
								// explorers clears it.
								p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 25));
								p.sendMessage(Main.Prefix + "§eYou were forced to team: §8Withers");
								// The metadata string is WITHERS here but PLAYERS for explorers,
								// so code that reads Team metadata must expect those strings, not
								// the enum names.
								p.setMetadata("Team", new FixedMetadataValue(plugin, "WITHERS"));
								cs.sendMessage(Main.Prefix + "§7Player §a"+ args[1] +" §bsent to team Withers.");
								PlayerLogin.setupPlayerWithTeam(p, PlayerTeam.Team.WITHERS);
								// Fired last, after metadata and setup, with the sender as causer;
								// returning true keeps Bukkit from printing the command's usage.
								Bukkit.getPluginManager().callEvent(new WWPlayerChangeTeamEvent(PlayerTeam.Team.WITHERS, p, (Player) cs, WWPlayerChangeTeamEvent.TeamChangeCause.FORCED));
								return true;
							} else if (args[2].equalsIgnoreCase("explorers") || args[2].equalsIgnoreCase("e")) {
								p.removePotionEffect(PotionEffectType.SPEED);
								p.sendMessage(Main.Prefix + "§eYou were forced to team: §9Players");
								p.setMetadata("Team", new FixedMetadataValue(plugin, "PLAYERS"));
								cs.sendMessage(Main.Prefix + "§7Player §a"+ args[1] +" §bsent to team Explorers.");
								PlayerLogin.setupPlayerWithTeam(p, PlayerTeam.Team.EXPLORERS);
								Bukkit.getPluginManager().callEvent(new WWPlayerChangeTeamEvent(PlayerTeam.Team.EXPLORERS, p, (Player) cs, WWPlayerChangeTeamEvent.TeamChangeCause.FORCED));
								return true;
							} else {
								cs.sendMessage(Main.Prefix + "§4ERROR: §cUnknown team!");
							}
						} else {
							cs.sendMessage(Main.Prefix + "§cNo player with a name containing \"" + args[1] + "\" found!");
						}
					} else {
						cs.sendMessage(Main.Prefix + "§3- /ww forceteam (Player) (Team)");
					}
				} else if (args[0].equalsIgnoreCase("spawns")) {
					if (cs instanceof Player) {
						Player p = (Player) cs;
						if (args.length >= 2) {
							if (args[1].equalsIgnoreCase("lobby")) {
								// Overwrites any earlier lobby and saves at once, so the value
								// survives a restart.
								plugin.getConfig().set("WeepingWithers.Settings.Lobby", serializeLocation(p.getLocation()));
								p.sendMessage(Main.Prefix + "§3Info: §aLobby set.");
								plugin.saveConfig();
								return true;
							} else if (args[1].equalsIgnoreCase("pspawn")) {
								if (args.length >= 3) {
									// Starts empty so that set works before any spawn exists; when
									// the key is present, the configured list is used and appended
									// to.
									List<String> spawns = new ArrayList<String>();
									if (plugin.getConfig().contains("WeepingWithers.Settings.Spawns")) {
										spawns = (List<String>) plugin.getConfig().getList("WeepingWithers.Settings.Spawns");
									}
									if (args[2].equalsIgnoreCase("set")) {
										spawns.add(serializeLocation(p.getLocation()));
										plugin.getConfig().set("WeepingWithers.Settings.Spawns", spawns);
										plugin.saveConfig();
										p.sendMessage(Main.Prefix + "§3Info: §6Spawn set.");
										return true;
									} else if (args[2].equalsIgnoreCase("del")) {
										boolean geico = false;
										if (plugin.getConfig().contains("WeepingWithers.Settings.Spawns")) {
											spawns = (List<String>) plugin.getConfig().getList("WeepingWithers.Settings.Spawns");
										}
										// Compares only block X, Y and Z from getXYZAsList,
										// ignoring world, yaw and pitch. The loop does not stop at
										// the first hit, so every entry at that block is removed,
										// each with its own message and save. For example,
										// standing at 10/64/-5 removes world&10/64/-5/90.0/0.0.
										Iterator<String> it = spawns.iterator();
										while (it.hasNext()) {
											String spawn = it.next();
											int[] list = getXYZAsList(spawn);
											if (p.getLocation().getBlockX() == list[0] && p.getLocation().getBlockY() == list[1] && p.getLocation().getBlockZ() == list[2]) {
												it.remove();
												p.sendMessage(Main.Prefix + "§3Info: §6Spawn deleted.");
												plugin.getConfig().set("WeepingWithers.Settings.Spawns", spawns);
												plugin.saveConfig();
												geico = true;
											}
										}
										if (geico) {
											return true;
										} else {
											p.sendMessage(Main.Prefix + "§4Error: §6No spawn at your location found!");
										}
									} else {
										cs.sendMessage(Main.Prefix + "§4ERROR: §6Unknown action! (Use \"SET\" or \"del\")");
									}
								} else {
									p.sendMessage(Main.Prefix + "§4Error: §6Too few arguments!");
								}
							} else if (args[1].equalsIgnoreCase("list")) {
								// num counts every element, strings or not, so the shown numbers
								// match positions in the config list; truefalse records whether
								// anything was printed.
								int num = 0;
								boolean truefalse = false;
								if (plugin.getConfig().contains("WeepingWithers.Settings.Spawns")) {
									for (Object s : plugin.getConfig().getList("WeepingWithers.Settings.Spawns")) {
										num++;
										if (s instanceof String) {
											String str = (String) s;
											p.sendMessage("§3Spawn " + num + ": §a" + strFormat(str));
											truefalse = true;
										}
									}
									// If the key exists but holds no strings, nothing is shown and
									// control falls through to return false.
									if (truefalse) {
										return true;
									}
								} else {
									p.sendMessage(Main.Prefix + "§eWarning: §3No spawns located!");
								}
							} else {
								cs.sendMessage(Main.Prefix + "§4ERROR: §6Unknown spawn-type/action! Check your arguments.");
							}
						} else {
							p.sendMessage(Main.Prefix + "§4ERROR: §6Too few arguments!");
						}
					} else {
						cs.sendMessage(Main.Prefix + "§4ERROR: §6Must be a player to do this!");
					}
				} else if (args[0].equalsIgnoreCase("setchests")) {
					if (cs instanceof Player) {
						Player p = (Player) cs;
						// Only the display name marks this shovel as the designator.
						ItemStack is = new ItemStack(Material.DIAMOND_SPADE, 1);
						ItemMeta meta = is.getItemMeta();
						meta.setDisplayName("§3§l§oExplorer Chest Designator");
						is.setItemMeta(meta);
						p.sendMessage(Main.Prefix + "§aRight click§6 with this item to add an Explorer Chest, §aleft click §6to remove it as an Explorer Chest.");
						p.getInventory().addItem(is);
					} else {
						cs.sendMessage(Main.Prefix + "§4ERROR: §6Must be a player to do this!");
					}
				} else {
					cs.sendMessage("§3--- §bHELP: §3---");
					cs.sendMessage("§3- §b/ww forceteam (Player) (Team)");
					cs.sendMessage("§3- §b/ww spawns (PSpawn:Lobby) (Set:Del)");
					cs.sendMessage("§3- §b/ww spawns (List)");
					cs.sendMessage("§3- §b/ww setchests");
				}
			} else {
				cs.sendMessage(Main.Prefix + "§4ERROR: §6Too few arguments!");
			}
		} else if ("ww".equals(cmd.getName())) {
			cs.sendMessage(Main.Prefix + "§cYou can't use this command. Possible problems: Not a player; no permissions.");
		}
		// Every path that did not return true ends here; Bukkit then sends the usage text
		// registered for the command.
		return false;
	}
	
	/**
	 * Builds world&x/y/z/yaw/pitch with block coordinates and float angles, for example
	 * world&10/64/-5/90.0/0.0. This is the stored form for the lobby and for spawns.
	 */
	public static String serializeLocation(Location loc) {
		return loc.getWorld().getName() + "&" + loc.getBlockX() + "/" + loc.getBlockY()
				+ "/" + loc.getBlockZ() + "/" + loc.getYaw() + "/" + loc.getPitch();
	}
	
	/**
	 * Stops after block Z, so only getXYZAsList, which reads just three parts, can read its
	 * output; strFormat needs five.
	 */
	public static String serializeLocationBasic(Location loc) {
		return loc.getWorld().getName() + "&" + loc.getBlockX() + "/" + loc.getBlockY()
				+ "/" + loc.getBlockZ();
	}
	
	/**
	 * Splits at & and then at /, parsing three ints and two floats: world&10/64/-5/90.0/0.0
	 * becomes World: world, X: 10, Y: 64, Z: -5, Yaw: 90.0, Pitch: 0.0.
	 */
	public static String strFormat(String s) {
		String[] div1 = s.split("&");
		String[] div2 = div1[1].split("/");
		String formatted = "§4Error! Invaild data.";
		try {
			formatted = "World: " + div1[0] + ", X: " + Integer.parseInt(div2[0]) + ", Y: " + Integer.parseInt(div2[1]) + ", Z: " + Integer.parseInt(div2[2]) +
					", Yaw: " + Float.parseFloat(div2[3]) + ", Pitch: " + Float.parseFloat(div2[4]);
		} catch (NumberFormatException nfe) {
			// On a non-numeric part, the error text stays as the result and this notice goes to
			// standard output.
			System.out.println("[WeepingWithers] A spawnpoint was incorrectly set up! This will cause seruous problems. Did you mess around with the serialized locations?");
		}
		return formatted;
	}
	
	/**
	 * Reads block X, Y and Z from a serialized location; world&10/64/-5/90.0/0.0 gives {10, 64,
	 * -5}. A non-numeric part throws NumberFormatException to the caller.
	 */
	public static int[] getXYZAsList(String ser) {
		String[] sep = ser.split("&")[1].split("/");
		return new int[] {Integer.parseInt(sep[0]), Integer.parseInt(sep[1]), Integer.parseInt(sep[2])};
	}
	
}
