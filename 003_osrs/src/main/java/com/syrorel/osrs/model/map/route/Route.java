/*
 * Finds routes and tests stepwise lines over the clip flags each entity's controller reports. find
 * clears a 128 by 128 grid centred on the entity, fills it with a breadth-first search (only for
 * size-one entities), optionally picks the nearest reached tile to the destination, then follows
 * the grid's stored steps back to the entity to build waypoints for its Movement. canMove and
 * getNextSteps check a straight diagonal-first line without searching; canReachTile and
 * canReachEntity trace a similar line with extra rules for objects and projectiles. The grid,
 * buffers and exit tile are static and shared by every call, so searches must not overlap.
 */
package com.syrorel.osrs.model.map.route;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.player.Player;

/**
 * A set of BFS calculations which converts a path into a queue of tiles which is assigned to an Entity's {@link Movement}.
 *
 */
public class Route {

	/**
	 * The max size of the graph used to calculate the shortest path. If two tiles have a difference in distances of >128,
	 * no path will be built.
	 */
	public static final int GRAPH_SIZE = 128;

	/**
	 * The max size of the tile buffers used to store the tiles in a path.
	 */
	public static final int BUFFER_SIZE = 4096;

	/**
	 * Largest search step count a tile may have to be picked as an alternate end tile; unreached
	 * tiles keep 99999999 and so never qualify.
	 */
	public static final int ALT_ROUTE_MAX_DISTANCE = 100;

	/**
	 * Half-width of the square scanned around the destination for an alternate end: 10 gives
	 * checkX from destX-10 to destX+10, a 21 by 21 square.
	 */
	public static final int ALT_ROUTE_RANGE = 10;

	/**
	 * The clip masks which block movement into a tile from each direction.
	 */
	public static final int NORTH = 0x1280120;
	public static final int EAST = 0x1280180;
	public static final int SOUTH = 0x1280102;
	public static final int WEST = 0x1280108;
	/**
	 * Diagonal masks are tested on the diagonal tile only; callers also test the two orthogonal
	 * tiles beside it, so a move cannot cut a blocked corner.
	 */
	public static final int NORTH_EAST = 0x12801e0;
	public static final int NORTH_WEST = 0x1280138;
	public static final int SOUTH_EAST = 0x1280183;
	public static final int SOUTH_WEST = 0x128010e;

	/**
	 * The directions of the tiles while traversing a tile graph.
	 */
	private static final int[][] directions = new int[GRAPH_SIZE][GRAPH_SIZE];

	/**
	 * The distances of the tiles while traversing a tile graph.
	 */
	private static final int[][] distances = new int[GRAPH_SIZE][GRAPH_SIZE];

	/**
	 * The X tile buffer used to parse the map flags to create the entity's queue of tiles which make up a
	 * path.
	 */
	private static final int[] bufferX = new int[BUFFER_SIZE];

	/**
	 * The Y tile buffer used to parse the map flags to create the entity's queue of tiles which make up a
	 * path.
	 */
	private static final int[] bufferY = new int[BUFFER_SIZE];

	/**
	 * Tile where the last search stopped: the first tile the strategy accepted, or the last tile
	 * dequeued when none was; find reads it right after the search.
	 */
	private static int exitX;

	private static int exitY;

