/*
 * Pairs an item id with an xp value. Only its private constructor can build one.
 */
package com.syrorel.osrs.model.player;

class Tiara {
	
	private int itemID;
	private int xp;
	
	private Tiara(int itemID, int xp) {
		this.itemID = itemID;
		this.xp = xp;
	}

}
