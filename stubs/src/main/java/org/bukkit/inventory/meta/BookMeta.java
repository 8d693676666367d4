// Stand-in for the Bukkit API's book meta: author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta extends ItemMeta {
	private final List<String> pages = new ArrayList<String>();
	private String author;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void addPage(String... add) {
		pages.addAll(Arrays.asList(add));
	}
}
