package com.syrorel.osrs.model.map.route;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.map.MapObject;

/**
 * A route that ends beside a map object. Walls and doors (types 0 to 3) are also reached from
 * their own tile.
 */
public class MapObjectRS extends RouteStrategy {

	private final int type;

	public MapObjectRS(MapObject mapObject) {
		super(mapObject, mapObject.getSizeX(), mapObject.getSizeY());
		type = mapObject.getType();
	}

	@Override
	public boolean canExit(Entity e, int x, int y) {
		if(type >= 0 && type <= 3 && x == destination.getX() && y == destination.getY()) {
			return true;
		}
		return touchesSide(e, x, y);
	}
}
