// Stand-in for the Bukkit API's score.
package org.bukkit.scoreboard;

public class Score {
	private int score;

	public void setScore(int score) {
		this.score = score;
	}

	@Override
	public String toString() {
		return String.valueOf(score);
	}
}
