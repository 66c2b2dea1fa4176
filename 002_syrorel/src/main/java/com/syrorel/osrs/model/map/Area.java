package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Area carries per-entity hooks for players and npcs, plus static helpers that work from a bare
 * Tile.
 */
public class Area {

	/**
	 * One area of each kind there is; getArea picks the kind whose regions hold a tile. The first
	 * commit defines no kind, so the list is empty.
	 */
	private static final List<Area> AREAS = new ArrayList<>();

	/**
	 * The area each entity is in, as verifyArea last found it.
	 */
	private static final Map<Entity, Area> ENTITY_AREAS = new HashMap<>();

	private int[] regionIDs;
	private Tile tile;

	/**
	 * Varargs ids: calling with no arguments gives an empty array, not null.
	 */
	public Area(int...ids) { regionIDs = ids; }
	
	/**
	 * Returns Object, so callers must cast the result to what the named script produces.
	 */
	public Object script(String name, Object...o) {
		// A plain area answers no script.
		return null;
	}
	
	public void loadPlayer() { }
	public void unloadPlayer() { }
	public void tickPlayer() { }

	public void loadNpc() { }
	public void unloadNpc() { }
	public void tickNpc() { }
	
	public boolean npcOptionHook(int option, Npc npc) { return false; }
	public boolean mapObjectOptionHook(int option, MapObject object) { return false; }
	
	/**
	 * The instance form takes no tile. The static overload below answers the same question for any
	 * Tile.
	 */
	public boolean inWilderness() { return inWilderness(tile); }
	public int getWildernessLevel() { return getWildernessLevel(tile); }
	
	/**
	 * Final, so subclasses change behaviour through the load, unload and tick hooks rather than by
	 * overriding tick.
	 */
	public final void tick() {
		if (getPlayer() != null) {
			tickPlayer();
		} else if (getNpc() != null) {
			tickNpc();
		}
	}
	
	/**
	 * Final type check against a Class bounded to Area subclasses.
	 */
	public final boolean matches(Class<? extends Area> type) { return type.isInstance(this); }
	
	/**
	 * These getters are final and cannot be overridden by subclasses.
	 */
	public final Entity getEntity() { return tile instanceof Entity ? (Entity) tile : null; }
	public final Player getPlayer() { return tile instanceof Player ? (Player) tile : null; }
	public final Npc getNpc() { return tile instanceof Npc ? (Npc) tile : null; }
	
	public static boolean inWilderness(Tile tile) { return tile.tileInWilderness(); }
	
	public static int getWildernessLevel(Tile tile) { return tile.getWildernessLevel(); }

	/**
	 * Moves the entity into the area its tile lies in: the old area unloads it, the new one loads
	 * it.
	 */
	public static void verifyArea(Entity entity) {
		Area area = ENTITY_AREAS.get(entity);
		Area next = getArea(entity);
		if (area != null && next != null && area.getClass() == next.getClass()) {
			return;
		}
		if (area != null) {
			if (entity instanceof Player) area.unloadPlayer(); else area.unloadNpc();
			ENTITY_AREAS.remove(entity);
		}
		if (next != null) {
			next.setTile(entity);
			if (entity instanceof Player) next.loadPlayer(); else next.loadNpc();
			ENTITY_AREAS.put(entity, next);
		}
	}
	
	/**
	 * A new area of the kind whose regions hold the tile, or null.
	 */
	public static Area getArea(Tile tile) {
		for (Area area : AREAS) {
			for (int regionID : area.regionIDs) {
				if (regionID == tile.getRegionID()) {
					try {
						return area.getClass().getDeclaredConstructor().newInstance();
					} catch (ReflectiveOperationException e) {
						return null;
					}
				}
			}
		}
		return null;
	}
	
	public Tile getTile() { return tile; }
	public void setTile(Tile tile) { this.tile = tile; }

}
