/*
 * Checks that a first start writes the default settings, that an edited config.yml is used after a
 * restart, and that stored location strings parse back through the helpers in WWCmd and
 * PlayerLogin.
 */
package com.Zennomex.Withers;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Zennomex.Withers.Commands.WWCmd;
import com.Zennomex.Withers.Events.PlayerLogin;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ConfigTest {
	@TempDir
	File dir;

	@Test
	public void freshServerWritesDefaultsAndUsesChangedValuesAfterRestart() throws Exception {
		Play p = new Play(dir);
		// An empty run returns what the server printed while starting.
		assertFalse(p.run().contains("error:"));
		FileConfiguration c = p.config();
		assertEquals(6, c.getInt("WeepingWithers.Settings.Players.Min"));
		assertEquals(300, c.getInt("WeepingWithers.Settings.TimeLimit"));
		assertEquals("world&0/100/0/0.0/0.0", c.getString("WeepingWithers.Settings.Lobby"));
		assertFalse(c.contains("WeepingWithers.Settings.Spawns"));

		// Edits the file text directly, so the restart must read Min from disk; a single joining
		// player then meets the minimum.
		Files.writeString(p.configFile().toPath(), Files.readString(p.configFile().toPath()).replace("Min: 6", "Min: 1"));
		p.restart();
		String out = p.run("join A");
		assertTrue(out.contains("§b1 §3out of §b12 §3needed."));
		assertTrue(out.contains("event: WWMatchBeginEvent MaxPlayers=12 MinPlayers=1"));
	}

	@Test
	public void storedLocationsReadBack() throws Exception {
		Play p = new Play(dir);
		p.run("join A", "op A", "move A 3.5 64 -3.2 90 0", "A /ww spawns pspawn set", "block 5 64 5 chest", "A /ww setchests", "click A right 5 64 5");
		List<?> spawns = p.config().getList("WeepingWithers.Settings.Spawns");
		List<?> chests = p.config().getList("WeepingWithers.Settings.Chests");
		// Locations are stored as block coordinates: 3.5 becomes 3 and -3.2 becomes -4, the floor
		// rather than -3, while yaw and pitch keep their decimals.
		assertEquals(List.of("world&3/64/-4/90.0/0.0"), spawns);
		assertEquals(List.of("world&5/64/5/0.0/0.0"), chests);

		assertEquals("World: world, X: 3, Y: 64, Z: -4, Yaw: 90.0, Pitch: 0.0", WWCmd.strFormat((String) spawns.get(0)));
		assertArrayEquals(new int[] { 5, 64, 5 }, WWCmd.getXYZAsList((String) chests.get(0)));
		Location l = PlayerLogin.locationFormat((String) spawns.get(0));
		// Z reads back as -4.0, the stored block coordinate, not the -3.2 the player stood at.
		assertEquals("world -4.0 90.0", l.getWorld().getName() + " " + l.getZ() + " " + l.getYaw());
		// A Y that is not a number makes strFormat return the error text instead of throwing.
		assertEquals("§4Error! Invaild data.", WWCmd.strFormat("world&3/x/-4/90.0/0.0"));
	}
}
