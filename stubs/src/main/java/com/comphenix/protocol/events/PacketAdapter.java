// Stand-in for ProtocolLib's packet listener: takes the packets of the given ids on one side.
package com.comphenix.protocol.events;

import java.util.Arrays;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
	private final Plugin plugin;
	private final ConnectionSide side;
	private final int[] ids;

	public PacketAdapter(Plugin plugin, ConnectionSide side, int... ids) {
		this.plugin = plugin;
		this.side = side;
		this.ids = ids;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	/** Whether a packet of this id that the server sends reaches this listener. */
	public boolean sends(int id) {
		return side == ConnectionSide.SERVER_SIDE && Arrays.stream(ids).anyMatch(i -> i == id);
	}

	public void onPacketSending(PacketEvent event) {
	}
}
