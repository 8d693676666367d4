/*
 * Loads the game's settings from the plugin config into public static fields that the other
 * classes read directly. initPrefs first registers every default through addDefaults, so a key
 * missing from the file resolves to its default, then copies each setting into its field, then
 * parses the lobby and spawn strings into Locations. A stored location has the form
 * world&x/y/z/yaw/pitch: "&" splits the world name from the numbers, and "/" splits the numbers.
 * For example, the default "world&0/100/0/0.0/0.0" becomes world "world", x=0, y=100, z=0, yaw 0.0
 * and pitch 0.0.
 */
package com.Zennomex.Withers.Config;

import com.Zennomex.Withers.Main;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

public class Prefs {
	/**
	 * Captured once, when the class is initialised, so Main.plugin must already be set before any
	 * Prefs member is first used.
	 */
	public static Main plugin = Main.plugin;
	
	/**
	 * Filled only by initPrefs, from the string entries under WeepingWithers.Settings.Spawns.
	 */
	public static List<Location> Spawns = new ArrayList<Location>();
	
	public static boolean EditMode;
	
	public static Location Lobby;
	
	public static int MaxPlayers;
	public static int MinPlayers;
	
	public static int MinWithers;
	
	public static int Expbc;
	
	/**
	 * BlinkTask keeps blinding explorers only while their level is above this value plus 3.
	 */
	public static int SuddenDoom;
	
	public static int CountTo;
	public static int TimeLimit;
	public static int TimeBonus;
	
	public static double RegenAmount;
	
	public static double DamageMod;
	public static double WitherMod;
	
	public static int WeatherTime;
	public static String WeatherType;
	public static boolean DDS;
	
	public static void initPrefs(){
		FileConfiguration c = plugin.getConfig();
		// Defaults must be registered before the reads below, otherwise absent keys would give 0,
		// false or null instead of the values in addDefaults.
		addDefaults(c);
		
		//Standard stuff, settings and whatnot and so forth.
		EditMode = c.getBoolean("WeepingWithers.Settings.EditMode");
		MaxPlayers = c.getInt("WeepingWithers.Settings.Players.Max");
		MinPlayers = c.getInt("WeepingWithers.Settings.Players.Min");
		MinWithers = c.getInt("WeepingWithers.Settings.Players.MinWithers");
		Expbc = c.getInt("WeepingWithers.Settings.ExplorerBookChance");
		CountTo = c.getInt("WeepingWithers.Settings.CountDownFrom");
		SuddenDoom = c.getInt("WeepingWithers.Settings.SuddenDoom");
		TimeLimit = c.getInt("WeepingWithers.Settings.TimeLimit");
		// PlayerInteract subtracts this from every online player's level when an explorer reads a
		// book.
		TimeBonus = c.getInt("WeepingWithers.Settings.BookTimeBonus");
		RegenAmount = c.getDouble("WeepingWithers.Settings.ExplorerRegenAmount");
		DamageMod = c.getDouble("WeepingWithers.Settings.DamageMod");
		WitherMod = c.getDouble("WeepingWithers.Settings.WitherMod");
		WeatherTime = c.getInt("WeepingWithers.Settings.Weather.Time");
		WeatherType = c.getString("WeepingWithers.Settings.Weather.Type");
		DDS = c.getBoolean("WeepingWithers.Settings.Weather.DoDaylightCycle");
		
		//Parse the serialized lobby location: world&x/y/z/yaw/pitch
		String dval = c.getString("WeepingWithers.Settings.Lobby");
		// Index 0 is the world name and index 1 holds the five numbers.
		String[] ddiv1 = dval.split("&");
		String[] ddiv2 = ddiv1[1].split("/");
		// x, y and z go through Integer.parseInt, so a value such as "0.5" throws here. The catch
		// only logs it, and Lobby keeps its earlier value, which is null on the first load.
		try {
		Lobby = new Location(Bukkit.getWorld(ddiv1[0]), Integer.parseInt(ddiv2[0]), Integer.parseInt(ddiv2[1]), Integer.parseInt(ddiv2[2]), Float.parseFloat(ddiv2[3]), Float.parseFloat(ddiv2[4]));
		} catch (NumberFormatException nfe){
			System.out.println("[WeepingWithers] The default spawnpoint was inccorectly set! Did you try and modify the serialized location?");
		}
			
		// The empty list is used when the key is missing, so a config with no Spawns leaves the
		// list unchanged. Entries that are not Strings are skipped without a message.
		for (Object s : c.getList("WeepingWithers.Settings.Spawns", new ArrayList<Object>())) {
				if (s instanceof String) {
					String[] div1 = ((String) s).split("&");
					String[] div2 = div1[1].split("/");
					// Each entry is parsed on its own, so one bad entry is logged and dropped
					// while the rest are still added.
					try {
						Spawns.add(new Location(Bukkit.getWorld(div1[0]), Integer.parseInt(div2[0]), Integer.parseInt(div2[1]), Integer.parseInt(div2[2]), Float.parseFloat(div2[3]), Float.parseFloat(div2[4])));
					} catch (NumberFormatException nfe){
						System.out.println("[WeepingWithers] A spawnpoint was incorrectly set up! This will cause seruous problems. Did you mess around with the serialized locations? " + nfe);
					}
				} 
		}
	}
	
	//Add the default values to the config if it isn't there!
	public static void addDefaults(FileConfiguration c){
		
		// These defaults are only returned when the file has no value for a key. Each is read back
		// by initPrefs.
		c.addDefault("WeepingWithers.Settings.EditMode", false);
		c.addDefault("WeepingWithers.Settings.Lobby", "world&0/100/0/0.0/0.0");
		// ^-- This is a serialized location to store the STATIC default lobby for the game.
		c.addDefault("WeepingWithers.Settings.Players.Max", 12);
		c.addDefault("WeepingWithers.Settings.Players.Min", 6);
		c.addDefault("WeepingWithers.Settings.Players.MinWithers", 1);
		c.addDefault("WeepingWithers.Settings.ExplorerBookChance", 2);
		c.addDefault("WeepingWithers.Settings.CountDownFrom", 20);
		c.addDefault("WeepingWithers.Settings.TimeLimit", 300);
		c.addDefault("WeepingWithers.Settings.BookTimeBonus", 20);
		c.addDefault("WeepingWithers.Settings.ExplorerRegenAmount", 0.25);
		// Given as an integer, but initPrefs reads it with getDouble, so it comes back as 2.0.
		c.addDefault("WeepingWithers.Settings.DamageMod", 2);
		c.addDefault("WeepingWithers.Settings.WitherMod", 2);
		c.addDefault("WeepingWithers.Settings.SuddenDoom", 30);
		c.addDefault("WeepingWithers.Settings.Weather.Time", 14000);
		c.addDefault("WeepingWithers.Settings.Weather.Type", "INCLEMENT");
		c.addDefault("WeepingWithers.Settings.Weather.DoDaylightCycle", false);
	}
	
}
