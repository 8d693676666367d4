/*
 * Runs one match of a team chase game on a Bukkit server. A player who joins while no match is
 * running is reset and sent to the lobby. Once enough players are online, startCounter shows a
 * sidebar countdown. At zero, the countdown sets each player's XP level as the match clock, starts
 * globalCounter's once-a-second loop and calls startGameProcess, which stocks chests with books,
 * splits players into withers and explorers and spreads them over the configured spawns. The
 * static flags GameStarted and CounterStarted and the team map in PlayerTeam are shared by all
 * these steps; the match ends when the loop finds a winner or too few players and kicks everyone.
 */
package com.Zennomex.Withers.Events;

import com.Zennomex.Withers.API.Events.WWMatchBeginEvent;
import com.Zennomex.Withers.API.Events.WWMatchEndEvent;
import com.Zennomex.Withers.API.Events.WWPlayerChangeTeamEvent;
import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Core.BlinkTask;
import com.Zennomex.Withers.Core.PlayerTeam;
import com.Zennomex.Withers.Core.ShimmerTask;
import com.Zennomex.Withers.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;
import me.libraryaddict.disguise.disguisetypes.MobDisguise;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Most state is static and shared by every instance; count, process and tries belong to the
 * instance whose startCounter is running.
 */
public class PlayerLogin implements Listener {

    /**
     * Read once when the class is initialised, so it holds whatever Main.plugin was at that
     * moment.
     */
    public static Main plugin = Main.plugin;

    /**
     * True from the end of the countdown until a match-end path resets it; while true, joining
     * players are kicked.
     */
    public static boolean GameStarted = false;
    /**
     * True while a countdown or match is running, so further joins only announce themselves
     * instead of starting a second countdown.
     */
    public static boolean CounterStarted = false;

    public static ArrayList<Location> Spawns = new ArrayList<Location>();

    /**
     * Handles a join. With no match running and edit mode off, it clears the player's disguise,
     * effects, XP, health and inventory, then teleports them to the lobby. The first join that
     * reaches MinPlayers fires the begin event and starts the countdown.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        if (!GameStarted && !Prefs.EditMode) {
            // Built on every such join but only fired when this join starts the countdown.
            WWMatchBeginEvent beginEvent = new WWMatchBeginEvent(Prefs.MinPlayers, Prefs.MaxPlayers);
            p.setMetadata("BeingWatched", new FixedMetadataValue(plugin, false));
            DisguiseAPI.undisguiseToAll(p);
            p.removePotionEffect(PotionEffectType.SLOW);
            p.removePotionEffect(PotionEffectType.SPEED);
            p.removePotionEffect(PotionEffectType.JUMP);
            p.removePotionEffect(PotionEffectType.WITHER);
            p.setExp(0.0f);
            p.setHealth(p.getMaxHealth());
            p.getInventory().clear();
            p.sendMessage(Main.Prefix + "§6Joined! §b" + Bukkit.getOnlinePlayers().length + " §3players online. §b" + Prefs.MinPlayers + " §3out of §b" + Prefs.MaxPlayers + " §3needed.");
            p.teleport(Prefs.Lobby);
            // With MinPlayers 4, the fourth online player triggers this. Later joins see
            // CounterStarted and are only announced.
            if (Prefs.MinPlayers <= Bukkit.getOnlinePlayers().length && !CounterStarted) {
                Bukkit.getServer().getPluginManager().callEvent(beginEvent);
                this.startCounter();
            } else if (CounterStarted) {
                Bukkit.broadcastMessage(Main.Prefix + "§b" + p.getName() + "§9 has joined the game.");
            }
        } else if (GameStarted) {
            // A join during edit mode with no match running gets no reset and no kick.
            p.kickPlayer("§6Game already in session.");
        }
    }

    /**
     * Returns from to from + to - 1, not from to to: getRandom(0, 5) gives 0..4, and getRandom(1,
     * 8) gives 1..8.
     */
    public static int getRandom(int from, int to) {
        return (int)(Math.random() * to + from);
    }

    public static String getPlayerLoginMessage() {
        // Picks a uniformly random entry; with an empty list, get(0) throws
        // IndexOutOfBoundsException.
        return loginMessage.get(getRandom(0, loginMessage.size()));
    }

    public static String getPlayerTeam(Player p) {
        // Reads the string stored under the "Team" metadata key. A player with no such metadata
        // gives an empty list, so get(0) throws.
        return p.getMetadata("Team").get(0).asString();
    }

    public static ArrayList<String> loginMessage = new ArrayList<String>();

