// Stand-in for the Bukkit API's metadata value, owned by a plugin.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue {
	private final Plugin owner;
	private final Object value;

	public FixedMetadataValue(Plugin owner, Object value) {
		this.owner = owner;
		this.value = value;
	}

	public Plugin getOwningPlugin() {
		return owner;
	}

	public String asString() {
		return String.valueOf(value);
	}

	public boolean asBoolean() {
		return Boolean.TRUE.equals(value);
	}

	@Override
	public String toString() {
		return asString();
	}
}
