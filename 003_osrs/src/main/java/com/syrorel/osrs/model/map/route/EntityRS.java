package com.syrorel.osrs.model.map.route;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;

/**
 * A route that ends beside an entity (or a tile with an entity's size), on any of its sides.
 */
public class EntityRS extends RouteStrategy {

	public EntityRS(Tile tile) {
		super(tile, tile.getSizeX(), tile.getSizeY());
	}

	@Override
	public boolean canExit(Entity e, int x, int y) {
		return touchesSide(e, x, y);
	}
}
