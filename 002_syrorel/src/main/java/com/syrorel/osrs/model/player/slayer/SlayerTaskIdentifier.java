package com.syrorel.osrs.model.player.slayer;

/**
 * No constants are declared, so a SlayerTaskIdentifier reference can only be null. get looks a
 * constant up by its ordinal.
 */
public enum SlayerTaskIdentifier {

	;

	public static SlayerTaskIdentifier get(int id) {
		return id >= 0 && id < values().length ? values()[id] : null;
	}

}
