/*
 * Stores one entry of a clue chest set as a list of alternative item ids. containsID checks for an
 * exact id, and getMatchID returns the first stored id that a container holds.
 */
package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.List;

public class ClueChestSetEntry implements Serializable {

	public static final long serialVersionUID = 20190424L;

	private int[] ids;

	public ClueChestSetEntry(int[] ids) {
		this.ids = ids;
	}

	/**
	 * Copies the list into a primitive array by unboxing each element, so a null element throws
	 * NullPointerException.
	 */
	public ClueChestSetEntry(List<Integer> ids) {
		this.ids = new int[ids.size()];
		for (int i = 0; i < this.ids.length; i++) {
			this.ids[i] = ids.get(i);
		}
	}

	public boolean containsID(int id) {
		for (int entryID : ids) {
			if (entryID == id) {
				return true;
			}
		}
		return false;
	}

	public int getMatchID(ItemContainer<Item> container) {
		// The first of the alternative ids the container holds, or -1 when it holds none.
		for (int id : ids) {
			if (container.hasItem(id)) {
				return id;
			}
		}
		return -1;
	}

}
