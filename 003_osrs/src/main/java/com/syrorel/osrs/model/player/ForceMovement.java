package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;

/**
 * A forced move shown to clients: to a first tile, then to a second one, facing a direction. The
 * entity encoder reads it; nothing in the program starts one yet, so Player holds none.
 */
public class ForceMovement {

	private Tile toFirstTile;
	private Tile toSecondTile;
	private int firstTileTickDelay;
	private int secondTileTickDelay;
	private int direction;

	public Tile getToFirstTile() {
		return toFirstTile;
	}

	public Tile getToSecondTile() {
		return toSecondTile;
	}

	public int getFirstTileTickDelay() {
		return firstTileTickDelay;
	}

	public int getSecondTileTickDelay() {
		return secondTileTickDelay;
	}

	public int getDirection() {
		return direction;
	}
}
