package relay;

import com.syrorel.io.FileManager;
import com.syrorel.relay.request.ClanRankRequest;
import com.syrorel.relay.request.GEHistoryRequest;
import com.syrorel.relay.request.GEListRequest;
import com.syrorel.relay.request.GEPriceAverageRequest;
import com.syrorel.relay.request.GERefreshRequest;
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
import com.syrorel.relay.response.FriendStatusResponse;
import com.syrorel.relay.response.FriendStatusSingleResponse;
import com.syrorel.relay.response.GEHistoryResponse;
import com.syrorel.relay.response.GEListResponse;
import com.syrorel.relay.response.GEPriceAverageResponse;
import com.syrorel.relay.response.GERefreshResponse;
import com.syrorel.relay.response.GEShopOfferResponse;
import com.syrorel.relay.response.LoadClanResponse;
import com.syrorel.relay.response.PlayerLoginResponse;
import com.syrorel.relay.response.PrivateMessageResponse;
import com.syrorel.relay.response.Response;
import com.syrorel.rs.Friend;
import com.syrorel.rs.GrandExchangeItem;
import com.syrorel.util.Logger;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * STAND-IN for the relay server (the login and relay server the worlds talk to), which the
 * program does not hold. RequestServer runs it in the game's own process and calls it from one
 * thread only.
 * <ul>
 * <li>Accounts and saved characters live in MariaDB (schema.sql beside this file; settings
 * db.url, db.user, db.password). An account is made on its first login, with a salted PBKDF2 hash
 * of the password; a wrong password is refused.</li>
 * <li>Every SQL update the game sends is run there as written.</li>
 * <li>Friends, ignores and the private chat status are kept there too, and in memory for who is
 * online: friends' status and private messages reach the players online.</li>
 * <li>Clan chat and the Grand Exchange get plain answers: no channel can be joined, the own
 * channel is disabled, there are no offers, prices or history.</li>
 * <li>Its operator orders the worlds to shut down through orderWorldShutdown.</li>
 * </ul>
 */
public class RelayServer {

	/** Login answers (user IDs): wrong password, already logged in, no valid name, disabled, failure. */
	private static final int INVALID_CREDENTIALS = -1, LOGGED_IN = -2, INVALID_USERNAME = -3, DISABLED = -4,
			LOAD_ERROR = -5;

	private static final int HASH_ITERATIONS = 65536, HASH_BITS = 256, SALT_BYTES = 16;

	/** Seconds a database connection or statement may take. */
	private static final int DB_TIMEOUT = 10;

	/** The game server's notifications, where this relay pushes what it sends unasked. */
	private final Vector<Response> notifications;

	/** The users logged in, by lower-case username. */
	private final Map<String, User> users = new HashMap<>();

	private final SecureRandom random = new SecureRandom();

	/** The minutes to the world shutdown the relay's operator ordered, or -1. */
	private static volatile int worldShutdown = -1;

	private Connection connection;

	/** A user logged in through this relay. */
	private static class User {
		private int userID;
		private String username;
		/** The world the user plays on; 0 until the world adds the player. */
		private int worldID;
		private int privateChatStatus = Friend.PRIVATE_CHAT_ALL;
		private List<Friend> friends = new ArrayList<>();
		private List<String> ignores = new ArrayList<>();
		/** Whether the kept lists were loaded since the login. */
		private boolean listsLoaded;

		private User(int userID, String username) {
			this.userID = userID;
			this.username = username;
		}
	}

	public RelayServer(Vector<Response> notifications) {
		this.notifications = notifications;
	}

	/** The relay operator orders the worlds to shut down in the given minutes. */
	public static void orderWorldShutdown(int minutes) {
		worldShutdown = minutes;
	}

	public int getWorldShutdown() {
		return worldShutdown;
	}

