package com.syrorel.osrs.model.player.slayer;

import com.syrorel.osrs.model.Tile;

/**
 * Pairs a name with a Tile.
 */
public class SlayerTeleport {

	private String name;
	private Tile tile;

	public SlayerTeleport() { }

	public String getName() { return name; }

	public Tile getTile() { return tile; }

}