    /**
     * Records the player's team in PlayerTeam.PlayerTeams and prepares them. Withers are disguised
     * as wither skeletons and marked as not watched; explorers are undisguised and start a
     * repeating BlinkTask.
     */
    public static void setupPlayerWithTeam(Player p, PlayerTeam.Team team) {
        if (team == PlayerTeam.Team.WITHERS) {
            p.setMetadata("BeingWatched", new FixedMetadataValue(plugin, false));
            Disguise mobDisguise = new MobDisguise(DisguiseType.WITHER_SKELETON, true);
            DisguiseAPI.disguiseToAll(p, mobDisguise);
            p.sendMessage(Main.Prefix + "§8- §6You are a §5Weeping Wither§6. You are Quantum Locked. You can't move when you are being observed.");
            p.sendMessage(Main.Prefix + "§8- §6When you aren't being watched, rush towards a non-wither and make them into one of your kind.");
            p.sendMessage(Main.Prefix + "§8- §6Once all players are Weeping Withers, you will have won.");
            p.sendMessage(Main.Prefix + "§8- §6If the time runs out before you kill all the explorers, you will lose.");
            if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS) {
                PlayerTeam.PlayerTeams.remove(p.getUniqueId());
            }
            // put replaces any earlier entry, so the map holds at most one team per UUID.
            PlayerTeam.PlayerTeams.put(p.getUniqueId(), PlayerTeam.Team.WITHERS);
        }
        else if (team == PlayerTeam.Team.EXPLORERS) {
            DisguiseAPI.undisguiseToAll(p);
            // Starts after 145 ticks and repeats every 145 ticks, about every 7.25 seconds at 20
            // ticks per second.
            new BlinkTask(Main.getProvidingPlugin(Main.class),
                    p.getUniqueId()).runTaskTimer(Main.plugin, 145L, 145L);
            p.sendMessage(Main.Prefix + "§8- §6You are an §5Explorer§6. Look for the §5Explorer Books §6as you investiage the map.");
            p.sendMessage(Main.Prefix + "§8- §5Explorer Books §6decrease the time remaining. If time runs out, you and your team will win... if you still have one.");
            p.sendMessage(Main.Prefix + "§8- §6Whatever you do: Don't turn your back, don't look away, and §l§ndon't blink.§6 Good luck.");
            if (PlayerTeam.PlayerTeams.containsKey(p.getUniqueId())) {
                PlayerTeam.PlayerTeams.remove(p.getUniqueId());
            }
            PlayerTeam.PlayerTeams.put(p.getUniqueId(), PlayerTeam.Team.EXPLORERS);
        }
        PlayerLogin.teamCheck();
    }

    public Player getRandomPlayer() {
        // Picks one online player with equal odds, using getRandom's 0..size-1 range.
        ArrayList<Player> list = new ArrayList<Player>();
        list.addAll(Arrays.asList(Bukkit.getOnlinePlayers()));
        return list.get(getRandom(0, list.size()));
    }
    public static void teamCheck() {
    }

    /**
     * Id of the globalCounter task, kept static so the anonymous runnable can cancel itself.
     */
    private static int TimeTask = 0;
    /**
     * Does nothing unless GameStarted is already true, which is why startCounter sets the flag
     * before calling this. Every 20 ticks it takes one second off each player's level, changes
     * effects and sounds as the clock nears zero, and ends the match with kicks.
     */
    public void globalCounter() {
        if (GameStarted) {
            TimeTask =
            Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.WW, new Runnable() {
                @Override
                public void run()
                {
                    // Local to one run, so callStopEvent fires at most once per run even though
                    // every player is handled in the loop.
                    boolean stop = false;
                    Player[] online = Bukkit.getOnlinePlayers();
                    for (Player p: online) {
                        // Checked per player: too few online, or no wither left in the team map,
                        // kicks this player. The first such player also fires an end event with
                        // null winner and loser maps and resets the flags.
                        if ((online.length < Prefs.MinPlayers) || (!PlayerTeam.PlayerTeams.containsValue(PlayerTeam.Team.WITHERS))) {

                            p.kickPlayer("§4§lToo many players have left the game.");

                            if (PlayerLogin.GameStarted) {
                                WWMatchEndEvent ende = new WWMatchEndEvent(null, null);
                                Bukkit.getPluginManager().callEvent(ende);
                                PlayerLogin.GameStarted = false;
                                PlayerLogin.CounterStarted = false;
                                Bukkit.getScheduler().cancelTask(TimeTask);
                            }
                        }
                        // Any remaining explorer keeps the clock running; otherwise control falls
                        // to the else branch, where the withers win.
                        if (PlayerTeam.PlayerTeams.containsValue(PlayerTeam.Team.EXPLORERS)) {
                            // The level is each player's own clock, set to Prefs.TimeLimit when
                            // the countdown ends. With TimeLimit 300 and SuddenDoom 60, the
                            // sudden-doom step fires after 240 seconds.
                            if (p.getLevel() >= 1) {
                                p.setLevel(p.getLevel() - 1);
                                if (p.getLevel() == Prefs.SuddenDoom) {
                                    p.sendMessage(Main.Prefix + "§9§l§o" + p.getLevel() + " seconds left until the §5§l§oExplorers§9§l§o win!");
                                    if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS) {
                                        // Explorers are blinded and sped up; the very long
                                        // duration keeps the effects on for the rest of the match.
                                        p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 999999999, 15));
                                        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 2));
                                    } else {
                                        p.removePotionEffect(PotionEffectType.SLOW);
                                        p.removePotionEffect(PotionEffectType.SPEED);
                                        p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 3));
                                    }
                                } else if (p.getLevel() < Prefs.SuddenDoom)  {
                                    // Below SuddenDoom every player hears this sound each second,
                                    // and explorers also hear a high-pitched note.
                                    p.getWorld().playSound(p.getLocation(), Sound.IRONGOLEM_HIT, 3.0f, 1.0f);
                                    if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS) {
                                        p.getWorld().playSound(p.getLocation(), Sound.NOTE_PLING, 3.0f, 2.0f);
                                    }
                                }
                            } else {
                                // A player whose level has reached 0 ends the match with the
                                // explorers as winners; each player is then kicked with a win or
                                // loss message.
                                if (!stop) {
                                    PlayerLogin.this.callStopEvent(PlayerTeam.Team.EXPLORERS);
                                    stop = true;
                                }
                                if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.EXPLORERS) {
                                    p.kickPlayer("§a§lTime has run out: You've won!");
                                } else
                                p.kickPlayer("§c§lTime has run out: You've lost.");
                                // Cancelling stops later runs, but this run still finishes kicking
                                // the remaining players.
                                Bukkit.getScheduler().cancelTask(TimeTask);
                            }
                        } else {
                            // No explorers are left in the team map, so the withers win.
                            if (!stop) {
                                PlayerLogin.this.callStopEvent(PlayerTeam.Team.WITHERS);
                                stop = true;
                            }
                            if (PlayerTeam.getPlayerTeam(p) == PlayerTeam.Team.WITHERS) {
                                p.kickPlayer("§a§lAll players are now Weeping Withers: You've won!");
                            } else
                            p.kickPlayer("§c§lAll players are now Weeping Withers: You've lost.");
                            Bukkit.getScheduler().cancelTask(TimeTask);
                        }
                    }
                }
            }, 20L, 20L);
        }
    }

    /**
     * Splits online players into winners and losers by whether their team equals the winning team;
     * anyone not on it, including unmapped players, counts as a loser. It then fires the end event
     * and clears both flags.
     */
    public void callStopEvent(PlayerTeam.Team winning) {
        HashMap<UUID, PlayerTeam.Team> winners = new HashMap<>();
        HashMap<UUID, PlayerTeam.Team> losers = new HashMap<>();

        for (Player online: Bukkit.getOnlinePlayers()) {
            if (winning == PlayerTeam.Team.EXPLORERS) {
                if (PlayerTeam.getPlayerTeam(online) == PlayerTeam.Team.EXPLORERS) {
                    winners.put(online.getUniqueId(), PlayerTeam.getPlayerTeam(online));
                } else {
                    losers.put(online.getUniqueId(), PlayerTeam.getPlayerTeam(online));
                }
            } else {
                if (PlayerTeam.getPlayerTeam(online) == PlayerTeam.Team.WITHERS) {
                    winners.put(online.getUniqueId(), PlayerTeam.getPlayerTeam(online));
                } else {
                    losers.put(online.getUniqueId(), PlayerTeam.getPlayerTeam(online));
                }
            }
        }
        WWMatchEndEvent endEvent = new WWMatchEndEvent(winners, losers);
        Bukkit.getPluginManager().callEvent(endEvent);
        GameStarted = false;
        CounterStarted = false;
    }

    /**
     * Teleports the player to a random unused index of the configured spawn list and adds that
     * index to occupied. On a clash it retries recursively while free spots remain. When every
     * index is taken, the player is kicked. The caller's list is changed in place and returned.
     */
    public static List<Integer> movePlayerToPlace(Player p, List<Integer> occupied) {
        List<String> spawns = (List<String>) plugin.getConfig().getList("WeepingWithers.Settings.Spawns");
        int index = getRandom(0, spawns.size());
        if (!occupied.contains(index)) {
            p.teleport(locationFormat(spawns.get(index)));
            occupied.add(index);
        } else {
            if (occupied.size() < spawns.size()) {
                // The recursive call adds to the same list, so its return value is not needed.
                // With 3 spawns and occupied [0, 2], it repeats until index 1 is drawn.
                movePlayerToPlace(p, occupied);
            } else {
                p.kickPlayer("§4Error: §3Game is full.");
                return occupied;
            }
        }
        return occupied;
    }

    // Parses a serialized location of the form "world&x/y/z/yaw/pitch".
    public static Location locationFormat(String s) {
        // "arena&10/64/-5/90.0/0.0" splits into world "arena", then x 10, y 64, z -5, yaw 90.0 and
        // pitch 0.0.
        String[] div1 = s.split("&");
        String[] div2 = div1[1].split("/");
        Location formatted = null;
        try {
            // x, y and z must be whole numbers here. Only a NullPointerException is caught, after
            // which null is returned; number-format and missing-part errors are thrown to the
            // caller.
            formatted = new Location(Bukkit.getWorld(div1[0]), Integer.parseInt(div2[0]), Integer.parseInt(div2[1]), Integer.parseInt(div2[2]), Float.parseFloat(div2[3]), Float.parseFloat(div2[4]));
        } catch (NullPointerException npe) {
            System.out.println("[WeepingWithers] A spawnpoint/explorer chest was incorrectly set up! This will cause serious problems. Did you mess around with the serialized locations? §cError: " + npe);
        }
        return formatted;
    }

    /**
     * Seconds left in the countdown; process is the countdown task id, and tries counts aborted
     * countdowns.
     */
    private int count = 0;
    private int process = 0;
    private int tries = 0;
    /**
     * Builds a fresh sidebar scoreboard, shows it to every online player and runs a task every 20
     * ticks that counts down from Prefs.CountTo. It aborts and resets if players drop below
     * MinPlayers, and starts the match at zero.
     */
    public void startCounter() {
        final int countTo = Prefs.CountTo;
        Scoreboard board = Bukkit.getServer().getScoreboardManager().getNewScoreboard();
        board.clearSlot(DisplaySlot.SIDEBAR);
        // The criteria string includes tries, which grows by one each time a countdown aborts.
        Objective o = board.registerNewObjective("test", "timerInstance" + tries);
        // The sidebar title is the chat prefix with its ": " removed.
        o.setDisplayName(Main.Prefix.replace(": ", ""));
        o.setDisplaySlot(DisplaySlot.SIDEBAR);
        CounterStarted = true;
        for (Player p: Bukkit.getOnlinePlayers()) {
            p.setScoreboard(board);
        }
        // With CountTo 0, count keeps its earlier value, which is 0 before any countdown has run.
        if (countTo != 0) {
            count = countTo;
        }
        Bukkit.broadcastMessage(Main.Prefix + "§3Game starting in §b" + countTo + " §3seconds..");
        // The score line is keyed by an offline player named with the label, so the sidebar shows
        // "Time:" next to the count.
        final Score score = o.getScore(Bukkit.getOfflinePlayer("§3Time: "));
        for (Player online: Bukkit.getServer().getOnlinePlayers()) {
            online.setScoreboard(board);
        }
        // Starts at once and repeats every second. With CountTo 10, the display goes 9 down to 0
        // over ten runs, and the eleventh run, about ten seconds in, starts the match.
        process = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
            @Override
            public void run() {
                // After cancelling, the rest of this run still executes, counting down once more
                // from the reset value.
                if (Bukkit.getOnlinePlayers().length < Prefs.MinPlayers) {
                    Bukkit.getScheduler().cancelTask(process);
                    GameStarted = false;
                    CounterStarted = false;
                    plugin.getServer().broadcastMessage(Main.Prefix + "§6§oToo many players have left. Waiting for more players to join...");
                    tries = tries + 1;
                    count = countTo;
                }
                // Plays the high note on the run where the display reaches 0; the lower note in
                // the else branch covers the displays of 3, 2 and 1.
                if (count == 1) {
                    for (Player onl: plugin.getServer().getOnlinePlayers()) {
                        onl.playSound(onl.getLocation(), Sound.NOTE_PLING, 3.0f, 2.0f);
                    }
                }
                if (count <= 0) {
                    Bukkit.getScheduler().cancelTask(process);
                    for (Player onl: plugin.getServer().getOnlinePlayers()) {
                        onl.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
                        // XP level becomes the match clock that globalCounter decrements.
                        onl.setLevel(Prefs.TimeLimit);
                        onl.sendMessage(Main.Prefix + "§l§3Time left: " + Prefs.TimeLimit);
                    }
                    // Must be set before globalCounter, which returns without scheduling anything
                    // otherwise.
                    GameStarted = true;
                    globalCounter();
                    startGameProcess();
                } else {
                    count = count - 1;
                    score.setScore(count);
                    if (count <= 3 && count != 0) {
                        for (Player onl: plugin.getServer().getOnlinePlayers()) {
                            onl.playSound(onl.getLocation(), Sound.NOTE_PLING, 3.0f, 1.0f);
                        }
                    }
                }
            }
        }, 0L, 20L);
    }
    /**
     * Places Explorer Books in chests, then, if the online count is between MinPlayers and
     * MaxPlayers, assigns teams, sets the world's weather, time and rules, and spreads players
     * over the spawns.
     */
    public void startGameProcess() {
        for (String spawn: PlayerInteract.getExpChests()) {
            ItemStack put = new ItemStack(Material.WRITTEN_BOOK);
            BookMeta bm = (BookMeta)put.getItemMeta();
            bm.setDisplayName("§5§l§oExplorer Book");
            bm.setAuthor("Profes§8s§0o... §7(The rest is scratched out)");
            bm.addPage(getPlayerLoginMessage());
            put.setItemMeta(bm);
            Location loc = locationFormat(spawn);
            // The cast and the book are done for every chest location, even those then skipped.
            Chest c = (Chest)loc.getBlock().getState();
            // getRandom(1, Expbc) gives 1..Expbc, so each chest gets a book with chance 1 in
            // Expbc; with Expbc 1, every chest does.
            if (PlayerLogin.getRandom(1, Prefs.Expbc) != Prefs.Expbc) continue;
            c.getBlockInventory().clear();
            // Clears the chest and puts the single book in a random slot from 0 to size - 1.
            c.getBlockInventory().setItem(PlayerLogin.getRandom(0, c.getBlockInventory().getSize()), put);
            // The first shimmer comes after 20 to 160 ticks, using a random 1..8 times 20, then
            // repeats every 200 ticks.
            new ShimmerTask(Main.getProvidingPlugin(Main.class), c.getLocation()).runTaskTimer(Main.plugin, PlayerLogin.getRandom(1, 8) * 20, 200L);
        }
        if (Bukkit.getOnlinePlayers().length >= Prefs.MinPlayers && Bukkit.getOnlinePlayers().length <= Prefs.MaxPlayers) {
            Bukkit.getServer().broadcastMessage(Main.Prefix + "§6Enough players have been gathered to start the game. §4Good luck...");
            GameStarted = true;
            // MinWithers random online players (all of them if fewer are online) become withers,
            // and every other online player an explorer.
            List<Player> withers = new ArrayList<Player>(Arrays.asList(Bukkit.getOnlinePlayers()));
            Collections.shuffle(withers);
            withers = withers.subList(0, Math.min(Prefs.MinWithers, withers.size()));
            // Cleared before assignment, so only players online now have teams.
            PlayerTeam.PlayerTeams.clear();
            for (Player pls: Bukkit.getOnlinePlayers()) {
                PlayerTeam.Team team = withers.contains(pls) ? PlayerTeam.Team.WITHERS : PlayerTeam.Team.EXPLORERS;
                PlayerLogin.setupPlayerWithTeam(pls, team);
                // Fired once per player with cause FORCED after their team is set up.
                WWPlayerChangeTeamEvent pcte = new WWPlayerChangeTeamEvent(team, pls, null, WWPlayerChangeTeamEvent.TeamChangeCause.FORCED);
                Bukkit.getPluginManager().callEvent(pcte);
                // Storm and thunder are on only when WeatherType is "INCLEMENT". These world
                // settings are reapplied for each player's world.
                pls.getWorld().setStorm("INCLEMENT".equals(Prefs.WeatherType));
                pls.getWorld().setThundering("INCLEMENT".equals(Prefs.WeatherType));
                pls.getWorld().setTime(Prefs.WeatherTime);
                pls.getWorld().setGameRuleValue("doDaylightCycle", "" + Prefs.DDS);
                pls.getWorld().setGameRuleValue("keepInventory", "false");
            }
            // One shared list across the loop ensures no two players get the same spawn index.
            List<Integer> occupied = new ArrayList<Integer>();
            for (Player pl: Bukkit.getOnlinePlayers()) {
                movePlayerToPlace(pl, occupied);
            }
        }
    }
}
