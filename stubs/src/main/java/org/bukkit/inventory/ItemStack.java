// Stand-in for the Bukkit API's item stack: a material, an amount and its meta (a book's meta for a written book).
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
		this.meta = type == Material.WRITTEN_BOOK ? new BookMeta() : new ItemMeta();
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return type + (amount != 1 ? " x" + amount : "") + (meta.getDisplayName() != null ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
