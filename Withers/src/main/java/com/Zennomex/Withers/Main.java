/*
 * Plugin entry point. onEnable stores the instance in static fields, registers the event listeners
 * and the /ww executor, writes a default config when none exists, loads preferences, fills the
 * login message list, and installs a ProtocolLib listener that cancels certain outgoing packets.
 * onDisable does nothing.
 */
package com.Zennomex.Withers;

import com.Zennomex.Withers.Commands.WWCmd;
import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Core.PlayerTeam;
import com.Zennomex.Withers.Events.EntityDamage;
import com.Zennomex.Withers.Events.FoodLevelChange;
import com.Zennomex.Withers.Events.PlayerInteract;
import com.Zennomex.Withers.Events.PlayerLogin;
import com.Zennomex.Withers.Events.PlayerMove;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Set in onEnable and read statically elsewhere, for example by WWCmd.plugin; it is null
	 * before enable.
	 */
	public static Main plugin;
	public static Plugin WW;
	
	public static String Prefix = "§0[§7Weeping§8Withers§0]§f: ";

	ArrayList<Location> angelStarts = new ArrayList<Location>();
	
	@Override
	public void onEnable() {
		// Must come first, because WWCmd copies Main.plugin into its own static field when the
		// class loads at new WWCmd() below.
		plugin = this;
		WW = plugin.getServer().getPluginManager().getPlugin("WeepingWithers");
		//Events:
		getServer().getPluginManager().registerEvents(new PlayerLogin(), this);
	 	getServer().getPluginManager().registerEvents(new PlayerMove(), this);
	 	getServer().getPluginManager().registerEvents(new FoodLevelChange(), this);
	 	getServer().getPluginManager().registerEvents(new EntityDamage(), this);
	 	getServer().getPluginManager().registerEvents(new PlayerInteract(), this);
		//Commands:
		getCommand("ww").setExecutor(new WWCmd());
		//Config:
		File f = new File(getDataFolder() + File.separator + "config.yml");
		// Defaults are added before the file check so that copyDefaults can write them into a
		// newly created config.yml; an existing file is not rewritten here.
		Prefs.addDefaults(plugin.getConfig());
		if (!f.exists()) {
			this.getLogger().info("[WeepingWithers] Generating config file for WeepingWithers...");
			this.getConfig().options().copyDefaults(true);
			saveConfig();
			this.getLogger().info("Done.");
		}
		// Runs only after the defaults are registered and any new file has been saved.
		Prefs.initPrefs();
		setupLoginMessages();
		// Suppress animation packets (id 18) for players and wither skeletons
		ProtocolManager manager = ProtocolLibrary.getProtocolManager();
		 manager.addPacketListener(new PacketAdapter(this, ConnectionSide.SERVER_SIDE, 18) {
            @Override
            public void onPacketSending(final PacketEvent event) {
                // Reads the entity in field 0, resolved in the world of the player who receives
                // the packet.
                Entity ent = event.getPacket().getEntityModifier(event.getPlayer().getWorld()).read(0);
                // Only packets whose second integer field is 1 are considered. The condition then
                // cancels for any Player entity, whatever its team, and for skeletons of type
                // WITHER.
                if (event.getPacket().getIntegers().read(1) == 1) {
                	//Deny:
                	if (ent instanceof Player && PlayerTeam.getPlayerTeam((Player) ent) == PlayerTeam.Team.WITHERS || ent instanceof Player || (ent instanceof Skeleton && ((Skeleton) ent).getSkeletonType() == Skeleton.SkeletonType.WITHER)) {
                        event.setCancelled(true);
                	}
                }
            }
        });
	}
	
	@Override
	public void onDisable() {
	}
	
	/**
	 * Appends to PlayerLogin's shared static list, so each call adds the seven lines again rather
	 * than replacing them.
	 */
	public void setupLoginMessages() {
		ArrayList<String> al = PlayerLogin.loginMessage;
		al.add("§cDon't blink. Blink and you're dead.");
		al.add("§cThey are fast. Faster than you can believe.");
		al.add("§cDon't turn your back. Don't look away.");
		al.add("§cThere's a difference between dormant and patient.");
		al.add("§cCreatures from another world, only statues when you see them.");
		al.add("§cOf course, a stone can't kill you either, but then you turn your head away. Then you blink. Then, oh yes, it can.");
		al.add("§cThey don't exist when they are being observed. The moment they are seen by any other living creature they freeze into rock.");
	}

}
