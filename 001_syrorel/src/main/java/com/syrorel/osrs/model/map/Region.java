package com.syrorel.osrs.model.map;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A 64x64 tile area. The id holds the region x in its high bits and the y in its low 8 bits.
 */
public class Region {

	public static final int SIZE = 64;

	/**
	 * Ticks an opened door stays open. Plain placeholder value: the code gives none.
	 */
	public static final int DOOR_OPEN_DELAY = 100;

	/**
	 * The step past each side a wall or door blocks: 0 west, 1 north, 2 east, 3 south.
	 */
	private static final int[] DOOR_SIDE_X = { -1, 0, 1, 0 }, DOOR_SIDE_Y = { 0, 1, 0, -1 };

	private final int id, x, y;

	private boolean loaded;
	private CopyOnWriteArrayList<MapItem> mapItems;
	private CopyOnWriteArrayList<MapObject> customMapObjects;
	private CopyOnWriteArrayList<MapObject> pendingMapObjects;
	private CopyOnWriteArrayList<Player> players;
	private CopyOnWriteArrayList<Npc> npcs;

	private boolean needsCycle;
	private HashSet<Integer>connectedRegions;
	private Map<Integer, Region> regions;
	// Clip flags per height, local x and local y
	private int[][][] mapClip;

	public Region(Map<Integer, Region> regions, int id) {
		this.regions = regions;
		this.id = id;
		// For example, id 12850 gives x = 50 * 64 = 3200 and y = (12850 & 0xff) * 64 = 3200.
		x = (id >> 8) * SIZE;
		y = (id & 0xff) * SIZE;
		mapItems = new CopyOnWriteArrayList<>();
		customMapObjects = new CopyOnWriteArrayList<>();
		pendingMapObjects = new CopyOnWriteArrayList<>();
		players = new CopyOnWriteArrayList<>();
		npcs = new CopyOnWriteArrayList<>();
		connectedRegions = new HashSet<>();
	}

	/**
	 * Allocates clip flags for 4 heights and clips the custom objects added so far. Until this
	 * runs, getMapClip returns 0 and addMapClip and removeMapClip do nothing. A loaded region is
	 * left as it is.
	 */
	public void startLoad() {
		if (loaded) {
			return;
		}
		mapClip = new int[4][SIZE][SIZE];
		loaded = true;
		for (MapObject mapObject : customMapObjects) {
			if (mapObject.getApplyClipping()) {
				changeMapClip(mapObject, true);
			}
		}
	}

	/**
	 * Also removes this region from the shared map, so the next getRegion call creates a new
	 * instance.
	 */
	public void discard() {
		mapItems.clear();
		customMapObjects.clear();
		pendingMapObjects.clear();
		players.clear();
		npcs.clear();
		connectedRegions.clear();
		mapClip = null;
		loaded = false;
		regions.remove(id);
	}
	
	/**
	 * Searches custom objects only, and the first match in insertion order wins.
	 */
	public MapObject getMapObjectByType(int height, int x, int y, int type) {
		for (MapObject mapObject : customMapObjects) {
			if (mapObject.getHeight() == height && mapObject.getX() == x && mapObject.getY() == y
					&& mapObject.getType() == type) {
				return mapObject;
			}
		}
		return null;
	}
	
	public MapObject getMapObject(int height, int x, int y, int id) {
		for (MapObject mapObject : customMapObjects) {
			if (mapObject.getHeight() == height && mapObject.getX() == x && mapObject.getY() == y
					&& mapObject.getID() == id) {
				return mapObject;
			}
		}
		return null;
	}

	public boolean hasSolidMapObject(int height, int x, int y) {
		return getSolidMapObject(height, x, y) != null;
	}

	public MapObject getSolidMapObject(int height, int x, int y) {
		return getMapObjectByType(height, x, y, 10);
	}

	/**
	 * Checks types 0 to 3 in order, so the lowest type wins when several share a tile.
	 */
	public MapObject getDirectionalMapObject(int height, int x, int y) {
		for (int type = 0; type <= 3; type++) {
			MapObject mapObject = getMapObjectByType(height, x, y, type);
			if (mapObject != null) {
				return mapObject;
			}
		}
		return null;
	}

