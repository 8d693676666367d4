package com.Zennomex.Withers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import standin.StandInServer;

/**
 * Runs the plugin from target/classes in the stand-in server, as a server loads it, and collects
 * what it prints.
 */
public class Play {
	public final File dir;
	public StandInServer server;
	private int read;

	/** Settings are written to config.yml under WeepingWithers.Settings before the start. */
	public Play(File dir, Object... settings) throws IOException {
		this.dir = dir;
		if (settings.length > 0) {
			FileConfiguration c = new FileConfiguration();
			for (int i = 0; i < settings.length; i += 2) {
				c.set("WeepingWithers.Settings." + settings[i], settings[i + 1]);
			}
			c.save(configFile());
		}
		start();
	}

	/**
	 * A started match of n players A, B, ... on spawns 10 blocks apart, with a book in the chest at
	 * 5 64 5. What the start printed is left unread.
	 */
	public static Play match(File dir, int n, Object... settings) throws IOException {
		List<Object> all = new ArrayList<Object>(List.of(settings));
		List<String> spawns = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			spawns.add("world&" + (10 * i) + "/64/0/0.0/0.0");
		}
		all.addAll(List.of("Players.Min", n, "CountDownFrom", 1, "ExplorerBookChance", 1, "Spawns", spawns, "Chests", List.of("world&5/64/5/0.0/0.0")));
		Play p = new Play(dir, all.toArray());
		p.run("block 5 64 5 chest");
		for (int i = 0; i < n; i++) {
			p.run("join " + (char) ('A' + i));
		}
		p.run("wait 21");
		p.read = 0;
		return p;
	}

	public void start() {
		server = new StandInServer(dir);
		server.load(new File("target/classes"));
		read = 0;
	}

	public void restart() {
		server.stop();
		start();
	}

	/** Runs the lines and returns what they printed. */
	public String run(String... lines) {
		for (String line : lines) {
			server.exec(line);
		}
		List<String> printed = server.server.printed;
		String out = String.join("\n", printed.subList(read, printed.size()));
		read = printed.size();
		return out;
	}

	public Player player(String name) {
		return server.server.getPlayerExact(name);
	}

	/** The names of the online withers (disguised players), or of the explorers. */
	public List<String> team(boolean withers) {
		List<String> names = new ArrayList<String>();
		for (Player p : server.server.getOnlinePlayers()) {
			if ((DisguiseAPI.getDisguise(p) != null) == withers) {
				names.add(p.getName());
			}
		}
		return names;
	}

	public File configFile() {
		return new File(dir, "plugins/WeepingWithers/config.yml");
	}

	public FileConfiguration config() throws IOException {
		FileConfiguration c = new FileConfiguration();
		c.load(configFile());
		return c;
	}
}
