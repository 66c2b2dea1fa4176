package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A 64x64 tile area. The id holds the region x in its high bits and the y in its low 8 bits.
 */
public class Region {

	public static final int SIZE = 64;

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
	 * Allocates clip flags for 4 heights. Until this runs, getMapClip returns 0 and addMapClip and
	 * removeMapClip do nothing.
	 */
	public void startLoad() {
		mapClip = new int[4][SIZE][SIZE];
		loaded = true;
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
	 * The object is flagged custom before it is stored. Its definition's clip flag is ORed into
	 * the tile.
	 */
	public void addMapObject(MapObject mapObject) {
		customMapObjects.add(mapObject.setCustom(true));
		if (mapObject.getApplyClipping()) {
			addMapClip(this, mapObject.getHeight(), getLocalX(mapObject.getX()), getLocalY(mapObject.getY()),
					mapObject.getDef().getMapClipFlag());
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
	 * Matches height, id and exact amount. The item is removed only if the inventory accepted some
	 * of it, but the result is returned either way. Null means no match.
	 */
	public ItemContainer.ChangeResult pickupMapItem(Player player, int height, int id, int amount) {
		for (MapItem mapItem : mapItems) {
			if (mapItem.getHeight() != height || mapItem.getID() != id || mapItem.getAmount() != amount) {
				continue;
			}
			ItemContainer.ChangeResult result = player.getInventory().addItem(id, amount);
			if (result != null && result.getSuccessAmount() > 0) {
				mapItems.remove(mapItem);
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
	 * 300th tick, and the flag clears once the list is empty.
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

	public static HeightMap.ObjectTile getObjectTile(Region region, int height, int type, int direction, boolean roof) {
		return null;
	}

	public static void openDoor(Entity entity, MapObject door) {
	}
	
	public static void passDoor(Entity entity, MapObject door) {
	}

	public static void openDoor(Entity entity, MapObject door, int delay, boolean ignoreOriginal, boolean random) {
	}
	
	public static void openDoors(Entity entity, MapObject door) {
	}
	
	public static void openDoors(Entity entity, MapObject door, int regionID, boolean ignoreOriginal) {
	}
	
	public static boolean isMatchingDoor(MapObject door, MapObject otherDoor){
		return door != null && door.matchesMapObject(otherDoor);
	}
	
	public static void passGate(Entity entity, MapObject gate) {
	}
	
	public static void openGate(Entity entity, MapObject gate, int regionID, boolean ignoreOriginal, boolean random) {
	}

	public static void openGate(Entity entity, MapObject gate) {
	}
	
	public static void openGates(Entity entity, MapObject gate) {
	}
	
	public static void openGates(Entity entity, MapObject gate, int regionID, boolean ignoreOriginal, boolean random) {
	}
	
	public static World getWorld() {
		throw new IllegalStateException("No world has been set.");
	}

}
