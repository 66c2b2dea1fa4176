/*
 * Each constructor and method here throws RuntimeException when called, so none of them returns a
 * value, including getClueChest's map.
 */
package com.syrorel.osrs.model.item.clue;

import java.io.Serializable;
import java.util.Map;

public class ClueChestSet implements Serializable {

	/**
	 * Kept fixed so that Java serialization accepts streams written with this same ID.
	 */
	public static final long serialVersionUID = 20190424L;
	
	public ClueChestSet(ClueChestSetEntry[] entries) { throw new RuntimeException(); }
	
	public boolean containsId(int id) { throw new RuntimeException(); }
	
	public ClueChestSetEntry[] getEntries() { throw new RuntimeException(); }
	public int size() { throw new RuntimeException(); }
	
	public static Map<String, ClueChestSet> getClueChest(ClueChestType type) { throw new RuntimeException(); }
	
}
