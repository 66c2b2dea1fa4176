package com.syrorel.relay;

import com.syrorel.relay.request.ClanRankRequest;
import com.syrorel.relay.request.GEAbortOfferRequest;
import com.syrorel.relay.request.GEBuyOfferRequest;
import com.syrorel.relay.request.GECollectOfferRequest;
import com.syrorel.relay.request.GEHistoryRequest;
import com.syrorel.relay.request.GEListRequest;
import com.syrorel.relay.request.GEPriceAverageRequest;
import com.syrorel.relay.request.GERefreshRequest;
import com.syrorel.relay.request.GESellOfferRequest;
import com.syrorel.relay.request.GEShopOfferRequest;
import com.syrorel.relay.request.GEShopRequest;
import com.syrorel.relay.request.JoinClanRequest;
import com.syrorel.relay.request.LoadClanRequest;
import com.syrorel.relay.request.LoadFriendRequest;
import com.syrorel.relay.request.LoadFriendsRequest;
import com.syrorel.relay.request.PlayerLoginRequest;
import com.syrorel.relay.request.PlayerLogoutRequest;
import com.syrorel.relay.request.Request;
import com.syrorel.relay.request.SQLUpdateRequest;
import com.syrorel.relay.response.PlayerLoginResponse;
import com.syrorel.relay.response.Response;
import com.syrorel.rs.Friend;
import com.syrorel.util.Logger;
import com.syrorel.util.Time;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import relay.RelayServer;

/**
 * The game server's broker for the relay server. Each add* call makes a request with its own ID (or,
 * where the game waits for no answer, a plain order) and queues it; this object's thread hands the
 * queue, in order, to the relay server, which runs in this process (the stand-in RelayServer), and
 * completes each request with the relay's answer. What the relay pushes unasked is kept in the
 * notifications for RequestManager. Player logs are written here, on the same thread.
 * 
 */
public class RequestServer implements Runnable {

	/** The user ID a login gets when the relay gives no answer: a profile load error. */
	private static final int LOGIN_NO_ANSWER = -5;

	/** The instance. */
	private static RequestServer instance;

	/** The connection requests belong to. */
	private final ServerSession session = new ServerSession();

	/** The relay server. */
	private final RelayServer relay;

	/** The tasks not yet handed to the relay, in order. */
	private final LinkedList<Runnable> tasks = new LinkedList<>();

	/** The requests not yet complete. */
	private final List<Request> pendingRequests = new ArrayList<>();

	/** The responses the relay pushed unasked. */
	private final Vector<Response> requestNotifications = new Vector<>();

	/** The last request ID given. */
	private int requestID;

	/** Whether a task is being handled. */
	private boolean busy;

	/** The number of requests completed. */
	private long completedRequests;

	/**
	 * Instantiates the request server and starts its thread.
	 */
	private RequestServer() {
		relay = new RelayServer(requestNotifications);
		Thread thread = new Thread(this, "RequestServer");
		// Shutdown flushes the queue first; the thread then never keeps the program alive.
		thread.setDaemon(true);
		thread.start();
	}

