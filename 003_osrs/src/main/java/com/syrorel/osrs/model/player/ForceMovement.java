package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;

/** A forced move shown to clients: to a first tile, then to a second one, facing a direction. */
public class ForceMovement {

	private final Tile toFirstTile;
	private final Tile toSecondTile;
	private final int firstTileTickDelay;
	private final int secondTileTickDelay;
	private final int direction;

	public ForceMovement(Tile toFirstTile, int firstTileTickDelay, Tile toSecondTile, int secondTileTickDelay, int direction) {
		this.toFirstTile = toFirstTile;
		this.firstTileTickDelay = firstTileTickDelay;
		this.toSecondTile = toSecondTile;
		this.secondTileTickDelay = secondTileTickDelay;
		this.direction = direction;
	}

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
