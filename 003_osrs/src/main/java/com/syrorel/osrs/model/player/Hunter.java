package com.syrorel.osrs.model.player;

/** The player's Hunter state. */
public class Hunter {

	public Hunter(Player p) {
	}
}
