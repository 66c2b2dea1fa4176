/*
 * Both constructors and both methods throw RuntimeException on every call. The class is
 * Serializable with the same fixed version ID as ClueChestSet.
 */
package com.syrorel.osrs.model.item.clue;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemContainer;

import java.io.Serializable;
import java.util.List;

public class ClueChestSetEntry implements Serializable {

	public static final long serialVersionUID = 20190424L;
	
	public ClueChestSetEntry(int[] ids) { throw new RuntimeException(); }
	public ClueChestSetEntry(List<Integer> ids) { throw new RuntimeException(); }

	public boolean containsId(int id) { throw new RuntimeException(); }
	/**
	 * Takes an ItemContainer of Item but throws before reading it.
	 */
	public int getMatchId(ItemContainer<Item> container) { throw new RuntimeException(); }
	
}