	/**
	 * Finds the shortest path between two tiles and assigns it to the entity's movement queue.
	 * @param e The {@link Entity}.
	 * @param rs The {@link RouteStrategy} object.
	 * @param findAlt If an alternate route should be found.
	 * @return The number of tiles in the path, 0 if already at the end tile, or -1 if no path exists.
	 */
	public static int find(Entity e, RouteStrategy rs, boolean findAlt) {
		//If the entity is outside of the graph range, just return -1.
		if(e.getDistance(rs.destination) > GRAPH_SIZE) {
			return -1;
		}

		int srcX = e.getX();
		int srcY = e.getY();
		int srcSize = e.getSizeX();
		boolean found;

		// Every cell is reset before each search: direction 0 marks a tile unvisited, and the
		// large distance keeps unreached tiles out of the alternate-route scan.
		for(int x = 0; x < GRAPH_SIZE; x++) {
			for(int y = 0; y < GRAPH_SIZE; y++) {
				directions[x][y] = 0;
				distances[x][y] = 99999999;
			}
		}

		// Only size-one entities run a search; for any other size found stays false and every
		// distance keeps its reset value, so both branches below return -1.
		if(srcSize == 1) {
			found = calculationsSize1(e, rs);
		} else if(srcSize == 2) {
			found = false;
		} else {
			found = false;
		}

		/*
		 * The world coordinates of the graph's origin.
		 */
		int baseX = srcX - ( GRAPH_SIZE / 2 );
		// Must match the base calculationsSize1 uses, since both map world X and Y into the grid
		// by subtracting it; the entity sits at grid (64, 64).
		int baseY = srcY - ( GRAPH_SIZE / 2 );

		/*
		 * The X and Y positions of the last route tile.
		 * These values are changed to the closest routable tile if we don't find the destination.
		 */
		int endX = exitX;
		int endY = exitY;

		if(!found && findAlt) {
			int lowestCost = Integer.MAX_VALUE;
			int lowestDistance = Integer.MAX_VALUE;
			int destX = rs.destination.getX();
			int destY = rs.destination.getY();
			int destSizeX = rs.destinationSizeX;
			int destSizeY = rs.destinationSizeY;

			for(int checkX = destX - ALT_ROUTE_RANGE; checkX <= destX + ALT_ROUTE_RANGE; checkX++) {
				for(int checkY = destY - ALT_ROUTE_RANGE; checkY <= destY + ALT_ROUTE_RANGE; checkY++) {
					int graphX = checkX - baseX;
					int graphY = checkY - baseY;

					// Only tiles inside the grid that the search reached within 99 steps are
					// candidates.
					if(graphX >= 0 && graphY >= 0 && graphX < GRAPH_SIZE && graphY < GRAPH_SIZE && distances[graphX][graphY] < ALT_ROUTE_MAX_DISTANCE) {
						int deltaX = 0;

						// deltaX and deltaY measure how far the tile lies outside the
						// destination's footprint on each axis, zero within its span. Example:
						// destination (100, 100) of size 2 by 2 spans 100 to 101; tile (103, 99)
						// gives deltaX 103-101 = 2, deltaY 100-99 = 1, cost 2*2 + 1*1 = 5.
						if(checkX < destX) {
							deltaX = destX - checkX;
						} else if(checkX > (destX + destSizeX) - 1) {
							deltaX = checkX - ((destX + destSizeX) - 1);
						}

						int deltaY = 0;

						if(checkY < destY) {
							deltaY = destY - checkY;
						} else if(checkY > (destY + destSizeY) - 1) {
							deltaY = checkY - ((destY + destSizeY) - 1);
						}

						int cost = deltaY * deltaY + deltaX * deltaX;

						// Smallest squared distance wins; among equal costs the tile with fewer
						// search steps wins, and on a full tie the first tile scanned is kept.
						if(cost < lowestCost || cost == lowestCost && distances[graphX][graphY] < lowestDistance) {
							lowestCost = cost;
							lowestDistance = distances[graphX][graphY];
							endX = checkX;
							endY = checkY;
						}
					}
				}
			}

			// No candidate in range was reached, so there is no route.
			if(lowestCost == Integer.MAX_VALUE) {
				return -1;
			}
		} else if(!found)
			return -1;

		// Already on the end tile: nothing is queued and the current movement is left unchanged.
		if(srcX == endX && srcY == endY) {
			return 0;
		} else {
			// Walks back from the end tile to the entity by following each tile's stored step
			// code, reusing bufferX and bufferY (the search queue is no longer needed) to collect
			// waypoints: the end tile first, then each tile where the code changes, that is, each
			// turn. Tiles along a straight run are not stored, and the source never is.
			int steps = 0;
			bufferX[steps] = endX;
			bufferY[steps++] = endY;
			int lastWritten;
			int direction = lastWritten = directions[endX - baseX][endY - baseY];

			while(true) {
				while(srcX != endX || srcY != endY)  {
					if(lastWritten != direction) {
						lastWritten = direction;
						bufferX[steps] = endX;
						bufferY[steps++] = endY;
					}

					// Codes are bit sets pointing back toward the source: 2 steps east, 8 west, 1
					// north, 4 south, so diagonal code 3 (2|1) steps north-east. Example: a tile
					// reached by moving east from its parent holds 8, so endX decreases.
					if( (direction & 0x2) != 0) {
						endX++;
					} else if( (direction & 0x8) != 0) {
						endX--;
					}

					if( (direction & 0x1) != 0) {
						endY++;
					} else if( (direction & 0x4) != 0) {
						endY--;
					}

					direction = directions[endX - baseX][endY - baseY];
				}

				// Waypoints were collected end first, so they are added in reverse, from the
				// nearest turn out to the end tile. Example: an end reached by three steps east
				// stores only the end tile and returns 1.
				e.getMovement().clear();

				for(int step = steps - 1; step >= 0; step--) {
					e.getMovement().addMovement(bufferX[step], bufferY[step]);
				}

				// bufferX[0] and bufferY[0] still hold the end tile here.
				if(e instanceof Player) {
					//Send the map flag to the last tile in our path.
					Player p = (Player) e;
					p.getGameEncoder().sendMapFlag(new Tile(bufferX[0], bufferY[0]));
				}
				// The value returned counts waypoints, not tiles walked.
				return steps;
			}
		}
	}