	/**
	 * Takes global coordinates. An unloaded region, or a position outside this region or its
	 * heights, gives 0.
	 */
	public int getMapClip(int height, int x, int y) {
		if (mapClip == null) {
			return 0;
		}
		int localX = getLocalX(x);
		int localY = getLocalY(y);
		if (height < 0 || height >= mapClip.length || localX < 0 || localX >= SIZE || localY < 0 || localY >= SIZE) {
			return 0;
		}
		return mapClip[height][localX][localY];
	}
	
	public MapObject getCustomMapObject(int height, int x, int y) {
		for (MapObject mapObject : customMapObjects) {
			if (mapObject.getHeight() == height && mapObject.getX() == x && mapObject.getY() == y) {
				return mapObject;
			}
		}
		return null;
	}

	/**
	 * The object is flagged custom before it is stored, and clips the tiles it stands on.
	 */
	public void addMapObject(MapObject mapObject) {
		customMapObjects.add(mapObject.setCustom(true));
		if (mapObject.getApplyClipping()) {
			changeMapClip(mapObject, true);
		}
	}

	/**
	 * Sets (or with add false clears) the client's clip flags for an object whose definition
	 * clips. Walls (types 0 to 3) block their sides, solid objects (types 9 to 11) every tile of
	 * their footprint.
	 */
	private void changeMapClip(MapObject mapObject, boolean add) {
		ObjectDef def = mapObject.getDef();
		if (def == null || def.getMapClipFlag() == 0) {
			return;
		}
		int height = mapObject.getHeight();
		int x = mapObject.getX();
		int y = mapObject.getY();
		int type = mapObject.getType();
		int direction = mapObject.getDirection() & 3;
		if (type >= 0 && type <= 3) {
			// Straight walls block one side, corners (types 1 and 3) one diagonal. The tile past
			// the side is blocked the opposite way. Type 2 blocks two sides.
			boolean projectile = def.getBlockProjectiles();
			if (type == 0 || type == 2) {
				changeWallClip(height, x, y, direction, projectile, add);
				if (type == 2) {
					changeWallClip(height, x, y, (direction + 1) & 3, projectile, add);
				}
			} else {
				changeCornerClip(height, x, y, direction, projectile, add);
			}
		} else if (type >= 9 && type <= 11) {
			int flag = 0x100 | (def.getBlockProjectiles() ? 0x20000 : 0);
			for (int dx = 0; dx < mapObject.getSizeX(); dx++) {
				for (int dy = 0; dy < mapObject.getSizeY(); dy++) {
					changeMapClip(height, x + dx, y + dy, flag, add);
				}
			}
		}
	}

	/**
	 * Direction 0 is the west side, 1 north, 2 east and 3 south.
	 */
	private void changeWallClip(int height, int x, int y, int direction, boolean projectile, boolean add) {
		int[] flags = { 0x80, 0x2, 0x8, 0x20 };
		int flag = flags[direction];
		int otherFlag = flags[(direction + 2) & 3];
		changeMapClip(height, x, y, flag | (projectile ? flag << 9 : 0), add);
		changeMapClip(height, x + DOOR_SIDE_X[direction], y + DOOR_SIDE_Y[direction], otherFlag | (projectile ? otherFlag << 9 : 0), add);
	}

	/**
	 * Direction 0 is the north-west corner, 1 north-east, 2 south-east and 3 south-west.
	 */
	private void changeCornerClip(int height, int x, int y, int direction, boolean projectile, boolean add) {
		int[] flags = { 0x1, 0x4, 0x10, 0x40 };
		int[] dx = { -1, 1, 1, -1 };
		int[] dy = { 1, 1, -1, -1 };
		int flag = flags[direction];
		int otherFlag = flags[(direction + 2) & 3];
		changeMapClip(height, x, y, flag | (projectile ? flag << 9 : 0), add);
		changeMapClip(height, x + dx[direction], y + dy[direction], otherFlag | (projectile ? otherFlag << 9 : 0), add);
	}

