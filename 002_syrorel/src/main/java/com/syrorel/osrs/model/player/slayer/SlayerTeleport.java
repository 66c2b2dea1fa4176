package com.syrorel.osrs.model.player.slayer;

import com.syrorel.osrs.model.Tile;

/**
 * Pairs a name with a Tile. The constructor and both getters throw RuntimeException
 * unconditionally.
 */
public class SlayerTeleport {

	public SlayerTeleport() { throw new RuntimeException(); }

	public String getName() { throw new RuntimeException(); }

	public Tile getTile() { throw new RuntimeException(); }

}