	@Override
	public void run() {
		while (true) {
			Runnable task;
			synchronized (this) {
				while (tasks.isEmpty()) {
					busy = false;
					notifyAll();
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = tasks.poll();
				busy = true;
			}
			try {
				task.run();
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	/**
	 * Queues a task for the relay.
	 * 
	 * @param task
	 *            the task
	 */
	private synchronized void send(Runnable task) {
		tasks.add(task);
		notifyAll();
	}

	/**
	 * Queues a request for the relay; it is complete once the relay's answer is set.
	 * 
	 * @param request
	 *            the request
	 * @param relayCall
	 *            the relay's handling, giving its response (null where it answers on the request
	 *            itself, or not at all)
	 * @return the request
	 */
	private synchronized <T extends Request> T add(T request, Callable<Response> relayCall) {
		pendingRequests.add(request);
		send(() -> complete(request, relayCall));
		return request;
	}

	/**
	 * Hands a request to the relay and completes it.
	 * 
	 * @param request
	 *            the request
	 * @param relayCall
	 *            the relay's handling
	 */
	private void complete(Request request, Callable<Response> relayCall) {
		Response response = null;
		try {
			response = relayCall.call();
		} catch (Exception e) {
			Logger.error(e);
		}
		// A login always ends with a response, or the login server could not tell it apart.
		if (response == null && request instanceof PlayerLoginRequest) {
			response = new PlayerLoginResponse(request, LOGIN_NO_ANSWER,
					((PlayerLoginRequest) request).getUsername(), 0, null, null);
		}
		request.setResponse(response);
		request.setState(Request.State.COMPLETE);
		synchronized (this) {
			pendingRequests.remove(request);
			completedRequests++;
		}
	}

	/**
	 * Gives the next request ID.
	 * 
	 * @return request ID as int
	 */
	private synchronized int nextRequestID() {
		return ++requestID;
	}

	/**
	 * Waits until every queued request and order has been handled by the relay.
	 */
	public synchronized void flush() {
		while (!tasks.isEmpty() || busy) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Adds a player login.
	 * 
	 * @param username
	 *            the username
	 * @param password
	 *            the password
	 * @param ip
	 *            the IP address
	 * @param worldID
	 *            the world ID
	 * @return the request
	 */
	public PlayerLoginRequest addPlayerLogin(String username, String password, String ip, int worldID) {
		PlayerLoginRequest request = new PlayerLoginRequest(session, nextRequestID(), username, password, ip, worldID);
		return add(request, () -> relay.login(request));
	}

	/**
	 * Checks whether a login or logout of the username is still with the relay.
	 * 
	 * @param username
	 *            the username
	 * @return whether such a request is pending
	 */
	public synchronized boolean hasUsernameRequest(String username) {
		for (Request request : pendingRequests) {
			if (request instanceof PlayerLoginRequest
					&& ((PlayerLoginRequest) request).getUsername().equalsIgnoreCase(username))
				return true;
			if (request instanceof PlayerLogoutRequest
					&& ((PlayerLogoutRequest) request).getUsername().equalsIgnoreCase(username))
				return true;
		}
		return false;
	}

	/**
	 * Adds a player logout, which saves the character file when one is given.
	 * 
	 * @param username
	 *            the username
	 * @param userID
	 *            the user ID, or -1
	 * @param charFile
	 *            the character file, or null
	 */
	public void addPlayerLogout(String username, int userID, byte[] charFile) {
		PlayerLogoutRequest request = new PlayerLogoutRequest(session, nextRequestID(), username, userID, charFile);
		add(request, () -> relay.logout(request));
	}

	/**
	 * Adds a player to the relay's online registry.
	 * 
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param password
	 *            the password (the stand-in does not keep it)
	 * @param ip
	 *            the IP address
	 * @param worldID
	 *            the world ID
	 * @param rights
	 *            the rights
	 */
	public void addPlayer(int userID, String username, String password, String ip, int worldID, int rights) {
		send(() -> relay.addPlayer(userID, username, worldID));
	}

	/**
	 * Removes a player from the relay's online registry.
	 * 
	 * @param userID
	 *            the user ID
	 */
	public void removePlayer(int userID) {
		send(() -> relay.removePlayer(userID));
	}

	/**
	 * Adds an SQL update, run by the relay as written.
	 * 
	 * @param sql
	 *            the SQL statement
	 */
	public void addSQLUpdate(String sql) {
		SQLUpdateRequest request = new SQLUpdateRequest(session, nextRequestID(), sql);
		add(request, () -> relay.sqlUpdate(request));
	}

	/**
	 * Adds a line to a player log file.
	 * 
	 * @param directory
	 *            the log directory
	 * @param filename
	 *            the file, relative to the directory
	 * @param line
	 *            the line
	 */
	public void addLog(String directory, String filename, String line) {
		String entry = "[" + Time.getDetailedDate() + "] " + line + System.lineSeparator();
		send(() -> {
			Path path = Paths.get(directory, filename);
			try {
				Files.createDirectories(path.getParent());
				Files.write(path, entry.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			} catch (IOException e) {
				Logger.error(e);
			}
		});
	}

	/**
	 * Gets the minutes to the world shutdown the relay ordered.
	 * 
	 * @return minutes as int, or -1 when none is ordered
	 */
	public int getWorldShutdown() {
		return relay.getWorldShutdown();
	}

	/**
	 * Gets the responses the relay pushed unasked. Readers take them out under the Vector's lock.
	 * 
	 * @return notifications as Vector
	 */
	public Vector<Response> getRequestNotifications() {
		return requestNotifications;
	}

	/**
	 * Adds a load of a user's friends and ignores.
	 * 
	 * @param username
	 *            the username
	 * @param icon
	 *            the user's icon
	 * @param iconWithoutGameMode
	 *            the user's icon leaving out the game mode
	 * @param friends
	 *            the user's friends
	 * @param ignores
	 *            the user's ignores
	 * @param privateChatStatus
	 *            the user's private chat status
	 * @return the request
	 */
	public LoadFriendsRequest addLoadFriends(String username, int icon, int iconWithoutGameMode, List<Friend> friends,
			List<String> ignores, int privateChatStatus) {
		// The lists are the player's own, which the world thread goes on changing.
		List<Friend> friendsCopy = new ArrayList<>();
		for (Friend friend : friends)
			friendsCopy.add(friend.duplicate());
		LoadFriendsRequest request = new LoadFriendsRequest(session, nextRequestID(), username, friendsCopy,
				new ArrayList<>(ignores), privateChatStatus);
		return add(request, () -> relay.loadFriends(request));
	}

	/**
	 * Adds a friend to a user's list.
	 * 
	 * @param username
	 *            the username
	 * @param friend
	 *            the friend
	 * @return the request
	 */
	public LoadFriendRequest addLoadFriend(String username, Friend friend) {
		LoadFriendRequest request = new LoadFriendRequest(session, nextRequestID(), username, friend.duplicate());
		return add(request, () -> relay.loadFriend(request));
	}

	/**
	 * Adds a user to another user's ignores.
	 * 
	 * @param username
	 *            the username
	 * @param ignore
	 *            the username to ignore
	 */
	public void addLoadIgnore(String username, String ignore) {
		send(() -> relay.loadIgnore(username, ignore));
	}

	/**
	 * Tells every user the user's status (online or not, and the private chat status).
	 * 
	 * @param username
	 *            the username
	 * @param privateChatStatus
	 *            the private chat status
	 */
	public void addFriendStatus(String username, int privateChatStatus) {
		send(() -> relay.friendStatus(username, privateChatStatus));
	}

	/**
	 * Tells one user the user's status.
	 * 
	 * @param username
	 *            the username
	 * @param usernameAffected
	 *            the username of the user to tell
	 */
	public void addFriendStatusSingle(String username, String usernameAffected) {
		send(() -> relay.friendStatusSingle(username, usernameAffected));
	}

	/**
	 * Adds a load of the user's own clan chat setup.
	 * 
	 * @param username
	 *            the username
	 * @return the request
	 */
	public LoadClanRequest addLoadClan(String username) {
		LoadClanRequest request = new LoadClanRequest(session, nextRequestID());
		return add(request, () -> relay.loadClan(request));
	}

	/**
	 * Adds a join of a clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param joinUsername
	 *            the username of the channel's owner
	 * @return the request
	 */
	public JoinClanRequest addJoinClan(String username, String joinUsername) {
		JoinClanRequest request = new JoinClanRequest(session, nextRequestID(), joinUsername);
		return add(request, () -> relay.joinClan(request));
	}

	/**
	 * Adds a rank for a friend in the user's clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param friend
	 *            the friend, with the rank to give
	 * @return the request
	 */
	public ClanRankRequest addClanRank(String username, Friend friend) {
		ClanRankRequest request = new ClanRankRequest(session, nextRequestID(), friend.duplicate());
		return add(request, () -> relay.clanRank(request));
	}

	/**
	 * Adds a setting of the user's clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param settingID
	 *            the setting ID
	 * @param value
	 *            the value
	 */
	public void addClanSetting(String username, int settingID, String value) {
		send(() -> relay.clanSetting(username, settingID, value));
	}

	/**
	 * Adds a setting of the user's clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param settingID
	 *            the setting ID
	 * @param value
	 *            the value
	 */
	public void addClanSetting(String username, int settingID, int value) {
		send(() -> relay.clanSetting(username, settingID, Integer.toString(value)));
	}

	/**
	 * Adds a kick from a clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param clanUsername
	 *            the username of the channel's owner
	 * @param kickUsername
	 *            the username of the user to kick
	 */
	public void addKickClanUser(String username, String clanUsername, String kickUsername) {
		send(() -> relay.kickClanUser(username, clanUsername, kickUsername));
	}

	/**
	 * Adds a leave of a clan chat.
	 * 
	 * @param username
	 *            the username
	 * @param clanUsername
	 *            the username of the channel's owner
	 */
	public void addLeaveClan(String username, String clanUsername) {
		send(() -> relay.leaveClan(username, clanUsername));
	}

	/**
	 * Adds a private message.
	 * 
	 * @param senderUsername
	 *            the sender's username
	 * @param icon
	 *            the sender's icon
	 * @param receiverUsername
	 *            the receiver's username
	 * @param message
	 *            the message
	 */
	public void addPrivateMessage(String senderUsername, int icon, String receiverUsername, String message) {
		send(() -> relay.privateMessage(senderUsername, icon, receiverUsername, message));
	}

	/**
	 * Adds a clan chat message.
	 * 
	 * @param username
	 *            the sender's username
	 * @param clanUsername
	 *            the username of the channel's owner
	 * @param message
	 *            the message
	 */
	public void addClanMessage(String username, String clanUsername, String message) {
		send(() -> relay.clanMessage(username, clanUsername, message));
	}

	/**
	 * Adds a refresh of the user's Grand Exchange offers.
	 * 
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param gameMode
	 *            the game mode
	 * @param time
	 *            the time of the last refresh
	 * @return the request
	 */
	public GERefreshRequest addGERefresh(int userID, String username, int gameMode, long time) {
		GERefreshRequest request = new GERefreshRequest(session, nextRequestID(), userID, username, gameMode, time);
		return add(request, () -> relay.geRefresh(request));
	}

	/**
	 * Adds a lookup of an item's Grand Exchange prices.
	 * 
	 * @param userID
	 *            the user ID
	 * @param gameMode
	 *            the game mode
	 * @param itemID
	 *            the item ID
	 * @return the request
	 */
	public GEPriceAverageRequest addGEPriceAverage(int userID, int gameMode, int itemID) {
		GEPriceAverageRequest request = new GEPriceAverageRequest(session, nextRequestID(), userID, itemID, gameMode);
		return add(request, () -> relay.gePriceAverage(request));
	}

	/**
	 * Adds a lookup of the user's Grand Exchange history.
	 * 
	 * @param userID
	 *            the user ID
	 * @param type
	 *            the type
	 * @return the request
	 */
	public GEHistoryRequest addGEHistory(int userID, int type) {
		GEHistoryRequest request = new GEHistoryRequest(session, nextRequestID(), userID, type);
		return add(request, () -> relay.geHistory(request));
	}

	/**
	 * Adds a lookup of a player's shop.
	 * 
	 * @param username
	 *            the username of the shop's owner
	 * @return the request
	 */
	public GEShopRequest addGEShop(String username) {
		GEShopRequest request = new GEShopRequest(session, nextRequestID(), username);
		return add(request, () -> relay.geShop(request));
	}

	/**
	 * Adds a take-up of an offer in another player's shop.
	 * 
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param ip
	 *            the IP address
	 * @param gameMode
	 *            the game mode
	 * @param viewingUserID
	 *            the user ID of the shop's owner
	 * @param slot
	 *            the offer's slot
	 * @param itemID
	 *            the item ID
	 * @param amount
	 *            the amount
	 * @param price
	 *            the price
	 * @param state
	 *            the offer's state
	 * @return the request
	 */
	public GEShopOfferRequest addGEShopOffer(int userID, String username, String ip, int gameMode, int viewingUserID,
			int slot, int itemID, int amount, int price, int state) {
		GEShopOfferRequest request = new GEShopOfferRequest(session, nextRequestID(), itemID, amount, price, state);
		return add(request, () -> relay.geShopOffer(request));
	}

	/**
	 * Adds a Grand Exchange list lookup.
	 * 
	 * @param userID
	 *            the user ID
	 * @param type
	 *            the type
	 * @param searchID
	 *            the ID searched for
	 * @param searchString
	 *            the text searched for
	 * @return the request
	 */
	public GEListRequest addGEList(int userID, int type, int searchID, String searchString) {
		GEListRequest request = new GEListRequest(session, nextRequestID(), userID, type, searchID, searchString);
		return add(request, () -> relay.geList(request));
	}

	/**
	 * Adds a Grand Exchange buy offer.
	 * 
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param ip
	 *            the IP address
	 * @param gameMode
	 *            the game mode
	 * @param slot
	 *            the offer's slot
	 * @param itemID
	 *            the item ID
	 * @param itemName
	 *            the item name
	 * @param amount
	 *            the amount
	 * @param price
	 *            the price
	 */
	public void addGEBuyOffer(int userID, String username, String ip, int gameMode, int slot, int itemID,
			String itemName, int amount, int price) {
		GEBuyOfferRequest request = new GEBuyOfferRequest(session, nextRequestID(), userID, username, ip, gameMode,
				slot, itemID, itemName, amount, price);
		add(request, () -> relay.geOffer(request));
	}

	/**
	 * Adds a Grand Exchange sell offer.
	 * 
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param ip
	 *            the IP address
	 * @param gameMode
	 *            the game mode
	 * @param slot
	 *            the offer's slot
	 * @param itemID
	 *            the item ID
	 * @param itemName
	 *            the item name
	 * @param amount
	 *            the amount
	 * @param price
	 *            the price
	 */
	public void addGESellOffer(int userID, String username, String ip, int gameMode, int slot, int itemID,
			String itemName, int amount, int price) {
		GESellOfferRequest request = new GESellOfferRequest(session, nextRequestID(), userID, username, ip, gameMode,
				slot, itemID, itemName, amount, price);
		add(request, () -> relay.geOffer(request));
	}

	/**
	 * Adds an abort of a Grand Exchange offer.
	 * 
	 * @param userID
	 *            the user ID
	 * @param slot
	 *            the offer's slot
	 */
	public void addGEAbortOffer(int userID, int slot) {
		GEAbortOfferRequest request = new GEAbortOfferRequest(session, nextRequestID(), userID, slot);
		add(request, () -> relay.geOffer(request));
	}

	/**
	 * Adds a collection from a Grand Exchange offer.
	 * 
	 * @param userID
	 *            the user ID
	 * @param slot
	 *            the offer's slot
	 * @param collectedAmount
	 *            the amount collected
	 * @param collectedPrice
	 *            the price collected
	 */
	public void addGECollectOffer(int userID, int slot, int collectedAmount, int collectedPrice) {
		GECollectOfferRequest request = new GECollectOfferRequest(session, nextRequestID(), userID, slot,
				collectedAmount, collectedPrice);
		add(request, () -> relay.geOffer(request));
	}

	/**
	 * Prints the statistics.
	 * 
	 * @param out
	 *            where to print them, or null for the log
	 */
	public synchronized void printStats(PrintStream out) {
		String stats = "RequestServer: queued: " + tasks.size() + "; pending requests: " + pendingRequests.size()
				+ "; completed: " + completedRequests + "; notifications: " + requestNotifications.size();
		if (out == null)
			Logger.println(stats);
		else
			out.println(stats);
	}

	/**
	 * Gets the instance, starting it on first use.
	 * 
	 * @return instance as RequestServer
	 */
	public static synchronized RequestServer getInstance() {
		if (instance == null)
			instance = new RequestServer();
		return instance;
	}

}
