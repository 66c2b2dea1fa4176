package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.ItemDef;

/** Pets: the items that are pets, given to the player who unlocks one. */
public class Familiar {

	private Player p;

	public Familiar(Player p) {
		this.p = p;
	}

	/** A pet item is named "Pet ...". */
	public static boolean isPetItem(int itemID) {
		String name = ItemDef.getName(itemID);
		return name != null && name.startsWith("Pet ");
	}

	/** Gives the player the pet's item, or drops it when the inventory is full. */
	public void unlockPet(int itemID) {
		if (p.hasItem(itemID)) {
			return;
		}
		p.getInventory().addOrDropItem(itemID, 1);
		p.getGameEncoder().sendMessage("You have a new pet.");
	}
}
