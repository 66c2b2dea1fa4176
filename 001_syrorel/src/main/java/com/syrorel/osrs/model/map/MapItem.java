/*
 * Holds one ground item stack on a tile: item id and amount, the owner's id, name, ip and game
 * mode, and two tick counters. Region.addMapItem stores it and flags its region for cycling.
 * Region.tick then calls decreaseTimeRemaining once per cycle, removes the item when timeRemaining
 * reaches 0, and shows it to players other than the owner when timeRemaining equals appearTime.
 * The controller is transient, so it does not survive serialization.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.player.Player;

public class MapItem extends Tile {

	public static final long serialVersionUID = 20180505L;
	/**
	 * NORMAL_TIME is the starting countdown and RESPAWN_TIME is the countdown set by
	 * setRespawnTimeRemaining. ALWAYS_APPEAR is never decremented by decreaseTimeRemaining.
	 */
	public static final int NORMAL_TIME = 300, LONG_TIME = 3000, RESPAWN_TIME = 10000, NEVER_APPEAR = 0, NORMAL_APPEAR = 100, ALWAYS_APPEAR = Integer.MAX_VALUE;

	private transient Controller controller;
	private int id, amount, timeRemaining, appearTime, ownerID, gameMode;
	private boolean respawns;
	private String ownerName, ip;

	/**
	 * The countdown always starts at NORMAL_TIME whatever the caller passes, and respawns starts
	 * false.
	 */
	public MapItem(Controller controller, Item item, Tile tile, int amount, int appearTime, int ownerID, String ownerName, String ip, int gameMode) {
		super();
		setTile(tile);
		this.controller = controller;
		id = item.getID();
		this.amount = amount;
		timeRemaining = NORMAL_TIME;
		this.appearTime = appearTime;
		this.ownerID = ownerID;
		this.ownerName = ownerName;
		this.ip = ip;
		this.gameMode = gameMode;
	}

	/**
	 * Copies every field, including respawns and the current countdowns, so the copy continues
	 * from the same tick.
	 */
	public MapItem(MapItem other) {
		super();
		setTile(other);
		controller = other.controller;
		id = other.id;
		amount = other.amount;
		timeRemaining = other.timeRemaining;
		appearTime = other.appearTime;
		ownerID = other.ownerID;
		ownerName = other.ownerName;
		ip = other.ip;
		gameMode = other.gameMode;
		respawns = other.respawns;
	}

	@Override
	public Object getAttachment() {
		return this;
	}
	
	public boolean isVisibleToEveryone() {
		return appearTime == 0;
	}
	
	/**
	 * One call per tick. timeRemaining may go below 0, but appearTime stops at 0 and stays
	 * unchanged at ALWAYS_APPEAR. For example, 300 and 100 become 299 and 99.
	 */
	public void decreaseTimeRemaining() {
		timeRemaining--;
		if (appearTime > 0 && appearTime != ALWAYS_APPEAR) {
			appearTime--;
		}
	}
	
	/**
	 * Goes through getRespawnRate, so a subclass overriding it changes the countdown set here.
	 */
	public void setRespawnTimeRemaining() {
		respawns = true;
		timeRemaining = getRespawnRate();
	}
	
	public void setNoTimeRemaining() {
		timeRemaining = 0;
	}
	
	public void setAlwaysAppear() {
		appearTime = ALWAYS_APPEAR;
	}
	
	public void setNeverAppear() {
		appearTime = NEVER_APPEAR;
	}
	
	public boolean isGameModeNormal() {
		return Player.isGameModeNormal(gameMode);
	}
	
	public boolean isGameModeIronman() {
		return Player.isGameModeIronman(gameMode);
	}
	
	public boolean isGameModeGroupIronman() {
		return Player.isGameModeGroupIronman(gameMode);
	}
	
	public boolean isGameModeHard() {
		return Player.isGameModeHard(gameMode);
	}
	
	public Controller getController() {
		return controller;
	}

	/**
	 * Builds a new Item from id and amount on every call, so changes to it do not reach this
	 * stack.
	 */
	public Item getItem() {
		return new Item(id, amount);
	}
	
	public int getID() {
		return id;
	}
	
	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public ItemDef getDef() {
		return ItemDef.getItemDef(id);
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

	public void setAppearTime(int tradeTime) {
		appearTime = tradeTime;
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
	
	public boolean getRespawns() {
		return respawns;
	}
	
	public int getRespawnRate() {
		return RESPAWN_TIME;
	}
	
	public int getGameMode() {
		return gameMode;
	}
	
	public void setGameMode(int gameMode) {
		this.gameMode = gameMode;
	}
	
	/**
	 * Builds a stack with no controller, owner or ip, and game mode 1. The amount is 2 if the
	 * definition is stackable and 1 otherwise.
	 */
	public static MapItem getForPacket(Item item, Tile tile) {
		return new MapItem(null, item, tile, item.getDef().isStackable() ? 2 : 1, NORMAL_APPEAR, 0, null, null, 1);
	}
	
}
