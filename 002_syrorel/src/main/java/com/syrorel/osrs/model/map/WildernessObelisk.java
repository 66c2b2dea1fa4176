package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.player.Player;

public class WildernessObelisk {

	//region properties

	public static final int ACTIVATED_OBELISK = 14825;
	/**
	 * One value per corner, 0 to 3. Keep them distinct, since each names a separate obelisk
	 * position.
	 */
	public static final int SOUTH_WEST = 0;
	public static final int NORTH_WEST = 1;
	public static final int NORTH_EAST = 2;
	public static final int SOUTH_EAST = 3;
	
	/**
	 * Public, static and not final, so any code can replace it. As a static reference it is null
	 * until assigned, so read it only after setup.
	 */
	public static Tile[][] OBELISK_TILES;
	//region static

	public static void activateObelisk(Player player, MapObject obelisk) { throw new RuntimeException(); }	
	/**
	 * Separate from activateObelisk, so the destination choice can be offered on its own.
	 */
	public static void setDestinationDialogue(Player player) { throw new RuntimeException(); }
	
}
