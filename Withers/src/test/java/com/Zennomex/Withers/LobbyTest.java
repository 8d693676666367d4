/*
 * Covers joining before a match: where joiners are sent, when the countdown starts and restarts,
 * the kick while a match runs, and the fixed food level.
 */
package com.Zennomex.Withers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.scoreboard.DisplaySlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LobbyTest {
	@TempDir
	File dir;

	@Test
	public void joinersGoToTheLobbyUnlessAMatchRunsOrInEditMode() throws Exception {
		// The config holds only a lobby location, so the other settings take their defaults, such
		// as 6 of 12 players.
		Play p = new Play(new File(dir, "lobby"), "Lobby", "world&7/80/-7/0.0/0.0");
		assertTrue(p.run("join A").contains("[A] §0[§7Weeping§8Withers§0]§f: §6Joined! §b1 §3players online. §b6 §3out of §b12 §3needed."));
		assertEquals("world 7.0 80.0 -7.0 yaw 0.0 pitch 0.0", p.player("A").getLocation().toString());
		assertEquals("false", p.player("A").getMetadata("BeingWatched").get(0).asString());

		Play match = Play.match(new File(dir, "match"), 2);
		assertTrue(match.run("join C").contains("C kicked: §6Game already in session."));

		// In EditMode a joiner gets no message and stays at the world's default spawn instead of
		// going to the lobby.
		Play edit = new Play(new File(dir, "edit"), "EditMode", true);
		assertEquals("", edit.run("join A"));
		assertEquals("world 0.0 64.0 0.0 yaw 0.0 pitch 0.0", edit.player("A").getLocation().toString());
	}

	@Test
	public void countdownStartsAtMinPlayersAndAgainAfterAQuit() throws Exception {
		// Two players and two spawns, with a three second countdown.
		Play p = new Play(dir, "Players.Min", 2, "CountDownFrom", 3, "Spawns", List.of("world&0/64/0/0.0/0.0", "world&9/64/0/0.0/0.0"));
		assertFalse(p.run("join A").contains("WWMatchBeginEvent"));
		String out = p.run("join B");
		assertTrue(out.contains("event: WWMatchBeginEvent MaxPlayers=12 MinPlayers=2"));
		assertTrue(out.contains("[*] §0[§7Weeping§8Withers§0]§f: §3Game starting in §b3 §3seconds.."));
		// By then the sidebar Time score has dropped to 1.
		p.run("wait 21");
		assertEquals("§0[§7Weeping§8Withers§0]§f {§3Time: =1}", p.player("A").getScoreboard().getObjective(DisplaySlot.SIDEBAR).toString());

		// A quit during the countdown stops it once the next check runs.
		assertTrue(p.run("quit B", "wait 20").contains("§6§oToo many players have left. Waiting for more players to join..."));
		assertTrue(p.run("join B").contains("event: WWMatchBeginEvent"));
		// After the rejoin 60 steps are not enough and the 61st starts the match, whose clock
		// begins at the default TimeLimit of 300.
		assertFalse(p.run("wait 60").contains("Enough players have been gathered"));
		out = p.run("wait 1");
		assertTrue(out.contains("[*] §0[§7Weeping§8Withers§0]§f: §6Enough players have been gathered to start the game."));
		assertTrue(out.contains("[A] §0[§7Weeping§8Withers§0]§f: §l§3Time left: 300"));
	}

	@Test
	public void foodLevelsDoNotChange() throws Exception {
		Play p = new Play(dir);
		// FoodLevelChange cancels the hunger change, so the level stays at the full 20.
		p.run("join A", "hunger A 5");
		assertEquals(20, p.player("A").getFoodLevel());
	}
}