	/**
	 * Runs a breadth-first search over the tile graph for a size 1 entity, recording the direction and distance of
	 * every visited tile.
	 * @param e The {@link Entity}.
	 * @param rs The {@link RouteStrategy} object.
	 * @return Whether a tile the route strategy accepts as an exit was reached.
	 */
	private static boolean calculationsSize1(Entity e, RouteStrategy rs) {
		int srcX = e.getX();
		int srcY = e.getY();
		int currentX = srcX;
		int currentY = srcY;
		int currentGraphX = GRAPH_SIZE / 2;
		int currentGraphY = GRAPH_SIZE / 2;
		int baseX = srcX - currentGraphX;
		int baseY = srcY - currentGraphY;
		// The source is marked 99 so it counts as visited and is never enqueued again; find's walk
		// back stops on reaching it and never reads this value.
		directions[currentGraphX][currentGraphY] = 99;
		distances[currentGraphX][currentGraphY] = 0;

		// bufferX and bufferY serve as a ring queue: read and write wrap with & 4095, which
		// matches BUFFER_SIZE only while it is 4096, a power of two. The queue is empty when the
		// two indices meet.
		int read = 0;
		int write = 0;
		bufferX[write] = currentX;
		bufferY[write++] = currentY;

		while(write != read) {
			currentX = bufferX[read];
			currentY = bufferY[read];
			read = read + 1 & 4095;
			currentGraphX = currentX - baseX;
			currentGraphY = currentY - baseY;
			int nextDistance = distances[currentGraphX][currentGraphY] + 1;

			// Tiles are tested as they are dequeued, in order of step count with every step
			// (diagonals included) costing one, so the first accepted tile is one of the nearest.
			if(rs.canExit(e, currentX, currentY)) {
				exitX = currentX;
				exitY = currentY;
				return true;
			}

			// Neighbours are tried west, east, south, north, then the four diagonals. One is added
			// if it lies inside the grid, is unvisited, and noclip is on or its clip has none of
			// the mask's bits; it gets the step code back to this tile and one more step than it.
			if(currentGraphX > 0 && directions[currentGraphX - 1][currentGraphY] == 0 && (e.getMovement().getNoclip() || (e.getController().getMapClip(currentX - 1, currentY, e.getHeight()) & WEST) == 0)) {
				bufferX[write] = currentX - 1;
				bufferY[write] = currentY;
				write = write + 1 & 4095;
				directions[currentGraphX - 1][currentGraphY] = 2;
				distances[currentGraphX - 1][currentGraphY] = nextDistance;
			}

			if(currentGraphX < GRAPH_SIZE - 1 && directions[currentGraphX + 1][currentGraphY] == 0 && (e.getMovement().getNoclip() || (e.getController().getMapClip(currentX + 1, currentY, e.getHeight()) & EAST) == 0)) {
				bufferX[write] = currentX + 1;
				bufferY[write] = currentY;
				write = write + 1 & 4095;
				directions[currentGraphX + 1][currentGraphY] = 8;
				distances[currentGraphX + 1][currentGraphY] = nextDistance;
			}

			if(currentGraphY > 0 && directions[currentGraphX][currentGraphY - 1] == 0 && (e.getMovement().getNoclip() || (e.getController().getMapClip(currentX, currentY - 1, e.getHeight()) & SOUTH) == 0)) {
				bufferX[write] = currentX;
				bufferY[write] = currentY - 1;
				write = write + 1 & 4095;
				directions[currentGraphX][currentGraphY - 1] = 1;
				distances[currentGraphX][currentGraphY - 1] = nextDistance;
			}

			if(currentGraphY < GRAPH_SIZE - 1 && directions[currentGraphX][currentGraphY + 1] == 0 && (e.getMovement().getNoclip() || (e.getController().getMapClip(currentX, currentY + 1, e.getHeight()) & NORTH) == 0)) {
				bufferX[write] = currentX;
				bufferY[write] = currentY + 1;
				write = write + 1 & 4095;
				directions[currentGraphX][currentGraphY + 1] = 4;
				distances[currentGraphX][currentGraphY + 1] = nextDistance;
			}

			// Diagonals also need both orthogonal tiles beside the move to be open, so corners
			// cannot be cut; noclip skips all three checks.
			if(currentGraphX > 0 && currentGraphY > 0 && directions[currentGraphX - 1][currentGraphY - 1] == 0 && (e.getMovement().getNoclip() || ((e.getController().getMapClip(currentX - 1, currentY - 1, e.getHeight()) & SOUTH_WEST) == 0 && (e.getController().getMapClip(currentX - 1, currentY, e.getHeight()) & WEST) == 0 && (e.getController().getMapClip(currentX, currentY - 1, e.getHeight()) & SOUTH) == 0))) {
				bufferX[write] = currentX - 1;
				bufferY[write] = currentY - 1;
				write = write + 1 & 4095;
				directions[currentGraphX - 1][currentGraphY - 1] = 3;
				distances[currentGraphX - 1][currentGraphY - 1] = nextDistance;
			}

			if(currentGraphX < GRAPH_SIZE - 1 && currentGraphY > 0 && directions[currentGraphX + 1][currentGraphY - 1] == 0 && (e.getMovement().getNoclip() || ((e.getController().getMapClip(currentX + 1, currentY - 1, e.getHeight()) & SOUTH_EAST) == 0 && (e.getController().getMapClip(currentX + 1, currentY, e.getHeight()) & EAST) == 0 && (e.getController().getMapClip(currentX, currentY - 1, e.getHeight()) & SOUTH) == 0))) {
				bufferX[write] = currentX + 1;
				bufferY[write] = currentY - 1;
				write = write + 1 & 4095;
				directions[currentGraphX + 1][currentGraphY - 1] = 9;
				distances[currentGraphX + 1][currentGraphY - 1] = nextDistance;
			}

			if(currentGraphX > 0 && currentGraphY < GRAPH_SIZE - 1 && directions[currentGraphX - 1][currentGraphY + 1] == 0 && (e.getMovement().getNoclip() || ((e.getController().getMapClip(currentX - 1, currentY + 1, e.getHeight()) & NORTH_WEST) == 0 && (e.getController().getMapClip(currentX - 1, currentY, e.getHeight()) & WEST) == 0 && (e.getController().getMapClip(currentX, currentY + 1, e.getHeight()) & NORTH) == 0))) {
				bufferX[write] = currentX - 1;
				bufferY[write] = currentY + 1;
				write = write + 1 & 4095;
				directions[currentGraphX - 1][currentGraphY + 1] = 6;
				distances[currentGraphX - 1][currentGraphY + 1] = nextDistance;
			}

			if(currentGraphX < GRAPH_SIZE - 1 && currentGraphY < GRAPH_SIZE - 1 && directions[1 + currentGraphX][currentGraphY + 1] == 0 && (e.getMovement().getNoclip() || ((e.getController().getMapClip(currentX + 1, currentY + 1, e.getHeight()) & NORTH_EAST) == 0 && (e.getController().getMapClip(currentX + 1, currentY, e.getHeight()) & EAST) == 0 && (e.getController().getMapClip(currentX, currentY + 1, e.getHeight()) & NORTH) == 0))) {
				bufferX[write] = currentX + 1;
				bufferY[write] = currentY + 1;
				write = write + 1 & 4095;
				directions[currentGraphX + 1][currentGraphY + 1] = 12;
				distances[currentGraphX + 1][currentGraphY + 1] = nextDistance;
			}
		}

		// The queue ran dry with no accepted tile: the last dequeued tile is recorded and false
		// lets find try an alternate end.
		exitX = currentX;
		exitY = currentY;
		return false;
	}