	public PlayerLoginResponse login(PlayerLoginRequest request) {
		String username = request.getUsername();
		if (username == null || username.trim().isEmpty())
			return new PlayerLoginResponse(request, INVALID_USERNAME, username, 0, null, null);
		if (users.containsKey(username.toLowerCase()))
			return new PlayerLoginResponse(request, LOGGED_IN, username, 0, null, null);
		try {
			int userID;
			int rights = 0;
			String usergroups = "";
			try (PreparedStatement select = prepare("SELECT userid, username, password_salt, password_hash, rights, "
					+ "usergroups, disabled FROM accounts WHERE username = ?")) {
				select.setString(1, username);
				try (ResultSet account = select.executeQuery()) {
					if (account.next()) {
						if (!MessageDigest.isEqual(account.getBytes("password_hash"),
								hash(request.getPassword(), account.getBytes("password_salt"))))
							return new PlayerLoginResponse(request, INVALID_CREDENTIALS, username, 0, null, null);
						if (account.getBoolean("disabled"))
							return new PlayerLoginResponse(request, DISABLED, username, 0, null, null);
						userID = account.getInt("userid");
						username = account.getString("username");
						rights = account.getInt("rights");
						usergroups = account.getString("usergroups");
					} else {
						userID = createAccount(username, request.getPassword());
					}
				}
			}
			byte[] charFile = null;
			try (PreparedStatement select = prepare("SELECT data FROM characters WHERE userid = ?")) {
				select.setInt(1, userID);
				try (ResultSet character = select.executeQuery()) {
					if (character.next())
						charFile = character.getBytes("data");
				}
			}
			// The user row's fields, by column name.
			HashMap<String, String> mySQLFile = new HashMap<>();
			mySQLFile.put("usergroups", usergroups);
			users.put(username.toLowerCase(), new User(userID, username));
			return new PlayerLoginResponse(request, userID, username, rights, charFile,
					FileManager.objectStreamBuffer(mySQLFile));
		} catch (SQLException | GeneralSecurityException e) {
			Logger.error(e);
			closeConnection();
			return new PlayerLoginResponse(request, LOAD_ERROR, username, 0, null, null);
		}
	}

	private int createAccount(String username, String password) throws SQLException, GeneralSecurityException {
		byte[] salt = new byte[SALT_BYTES];
		random.nextBytes(salt);
		try (PreparedStatement insert = getConnection().prepareStatement(
				"INSERT INTO accounts (username, password_salt, password_hash) VALUES (?, ?, ?)",
				Statement.RETURN_GENERATED_KEYS)) {
			insert.setQueryTimeout(DB_TIMEOUT);
			insert.setString(1, username);
			insert.setBytes(2, salt);
			insert.setBytes(3, hash(password, salt));
			insert.executeUpdate();
			try (ResultSet keys = insert.getGeneratedKeys()) {
				keys.next();
				return keys.getInt(1);
			}
		}
	}

