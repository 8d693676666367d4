// Stand-in for the Bukkit API's world: blocks (AIR unless set), chest inventories, entities, weather, time and game rules.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.inventory.Inventory;

public class World {
	private final String name;
	private final Map<String, Material> blocks = new HashMap<String, Material>();
	private final Map<String, Inventory> chests = new HashMap<String, Inventory>();
	private final List<Entity> entities = new ArrayList<Entity>();
	private final Map<String, String> gameRules = new TreeMap<String, String>();
	private boolean storm;
	private boolean thundering;
	private long time;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		return blocks.getOrDefault(x + " " + y + " " + z, Material.AIR);
	}

	/** Setting a chest gives it an empty 27-slot inventory; any other type removes it. */
	public void setType(int x, int y, int z, Material type) {
		String key = x + " " + y + " " + z;
		blocks.put(key, type);
		if (type == Material.CHEST) {
			chests.putIfAbsent(key, new Inventory(27));
		} else {
			chests.remove(key);
		}
	}

	public Inventory getChestInventory(int x, int y, int z) {
		return chests.get(x + " " + y + " " + z);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		// Spawns an experience orb whatever type is asked for, unlike Bukkit, which spawns the
		// given type.
		Entity e = new ExperienceOrb(loc);
		entities.add(e);
		return e;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		// Prints the sound instead of playing it to the players near the location.
		Bukkit.getServer().print("sound " + sound + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	public void setStorm(boolean storm) {
		this.storm = storm;
	}

	public void setThundering(boolean thundering) {
		this.thundering = thundering;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setGameRuleValue(String rule, String value) {
		gameRules.put(rule, value);
	}

	@Override
	public String toString() {
		return name + ": storm " + storm + ", thunder " + thundering + ", time " + time + ", game rules " + gameRules;
	}
}
