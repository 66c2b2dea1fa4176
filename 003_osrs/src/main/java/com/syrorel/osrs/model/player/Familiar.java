package com.syrorel.osrs.model.player;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Pets: the items that are pets and the pets a player has unlocked. */
public class Familiar {

	/** Pet item ids. */
	private static final Set<Integer> PET_ITEMS = new HashSet<>(Arrays.asList(11995, 12643, 12644, 12645, 12646,
			12647, 12648, 12649, 12650, 12651, 12652, 12653, 12655, 12816, 12921, 12939, 13071, 13177, 13178, 13179,
			13181, 13225, 13247, 13262, 13320, 13321, 13322, 13323, 13324, 19730, 20659, 20661, 20663, 20665, 20693,
			20851, 21273, 21291, 21509, 21748, 21992, 22473, 22746));

	private Player p;

	public Familiar(Player p) {
		this.p = p;
	}

	public static boolean isPetItem(int itemID) {
		return PET_ITEMS.contains(itemID);
	}

	/** Gives the player the pet's item, or drops it when the inventory is full. */
	public void unlockPet(int itemID) {
		if (p.hasItem(itemID)) {
			return;
		}
		p.getInventory().addOrDropItem(itemID, 1);
		p.getGameEncoder().sendMessage("<col=ff0000>You have a funny feeling like you're being followed.");
	}
}
