/*
 * Ends a route only when the entity's south-west corner stands exactly on one destination tile of
 * size 1 by 1.
 */
package com.syrorel.osrs.model.map.route;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;

/**
 * A route that ends on a single tile.
 */
public class TileRS extends RouteStrategy {

	public TileRS(Tile tile) {
		super(tile, 1, 1);
	}

	public TileRS(int x, int y) {
		this(new Tile(x, y));
	}

	@Override
	public boolean canExit(Entity e, int x, int y) {
		return x == destination.getX() && y == destination.getY();
	}
}
