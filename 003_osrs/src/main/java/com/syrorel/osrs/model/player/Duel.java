package com.syrorel.osrs.model.player;

/** The player's duel state. */
public class Duel {

	public Duel(Player p) {
	}
}
