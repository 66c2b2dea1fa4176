package com.syrorel.osrs.model.player;

/** The clue reward chest: the player's treasure trail rewards, kept as a player script. */
public class ClueChest implements PScript {

	public ClueChest(Player p) {
	}
}
