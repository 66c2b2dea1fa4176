package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * Area carries per-entity hooks for players and npcs, plus static helpers that work from a bare
 * Tile.
 */
public class Area {

	/**
	 * Varargs ids: calling with no arguments gives an empty array, not null.
	 */
	public Area(int...ids) { throw new RuntimeException(); }
	
	/**
	 * Returns Object, so callers must cast the result to what the named script produces.
	 */
	public Object script(String name, Object...o) { throw new RuntimeException(); }
	
	public void loadPlayer() { throw new RuntimeException(); }
	public void unloadPlayer() { throw new RuntimeException(); }
	public void tickPlayer() { throw new RuntimeException(); }

	public void loadNpc() { throw new RuntimeException(); }
	public void unloadNpc() { throw new RuntimeException(); }
	public void tickNpc() { throw new RuntimeException(); }
	
	public boolean npcOptionHook(int option, Npc npc) { throw new RuntimeException(); }
	public boolean mapObjectOptionHook(int option, MapObject object) { throw new RuntimeException(); }
	
	/**
	 * The instance form takes no tile. The static overload below answers the same question for any
	 * Tile.
	 */
	public boolean inWilderness() { throw new RuntimeException(); }
	public int getWildernessLevel() { throw new RuntimeException(); }
	
	/**
	 * Final, so subclasses change behaviour through the load, unload and tick hooks rather than by
	 * overriding tick.
	 */
	public final void tick() { throw new RuntimeException(); }
	
	/**
	 * Final type check against a Class bounded to Area subclasses.
	 */
	public final boolean matches(Class<? extends Area> type) { throw new RuntimeException(); }
	
	/**
	 * These getters are final and cannot be overridden by subclasses.
	 */
	public final Entity getEntity() { throw new RuntimeException(); }
	public final Player getPlayer() { throw new RuntimeException(); }
	public final Npc getNpc() { throw new RuntimeException(); }
	
	public static boolean inWilderness(Tile tile) { throw new RuntimeException(); }
	
	public static int getWildernessLevel(Tile tile) { throw new RuntimeException(); }

	public static void verifyArea(Entity entity) { throw new RuntimeException(); }
	
	public static Area getArea(Tile tile) { throw new RuntimeException(); }
	
	public Tile getTile() { throw new RuntimeException(); }
	public void setTile(Tile tile) { throw new RuntimeException(); }

}