	/**
	 * Plans up to two single-tile steps toward the end, returned as x0, y0, x1, y1. Each step
	 * moves one tile on every axis that still differs; if that is blocked it tries the X part
	 * alone, then the Y part alone. Example: from (10, 10) to (11, 13) with nothing blocking gives
	 * (11, 11) then (11, 12). Once at the end both moves are zero and canMove over no distance
	 * returns true, so the end tile is written again.
	 */
	public static int[] getNextSteps(Entity e, int startX, int startY, int endX, int endY, boolean noclip) {
		int[] steps = new int[4];
		int currentX = startX;
		int currentY = startY;
		for(int i = 0 ; i < steps.length; i += 2 ) {
			int moveX = 0;
			int moveY = 0;
			if(currentX - endX > 0) {
				moveX--;
			} else if(currentX - endX < 0) {
				moveX++;
			}

			if(currentY - endY > 0) {
				moveY--;
			} else if(currentY - endY < 0) {
				moveY++;
			}

			if(!noclip && !canMove(e, currentX, currentY, currentX + moveX, currentY + moveY)) {
				if(moveX != 0 && canMove(e, currentX, currentY, currentX + moveX, currentY)) {
					steps[i] = currentX + moveX;
					steps[i + 1] = currentY;
					currentX += moveX;
				} else if(moveY != 0 && canMove(e, currentX, currentY, currentX, currentY + moveY)) {
					steps[i] = currentX;
					steps[i + 1] = currentY + moveY;
					currentY += moveY;
				} else {
					// The position is not advanced, so the second step retries from the same tile.
					steps[i] = -1;
					steps[i + 1] = -1;
				}
			} else {
				steps[i] = currentX + moveX;
				steps[i + 1] = currentY + moveY;
				currentX += moveX;
				currentY += moveY;
			}
		}
		return steps;
	}

