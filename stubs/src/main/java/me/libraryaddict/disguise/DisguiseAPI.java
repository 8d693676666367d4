// Stand-in for LibsDisguises: the disguise each entity shows to all players.
package me.libraryaddict.disguise;

import java.util.HashMap;
import java.util.Map;

import me.libraryaddict.disguise.disguisetypes.Disguise;

import org.bukkit.entity.Entity;

public class DisguiseAPI {
	private static final Map<Entity, Disguise> disguises = new HashMap<Entity, Disguise>();

	/**
	 * Only records the disguise in a map, where LibsDisguises also shows it to the players.
	 */
	public static void disguiseToAll(Entity entity, Disguise disguise) {
		disguises.put(entity, disguise);
	}

	public static void undisguiseToAll(Entity entity) {
		disguises.remove(entity);
	}

	public static Disguise getDisguise(Entity entity) {
		return disguises.get(entity);
	}
}
