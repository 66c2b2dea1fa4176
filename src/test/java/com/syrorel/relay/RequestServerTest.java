/*
 * Sends requests through the RequestServer singleton and checks the answers, the notifications it
 * collects and the rows it leaves in MariaDB. Requests are queued with the add methods and handled
 * by flush, or, for logins, polled until complete. login polls at most 300 times 50 ms, so 15
 * seconds. Each test makes fresh usernames and logs its users out at the end, since the relay
 * refuses a login for a name it still holds as logged in. count reads one integer from a query
 * with one string parameter, using the same db.* settings and defaults as the relay.
 */
package com.syrorel.relay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.syrorel.io.FileManager;
import com.syrorel.relay.request.LoadFriendRequest;
import com.syrorel.relay.request.PlayerLoginRequest;
import com.syrorel.relay.request.Request;
import com.syrorel.relay.response.FriendStatusResponse;
import com.syrorel.relay.response.PlayerLoginResponse;
import com.syrorel.relay.response.PrivateMessageResponse;
import com.syrorel.relay.response.Response;
import com.syrorel.rs.Friend;

/**
 * Goes through RequestServer to the relay stand-in and MariaDB (stubs/relay/setup-db.sh must have
 * run; the settings db.* default to the database it makes).
 */
public class RequestServerTest {

	private static final RequestServer SERVER = RequestServer.getInstance();

	@Test
	public void loginMakesAnAccountAndLogoutKeepsTheCharacter() throws Exception {
		String username = newUsername();
		PlayerLoginResponse first = login(username, "secret1");
		assertTrue(first.getUserID() > 0);
		// The first login makes the account, so no character file is saved yet.
		assertNull(first.getCharFile());

		Map<String, Object> character = new HashMap<>();
		character.put("player.x", 3090);
		SERVER.addPlayerLogout(username, first.getUserID(), FileManager.objectStreamBuffer(character));
		SERVER.flush();

		// LoginServer turns user ID -1 into STATUS_INVALID_CREDENTIALS (3).
		assertEquals(-1, login(username, "secret2").getUserID());
		PlayerLoginResponse again = login(username, "secret1");
		assertEquals(first.getUserID(), again.getUserID());
		assertEquals(character, FileManager.readObject(again.getCharFile()));
		// User ID -1 with no file saves nothing; it only makes the relay drop the login so the
		// name can log in again.
		SERVER.addPlayerLogout(username, -1, null);
		SERVER.flush();

		// A name the database can't hold fails in the relay: still an answer, a profile load error.
		String tooLong = username + "x".repeat(40);
		// Forty extra characters push the name past what the accounts table holds, so the insert
		// fails and the relay answers -5 instead of nothing. No request for the name is left
		// pending afterwards.
		assertEquals(-5, login(tooLong, "secret1").getUserID());
		assertFalse(SERVER.hasUsernameRequest(tooLong));
	}

	@Test
	public void worldSQLRunsAsWritten() throws Exception {
		// A random count from 100 to 1099 shows that the rows read back were written by this run.
		int count = 100 + (int) (Math.random() * 1000);
		SERVER.addSQLUpdate("UPDATE phrase SET text = '" + count + "' WHERE varname = 's2_world_1_playercount'");
		SERVER.addSQLUpdate("INSERT INTO game_users (userid) VALUES (" + count
				+ ") ON DUPLICATE KEY UPDATE time = CURRENT_TIMESTAMP");
		SERVER.flush();
		// count reads the phrase's text column as an integer through getInt.
		assertEquals(count, count("SELECT text FROM phrase WHERE varname = ?", "s2_world_1_playercount"));
		assertEquals(1, count("SELECT COUNT(*) FROM game_users WHERE userid = ?", Integer.toString(count)));
		SERVER.addSQLUpdate("UPDATE phrase SET text = '0' WHERE varname = 's2_world_1_playercount'");
		SERVER.flush();
	}

