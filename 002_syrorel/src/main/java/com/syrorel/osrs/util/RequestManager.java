/*
 * Declares a Runnable with queueing entry points. Instance methods take a Player for friends,
 * clans and GE actions. Static methods handle messages, player logs, loot box logs and GE offers,
 * and getInstance, getLock and init cover shared access. The constructor and every method, run
 * included, throw RuntimeException, so none of them returns normally. The private nested classes
 * each extend RMRequest without adding members, so they differ only by runtime type.
 */
package com.syrorel.osrs.util;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.relay.request.Request;
import com.syrorel.rs.Friend;

public class RequestManager implements Runnable {

	/**
	 * Pairs a player with a Request through two public mutable fields. No subclass adds a member,
	 * so requests can only be told apart by their class.
	 */
	private static class RMRequest {
		public Player player;
		public Request request;
	}

	/**
	 * Ten empty subclasses follow; this class creates no instance of any of them, since every
	 * method throws first.
	 */
	private static class ClanRank extends RMRequest {}
	private static class GEHistory extends RMRequest {}
	private static class GEList extends RMRequest {}
	private static class GEPriceAverage extends RMRequest {}
	private static class GERefresh extends RMRequest {}
	private static class GEShop extends RMRequest {}
	private static class GEShopOffer extends RMRequest {}
	private static class JoinClan extends RMRequest {}
	private static class LoadClan extends RMRequest {}
	private static class LoadFriend extends RMRequest {}
	
	private static class LoadFriends extends RMRequest {}

	/**
	 * Throws, so no RequestManager can be built here; getInstance throws as well.
	 */
	public RequestManager() { throw new RuntimeException(); }

	/**
	 * A thread started with this Runnable ends at once with the thrown exception, since nothing
	 * here catches it.
	 */
	public void run() { throw new RuntimeException(); }

	public void addLoadFriends(Player player) { throw new RuntimeException(); }

	public void addLoadFriend(Player player, Friend friend) { throw new RuntimeException(); }

	public void addLoadClan(Player player) { throw new RuntimeException(); }

	public void addJoinClan(Player player, String clanName) { throw new RuntimeException(); }

	public void addClanRank(Player player, Friend friend) { throw new RuntimeException(); }

	public void addGERefresh(Player player) { throw new RuntimeException(); }

	public void addGEPriceAverage(Player player) { throw new RuntimeException(); }

	public void addGEHistory(Player player) { throw new RuntimeException(); }

	public void addLoadIgnore(Player player, String username) { throw new RuntimeException(); }

	public void addFriendStatus(Player player) { throw new RuntimeException(); }

	public void addFriendStatusSingle(Player player, String username) { throw new RuntimeException(); }

	/**
	 * The overload is chosen at compile time from the value's static type, String here and int in
	 * the next one.
	 */
	public void addClanSetting(Player player, int setting, String value) { throw new RuntimeException(); }

	public void addClanSetting(Player player, int setting, int value) { throw new RuntimeException(); }

	public void addKickClanUser(Player player, String username) { throw new RuntimeException(); }

	public void addLeaveClan(Player player) { throw new RuntimeException(); }

	public void addGEShop(Player player, String type) { throw new RuntimeException(); }

	public void addGEShopOffer(Player player, int slot, int itemId, int price, int quantity, int boxId) { throw new RuntimeException(); }

	public void addGEList(Player player, int slot, int itemId, String value) { throw new RuntimeException(); }

	public void setRunning(boolean running) { throw new RuntimeException(); }

	public void printStats() { throw new RuntimeException(); }

	/**
	 * The static entry points need no instance, yet each throws in the same way as the instance
	 * methods.
	 */
	public static void addPrivateMessage(Player player, String toUsername, String message) { throw new RuntimeException(); }

	public static void addClanMessage(Player player) { throw new RuntimeException(); }

	public static void addPlayerLog(String name, String message) { throw new RuntimeException(); }
	
	public static void addPlayerLog(Player player, String message, String detail) { throw new RuntimeException(); }

	/**
	 * items is varargs, so callers may pass none. The next overload takes the loot box as an int
	 * id instead of an Item.
	 */
	public static void addLootBoxLog(Player player, Item lootBox, Item... items) { throw new RuntimeException(); }

	public static void addLootBoxLog(Player player, int lootBoxId, Item... items) { throw new RuntimeException(); }

	public static void addGEBuyOffer(Player player, int slot, int itemId, String action, int quantity, int price) { throw new RuntimeException(); }

	public static void addGESellOffer(Player player, int slot, int itemId, String action, int quantity, int price) { throw new RuntimeException(); }

	public static void addGEAbortOffer(Player player, int slot) { throw new RuntimeException(); }

	public static void addGECollectOffer(Player player, int slot, int value, int itemId) { throw new RuntimeException(); }

	public static void addUserPacketLog(Player player, String packet) { throw new RuntimeException(); }

	/**
	 * Declared to return a plain Object, so the only use callers have for it is as a monitor.
	 */
	public static Object getLock() { throw new RuntimeException(); }

	public static RequestManager getInstance() { throw new RuntimeException(); }

	/**
	 * Throws before any shared instance is set up, so getInstance cannot be reached successfully
	 * afterwards.
	 */
	public static void init() { throw new RuntimeException(); }

}
