// Stand-in for the Bukkit API's objective: a display name and a score per entry.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard board;
	private final Map<String, Score> scores = new LinkedHashMap<String, Score>();
	private String displayName;

	Objective(Scoreboard board) {
		this.board = board;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		// A null slot throws here, since EnumMap rejects null keys, while Bukkit takes null as
		// clearing the objective's slot.
		board.slots.put(slot, this);
	}

	public Score getScore(OfflinePlayer entry) {
		return scores.computeIfAbsent(entry.getName(), k -> new Score());
	}

	@Override
	public String toString() {
		return displayName + " " + scores;
	}
}
