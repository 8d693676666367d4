// Stand-in for the Bukkit API's player: health, food, level, potion effects, metadata, inventory, scoreboard and messages.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends LivingEntity implements CommandSender {
	private final String name;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	private final Map<String, Map<String, FixedMetadataValue>> metadata = new TreeMap<String, Map<String, FixedMetadataValue>>();
	private final Inventory inventory = new Inventory(36);
	private Scoreboard scoreboard = new Scoreboard();
	private boolean op;
	private double health = 20;
	private int food = 20;
	private int level;
	private float exp;

	/** The UUID stays the same for a name. */
	public Player(String name, Location location) {
		super(location);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		// Any permission is granted exactly when the player is op, where Bukkit checks each
		// permission and its default.
		return op;
	}

	/** Only an online player can be kicked. */
	public void kickPlayer(String reason) {
		if (Bukkit.getServer().getPlayerExact(name) == this) {
			Bukkit.getServer().print(name + " kicked: " + reason);
			Bukkit.getServer().removePlayer(this);
		}
	}

	public boolean canSee(Player other) {
		// Always true here, where Bukkit gives false for players hidden with hidePlayer.
		return true;
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		sendMessage("sound " + sound + " at " + loc.getBlockX() + " " + loc.getBlockY() + " " + loc.getBlockZ());
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		// Any value is kept, where Bukkit throws for health below 0 or above the maximum.
		this.health = health;
	}

	public double getMaxHealth() {
		return 20;
	}

	public int getFoodLevel() {
		return food;
	}

	public void setFoodLevel(int food) {
		this.food = food;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	public void addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	/** Each effect loses a tick and ends at 0. */
	public void tickEffects() {
		effects.replaceAll((type, e) -> new PotionEffect(type, e.getDuration() - 1, e.getAmplifier()));
		effects.values().removeIf(e -> e.getDuration() <= 0);
	}

	public void setMetadata(String key, FixedMetadataValue value) {
		metadata.computeIfAbsent(key, k -> new LinkedHashMap<String, FixedMetadataValue>()).put(value.getOwningPlugin().getName(), value);
	}

	public List<FixedMetadataValue> getMetadata(String key) {
		return new ArrayList<FixedMetadataValue>(metadata.getOrDefault(key, new LinkedHashMap<String, FixedMetadataValue>()).values());
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** Slot 0 is the hand; an empty hand holds AIR. */
	public ItemStack getItemInHand() {
		// The hand is always slot 0 here, where Bukkit uses the selected hotbar slot.
		ItemStack held = inventory.getItem(0);
		return held != null ? held : new ItemStack(Material.AIR);
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	public void setScoreboard(Scoreboard scoreboard) {
		this.scoreboard = scoreboard;
	}

	@Override
	public String toString() {
		return name + " at " + location + ", health " + health + "/" + getMaxHealth() + ", food " + food + ", level " + level + ", exp " + exp
				+ "\n  effects " + effects.values() + "\n  metadata " + metadata + "\n  held " + getItemInHand() + ", inventory " + inventory
				+ "\n  sidebar " + scoreboard.getObjective(DisplaySlot.SIDEBAR);
	}
}
