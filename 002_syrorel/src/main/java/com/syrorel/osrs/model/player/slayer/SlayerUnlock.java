package com.syrorel.osrs.model.player.slayer;

/**
 * No constants are declared. get looks a constant up by its ordinal.
 */
public enum SlayerUnlock {

	;

	private int varbit;
	private int price;

	public static SlayerUnlock get(int id) { return id >= 0 && id < values().length ? values()[id] : null; }

	public int getVarbit() { return varbit; }

	public int getPrice() { return price; }

}
