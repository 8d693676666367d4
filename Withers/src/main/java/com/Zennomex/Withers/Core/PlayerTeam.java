package com.Zennomex.Withers.Core;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.entity.Player;

/**
 * Stores Team Data.
 *
 */
public class PlayerTeam {
	
	/** The type of team. **/
	public enum Team {
		WITHERS, EXPLORERS
	}
	
	/**
	 * Returns the team associated with the string; null otherwise.
	 * @param s The team as a STRING!
	 */
	public static Team getTeam(String s){
		// Matching ignores case, so "WITHERS" and "withers" both work; s must not be null.
		if (s.equalsIgnoreCase("Withers")){
			return Team.WITHERS;
		} else if (s.equalsIgnoreCase("Explorers")){
			return Team.EXPLORERS;
		} else return null;
	}
	
	/**
	 * Returns the team associated with the player; null if not found.
	 * @param p The Player
	 */
	public static Team getPlayerTeam(Player p){
		// Looked up by UUID; a player with no entry in PlayerTeams gets null.
		if (PlayerTeams.get(p.getUniqueId()) == Team.WITHERS){
			return Team.WITHERS;
		} else if (PlayerTeams.get(p.getUniqueId()) == Team.EXPLORERS){
			return Team.EXPLORERS;
		} else return null;
	}
	
	/** Checks if a Team as a String exists. **/
	public static boolean isTeam(String s){
		// Accepts exactly the names getTeam maps, so keep both in step.
		if (s.equalsIgnoreCase("Withers")){
			return true;
		} else if (s.equalsIgnoreCase("Explorers")){
			return true;
		} else return false;
	}
	
	/** Stores the Players and their Teams. **/
	public static HashMap<UUID, Team> PlayerTeams = new HashMap<UUID, Team>();
	
}