	/**
	 * Same, starting from the entity's own tile.
	 */
	public static int[] getNextSteps(Entity e, int endX, int endY, boolean noclip) {
		return getNextSteps(e, e.getX(), e.getY(), endX, endY, noclip);
	}

	/**
	 * Moves an entity away from the tile it is currently standing on.
	 * @param e The entity trying to move away.
	 */
	public static void moveOffTile(Entity e) {
		// Tries west, east, south, north in that order and routes to the first tile canMove
		// allows; if all four are blocked the entity stays put.
		if(canMove(e, e.getX() - 1, e.getY())) {
			e.getMovement().quickRoute(e.getX() - 1, e.getY());
		} else if(canMove(e, e.getX() + 1, e.getY())) {
			e.getMovement().quickRoute(e.getX() + 1, e.getY());
		} else if(canMove(e, e.getX(), e.getY() - 1)) {
			e.getMovement().quickRoute(e.getX(), e.getY() - 1);
		} else if(canMove(e, e.getX(), e.getY() + 1)) {
			e.getMovement().quickRoute(e.getX(), e.getY() + 1);
		}
	}

	/**
	 * Checks a stepwise line from start to end for the entity's whole footprint, ignoring noclip.
	 * Each pass moves one tile on every axis whose remaining delta is non-zero, so the line runs
	 * diagonal first, then straight. Example: (0, 0) to (3, 1) checks north-east from (0, 0), then
	 * east from (1, 1) and from (2, 1). Start equal to end gives max 0 and returns true.
	 */
	public static boolean canMove(Entity e, int startX, int startY, int endX, int endY) {
		int deltaX = endX - startX;
		int deltaY = endY - startY;
		int max = Math.max(Math.abs(deltaX), Math.abs(deltaY));

		for(int ii = 0; ii < max; ii++) {
			// End minus the remaining delta is the tile this pass moves from.
			int currentX = endX - deltaX;
			int currentY = endY - deltaY;

			// Each tile of the sizeX by sizeY footprint, offset by i and i2, checks its own target
			// tile; diagonal moves also check both orthogonal neighbours.
			for(int i = 0; i < e.getSizeX(); i++) {
				for(int i2 = 0; i2 < e.getSizeY(); i2++) {
					if(deltaX < 0 && deltaY < 0) {
						if((e.getController().getMapClip(currentX + i - 1, currentY + i2 - 1, e.getHeight()) & SOUTH_WEST) != 0 || (e.getController().getMapClip(currentX + i - 1, currentY + i2, e.getHeight()) & WEST) != 0 || (e.getController().getMapClip(currentX + i, currentY + i2 - 1, e.getHeight()) & SOUTH) != 0) {
							return false;
						}
					} else if(deltaX > 0 && deltaY > 0) {
						if((e.getController().getMapClip(currentX + i + 1, currentY + i2 + 1, e.getHeight()) & NORTH_EAST) != 0 || (e.getController().getMapClip(currentX + i + 1, currentY + i2, e.getHeight()) & EAST) != 0 || (e.getController().getMapClip(currentX + i, currentY + i2 + 1, e.getHeight()) & NORTH) != 0) {
							return false;
						}
					} else if(deltaX < 0 && deltaY > 0) {
						if((e.getController().getMapClip(currentX + i - 1, currentY + i2 + 1, e.getHeight()) & NORTH_WEST) != 0 || (e.getController().getMapClip(currentX + i - 1, currentY + i2, e.getHeight()) & WEST) != 0 || (e.getController().getMapClip(currentX + i, currentY + i2 + 1, e.getHeight()) & NORTH) != 0) {
							return false;
						}
					} else if(deltaX > 0 && deltaY < 0) {
						if((e.getController().getMapClip(currentX + i + 1, currentY + i2 - 1, e.getHeight()) & SOUTH_EAST) != 0 || (e.getController().getMapClip(currentX + i + 1, currentY + i2, e.getHeight()) & EAST) != 0 || (e.getController().getMapClip(currentX + i, currentY + i2 - 1, e.getHeight()) & SOUTH) != 0) {
							return false;
						}
					} else if(deltaX > 0 && deltaY == 0) {
						if((e.getController().getMapClip(currentX + i + 1, currentY + i2, e.getHeight()) & EAST) != 0) {
							return false;
						}
					} else if(deltaX < 0 && deltaY == 0) {
						if((e.getController().getMapClip(currentX + i - 1, currentY + i2, e.getHeight()) & WEST) != 0) {
							return false;
						}
					} else if(deltaX == 0 && deltaY > 0) {
						if((e.getController().getMapClip(currentX + i, currentY + i2 + 1, e.getHeight()) & NORTH) != 0) {
							return false;
						}
					} else if(deltaX == 0 && deltaY < 0 && (e.getController().getMapClip(currentX + i, currentY + i2 - 1, e.getHeight()) & SOUTH) != 0) {
						return false;
					}
				}
			}

			// Deltas shrink by one toward zero independently, so the shorter axis finishes first.
			if(deltaX < 0) {
				deltaX++;
			} else if(deltaX > 0) {
				deltaX--;
			}

			if(deltaY < 0) {
				deltaY++;
			} else if(deltaY > 0) {
				deltaY--;
			}
		}
		return true;
	}