	/**
	 * Takes global coordinates, which may lie in a neighbouring region.
	 */
	private void changeMapClip(int height, int x, int y, int flag, boolean add) {
		Region region = this;
		if (getLocalX(x) < 0 || getLocalX(x) >= SIZE || getLocalY(y) < 0 || getLocalY(y) >= SIZE) {
			region = regions.get(((x >> 6) << 8) | (y >> 6));
		}
		if (region != null && height >= 0 && height < 4) {
			if (add) {
				addMapClip(region, height, region.getLocalX(x), region.getLocalY(y), flag);
			} else {
				removeMapClip(region, height, region.getLocalX(x), region.getLocalY(y), flag);
			}
		}
	}

	/**
	 * Adds only objects on the player's height, and skips any already in the list, so calling this
	 * for several regions adds no duplicates.
	 */
	public void sendCustomMapObjects(Player player, List<MapObject> mapObjects) {
		for (MapObject mapObject : customMapObjects) {
			if (mapObject.getHeight() == player.getHeight() && !mapObjects.contains(mapObject)) {
				mapObjects.add(mapObject);
			}
		}
	}

	public void sendMapItems(Player player, List<MapItem> despawned, List<MapItem> spawned) {
		for (MapItem mapItem : mapItems) {
			if (mapItem.getHeight() == player.getHeight() && !spawned.contains(mapItem)) {
				spawned.add(mapItem);
			}
		}
	}

	/**
	 * Sets needsCycle so tick starts ageing items. The live list is returned, not a copy.
	 */
	public List<MapItem> addMapItem(MapItem mapItem) {
		mapItems.add(mapItem);
		needsCycle = true;
		return mapItems;
	}
	
	/**
	 * The item pickupMapItem would take, or null.
	 */
	public MapItem getMapItem(Player player, int id, int x, int y) {
		for (MapItem mapItem : mapItems) {
			if (mapItem.getHeight() == player.getHeight() && mapItem.getID() == id && mapItem.getX() == x && mapItem.getY() == y) {
				return mapItem;
			}
		}
		return null;
	}

	/**
	 * Matches the player's height, the id and the tile. The item is removed only if the inventory
	 * accepted some of it, but the result is returned either way. Null means no match.
	 */
	public ItemContainer.ChangeResult pickupMapItem(Player player, int id, int x, int y) {
		for (MapItem mapItem : mapItems) {
			if (mapItem.getHeight() != player.getHeight() || mapItem.getID() != id || mapItem.getX() != x || mapItem.getY() != y) {
				continue;
			}
			ItemContainer.ChangeResult result = player.getInventory().addItem(id, mapItem.getAmount());
			if (result != null && result.partialSuccess()) {
				mapItems.remove(mapItem);
				getWorld().sendRemoveMapItem(mapItem);
			}
			return result;
		}
		return null;
	}

	public int getPlayerSize() {
		return players.size();
	}

	public boolean hasPlayers() {
		return !players.isEmpty();
	}

	public void getPlayers(List<Player> list) {
		list.addAll(players);
	}

	/**
	 * Keeps each player at most once.
	 */
	public void addPlayer(Player player) {
		if (!players.contains(player)) {
			players.add(player);
		}
	}

	public void removePlayer(Player player) {
		players.remove(player);
	}

	public int getNPCSize() {
		return npcs.size();
	}
	
	public boolean hasNPCs() {
		return !npcs.isEmpty();
	}
	
	public void getNPCs(List<Npc> list) {
		list.addAll(npcs);
	}

	public void addNPC(Npc npc) {
		if (!npcs.contains(npc)) {
			npcs.add(npc);
		}
	}

	public void removeNPC(Npc npc) {
		npcs.remove(npc);
	}

	public int getMapItemsSize() {
		return mapItems.size();
	}
	
	public int getCustomMapObjectsSize() {
		return customMapObjects.size();
	}
	
