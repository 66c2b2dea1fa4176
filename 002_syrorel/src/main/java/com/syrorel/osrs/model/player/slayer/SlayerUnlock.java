package com.syrorel.osrs.model.player.slayer;

/**
 * No constants are declared. get, getVarbit and getPrice all throw RuntimeException
 * unconditionally.
 */
public enum SlayerUnlock {

	;

	public static SlayerUnlock get(int id) { throw new RuntimeException(); }

	public int getVarbit() { throw new RuntimeException(); }

	public int getPrice() { throw new RuntimeException(); }

}
