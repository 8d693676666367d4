// Stand-in for ProtocolLib's protocol manager: packets a server sends pass its listeners, and are delivered unless one cancelled them.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
	private final List<PacketAdapter> listeners = new ArrayList<PacketAdapter>();

	public void addPacketListener(PacketAdapter listener) {
		listeners.add(listener);
	}

	public void removePacketListeners(Plugin plugin) {
		listeners.removeIf(l -> l.getPlugin() == plugin);
	}

	/** Returns whether the packet reached the receiver. */
	public boolean sendServerPacket(Player receiver, PacketContainer packet) {
		PacketEvent event = new PacketEvent(packet, receiver);
		for (PacketAdapter l : listeners) {
			if (l.sends(packet.getId())) {
				try {
					l.onPacketSending(event);
				} catch (RuntimeException e) {
					Bukkit.getServer().error(e);
				}
			}
		}
		return !event.isCancelled();
	}
}
