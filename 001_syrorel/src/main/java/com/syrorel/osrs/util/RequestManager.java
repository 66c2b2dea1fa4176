package com.syrorel.osrs.util;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.relay.request.Request;
import com.syrorel.rs.Friend;

/**
 * As a Runnable, run() can drive this on its own thread. setRunning sets that thread's state, and
 * getInstance returns the shared instance.
 */
public class RequestManager implements Runnable {

	public RequestManager() {
		throw new RuntimeException();
	}

	@Override
	public void run() {
		throw new RuntimeException();
	}

	/**
	 * Adds a load friends request to the queue.
	 * @param player The player requesting friends.
	 */
	public void addLoadFriends(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a load friend request to the queue.
	 * @param friend The friend whose world is being requested.
	 */
	public void addLoadFriend(Player player, Friend friend) {
		throw new RuntimeException();
	}

	/**
	 * Adds a load clan request to the queue.
	 */
	public void addLoadClan(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a join cc request to the queue.
	 * @param name The name of the cc to join.
	 */
	public void addJoinClan(Player player, String name) {
		throw new RuntimeException();
	}

	/**
	 * Adds a change cc rank request to the queue.
	 * @param friend The friend to rank.
	 */
	public void addClanRank(Player player, Friend friend) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge prices refresh request to the queue.
	 */
	public void addGERefresh(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge price average request to the queue.
	 */
	public void addGEPriceAverage(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge history request to the queue.
	 */
	public void addGEHistory(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a load ignore request to the queue.
	 * @param name The username to load.
	 */
	public void addLoadIgnore(Player player, String name) {
		throw new RuntimeException();
	}

	/**
	 * Adds a get friend status request.
	 */
	public void addFriendStatus(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a get friend status request for a single user.
	 * @param username The user whose status is being loaded.
	 */
	public void addFriendStatusSingle(Player player, String username) {
		throw new RuntimeException();
	}

	/**
	 * Sets a cc setting.
	 * @param setting The setting to set.
	 * @param value The value to set the setting to.
	 */
	public void addClanSetting(Player player, int setting, String value) {
		// This is overloaded with the int version. The static type of value picks the method, so
		// an int argument never reaches this String one.
		throw new RuntimeException();
	}

	/**
	 * Sets a cc setting.
	 * @param setting The setting to set.
	 * @param value The value to set the setting to.
	 */
	public void addClanSetting(Player player, int setting, int value) {
		// An int argument binds here; a String value goes to the other overload, chosen at compile
		// time.
		throw new RuntimeException();
	}

	/**
	 * Kicks a player from the clan.
	 * @param name The name of the player to kick.
	 */
	public void addKickClanUser(Player player, String name) {
		throw new RuntimeException();
	}

	/**
	 * Leaves the player's current clan.
	 */
	public void addLeaveClan(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a get ge shop request.
	 */
	public void addGEShop(Player player, String username) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge shop offer request.
	 */
	public void addGEShopOffer(Player player, int slot, int type, int itemID, int quantity, int price) {
		// slot, type, itemID, quantity and price are all int, so arguments passed in the wrong
		// order still compile.
		throw new RuntimeException();
	}

	/**
	 * Adds a get ge list offers request.
	 */
	public void addGEList(Player player, int slot, int type, String username) {
		// slot and type are both int, so swapping them compiles without error.
		throw new RuntimeException();
	}

	/**
	 * Sets the state of the thread.
	 * @param running The state to set the thread.
	 */
	public void setRunning(boolean running) {
		throw new RuntimeException();
	}

	/**
	 * Prints out the request stats.
	 */
	public void printStats() {
		throw new RuntimeException();
	}

	/**
	 * Adds a private message entry for the player.
	 */
	public static void addPrivateMessage(Player player, String username, String message) {
		// This is static, unlike the queueing methods above, so it can be called without
		// getInstance.
		throw new RuntimeException();
	}

	/**
	 * Adds a clan chat message entry for the player.
	 */
	public static void addClanMessage(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Adds a general log.
	 */
	public static void addPlayerLog(String category, String message) {
		throw new RuntimeException();
	}

	/**
	 * Adds a general player log.
	 */
	public static void addPlayerLog(Player player, String category, String message) {
		throw new RuntimeException();
	}

	/**
	 * Adds a buy offer to the history.
	 */
	public static void addGEBuyOffer(Player player, int slot, int quantity, String name, int itemID, int price) {
		// quantity, itemID and price are all int with name between them, so swapped int arguments
		// compile. addGESellOffer takes the same order.
		throw new RuntimeException();
	}

	/**
	 * Adds a sell offer to the history.
	 */
	public static void addGESellOffer(Player player, int slot, int quantity, String name, int itemID, int price) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge abort transaction.
	 */
	public static void addGEAbortOffer(Player player, int slot) {
		throw new RuntimeException();
	}

	/**
	 * Adds a ge collect transaction.
	 */
	public static void addGECollectOffer(Player player, int slot, int collected, int total) {
		// collected and total are both int, so passing them reversed still compiles.
		throw new RuntimeException();
	}

	/**
	 * A plain Object offers nothing but its monitor, so callers can only use it with synchronized
	 * or with wait and notify.
	 */
	public static Object getLock() {
		throw new RuntimeException();
	}

	public static RequestManager getInstance() {
		throw new RuntimeException();
	}

	public static void init() {
		throw new RuntimeException();
	}

	/**
	 * A queued request and the player it belongs to.
	 */
	private static class RMRequest {

		/**
		 * The subclasses below declare no members, so only their class tells one request kind from
		 * another. Both fields here are public and writable.
		 */
		public Player player;
		public Request request;
	}

	/**
	 * Represents a load friends request.
	 */
	private static class LoadFriends extends RMRequest {
	}

	/**
	 * Represents a load friend request.
	 */
	private static class LoadFriend extends RMRequest {
	}

	/**
	 * Represents a load clan request.
	 */
	private static class LoadClan extends RMRequest {
	}

	/**
	 * Represents a join clan request.
	 */
	private static class JoinClan extends RMRequest {
	}

	/**
	 * Represents a set clan member rank request.
	 */
	private static class ClanRank extends RMRequest {
	}

	/**
	 * Represents a grand exchange prices refresh request.
	 */
	private static class GERefresh extends RMRequest {
	}

	/**
	 * Represents a grand exchange price average request.
	 */
	private static class GEPriceAverage extends RMRequest {
	}

	/**
	 * Represents a grand exchange history request.
	 */
	private static class GEHistory extends RMRequest {
	}

	/**
	 * Represents a grand exchange shop request.
	 */
	private static class GEShop extends RMRequest {
	}

	/**
	 * Represents a grand exchange shop offer request.
	 */
	private static class GEShopOffer extends RMRequest {
	}

	/**
	 * Represents a grand exchange list request.
	 */
	private static class GEList extends RMRequest {
	}
}
