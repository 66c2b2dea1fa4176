package com.syrorel.osrs.model.map.route;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;

/**
 * Tells {@link Route#find} where a route ends: the destination and its size, and which tiles
 * count as having reached it.
 */
public abstract class RouteStrategy {

	/**
	 * The tile the route leads to, the south-west corner of the destination.
	 */
	public Tile destination;

	public int destinationSizeX;

	public int destinationSizeY;

	public RouteStrategy(Tile destination, int destinationSizeX, int destinationSizeY) {
		this.destination = destination;
		this.destinationSizeX = destinationSizeX;
		this.destinationSizeY = destinationSizeY;
	}

	/**
	 * Whether the entity, standing with its south-west corner on x and y, has reached the
	 * destination.
	 */
	public abstract boolean canExit(Entity e, int x, int y);

	/**
	 * Whether the entity's footprint at x and y touches a side of the destination without
	 * overlapping it. Touching only at a corner does not count.
	 */
	protected boolean touchesSide(Entity e, int x, int y) {
		int destX = destination.getX();
		int destY = destination.getY();
		boolean overlapX = x <= destX + destinationSizeX - 1 && x + e.getSizeX() - 1 >= destX;
		boolean overlapY = y <= destY + destinationSizeY - 1 && y + e.getSizeY() - 1 >= destY;
		return overlapY && (x + e.getSizeX() == destX || x == destX + destinationSizeX)
				|| overlapX && (y + e.getSizeY() == destY || y == destY + destinationSizeY);
	}
}
