package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.List;

public class ClueChestSetEntry implements Serializable {

	/**
	 * Changing this value makes previously serialized entries fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 20190424L;

	private int[] ids;

	public ClueChestSetEntry(int[] ids) {
		throw new RuntimeException();
	}

	public ClueChestSetEntry(List<Integer> ids) {
		throw new RuntimeException();
	}

	public boolean containsID(int id) {
		throw new RuntimeException();
	}

	/**
	 * Generics are invariant, so this accepts only an ItemContainer<Item>. A container typed with
	 * an Item subclass will not compile here.
	 */
	public int getMatchID(ItemContainer<Item> container) {
		throw new RuntimeException();
	}

}
