package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.ItemDef;

/** Herblore item data. */
public class Herblore {

	/** Whether the item is a herb as NPCs drop them: grimy, named "Grimy ...". */
	public static boolean isHerb(int itemID) {
		String name = ItemDef.getName(itemID);
		return name != null && name.startsWith("Grimy ");
	}
}
