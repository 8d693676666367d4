// Stand-in for the Bukkit API's inventory: a fixed number of slots.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;

public class Inventory {
	private final ItemStack[] items;

	public Inventory(int size) {
		items = new ItemStack[size];
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	/** Each item goes into the first free slot. */
	public void addItem(ItemStack... add) {
		for (ItemStack item : add) {
			int free = Arrays.asList(items).indexOf(null);
			if (free >= 0) {
				items[free] = item;
			}
		}
	}

	/** Removes every stack that is this item. */
	public void remove(ItemStack item) {
		for (int i = 0; i < items.length; i++) {
			if (item.equals(items[i])) {
				items[i] = null;
			}
		}
	}

	public boolean contains(Material type) {
		for (ItemStack item : items) {
			if (item != null && item.getType() == type) {
				return true;
			}
		}
		return false;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	@Override
	public String toString() {
		Map<Integer, ItemStack> used = new TreeMap<Integer, ItemStack>();
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null) {
				used.put(i, items[i]);
			}
		}
		return used.toString();
	}
}
