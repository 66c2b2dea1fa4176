/*
 * Declares a Region type whose methods take local x and y coordinates with a plane, and cover map
 * objects, map items, players, NPCs, clipping, doors, gates and world access. Every constructor
 * and method body throws RuntimeException the moment it runs, so no call returns a value, stores
 * anything or reads its arguments. The constant SIZE, 64, is the one member that can be used.
 * Being a compile-time constant, it is read without creating a Region.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;

import java.util.List;
import java.util.Map;

public class Region {

	//region properties
	public static final int SIZE = 64;
	//region constructor
	
	public Region(Map<Integer, Region> regions, int id) { throw new RuntimeException(); }
	
	/**
	 * Throws at once, as discard below does, so neither one changes the region.
	 */
	public void startLoad() { throw new RuntimeException(); }

	public void discard() { throw new RuntimeException(); }
	//region object
	
	public MapObject getMapObjectByType(int localX, int localY, int plane, int type) { throw new RuntimeException(); }

	/**
	 * Takes local x and y, a plane and an object id, and throws rather than returning a MapObject
	 * or null.
	 */
	public MapObject getMapObject(int localX, int localY, int plane, int id) { throw new RuntimeException(); }

	public boolean hasSolidMapObject(int localX, int localY, int plane) { throw new RuntimeException(); }

	public MapObject getSolidMapObject(int localX, int localY, int plane) { throw new RuntimeException(); }
	
	public MapObject getDirectionalMapObject(int localX, int localY, int plane) { throw new RuntimeException(); }
	
	/**
	 * Declared to return an int clip value for a local tile and plane, but it throws for every
	 * input.
	 */
	public int getMapClip(int localX, int localY, int plane) { throw new RuntimeException(); }

	public MapObject getCustomMapObject(int localX, int localY, int plane) { throw new RuntimeException(); }
	
	public void addMapObject(MapObject object) { throw new RuntimeException(); }
	
	/**
	 * The caller's list is never read or changed, because the throw comes first.
	 */
	public void sendCustomMapObjects(Player player, List<MapObject> objects) { throw new RuntimeException(); }
	//region item
	
	public void sendMapItems(Player player, List<MapItem> mapItems, List<MapItem> reward) { throw new RuntimeException(); }
	
	/**
	 * Declared to return a list of MapItem, but the throw comes before anything is added.
	 */
	public List<MapItem> addMapItem(MapItem mapItem) { throw new RuntimeException(); }
	
	/**
	 * Its result type is ItemContainer.ChangeResult, and the call throws before it uses the player
	 * or the coordinates.
	 */
	public ItemContainer.ChangeResult pickupMapItem(Player player, int itemId, int localX, int localY) { throw new RuntimeException(); }
	
	public void removeMapItems() { throw new RuntimeException(); }
	//region player
	
	public int getPlayerSize() { throw new RuntimeException(); } 

	public boolean hasPlayers() { throw new RuntimeException(); }

	/**
	 * Takes a list to fill instead of returning one. It throws first, so the list is left as it
	 * was.
	 */
	public void getPlayers(List<Player> players) { throw new RuntimeException(); }
	
	public void addPlayer(Player player) { throw new RuntimeException(); }
	
	public void removePlayer(Player player) { throw new RuntimeException(); }
	//region npc
	
	public int getNPCSize() { throw new RuntimeException(); }
	
	public boolean hasNPCs() { throw new RuntimeException(); }

	/**
	 * Same contract as getPlayers, for NPCs: the throw leaves the given list unchanged.
	 */
	public void getNPCs(List<Npc> npcs) { throw new RuntimeException(); }

	public void addNpc(Npc npc) { throw new RuntimeException(); }

	public void removeNpc(Npc npc) { throw new RuntimeException(); }
	//region debug
	
	public int getMapItemsSize() { throw new RuntimeException(); }
	public int getCustomMapObjectsSize() { throw new RuntimeException(); }
	public int getPendingMapObjectsSize() { throw new RuntimeException(); }
	//region general

	public int getId() { throw new RuntimeException(); }
	public int getX() { throw new RuntimeException(); }
	public int getY() { throw new RuntimeException(); }
	
	/**
	 * Declared to turn a world x into a local one, but it throws for every x, as getLocalY does
	 * for y.
	 */
	public int getLocalX(int x) { throw new RuntimeException(); }
	public int getLocalY(int y) { throw new RuntimeException(); }
	
	public Map<Integer, Region> getRegions() { throw new RuntimeException(); }

	public boolean needsCycle() { throw new RuntimeException(); }
	public boolean isLoaded() { throw new RuntimeException(); }

	public void addConnectedRegion(int id) { throw new RuntimeException(); }
	public boolean hasConnectedRegion(int id) { throw new RuntimeException(); }
	//region static
	
	public static void tick(Map<Integer, Region> regions) { throw new RuntimeException(); }
	
	/**
	 * A static lookup in a map the caller supplies; it throws whether or not the id is a key.
	 */
	public static Region getRegion(Map<Integer, Region> regions, int id) { throw new RuntimeException(); }
	//region mapclip
	
	public static void addMapClip(Region region, int localX, int localY, int plane, int mask) { throw new RuntimeException(); }

	/**
	 * Takes object coordinates and a sizeX, where addMapClip takes local coordinates and a mask;
	 * both of them throw.
	 */
	public static void removeMapClip(Region region, int objectX, int objectY, int plane, int sizeX) { throw new RuntimeException(); }

	/**
	 * Returns HeightMap's nested ObjectTile type and throws for either value of wall.
	 */
	public static HeightMap.ObjectTile getObjectTile(Region region, int objectX, int objectY, int plane, boolean wall) { throw new RuntimeException(); }
	//region doors

	public static void openDoor(Entity entity, MapObject door) { throw new RuntimeException(); }

	public static void passDoor(Entity entity, MapObject door) { throw new RuntimeException(); }

	/**
	 * The two-argument openDoor does not delegate to this form; each of them throws on its own.
	 */
	public static void openDoor(Entity entity, MapObject door, int openDuration, boolean instant, boolean open) { throw new RuntimeException(); }

	public static void openDoors(Entity entity, MapObject door) { throw new RuntimeException(); }

	public static void openDoors(Entity entity, MapObject door, int openDuration, boolean instant) { throw new RuntimeException(); }

	public static boolean isMatchingDoor(MapObject door, MapObject mapObject) { throw new RuntimeException(); }
	//region gates

	public static void passGate(Entity entity, MapObject door) { throw new RuntimeException(); }

	public static void openGate(Entity entity, MapObject door, int openDuration, boolean instant, boolean open) { throw new RuntimeException(); }

	/**
	 * Throws directly instead of calling the five-argument openGate.
	 */
	public static void openGate(Entity entity, MapObject door) { throw new RuntimeException(); }

	public static void openGates(Entity entity, MapObject door) { throw new RuntimeException(); }

	public static void openGates(Entity entity, MapObject door, int openDuration, boolean instant, boolean open) { throw new RuntimeException(); }
	//region world

	public static World getWorld() { throw new RuntimeException(); }
	
}