	@Test
	public void friendsSeeEachOtherAndMessageOnlyAsAllowed() throws Exception {
		String alice = newUsername(), bob = newUsername();
		int aliceID = login(alice, "secret1").getUserID();
		int bobID = login(bob, "secret1").getUserID();
		List<String> ignoresBob = new ArrayList<>();
		// Stored upper-case, the ignore must still match Bob's name, so ignores are compared
		// without regard to case.
		ignoresBob.add(bob.toUpperCase());
		SERVER.addLoadFriends(alice, 0, 0, new ArrayList<>(), ignoresBob, Friend.PRIVATE_CHAT_ALL);
		SERVER.addLoadFriends(bob, 0, 0, new ArrayList<>(), new ArrayList<>(), Friend.PRIVATE_CHAT_ALL);
		// Both join world 1, the world ID Alice's status must show to Bob.
		SERVER.addPlayer(aliceID, alice, "secret1", "127.0.0.1", 1, 0);
		SERVER.addPlayer(bobID, bob, "secret1", "127.0.0.1", 1, 0);
		LoadFriendRequest bobAddsAlice = SERVER.addLoadFriend(bob, new Friend(alice));
		LoadFriendRequest aliceAddsBob = SERVER.addLoadFriend(alice, new Friend(bob));
		SERVER.addPrivateMessage(alice, 0, bob, "hello bob");
		SERVER.addPrivateMessage(bob, 0, alice, "hello alice");
		SERVER.flush();

		// Alice ignores Bob: he sees her offline and his message is not delivered.
		assertEquals(0, bobAddsAlice.getFriend().getWorldID());
		assertEquals(1, aliceAddsBob.getFriend().getWorldID());
		List<String> messages = new ArrayList<>();
		boolean aliceOnline = false;
		// Only responses about these two users count, since other tests may have added
		// notifications of their own.
		for (Response response : drainNotifications()) {
			if (response instanceof PrivateMessageResponse
					&& ((PrivateMessageResponse) response).getSenderUsername().matches(alice + "|" + bob))
				messages.add(((PrivateMessageResponse) response).getMessage());
			if (response instanceof FriendStatusResponse
					&& ((FriendStatusResponse) response).getOnlineFriend().getUsername().equals(alice))
				aliceOnline |= ((FriendStatusResponse) response).getOnlineFriend().getWorldID() == 1;
		}
		assertEquals(List.of("hello bob"), messages);
		assertTrue(aliceOnline);
		SERVER.addPlayerLogout(alice, aliceID, null);
		SERVER.addPlayerLogout(bob, bobID, null);
		SERVER.flush();
	}

	private static PlayerLoginResponse login(String username, String password) throws InterruptedException {
		PlayerLoginRequest request = SERVER.addPlayerLogin(username, password, "127.0.0.1", 1);
		for (int i = 0; i < 300 && request.getState() != Request.State.COMPLETE; i++)
			Thread.sleep(50);
		assertEquals(Request.State.COMPLETE, request.getState());
		return request.getResponse();
	}

	private static List<Response> drainNotifications() {
		// Copying and clearing under the list's lock keeps a notification added in between from
		// being lost.
		synchronized (SERVER.getRequestNotifications()) {
			List<Response> notifications = new ArrayList<>(SERVER.getRequestNotifications());
			SERVER.getRequestNotifications().clear();
			return notifications;
		}
	}

	private static String newUsername() {
		return "rt" + UUID.randomUUID().toString().substring(0, 8);
	}

	private static int count(String sql, String value) throws SQLException {
		try (Connection connection = DriverManager.getConnection(
				System.getProperty("db.url", "jdbc:mariadb://127.0.0.1:3306/syrorel"),
				System.getProperty("db.user", "syrorel"), System.getProperty("db.password", "syrorel"));
				PreparedStatement statement = connection.prepareStatement(sql)) {
			statement.setString(1, value);
			try (ResultSet result = statement.executeQuery()) {
				result.next();
				return result.getInt(1);
			}
		}
	}

}
