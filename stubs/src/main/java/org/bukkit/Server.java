// Stand-in for the Bukkit API's server: online players, the world, plugins, commands, the tick clock and the output.
package org.bukkit;

import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
	private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
	/** Every line printed, in order. */
	public final List<String> printed = new ArrayList<String>();
	/** Names of every player that ever joined, by UUID. */
	public final Map<UUID, String> names = new HashMap<UUID, String>();
	public final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final World world = new World("world");
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();

	public void print(String line) {
		printed.add(line);
		OUT.println(line);
	}

	public void error(Throwable t) {
		print("error: " + t);
		t.printStackTrace(OUT);
	}

	public void addPlayer(Player p) {
		players.put(p.getName(), p);
		names.put(p.getUniqueId(), p.getName());
		world.getEntities().add(p);
	}

	public void removePlayer(Player p) {
		players.remove(p.getName(), p);
		world.getEntities().remove(p);
	}

	/** Runs one tick: due tasks, then potion effects counting down. */
	public void tick() {
		scheduler.tick();
		for (Player p : getOnlinePlayers()) {
			p.tickEffects();
		}
	}

	public Player getPlayerExact(String name) {
		return players.get(name);
	}

	public Player getPlayer(UUID id) {
		for (Player p : players.values()) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public World getWorld(String name) {
		// Only the single world named "world" exists here, so every other name gives null.
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ScoreboardManager getScoreboardManager() {
		// Each call makes a new manager, where Bukkit keeps one manager for the server.
		return new ScoreboardManager();
	}

	public void broadcastMessage(String message) {
		print("[*] " + message);
	}
}
