/*
 * Drives the /ww command and the chest designator through Play, each case running console or
 * player lines on a fresh server and checking the printed text, the disguises and the saved
 * config.
 */
package com.Zennomex.Withers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CommandTest {
	/**
	 * Each test gets its own empty folder, so a config.yml written by one case never reaches
	 * another.
	 */
	@TempDir
	File dir;

	@Test
	public void wwIsForPlayersWithPermission() throws Exception {
		Play p = new Play(dir);
		// A line without a player name runs as the console, which is refused like a player without
		// op.
		assertTrue(p.run("/ww spawns list").contains("[CONSOLE] §0[§7Weeping§8Withers§0]§f: §cYou can't use this command."));
		p.run("join A");
		String out = p.run("A /ww spawns list");
		assertTrue(out.contains("[A] §0[§7Weeping§8Withers§0]§f: §cYou can't use this command."));
		assertTrue(out.contains("[A] /ww forceteam (Player) (Team) |"));
		p.run("op A");
		// Once opped, a bare /ww is an argument error while an unknown subcommand falls back to
		// the help text.
		assertTrue(p.run("A /ww").contains("§4ERROR: §6Too few arguments!"));
		assertTrue(p.run("A /ww bogus").contains("[A] §3--- §bHELP: §3---"));
	}

	@Test
	public void forceteamPutsPlayersOnTeams() throws Exception {
		Play p = new Play(dir);
		p.run("join A", "join Bob", "op A");
		// Short and long team names alternate, so each run really changes Bob's team.
		String[][] cases = { { "w", "WITHERS" }, { "explorers", "EXPLORERS" }, { "withers", "WITHERS" }, { "e", "EXPLORERS" } };
		for (String[] c : cases) {
			// The lowercase fragment bo still finds Bob, so the lookup matches part of a name
			// whatever its case.
			String out = p.run("A /ww forceteam bo " + c[0]);
			assertTrue(out.contains("event: WWPlayerChangeTeamEvent Causer=A Player=Bob Team=" + c[1] + " TeamChangeCause=FORCED"), out);
			// Withers are recognised by their disguise, so only the WITHERS cases leave Bob
			// disguised.
			assertEquals(c[1].equals("WITHERS"), DisguiseAPI.getDisguise(p.player("Bob")) != null);
		}
		assertTrue(p.run("A /ww forceteam Bob x").contains("§4ERROR: §cUnknown team!"));
		assertTrue(p.run("A /ww forceteam Zed w").contains("§cNo player with a name containing \"Zed\" found!"));
		assertTrue(p.run("A /ww forceteam Bob").contains("§3- /ww forceteam (Player) (Team)"));
	}

	@Test
	public void spawnsAreSetListedAndDeleted() throws Exception {
		Play p = new Play(dir);
		p.run("join A", "op A");
		assertTrue(p.run("A /ww spawns list").contains("§eWarning: §3No spawns located!"));
		assertTrue(p.run("move A 10 70 10", "A /ww spawns lobby").contains("§3Info: §aLobby set."));
		assertTrue(p.run("move A 1 64 1", "A /ww spawns pspawn set").contains("§3Info: §6Spawn set."));
		assertTrue(p.run("A /ww spawns list").contains("[A] §3Spawn 1: §aWorld: world, X: 1, Y: 64, Z: 1, Yaw: 0.0, Pitch: 0.0"));
		assertTrue(p.run("A /ww spawns pspawn del").contains("§3Info: §6Spawn deleted."));
		// Deleting the last spawn leaves an empty list under the key instead of removing it.
		assertEquals(List.of(), p.config().getList("WeepingWithers.Settings.Spawns"));
		assertTrue(p.run("A /ww spawns pspawn del").contains("§4Error: §6No spawn at your location found!"));
		assertTrue(p.run("A /ww spawns pspawn move").contains("§4ERROR: §6Unknown action!"));
		assertTrue(p.run("A /ww spawns pspawn").contains("§4Error: §6Too few arguments!"));
		assertTrue(p.run("A /ww spawns up").contains("§4ERROR: §6Unknown spawn-type/action!"));

		// The restart reloads config.yml from disk, so B arriving at 10 70 10 shows that the lobby
		// set earlier was saved.
		p.restart();
		p.run("join B");
		Location l = p.player("B").getLocation();
		assertEquals("10 70 10", l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ());
	}

	@Test
	public void designatorAddsListsAndRemovesExplorerChests() throws Exception {
		Play p = new Play(dir);
		// The stone block gives the designator a target that is not a chest, and setchests puts
		// the tool in A's hand.
		p.run("join A", "op A", "block 5 64 5 chest", "block 6 64 5 stone", "A /ww setchests");
		assertEquals("DIAMOND_SPADE \"§3§l§oExplorer Chest Designator\"", p.player("A").getItemInHand().toString());
		assertTrue(p.run("click A right 5 64 5").contains("§dChest at 5, 64, and 5 was §nadded§d as an §5Explorer Chest§d."));
		assertTrue(p.run("click A right 5 64 5").contains("§cThis is already an explorer chest."));
		assertTrue(p.run("click A right 6 64 5").contains("§cThis tool only works on chests."));
		String out = p.run("click A right");
		assertTrue(out.contains("§bExplorer Chests (1):") && out.contains("[A] §e- 5, 64, 5."), out);
		assertTrue(p.run("click A left 5 64 5").contains("§cChest at 5, 64, and 5 was §nremoved§c"));
		// Removing the only chest leaves an empty list saved.
		assertEquals(List.of(), p.config().getList("WeepingWithers.Settings.Chests"));
	}
}
