// Stand-in for ProtocolLib's packet container: a packet id and its int fields.
package com.comphenix.protocol.events;

import org.bukkit.World;
import org.bukkit.entity.Entity;

import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
	private final int id;
	private final int[] ints;

	public PacketContainer(int id, int... ints) {
		this.id = id;
		this.ints = ints;
	}

	public int getId() {
		return id;
	}

	public StructureModifier<Integer> getIntegers() {
		return new StructureModifier<Integer>(i -> ints[i]);
	}

	/** Reads an int field as the id of an entity in the world. */
	public StructureModifier<Entity> getEntityModifier(World world) {
		return new StructureModifier<Entity>(i -> world.getEntities().stream().filter(e -> e.getEntityId() == ints[i]).findFirst().orElse(null));
	}
}