	private static byte[] hash(String password, byte[] salt) throws GeneralSecurityException {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, HASH_ITERATIONS, HASH_BITS);
		return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
	}

	/**
	 * Saves the character file, when one is given, and logs the user out.
	 */
	public Response logout(PlayerLogoutRequest request) throws SQLException {
		User user = users.remove(request.getUsername().toLowerCase());
		int userID = request.getUserID() > 0 ? request.getUserID() : user != null ? user.userID : -1;
		if (request.getCharFile() != null && userID > 0) {
			try (PreparedStatement save = prepare(
					"INSERT INTO characters (userid, data) VALUES (?, ?) ON DUPLICATE KEY UPDATE data = VALUES(data)")) {
				save.setInt(1, userID);
				save.setBytes(2, request.getCharFile());
				save.executeUpdate();
			} catch (SQLException e) {
				closeConnection();
				throw e;
			}
		}
		return null;
	}

	public Response sqlUpdate(SQLUpdateRequest request) throws SQLException {
		try (Statement statement = getConnection().createStatement()) {
			statement.setQueryTimeout(DB_TIMEOUT);
			statement.executeUpdate(request.getSQL());
		} catch (SQLException e) {
			closeConnection();
			throw e;
		}
		return null;
	}

	/**
	 * The world has added the player: the user is online, which every user who may see it learns.
	 */
	public void addPlayer(int userID, String username, int worldID) {
		User user = getUser(username);
		if (user == null) {
			user = new User(userID, username);
			users.put(username.toLowerCase(), user);
		}
		user.worldID = worldID;
		friendStatus(user.username, user.privateChatStatus);
	}

	/**
	 * The world has removed the player; the logout and a status follow.
	 */
	public void removePlayer(int userID) {
		for (User user : users.values()) {
			if (user.userID == userID)
				user.worldID = 0;
		}
	}

	/**
	 * At login, the account's kept friends and ignores, with the world's own merged into them;
	 * later, the world's lists, which then replace the kept ones (a removal). The world's private
	 * chat status is kept.
	 */
	public Response loadFriends(LoadFriendsRequest request) throws SQLException {
		User user = getUser(request.getUsername());
		if (user == null)
			return null;
		user.friends = new ArrayList<>();
		if (user.listsLoaded) {
			update("DELETE FROM friends WHERE userid = ?", user.userID);
			update("DELETE FROM ignores WHERE userid = ?", user.userID);
			user.ignores = new ArrayList<>();
		} else {
			for (String username : select("SELECT username FROM friends WHERE userid = ?", user.userID))
				user.friends.add(new Friend(username));
			user.ignores = select("SELECT username FROM ignores WHERE userid = ?", user.userID);
			user.listsLoaded = true;
		}
		for (Friend friend : request.getFriends())
			addFriend(user, friend);
		for (String ignore : request.getIgnores())
			addIgnore(user, ignore);
		user.privateChatStatus = request.getPrivateChatStatus();
		savePrivateChatStatus(user);
		List<Friend> friends = new ArrayList<>();
		for (Friend friend : user.friends)
			friends.add(withWorld(user, friend));
		request.setFriends(friends);
		request.setIgnores(new ArrayList<>(user.ignores));
		return null;
	}

	public Response loadFriend(LoadFriendRequest request) throws SQLException {
		User user = getUser(request.getUsername());
		if (user == null)
			return null;
		addFriend(user, request.getFriend());
		request.setFriend(withWorld(user, request.getFriend()));
		return null;
	}

	public void loadIgnore(String username, String ignore) {
		User user = getUser(username);
		try {
			if (user != null)
				addIgnore(user, ignore);
		} catch (SQLException e) {
			Logger.error(e);
		}
	}

	private void addFriend(User user, Friend friend) throws SQLException {
		if (user.friends.contains(friend))
			return;
		user.friends.add(friend);
		update("INSERT IGNORE INTO friends (userid, username) VALUES (?, ?)", user.userID, friend.getUsername());
	}

	private void addIgnore(User user, String ignore) throws SQLException {
		if (user.ignores.contains(ignore))
			return;
		user.ignores.add(ignore);
		update("INSERT IGNORE INTO ignores (userid, username) VALUES (?, ?)", user.userID, ignore);
	}

	private void savePrivateChatStatus(User user) throws SQLException {
		update("INSERT INTO private_chat (userid, status) VALUES (?, ?) ON DUPLICATE KEY UPDATE status = VALUES(status)",
				user.userID, user.privateChatStatus);
	}

	/**
	 * A copy of the friend with the world the user may see it on (0: offline).
	 */
	private Friend withWorld(User user, Friend friend) {
		Friend copy = friend.duplicate();
		User online = getUser(friend.getUsername());
		copy.setWorldID(online != null && online.worldID > 0
				&& Friend.canRegister(user.username, user.privateChatStatus, online.username,
						online.privateChatStatus, user.friends, online.friends, online.ignores) ? online.worldID : 0);
		return copy;
	}

	public void friendStatus(String username, int privateChatStatus) {
		User user = getUser(username);
		if (user == null) {
			notifications.add(new FriendStatusResponse(null, new ArrayList<>(), new ArrayList<>(), privateChatStatus,
					new Friend(username, 0)));
			return;
		}
		user.privateChatStatus = privateChatStatus;
		try {
			savePrivateChatStatus(user);
		} catch (SQLException e) {
			Logger.error(e);
		}
		notifications.add(new FriendStatusResponse(null, new ArrayList<>(user.friends), new ArrayList<>(user.ignores),
				privateChatStatus, new Friend(user.username, user.worldID)));
	}

	public void friendStatusSingle(String username, String usernameAffected) {
		User user = getUser(username);
		if (user == null)
			return;
		notifications.add(new FriendStatusSingleResponse(null, new ArrayList<>(user.friends),
				new ArrayList<>(user.ignores), user.privateChatStatus, new Friend(user.username, user.worldID),
				usernameAffected));
	}

	/**
	 * Delivers the message when the receiver is online and the sender may see them.
	 */
	public void privateMessage(String senderUsername, int icon, String receiverUsername, String message) {
		User receiver = getUser(receiverUsername);
		if (receiver == null || receiver.worldID <= 0)
			return;
		User sender = getUser(senderUsername);
		if (!Friend.canRegister(senderUsername, sender != null ? sender.privateChatStatus : Friend.PRIVATE_CHAT_ALL,
				receiver.username, receiver.privateChatStatus, sender != null ? sender.friends : new ArrayList<>(),
				receiver.friends, receiver.ignores))
			return;
		notifications.add(new PrivateMessageResponse(null, senderUsername, icon, receiver.username, message));
	}

	/**
	 * The user's own channel: disabled, anyone may enter and talk, only the owner kicks.
	 */
	public Response loadClan(LoadClanRequest request) {
		return new LoadClanResponse(request, "", true, -1, -1, 7);
	}

	/**
	 * No channel can be joined: no response.
	 */
	public Response joinClan(JoinClanRequest request) {
		return null;
	}

	/**
	 * The friend keeps the rank asked for.
	 */
	public Response clanRank(ClanRankRequest request) {
		return null;
	}

	public void clanSetting(String username, int settingID, String value) {
	}

	public void kickClanUser(String username, String clanUsername, String kickUsername) {
	}

	public void leaveClan(String username, String clanUsername) {
	}

	public void clanMessage(String username, String clanUsername, String message) {
	}

	public Response geRefresh(GERefreshRequest request) {
		return new GERefreshResponse(request, request.getUserID(), request.getGameMode(), new GrandExchangeItem[0]);
	}

	public Response gePriceAverage(GEPriceAverageRequest request) {
		return new GEPriceAverageResponse(request, 0, 0, 0, 0, 0);
	}

	public Response geHistory(GEHistoryRequest request) {
		return new GEHistoryResponse(request, new GrandExchangeItem[0]);
	}

	/**
	 * No shop: its owner is user -1 (viewing nobody) and it holds nothing.
	 */
	public Response geShop(GEShopRequest request) {
		return new GERefreshResponse(request, -1, 0, new GrandExchangeItem[0]);
	}

	public Response geShopOffer(GEShopOfferRequest request) {
		return new GEShopOfferResponse(request, false);
	}

	public Response geList(GEListRequest request) {
		return new GEListResponse(request, "Grand Exchange", new ArrayList<>());
	}

	/**
	 * Buy, sell, abort and collect: there are no offers to keep.
	 */
	public Response geOffer(Request request) {
		return null;
	}

	private User getUser(String username) {
		return username == null ? null : users.get(username.toLowerCase());
	}

	/**
	 * Runs an update with the values as its parameters.
	 */
	private void update(String sql, Object... values) throws SQLException {
		try (PreparedStatement statement = prepare(sql)) {
			for (int i = 0; i < values.length; i++)
				statement.setObject(i + 1, values[i]);
			statement.executeUpdate();
		} catch (SQLException e) {
			closeConnection();
			throw e;
		}
	}

	/**
	 * The first column of every row a query with one user ID finds.
	 */
	private List<String> select(String sql, int userID) throws SQLException {
		List<String> values = new ArrayList<>();
		try (PreparedStatement statement = prepare(sql)) {
			statement.setInt(1, userID);
			try (ResultSet result = statement.executeQuery()) {
				while (result.next())
					values.add(result.getString(1));
			}
		} catch (SQLException e) {
			closeConnection();
			throw e;
		}
		return values;
	}

	private PreparedStatement prepare(String sql) throws SQLException {
		PreparedStatement statement = getConnection().prepareStatement(sql);
		statement.setQueryTimeout(DB_TIMEOUT);
		return statement;
	}

	private Connection getConnection() throws SQLException {
		if (connection == null || !connection.isValid(DB_TIMEOUT)) {
			closeConnection();
			DriverManager.setLoginTimeout(DB_TIMEOUT);
			connection = DriverManager.getConnection(
					System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/syrorel"),
					System.getProperty("db.user", "syrorel"), System.getProperty("db.password", "syrorel"));
		}
		return connection;
	}

	private void closeConnection() {
		if (connection == null)
			return;
		try {
			connection.close();
		} catch (SQLException e) {
		}
		connection = null;
	}

}
