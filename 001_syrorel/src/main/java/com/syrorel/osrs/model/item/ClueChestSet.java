/*
 * Groups the entries of one clue chest set, each entry a group of alternative item ids. containsID
 * is true as soon as any entry holds the id, and false for an empty set.
 */
package com.syrorel.osrs.model.item;

import java.io.Serializable;

public class ClueChestSet implements Serializable {

	public static final long serialVersionUID = 20190424L;

	private ClueChestSetEntry[] entries;

	public ClueChestSet(ClueChestSetEntry[] entries) {
		this.entries = entries;
	}

	public int size() {
		return entries.length;
	}

	public boolean containsID(int id) {
		for (ClueChestSetEntry entry : entries) {
			if (entry.containsID(id)) {
				return true;
			}
		}
		return false;
	}
	
	public ClueChestSetEntry[] getEntries() {
		return entries;
	}

}
