/*
 * Represents an item lying on a map tile, with its own Item instance, the owner's id, name,
 * address and game mode, and two countdown values. Callers tick timeRemaining down through
 * decreaseTimeRemaining, and comparing it with appearTime decides when the item shows to every
 * player. setNoTimeRemaining and setRespawnTimeRemaining jump the count to fixed values.
 * getForPacket builds a bare instance with no controller or owner.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;

public class MapItem extends Tile {

	public static final long serialVersionUID = 20180505L;

	public static final int NORMAL_TIME = 300;
	public static final int LONG_TIME = 3000;

	public static final int RESPAWN_TIME = 10000;

	/**
	 * Values for appearTime. With NEVER_APPEAR, isVisibleToEveryone is always false. With
	 * ALWAYS_APPEAR, it holds for any non-negative timeRemaining.
	 */
	public static final int NEVER_APPEAR = 0;
	public static final int NORMAL_APPEAR = 100;
	public static final int ALWAYS_APPEAR = Integer.MAX_VALUE;

	private Controller controller;
	private Item item;
	private int timeRemaining;
	private int ownerID;
	private String ownerName;
	private String ip;
	private int gameMode;
	private int respawnRate;
	private int appearTime;

	public MapItem(Controller controller, Item item, Tile tile, int timeRemaining, int appearTime, int ownerID, String ownerName, String ip, int gameMode) {
		super(tile);
		this.controller = controller;
		// A new Item is built from the given one rather than storing the caller's reference.
		this.item = new Item(item);
		this.timeRemaining = timeRemaining;
		this.appearTime = appearTime;
		// Any non-positive owner id, such as the 0 passed by getForPacket, is stored as -1.
		this.ownerID = ownerID <= 0 ? -1 : ownerID;
		this.ownerName = ownerName;
		this.ip = ip == null ? "0.0.0.0" : ip;
		this.gameMode = gameMode;
	}

	public MapItem(MapItem mapItem) {
		this(mapItem.getController(), new Item(mapItem.getItem()), new Tile(mapItem), mapItem.getTimeRemaining(), mapItem.getAppearTime(), mapItem.getOwnerID(), mapItem.getOwnerName(), mapItem.getIP(), mapItem.getGameMode());
	}

	public Object getAttachment() {
		return item.getAttachment();
	}

	/**
	 * Visible once the countdown has fallen to appearTime or below, but not below zero. For
	 * example, with timeRemaining 300 and appearTime NORMAL_APPEAR (100), the item becomes visible
	 * after 200 decrements and stops once the count goes negative.
	 */
	public boolean isVisibleToEveryone() {
		return timeRemaining >= 0 && appearTime > 0 && timeRemaining <= appearTime;
	}

	public void decreaseTimeRemaining() {
		timeRemaining--;
	}

	public void setRespawnTimeRemaining() {
		// Acts only for respawning items whose count is exactly 0 or exactly minus the respawn
		// rate. For example, with a rate of 50, a count of -50 becomes RESPAWN_TIME + 1 = 10001
		// and a count of 0 becomes 10000.
		if (getRespawns() && (getTimeRemaining() == 0 || getTimeRemaining() == -getRespawnRate())) {
			timeRemaining = RESPAWN_TIME + (getTimeRemaining() == 0 ? 0 : 1);
		}
	}

	public void setNoTimeRemaining() {
		// -1 fails the timeRemaining >= 0 test, so the item stops being visible to everyone.
		timeRemaining = -1;
	}

	public void setAlwaysAppear() {
		appearTime = ALWAYS_APPEAR;
	}

	public void setNeverAppear() {
		appearTime = NEVER_APPEAR;
	}

	public boolean isGameModeNormal() {
		return gameMode == 1;
	}

	public boolean isGameModeIronman() {
		return gameMode == 2;
	}

	public boolean isGameModeGroupIronman() {
		return gameMode == 5;
	}

	public boolean isGameModeHard() {
		return gameMode == 3;
	}

	public Controller getController() {
		return controller;
	}

	public Item getItem() {
		return item;
	}

	public int getID() {
		return item.getID();
	}

	public int getAmount() {
		return item.getAmount();
	}

	public void setAmount(int amount) {
		item.setAmount(amount);
	}

	public ItemDef getDef() {
		return item.getDef();
	}

	public int getTimeRemaining() {
		return timeRemaining;
	}

	public void setTimeRemaining(int timeRemaining) {
		this.timeRemaining = timeRemaining;
	}

	public int getAppearTime() {
		return appearTime;
	}

	public void setAppearTime(int appearTime) {
		this.appearTime = appearTime;
	}

	public int getOwnerID() {
		return ownerID;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getIP() {
		return ip;
	}

	/**
	 * Respawning requires a positive respawnRate; the field's default of 0 means no respawn.
	 */
	public boolean getRespawns() {
		return respawnRate > 0;
	}

	public int getRespawnRate() {
		return respawnRate;
	}

	public int getGameMode() {
		return gameMode;
	}

	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}

	public static MapItem getForPacket(Item item, Tile tile) {
		return new MapItem(null, item, tile, 0, 0, 0, null, null, 0);
	}

}
