package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.ItemDef;

import java.util.Arrays;
import java.util.List;

/** Herblore item data. */
public class Herblore {

	/** The clean herbs; each grimy herb is "Grimy " and the lower-case name. */
	private static final List<String> HERBS = Arrays.asList("Guam leaf", "Marrentill", "Tarromin", "Harralander",
			"Ranarr weed", "Toadflax", "Irit leaf", "Avantoe", "Kwuarm", "Snapdragon", "Cadantine", "Lantadyme",
			"Dwarf weed", "Torstol");

	/** Whether the item is a herb, clean or grimy. */
	public static boolean isHerb(int itemID) {
		String name = ItemDef.getName(itemID);
		if (name == null) {
			return false;
		}
		if (name.startsWith("Grimy ")) {
			name = Character.toUpperCase(name.charAt(6)) + name.substring(7);
		}
		return HERBS.contains(name);
	}
}
