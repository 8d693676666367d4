// Stand-in for the Bukkit API's chest state: its inventory is kept by the world.
package org.bukkit.block;

import org.bukkit.inventory.Inventory;

public class Chest extends BlockState {
	public Chest(Block block) {
		super(block);
	}

	public Inventory getBlockInventory() {
		return block.getWorld().getChestInventory(block.getX(), block.getY(), block.getZ());
	}
}
