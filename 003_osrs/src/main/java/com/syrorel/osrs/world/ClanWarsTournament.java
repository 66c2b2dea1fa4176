package com.syrorel.osrs.world;

/**
 * The clan wars tournaments; the world ticks the competitive one.
 */
public class ClanWarsTournament {
	
	private static final ClanWarsTournament competitive = new ClanWarsTournament();
	
	public static ClanWarsTournament getCompetitive() {
		return competitive;
	}
	
	public void tick() {
		// Nothing in the program starts a tournament, so there is no round to advance.
	}
	
}