	public int getPendingMapObjectsSize() {
		return pendingMapObjects.size();
	}
	
	public int getID() {
		return id;
	}
	
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/**
	 * Gives a local coordinate from a global one. It is negative or 64 and above for tiles outside
	 * this region.
	 */
	public int getLocalX(int global) {
		return global - x;
	}

	public int getLocalY(int global) {
		return global - y;
	}

	public Map<Integer, Region> getRegions() {
		return regions;
	}
	
	public boolean needsCycle() {
		return needsCycle;
	}

	public boolean isLoaded() {
		return loaded;
	}
	
	public void addConnectedRegion(int regionID) {
		connectedRegions.add(regionID);
	}
	
	public boolean hasConnectedRegion(int regionID) {
		return connectedRegions.contains(regionID);
	}
	
	/**
	 * Skips regions with no pending items. Removal inside the loop works because a
	 * CopyOnWriteArrayList iterates over a snapshot. An item with 300 remaining is removed on its
	 * 300th tick, and the flag clears once the list is empty. Players around see the removal.
	 */
	public static void tick(Map<Integer, Region> regions) {
		for (Region region : regions.values()) {
			if (!region.needsCycle) {
				continue;
			}
			for (MapItem mapItem : region.mapItems) {
				mapItem.decreaseTimeRemaining();
				if (mapItem.getTimeRemaining() <= 0) {
					region.mapItems.remove(mapItem);
					getWorld().sendRemoveMapItem(mapItem);
				} else if (mapItem.getTimeRemaining() == mapItem.getAppearTime()) {
					// The owner sees the item from the start; the other players around see it now.
					for (Player player : mapItem.getController().getPlayers(mapItem.getRegionIDs())) {
						if (player.getID() != mapItem.getOwnerID() && player.withinMapDistance(mapItem)) {
							player.getGameEncoder().sendMapItem(mapItem);
						}
					}
				}
			}
			region.needsCycle = !region.mapItems.isEmpty();
		}
	}

	/**
	 * Creates and registers the region on its first request.
	 */
	public static Region getRegion(Map<Integer, Region> regions, int id) {
		Region region = regions.get(id);
		if (region == null) {
			region = new Region(regions, id);
			regions.put(id, region);
		}
		return region;
	}

	/**
	 * The indices are local and must be in range. An unloaded region makes this do nothing. Flags
	 * are merged with OR.
	 */
	public static void addMapClip(Region region, int height, int localX, int localY, int mapClip) {
		if (region == null || region.mapClip == null) {
			return;
		}
		region.mapClip[height][localX][localY] |= mapClip;
	}

	/**
	 * Clears only the given bits: 0b110 with 0b010 removed gives 0b100.
	 */
	public static void removeMapClip(Region region, int height, int localX, int localY, int mapClip) {
		if (region == null || region.mapClip == null) {
			return;
		}
		region.mapClip[height][localX][localY] &= ~mapClip;
	}

	public static void openDoor(Entity entity, MapObject door) {
		openDoor(entity, door, DOOR_OPEN_DELAY, false, false);
	}
	
	/**
	 * Opens the door for a moment and walks the entity through it: onto the door's tile, or from
	 * the door's tile past the side the door blocks.
	 */
	public static void passDoor(Entity entity, MapObject door) {
		openDoor(entity, door, 2, false, false);
		int side = door.getDirection() & 3;
		Tile tile = entity.matchesTile(door) ? new Tile(door).moveTile(DOOR_SIDE_X[side], DOOR_SIDE_Y[side]) : new Tile(door);
		entity.getMovement().clear();
		entity.getMovement().addMovement(tile);
	}

	/**
	 * Opens a door by turning it a quarter, either way at random when random is set. Unless
	 * ignoreOriginal is set, it closes again after delay ticks; a delay of 0 leaves it open.
	 */
	public static void openDoor(Entity entity, MapObject door, int delay, boolean ignoreOriginal, boolean random) {
		openDoor(entity.getController(), door, delay, ignoreOriginal, random && Utils.randomE(2) == 0 ? 3 : 1);
	}
	
