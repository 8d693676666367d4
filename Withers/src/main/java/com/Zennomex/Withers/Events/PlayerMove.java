package com.Zennomex.Withers.Events;

import com.Zennomex.Withers.Config.Prefs;
import com.Zennomex.Withers.Core.PlayerTeam;
import com.Zennomex.Withers.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

public class PlayerMove implements Listener{

	public static Main plugin = Main.plugin;
        
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		
                // Nothing happens before the game starts or for players without a team.
                if(PlayerLogin.GameStarted && PlayerTeam.getPlayerTeam(player) != null) {
                    switch(PlayerTeam.getPlayerTeam(player)) {
                        case EXPLORERS:
                            HashMap<UUID,Boolean> seen = new HashMap<UUID, Boolean>();
                            for(Player can : Bukkit.getOnlinePlayers()) {
                                // getTarget walks up to 100 blocks and compares by identity, so at
                                // most one online player is marked true per move.
                                if(getTarget(player, 100) == can) {
                                    seen.put(can.getUniqueId(), true);
                                }else {
                                    seen.put(can.getUniqueId(), false);
                                }
                            }
                            // seen holds every online player, including the mover, so it is empty
                            // only when nobody is online.
                            if(!seen.isEmpty()) {
                                for(Map.Entry<UUID,Boolean> entry : seen.entrySet()) {
                                    UUID uuid = entry.getKey();
                                    boolean isseen = entry.getValue();
                                    Player wither = Bukkit.getPlayer(uuid);
                                    if(wither != null) { //make sure wither isn't null
                                        // Only explorer-to-wither pairs change a flag, and other
                                        // entries are skipped.
                                        if(PlayerTeam.getPlayerTeam(player) == PlayerTeam.Team.EXPLORERS && 
                                                PlayerTeam.getPlayerTeam(wither) == PlayerTeam.Team.WITHERS) {
                                            // A wither counts as watched only if an explorer
                                            // targets it, is not blinded and has a level strictly
                                            // above Prefs.SuddenDoom. Any other case clears the
                                            // flag.
                                            if(isseen && !(player.hasPotionEffect(PotionEffectType.BLINDNESS)) && 
                                                    Prefs.SuddenDoom < player.getLevel()) {
                                                // The flag is written on the wither, not the
                                                // explorer, so it stays set while any other explorer
                                                // still watches it.
                                                setWatched(player, wither, true);
                                            }else {
                                                setWatched(player, wither, watchedByOther(player, wither));
                                            }
                                        }

                                    }else {
                                        player.sendMessage("§cDebug: Wither null.");
                                    }
                                }
                            }
                            break;
                        case WITHERS:
                            // getWatched needs setWatched to have run for this player first; with
                            // no BeingWatched metadata, get(0) throws.
                            if(getWatched(player)) {
                                player.removePotionEffect(PotionEffectType.SPEED);
                                // A duration of 999999999 ticks keeps these effects until the
                                // unwatched branch removes them.
                                player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 999999999, 999999999));
                                player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 999999999, -20));
                            }else if(!getWatched(player)) {
                                player.removePotionEffect(PotionEffectType.SLOW);
                                player.removePotionEffect(PotionEffectType.JUMP);
                                // Withers below the SuddenDoom level get speed amplifier 15, and
                                // those at or above it get 6. The wither's own level is used here,
                                // not the explorer's.
                                if(Prefs.SuddenDoom > player.getLevel()) {
                                    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 15));
                                }else {
                                    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 999999999, 6));
                                }
                            }
                            break;
                        default:break;
                    }
                }
	}
        
        public static List<LivingEntity> getEntitiesInCone(List<Entity> entities, Vector startPos, 
                                        float radius, float degrees, Vector direction) {
            List<LivingEntity> toreturn = new ArrayList<LivingEntity>();
            // Squared lengths avoid a square root; for example, radius 4 compares against 16.
            float squaredRadius = radius * radius;

            for(Entity l : entities) {
                Vector relativePosition = l.getLocation().toVector();
                relativePosition.subtract(startPos);

                // An entity is kept only when it is within radius of startPos, less than degrees
                // off direction, and living.
                if(relativePosition.lengthSquared() < squaredRadius && 
                                calcAngleVectors(direction, relativePosition) < degrees && l instanceof LivingEntity) {
                    toreturn.add((LivingEntity)l);
                }
            }
            return toreturn;

        }
        
        public static float calcAngleVectors(Vector vector, Vector vector2){
            // Vector.angle gives radians from 0 to pi, so this is 0 to 180 degrees.
            float deg = (float) Math.toDegrees(vector.angle(vector2)); //gets the angle
            return Math.abs(deg); //prevent negative results
        }

        public HashMap<UUID, Boolean> checkCanSee(Player viewer) {
            HashMap<UUID, Boolean> returner = new HashMap<UUID,Boolean>();
            for(Player other : Bukkit.getOnlinePlayers()) {
                if(other != viewer) {
                    // The yaw and pitch that would face the other player (yaw 0 looks along +z).
                    double dx = other.getLocation().getX() - viewer.getLocation().getX(), dy = other.getLocation().getY() - viewer.getLocation().getY(), dz = other.getLocation().getZ() - viewer.getLocation().getZ();
                    float rotationYawPrime = (float) ((Math.toDegrees(Math.atan2(-dx, dz)) + 360) % 360);
                    float rotationPitchPrime = (float) Math.toDegrees(Math.atan2(-dy, Math.sqrt(dx * dx + dz * dz)));

                    float X = 60;
                    float Y = 60;

                    // The view spans 60 degrees each side; for example, yaw 30 gives -30 to 90,
                    // which takes the wrap branch.
                    float yawFOVMin = viewer.getLocation().getYaw() - X;
                    float yawFOVMax = viewer.getLocation().getYaw() + X;

                    float pitchFOVMin = viewer.getLocation().getPitch() - Y;
                    float pitchFOVMax = viewer.getLocation().getPitch() + Y;


                    //Check whether the rotation lies within the field of view, allowing for wrap-around of the angles
                    boolean flag1 = (yawFOVMin < 0 && (rotationYawPrime >= yawFOVMin + 360 || rotationYawPrime <= yawFOVMax))
                                                            || (yawFOVMax >= 360 && (rotationYawPrime <= yawFOVMax - 360 || rotationYawPrime >= yawFOVMin))
                                                            || (yawFOVMax < 360 && yawFOVMin >= 0 && rotationYawPrime <= yawFOVMax && rotationYawPrime >= yawFOVMin);
                    boolean flag2 = (pitchFOVMin <= -180 && (rotationPitchPrime >= pitchFOVMin + 360 || rotationPitchPrime <= pitchFOVMax))
                                                            || (pitchFOVMax > 180 && (rotationPitchPrime <= pitchFOVMax - 360 || rotationPitchPrime >= pitchFOVMin))
                                                            || (pitchFOVMax < 180 && pitchFOVMin >= -180 && rotationPitchPrime <= pitchFOVMax && rotationPitchPrime >= pitchFOVMin);
                    // An entry is true only when both angle checks pass and viewer.canSee(other)
                    // holds.
                    if(flag1 && flag2 && viewer.canSee(other)){	
                            returner.put(other.getUniqueId(), true);
                    }else {
                        returner.put(other.getUniqueId(), false);
                    }
                }
            }
            return returner;
        }
        
        public HashMap<UUID, Double> leVector(Player player) {
            HashMap<UUID, Double> toreturn = new HashMap<UUID, Double>();
            for(Player near : Bukkit.getOnlinePlayers()) {
                if(!near.equals(player)) {
                    //Get the normalized vector from the player to the nearby player
                    Vector tovec = near.getLocation().toVector().subtract(player.getLocation().toVector()).normalize();
                    //Get the normalized players direction Vector
                    Vector dir = player.getLocation().getDirection().normalize();
                    //Dot product of the normalized players direction with tovec
                    double dotproduct = tovec.dot(dir);
                    //Take the absolute value of the dot product
                    double mab = Math.abs(dotproduct);
                    // Each value is the absolute dot product of two unit vectors, so it lies from
                    // 0 to 1.
                    toreturn.put(near.getUniqueId(), mab);
                }
            }
            return toreturn;
        }
        
        public static void setWatched(Player watcher, Player watched, boolean yesno) {
            // Setting metadata again under this plugin replaces the earlier value.
            watched.setMetadata("BeingWatched", new FixedMetadataValue(plugin, yesno));
        }
        
        // True when another explorer targets the wither, is not blinded and is above the SuddenDoom level.
        boolean watchedByOther(Player mover, Player wither) {
            for(Player other : Bukkit.getOnlinePlayers()) {
                if(other != mover && PlayerTeam.getPlayerTeam(other) == PlayerTeam.Team.EXPLORERS && getTarget(other, 100) == wither
                        && !other.hasPotionEffect(PotionEffectType.BLINDNESS) && Prefs.SuddenDoom < other.getLevel()) {
                    return true;
                }
            }
            return false;
        }

        public static boolean getWatched(Player player) {
            return player.getMetadata("BeingWatched").get(0).asBoolean();
            
        }
        
        /**
         * Returns the living entity found near the last see-through block on the sight line within
         * range, or null. The walk stops at the first block that blocks vision, and a hit in a
         * farther block replaces an earlier one.
         */
        LivingEntity getTarget(Player player, int range){
            if (player != null) {
                    // Entities are searched in a box of range on each axis around the player.
                    List<Entity> nearbyE = player.getNearbyEntities(range, range, range); //get nearby entities
                    ArrayList<LivingEntity> livingE = new ArrayList<LivingEntity>();

                    //add nearby entities to array

                    for (Entity e : nearbyE) {
                            if (e instanceof LivingEntity) {
                                    livingE.add((LivingEntity) e);
                            }
                    }

                    LivingEntity target = null;

                    //This walks the blocks along the player's line of sight.
                    BlockIterator bItr = new BlockIterator(player, range); //makes a block iterator
                    Block block; //block at each step
                    Location loc; //location of each point
                    int bx, by, bz; //x,y,z of each block
                    double ex, ey, ez; //x,y,z of each entity

                    while (bItr.hasNext()) {
                            block = bItr.next();
                            bx = block.getX();
                            by = block.getY();
                            bz = block.getZ();


                            //check if vision is blocked
                                    if(block.getType().isTransparent() || !block.getType().isOccluding()){
                                    //Vision not blocked
                                    //Loop through nearby entities
                                    for (LivingEntity e : livingE) {
                                            loc = e.getLocation();
                                            ex = loc.getX();
                                            ey = loc.getY();
                                            ez = loc.getZ();
                                            //Player hit calculations
                                            if ((bx-.75 <= ex && ex <= bx+1.75) && (bz-.75 <= ez && ez <= bz+1.75) && (by-1 <= ey && ey <= by+2.5)) { 
                                                    target = e;
                                                    break;
                                            }
                                    }
                            } else {
                                    break; //vision blocked
                            }
                    }
                    return target;
            }
                return null;
        }

}
