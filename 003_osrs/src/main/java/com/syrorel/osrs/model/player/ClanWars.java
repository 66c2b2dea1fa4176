package com.syrorel.osrs.model.player;

/** The player's Clan Wars state. */
public class ClanWars {

	private Player p;

	public ClanWars(Player p) {
		this.p = p;
	}

	/** Whether the player is in the Clan Wars tournament. */
	public boolean isTournament() {
		return p.inClanWarsTournamentStatusArea();
	}
}
