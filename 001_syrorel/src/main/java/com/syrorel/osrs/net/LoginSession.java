/*
 * Declares login session type and status numbers as public constants, plus accessors for state,
 * username, password, user ID, save file, SQL map, relay request and an error-sent flag. The
 * constructor and every method throw RuntimeException. Callers can therefore use only the static
 * members, and nothing here yields an instance or a value.
 */
package com.syrorel.osrs.net;

import com.syrorel.nio.Session;
import com.syrorel.relay.request.PlayerLoginRequest;

import java.util.Map;

/**
 * A game server session that is attempting to login to an account.
 */
public class LoginSession extends ServerSession {

	/**
	 * The two session types are 16 and 18. The status codes below are separate numbers, and gaps
	 * such as 8 or 11 have no constant.
	 */
	public static final int TYPE_STANDARD = 16, TYPE_RECONNECTION = 18;
	public static final int STATUS_INVALID_CREDENTIALS = 3;
	public static final int STATUS_ACCOUNT_DISABLED = 4;
	public static final int STATUS_LOGGED_IN = 5;
	public static final int STATUS_GAME_UPDATED = 6;
	public static final int STATUS_WORLD_FULL = 7;
	public static final int STATUS_LOGIN_LIMIT = 9;
	public static final int STATUS_BAD_SESSION_ID = 10;
	public static final int STATUS_SERVER_UPDATING = 14;
	public static final int STATUS_NO_LOGINSERVER_REPLY = 23;
	public static final int STATUS_PROFILE_LOAD_ERROR = 24;
	public static final int STATUS_SERVICE_UNAVAILABLE = 27;
	public static final int STATUS_ACCOUNT_INACCESSIBLE = 37;

	/**
	 * Nothing in this class assigns the array, so it holds null until another class sets it.
	 * Indexing it by a status code before then throws NullPointerException.
	 */
	public static String [] STATUS_NAMES;

	/**
	 * With no constants, the only value a State variable can hold is null.
	 */
	public static enum State {
		;
	}

	public LoginSession(ServerSession session) {
		super((Session) null);
		throw new RuntimeException();
	}

	public State getState() {
		throw new RuntimeException();
	}

	public void setState(State state) {
		throw new RuntimeException();
	}

	public int getLoginLength() {
		throw new RuntimeException();
	}

	public void setLoginLength(int loginLength) {
		throw new RuntimeException();
	}

	public String getLoginUsername() {
		throw new RuntimeException();
	}

	public String getUsername() {
		throw new RuntimeException();
	}

	public void setUsername(String username) {
		throw new RuntimeException();
	}

	public String getPassword() {
		throw new RuntimeException();
	}

	public void setPassword(String password) {
		throw new RuntimeException();
	}

	public int getUserID() {
		throw new RuntimeException();
	}

	public Map<String, Object> getFile() {
		throw new RuntimeException();
	}

	public void setFile(Map<String, Object> file) {
		throw new RuntimeException();
	}

	public Map<String, String> getMySQL() {
		throw new RuntimeException();
	}

	public void setMySQL(Map<String, String> mySQL) {
		throw new RuntimeException();
	}

	public PlayerLoginRequest getRequest() {
		throw new RuntimeException();
	}

	public void setRequest(PlayerLoginRequest request) {
		throw new RuntimeException();
	}

	public boolean getSentErrorCode() {
		throw new RuntimeException();
	}

	public void setSentErrorCode(boolean sentErrorCode) {
		throw new RuntimeException();
	}
}
