// Stand-in for the Bukkit API's scoreboard: objectives shown in display slots.
package org.bukkit.scoreboard;

import java.util.EnumMap;
import java.util.Map;

public class Scoreboard {
	final Map<DisplaySlot, Objective> slots = new EnumMap<DisplaySlot, Objective>(DisplaySlot.class);

	public Objective registerNewObjective(String name, String criteria) {
		return new Objective(this);
	}

	public Objective getObjective(DisplaySlot slot) {
		return slots.get(slot);
	}

	public void clearSlot(DisplaySlot slot) {
		slots.remove(slot);
	}
}
