/*
 * Plays whole matches through Play.match: the team split and setup at the start, the clock and
 * sudden doom, the end conditions, books, freezing by being watched and the damage rules.
 * team(true) lists the disguised players, the withers. Levels hold the seconds left, and 20 wait
 * steps make a second.
 */
package com.Zennomex.Withers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MatchTest {
	@TempDir
	File dir;

	@Test
	public void matchStartFillsChestsGivesTeamsWeatherSpawnsAndClock() throws Exception {
		Play p = Play.match(dir, 5, "Players.MinWithers", 2);
		// Play.match leaves its read position at 0, so this empty run returns everything printed
		// since the server started, including the start of the match.
		String out = p.run();
		assertEquals(2, p.team(true).size());
		assertEquals(3, p.team(false).size());
		for (String name : List.of("A", "B", "C", "D", "E")) {
			String team = p.team(true).contains(name) ? "WITHERS" : "EXPLORERS";
			// Teams given at the start have no causer and count as forced.
			assertTrue(out.contains("event: WWPlayerChangeTeamEvent Causer=null Player=" + name + " Team=" + team + " TeamChangeCause=FORCED"), out);
			assertEquals(300, p.player(name).getLevel());
		}
		// ExplorerBookChance 1 from Play.match fills the chest at 5 64 5 with one book, in
		// whatever slot.
		assertTrue(p.run("show 5 64 5").matches("5 64 5 CHEST \\{\\d+=WRITTEN_BOOK \"§5§l§oExplorer Book\"}"));
		assertTrue(p.run("show world").contains("world: storm true, thunder true, time 14000, game rules {doDaylightCycle=false, keepInventory=false}"));
		Set<Integer> xs = new HashSet<Integer>();
		for (Player pl : p.server.server.getOnlinePlayers()) {
			xs.add(pl.getLocation().getBlockX());
		}
		// Spawns are 10 blocks apart along X, so five different X values mean each player got a
		// spawn of their own.
		assertEquals(Set.of(0, 10, 20, 30, 40), xs);

		// Three players need three spawns but only two exist, so one is kicked as the game is
		// full.
		p = new Play(new File(dir, "full"), "Players.Min", 3, "CountDownFrom", 1, "Spawns", List.of("world&0/64/0/0.0/0.0", "world&10/64/0/0.0/0.0"));
		assertTrue(p.run("join A", "join B", "join C", "wait 21").contains(" kicked: §4Error: §3Game is full."));
	}

	@Test
	public void clockCountsDownToSuddenDoomAndTimeOutMakesExplorersWin() throws Exception {
		Play p = Play.match(dir, 3, "TimeLimit", 33);
		List<String> explorers = p.team(false);
		String w = p.team(true).get(0), e = explorers.get(0);
		// 40 steps take two seconds off 33, leaving level 31.
		p.run("wait 40");
		assertEquals(31, p.player(e).getLevel());
		String out = p.run("wait 20");
		// At 30 seconds left sudden doom begins: explorers get blindness and speed, withers only
		// speed.
		assertTrue(out.contains("[" + e + "] §0[§7Weeping§8Withers§0]§f: §9§l§o30 seconds left until the §5§l§oExplorers§9§l§o win!"));
		assertTrue(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS) && p.player(e).hasPotionEffect(PotionEffectType.SPEED));
		assertTrue(p.player(w).hasPotionEffect(PotionEffectType.SPEED) && !p.player(w).hasPotionEffect(PotionEffectType.BLINDNESS));
		assertTrue(p.run("wait 20").contains("sound NOTE_PLING at"));

		// The time runs out, the withers lose and everyone is kicked.
		out = p.run("wait 600");
		assertTrue(out.contains("event: WWMatchEndEvent Losers={" + w + "=WITHERS} Winners={"), out);
		assertTrue(out.contains(explorers.get(0) + "=EXPLORERS") && out.contains(explorers.get(1) + "=EXPLORERS"));
		assertTrue(out.contains(w + " kicked: §c§lTime has run out: You've lost."), out);
		for (String name : explorers) {
			assertTrue(out.contains(name + " kicked: §a§lTime has run out: You've won!"), out);
		}
		assertEquals(0, p.server.server.getOnlinePlayers().length);
	}

	@Test
	public void tooFewPlayersEndTheMatchAndOthersCanPlayTheNext() throws Exception {
		Play p = Play.match(dir, 3);
		// The quit drops the three players to two, below the minimum, and the match ends with no
		// winners or losers.
		String out = p.run("quit A", "wait 20");
		assertTrue(out.contains("event: WWMatchEndEvent Losers={} Winners={}"), out);
		assertTrue(out.contains("B kicked: §4§lToo many players have left the game."));

		out = p.run("join D", "join E", "join F", "wait 61");
		assertTrue(out.contains("Enough players have been gathered") && !out.contains("kicked"), out);
		String w = p.team(true).get(0);
		for (String e : p.team(false)) {
			// Twenty damage, doubled, is lethal, so each explorer becomes a wither.
			p.run("hit " + w + " " + e + " 20");
		}
		assertTrue(p.run("wait 20").contains("All players are now Weeping Withers: You've won!"));
	}

	@Test
	public void explorersBlinkUntilSuddenDoom() throws Exception {
		Play p = Play.match(new File(dir, "early"), 2, "TimeLimit", 100);
		String e = p.team(false).get(0);
		// With a TimeLimit of 100, explorers are blinded from the 145th step, and the blindness is
		// gone 25 steps later.
		p.run("wait 144");
		assertFalse(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS));
		p.run("wait 1");
		assertTrue(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS));
		p.run("wait 25");
		assertFalse(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS));

		p = Play.match(new File(dir, "late"), 2, "TimeLimit", 40);
		e = p.team(false).get(0);
		p.run("wait 145");
		assertFalse(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS));
	}

	@Test
	public void explorerLookingAtAWitherFreezesIt() throws Exception {
		Play p = Play.match(dir, 2);
		String w = p.team(true).get(0), e = p.team(false).get(0);
		// The wither moves last in each line, which is when the freeze is checked; yaw 0 turns the
		// explorer toward positive Z, where the wither stands 8 blocks away.
		p.run("move " + w + " 0 64 8", "move " + e + " 0 64 0 0 0", "move " + w + " 0 64 8");
		assertTrue(p.player(w).hasPotionEffect(PotionEffectType.SLOW) && !p.player(w).hasPotionEffect(PotionEffectType.SPEED));
		// Turned round with yaw 180, the explorer no longer sees the wither, which moves with
		// speed again.
		p.run("move " + e + " 0 64 0 180 0", "move " + w + " 0 64 8");
		assertTrue(!p.player(w).hasPotionEffect(PotionEffectType.SLOW) && p.player(w).hasPotionEffect(PotionEffectType.SPEED));

		// A blinded explorer can no longer freeze a wither.
		p.run("move " + e + " 0 64 0 0 0", "wait 145", "move " + e + " 0 64 0 0 0", "move " + w + " 0 64 8");
		assertTrue(p.player(e).hasPotionEffect(PotionEffectType.BLINDNESS));
		assertFalse(p.player(w).hasPotionEffect(PotionEffectType.SLOW));

		p = Play.match(new File(dir, "two explorers"), 3);
		w = p.team(true).get(0);
		List<String> es = p.team(false);
		// One watching explorer is enough even when another looks away.
		p.run("move " + w + " 0 64 8", "move " + es.get(0) + " 0 64 0 0 0", "move " + es.get(1) + " 20 64 0 180 0", "move " + w + " 0 64 8");
		assertTrue(p.player(w).hasPotionEffect(PotionEffectType.SLOW));
		// A stone block at eye height between them cuts the view and lifts the freeze.
		p.run("block 0 65 4 stone", "move " + es.get(0) + " 0 64 0 0 0", "move " + w + " 0 64 8");
		assertFalse(p.player(w).hasPotionEffect(PotionEffectType.SLOW));
	}

	@Test
	public void explorerBooksTakeTimeOffTheClock() throws Exception {
		Play p = Play.match(dir, 2);
		String w = p.team(true).get(0), e = p.team(false).get(0);
		// The wither's click on the explorer chest is cancelled, so its inventory stays empty.
		p.run("click " + w + " right 5 64 5");
		assertEquals("{}", p.player(w).getInventory().toString());
		p.run("click " + e + " right 5 64 5");
		assertEquals("WRITTEN_BOOK \"§5§l§oExplorer Book\"", p.player(e).getItemInHand().toString());
		String out = p.run("click " + e + " right");
		assertTrue(out.contains("event: WWBookCollectEvent Book=WRITTEN_BOOK \"§5§l§oExplorer Book\" Player=" + e), out);
		assertTrue(out.contains("§e§l" + e + " §5§lfound an explorer book and subtracted 20 seconds from the clock!"));
		assertEquals("{}", p.player(e).getInventory().toString());
		// The book's 20 seconds come off every player's level, the wither's included: 300 - 20 =
		// 280.
		assertEquals(280, p.player(e).getLevel());
		assertEquals(280, p.player(w).getLevel());
	}

	@Test
	public void armSwingsReachNobodyButHurtAnimationsDo() throws Exception {
		Play p = Play.match(dir, 2);
		String w = p.team(true).get(0), e = p.team(false).get(0);
		p.run();
		assertEquals("", p.run("click " + e + " left", "click " + w + " left"));
		// A real hit shows the victim's hurt animation to the attacker, while the clicks into the
		// air above print nothing.
		assertTrue(p.run("hit " + w + " " + e + " 1").contains("[" + w + "] sees " + e + " hurt"));
	}

	@Test
	public void onlyWithersHurtExplorersAndALethalHitMakesAWither() throws Exception {
		Play lobby = new Play(new File(dir, "lobby"));
		// Outside a match the hit is cancelled, so B keeps full health.
		lobby.run("join A", "join B", "hit A B 5");
		assertEquals(20, lobby.player("B").getHealth());

		Play p = Play.match(new File(dir, "match"), 2);
		String w = p.team(true).get(0), e = p.team(false).get(0);
		p.run("hit " + e + " " + w + " 5");
		assertEquals(20, p.player(w).getHealth());
		// A hit of 3 takes 6 health, 20 down to 14, so the default DamageMod doubles it.
		p.run("hit " + w + " " + e + " 3");
		assertEquals(14, p.player(e).getHealth());
		assertTrue(p.run("show " + e).contains("effects [WITHER 2 (100 ticks)]"));

		// Health 14 against 7 doubled to 14 is lethal, so the explorer is healed and turned into a
		// wither.
		String out = p.run("hit " + w + " " + e + " 7");
		assertTrue(out.contains("event: WWPlayerChangeTeamEvent Causer=" + w + " Player=" + e + " Team=WITHERS TeamChangeCause=DEATH"), out);
		assertEquals(20, p.player(e).getHealth());
		assertFalse(p.player(e).hasPotionEffect(PotionEffectType.WITHER));
		assertEquals(2, p.team(true).size());
		// With no explorers left the next check ends the match: every player wins and the losers
		// map is empty.
		out = p.run("wait 20");
		assertTrue(out.contains("event: WWMatchEndEvent Losers={} Winners={"), out);
		assertTrue(out.contains(w + " kicked: §a§lAll players are now Weeping Withers: You've won!"), out);
		assertTrue(out.contains(e + " kicked: §a§lAll players are now Weeping Withers: You've won!"), out);
		assertTrue(p.run("join A", "join B").contains("Game starting in"));
	}
}
