/*
 * Mutable data for a rock: the object ids that match it, a wall flag, a removal time, a level, xp,
 * two chances and an item.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;

public class Rock {
	
	public int[] objectIDs;
	public boolean isWall;
	public int removalTime;
	public int level;
	public int xp;
	public int petChance;
	public int unidentifiedMineralChance;
	public Item item;
	
	public Rock(int[] objectIDs, boolean isWall, int removalTime, int level, int xp, int petChance, int unidentifiedMineralChance, Item item) {
		this.objectIDs = objectIDs;
		this.isWall = isWall;
		this.removalTime = removalTime;
		this.level = level;
		this.xp = xp;
		this.petChance = petChance;
		this.unidentifiedMineralChance = unidentifiedMineralChance;
		this.item = item;
	}
	
	/**
	 * Linear scan of objectIDs. It returns false for an empty array and throws
	 * NullPointerException if objectIDs is null.
	 */
	public boolean containsID(int id) {
		for (int objectID : objectIDs)
			if (id == objectID)
				return true;
		return false;
	}
	
}
