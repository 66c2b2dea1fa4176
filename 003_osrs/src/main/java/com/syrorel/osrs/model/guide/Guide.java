package com.syrorel.osrs.model.guide;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.player.Player;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * In-game guides: each guide is ./data/json/guide/&lt;name&gt;.json, a list of entries with a
 * name and the lines shown for it. A guide without a file has no entries.
 */
public class Guide {

	private static final Map<String, Entry[]> GUIDES = new HashMap<>();

	/** Shows an entry of a guide, or the list of its entries for index -1. */
	public static void openEntry(Player player, String guideName, int index) {
		Entry[] entries = getEntries(guideName);
		if (index == -1) {
			String[] names = new String[entries.length];
			for (int i = 0; i < entries.length; i++) {
				names[i] = entries[i].name;
			}
			Dialogue.openScroll(player, "Guide", names);
		} else if (index >= 0 && index < entries.length) {
			Dialogue.openScroll(player, entries[index].name, entries[index].lines);
		}
	}

	/** The name of an entry, or an empty string when there is none. */
	public static String getEntryName(String guideName, int index) {
		Entry[] entries = getEntries(guideName);
		return index >= 0 && index < entries.length ? entries[index].name : "";
	}

	private static synchronized Entry[] getEntries(String guideName) {
		Entry[] entries = GUIDES.get(guideName);
		if (entries == null) {
			File file = new File("./data/json/guide/" + guideName + ".json");
			entries = file.exists() ? (Entry[]) FileManager.fromJson(file, Entry[].class) : new Entry[0];
			GUIDES.put(guideName, entries);
		}
		return entries;
	}

	private static class Entry {
		private String name;
		private String[] lines;
	}
}
