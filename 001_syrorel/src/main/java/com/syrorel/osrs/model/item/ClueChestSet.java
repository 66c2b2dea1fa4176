package com.syrorel.osrs.model.item;

import java.io.Serializable;

public class ClueChestSet implements Serializable {

	/**
	 * Changing this value makes previously serialized ClueChestSet instances fail to deserialize
	 * with InvalidClassException.
	 */
	public static final long serialVersionUID = 20190424L;

	private ClueChestSetEntry[] entries;

	public ClueChestSet(ClueChestSetEntry[] entries) {
		throw new RuntimeException();
	}

	public int size() {
		throw new RuntimeException();
	}

	public boolean containsID(int id) {
		throw new RuntimeException();
	}
	
	public ClueChestSetEntry[] getEntries() {
		throw new RuntimeException();
	}

}