	public static boolean canMove(Entity e, Tile tile) {
		return canMove(e, e.getX(), e.getY(), tile.getX(), tile.getY());
	}

	public static boolean canMove(Entity e, int x, int y) {
		return canMove(e, e.getX(), e.getY(), x, y);
	}

	/**
	 * These overloads only unpack tiles; those without a start use the entity's position, and none
	 * reads a tile's height.
	 */
	public static boolean canMove(Entity e, Tile fromTile, int x, int y) {
		return canMove(e, fromTile.getX(), fromTile.getY(), x, y);
	}

	public static boolean canMove(Entity e, Tile fromTile, Tile toTile) {
		return canMove(e, fromTile.getX(), fromTile.getY(), toTile.getX(), toTile.getY());
	}

	/**
	 * Traces a line to t from each footprint tile and returns true as soon as one trace is
	 * unblocked. Each step, a diagonal move is blocked by the diagonal tile or either orthogonal
	 * tile beside it; then a single-axis move is blocked when the next tile's clip has that
	 * direction's bits and the tile holds a solid object or hasDirectionalMapObject agrees. With
	 * isProjectile, a blocked step still passes unless projectileBlocked finds its bit.
	 */
	public static boolean canReachTile(Entity e, Tile t, boolean isProjectile) {
		// deltaZ holds the entity's height and is the plane every clip lookup uses.
		int deltaZ = e.getHeight();
		for(int x = 0; x < e.getSizeX(); x++) {
			for(int y = 0; y < e.getSizeY(); y++) {
				int startX = e.getX() + x;
				int startY = e.getY() + y;
				int deltaX = t.getX() - startX;
				int deltaY = t.getY() - startY;
				int max = Math.max(Math.abs(deltaX), Math.abs(deltaY));
				boolean success = true;

				for(int step = 0; step < max; step++) {
					// stepX and stepY are the tile this step starts from; the shift below serves
					// only the single-axis test, since the next step recomputes them from the
					// deltas.
					int stepX = t.getX() - deltaX;
					int stepY = t.getY() - deltaY;
					int fromX = stepX;
					int fromY = stepY;

					if(deltaX < 0 && deltaY < 0 && (southWestBlocked(e, stepX, stepY, deltaZ) || westBlocked(e, stepX, stepY, deltaZ) || southBlocked(e, stepX, stepY, deltaZ))) {
						if(!isProjectile || (projectileBlocked(e, stepX, stepY, deltaZ, SOUTH_WEST))) {
							success = false;
							break;
						}
					} else if(deltaX > 0 && deltaY > 0 && (northEastBlocked(e, stepX, stepY, deltaZ) || eastBlocked(e, stepX, stepY, deltaZ) || northBlocked(e, stepX, stepY, deltaZ))) {
						if(!isProjectile || (projectileBlocked(e, stepX, stepY, deltaZ, NORTH_EAST))) {
							success = false;
							break;
						}
					} else if(deltaX < 0 && deltaY > 0 && (northWestBlocked(e, stepX, stepY, deltaZ) || westBlocked(e, stepX, stepY, deltaZ) || northBlocked(e, stepX, stepY, deltaZ))) {
						if(!isProjectile || (projectileBlocked(e, stepX, stepY, deltaZ, NORTH_WEST))) {
							success = false;
							break;
						}
					} else if(deltaX > 0 && deltaY < 0 && (southEastBlocked(e, stepX, stepY, deltaZ) || eastBlocked(e, stepX, stepY, deltaZ) || southBlocked(e, stepX, stepY, deltaZ))) {
						if(!isProjectile || (projectileBlocked(e, stepX, stepY, deltaZ, SOUTH_EAST))) {
							success = false;
							break;
						}
					}

					// At least one delta is non-zero inside the loop, so SOUTH is chosen only when
					// deltaY is negative. X is preferred: a remaining (2, 1) tests east.
					int dir = deltaX > 0 ? EAST : deltaX < 0 ? WEST : deltaY > 0 ? NORTH : SOUTH;
					stepX += dir == EAST ? 1 : dir == WEST ? -1 : 0;
					stepY += dir == NORTH ? 1 : dir == SOUTH ? -1 : 0;

					if((e.getController().getMapClip(stepX, stepY, deltaZ) & dir) != 0 && (e.getController().hasSolidMapObject(new Tile(stepX, stepY, deltaZ)) || hasDirectionalMapObject(e, fromX, fromY, stepX, stepY))) {
						// -1 matches no direction, so projectileBlocked tests the stepped-to tile
						// itself.
						if(!isProjectile || projectileBlocked(e, stepX, stepY, deltaZ, -1)) {
							success = false;
							break;
						}
					}

					deltaX += deltaX < 0 ? 1 : deltaX > 0 ? -1 : 0;
					deltaY += deltaY < 0 ? 1 : deltaY > 0 ? -1 : 0;
				}
				if(success) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns true only when the destination tile's clip has every bit tied to the axes the move
	 * uses: 8 moving west, 128 east, 2 south, 32 north. An axis with no movement is skipped, so
	 * from equal to to returns true. Example: (5, 5) to (4, 6) needs both 8 and 32.
	 */
	public static boolean hasDirectionalMapObject(Entity e, int fromX, int fromY, int toX, int toY) {
		int clip = e.getController().getMapClip(toX, toY, e.getHeight());
		int flagX = fromX > toX ? 8 : fromX < toX ? 128 : -1;
		int flagY = fromY > toY ? 2 : fromY < toY ? 32 : -1;
		if((flagX != -1 && (clip & flagX) == 0) || (flagY != -1 && (clip & flagY) == 0)) {
			return false;
		}

		return true;
	}

	/**
	 * Entities are passed as the target tile; testing both directions lets the trace start from
	 * either footprint, and a line from either side counts.
	 */
	public static boolean canReachEntity(Entity e1, Entity e2, boolean allowProjectiles) {
		if(canReachTile(e1, e2, allowProjectiles) || canReachTile(e2, e1, allowProjectiles)) {
			return true;
		}
		return false;
	}

	/**
	 * Each directional helper reads the neighbour in that direction at height z and tests that
	 * direction's mask.
	 */
	public static boolean northBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x, y + 1, z) & NORTH) != 0) {
			return true;
		}
		return false;
	}

	public static boolean eastBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x + 1, y, z) & EAST) != 0) {
			return true;
		}
		return false;
	}

	public static boolean southBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x, y - 1, z) & SOUTH) != 0) {
			return true;
		}
		return false;
	}

	public static boolean westBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x - 1, y, z) & WEST) != 0) {
			return true;
		}
		return false;
	}

	public static boolean northEastBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x + 1, y + 1, z) & NORTH_EAST) != 0) {
			return true;
		}
		return false;
	}

	public static boolean northWestBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x - 1, y + 1, z) & NORTH_WEST) != 0) {
			return true;
		}
		return false;
	}

	public static boolean southEastBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x + 1, y - 1, z) & SOUTH_EAST) != 0) {
			return true;
		}
		return false;
	}

	public static boolean southWestBlocked(Entity e, int x, int y, int z) {
		if((e.getController().getMapClip(x - 1, y - 1, z) & SOUTH_WEST) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the tile's own height, not the entity's.
	 */
	public static boolean blocked(Entity e, Tile tile, int blocked) {
		return blocked(e, tile.getX(), tile.getY(), tile.getHeight(), blocked);
	}

	public static boolean blocked(Entity e, int x, int y, int z, int blocked) {
		if((e.getController().getMapClip(x, y, z) & blocked) != 0) {
			return true;
		}
		return false;
	}

	/**
	 * Tests the single bit 0x20000 on the neighbour in direction dir; any value other than the
	 * eight direction masks, such as the -1 canReachTile passes, tests (x, y) itself.
	 */
	public static boolean projectileBlocked(Entity e, int x, int y, int z, int dir) {
		if(dir == NORTH) {
			if((e.getController().getMapClip(x, y + 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == EAST) {
			if((e.getController().getMapClip(x + 1, y, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == SOUTH) {
			if((e.getController().getMapClip(x, y - 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == WEST) {
			if((e.getController().getMapClip(x - 1, y, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == NORTH_EAST) {
			if((e.getController().getMapClip(x + 1, y + 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == NORTH_WEST) {
			if((e.getController().getMapClip(x - 1, y + 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == SOUTH_EAST) {
			if((e.getController().getMapClip(x + 1, y - 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		} else if(dir == SOUTH_WEST) {
			if((e.getController().getMapClip(x - 1, y - 1, z) & 0x20000) != 0) {
				return true;
			}
			return false;
		}
		if((e.getController().getMapClip(x, y, z) & 0x20000) != 0) {
			return true;
		}
		return false;
	}
}
