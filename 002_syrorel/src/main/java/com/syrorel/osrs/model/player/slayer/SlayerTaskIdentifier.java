/*
 * get returns the constant at an ordinal, or null when out of range; with no constants declared,
 * every call returns null.
 */
package com.syrorel.osrs.model.player.slayer;

public enum SlayerTaskIdentifier {

	;

	public static SlayerTaskIdentifier get(int id) { return id >= 0 && id < values().length ? values()[id] : null; }

}