	public static void openDoors(Entity entity, MapObject door) {
		openDoors(entity, door, door.getRegionID(), false);
	}
	
	/**
	 * Opens a double door: the door and its partner on the next tile along the wall turn apart.
	 */
	public static void openDoors(Entity entity, MapObject door, int regionID, boolean ignoreOriginal) {
		openDoor(entity.getController(), door, DOOR_OPEN_DELAY, ignoreOriginal, 1);
		MapObject partner = getPartner(entity.getController().getRegion(regionID, false), door);
		if (partner != null) {
			openDoor(entity.getController(), partner, DOOR_OPEN_DELAY, ignoreOriginal, 3);
		}
	}
	
	public static boolean isMatchingDoor(MapObject door, MapObject otherDoor){
		return door != null && door.matchesMapObject(otherDoor);
	}
	
	public static void passGate(Entity entity, MapObject gate) {
		passDoor(entity, gate);
	}
	
	public static void openGate(Entity entity, MapObject gate, int regionID, boolean ignoreOriginal, boolean random) {
		openDoor(entity, gate, DOOR_OPEN_DELAY, ignoreOriginal, random);
	}

	public static void openGate(Entity entity, MapObject gate) {
		openGate(entity, gate, gate.getRegionID(), false, false);
	}
	
	public static void openGates(Entity entity, MapObject gate) {
		openGates(entity, gate, gate.getRegionID(), false, false);
	}
	
	/**
	 * Opens both halves of a gate; they swing the same way.
	 */
	public static void openGates(Entity entity, MapObject gate, int regionID, boolean ignoreOriginal, boolean random) {
		int turn = random && Utils.randomE(2) == 0 ? 3 : 1;
		openDoor(entity.getController(), gate, DOOR_OPEN_DELAY, ignoreOriginal, turn);
		MapObject partner = getPartner(entity.getController().getRegion(regionID, false), gate);
		if (partner != null) {
			openDoor(entity.getController(), partner, DOOR_OPEN_DELAY, ignoreOriginal, turn);
		}
	}

	/**
	 * Turns the door by the given quarters. The code has no open-door ids, so the open
	 * door keeps the closed door's id and tile.
	 */
	private static void openDoor(Controller controller, MapObject door, int delay, boolean ignoreOriginal, int turn) {
		MapObject opened = new MapObject(door.getID(), door, door.getType(), (door.getDirection() + turn) & 3).setOriginal(door);
		replaceMapObject(controller, door, opened);
		if (!ignoreOriginal && delay > 0) {
			getWorld().addEvent(new Event(delay) {

				@Override
				public void execute() {
					replaceMapObject(controller, opened, door);
					stop();
				}

			});
		}
	}

	/**
	 * The custom object of the door's type on the next tile along its wall, or null.
	 */
	private static MapObject getPartner(Region region, MapObject door) {
		int along = (door.getDirection() + 1) & 3;
		for (int sign = -1; sign <= 1; sign += 2) {
			MapObject partner = region.getMapObjectByType(door.getHeight(), door.getX() + sign * DOOR_SIDE_X[along],
					door.getY() + sign * DOOR_SIDE_Y[along], door.getType());
			if (partner != null) {
				return partner;
			}
		}
		return null;
	}

	/**
	 * Takes the old object and its clipping off the map and puts the new one on it; the players
	 * around see the change.
	 */
	static void replaceMapObject(Controller controller, MapObject oldObject, MapObject newObject) {
		Region region = controller.getRegion(oldObject.getRegionID(), false);
		MapObject stored = region.getMapObjectByType(oldObject.getHeight(), oldObject.getX(), oldObject.getY(), oldObject.getType());
		if (stored != null && region.customMapObjects.remove(stored) && stored.getApplyClipping()) {
			region.changeMapClip(stored, false);
		}
		controller.addMapObject(newObject);
	}
	
	public static World getWorld() {
		return Main.getWorld();
	}

}
