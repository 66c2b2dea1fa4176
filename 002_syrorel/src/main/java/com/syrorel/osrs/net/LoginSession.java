/*
 * Extends ServerSession with login codes: two request type values, a set of named status codes and
 * an empty State enum. It also declares get and set pairs for names, password, user id, file and
 * SQL maps and a PlayerLoginRequest. The constructor and every method throw RuntimeException, so
 * only the static constants can be used without an exception.
 */
package com.syrorel.osrs.net;

import com.syrorel.nio.Session;
import com.syrorel.relay.request.PlayerLoginRequest;
import com.syrorel.setting.SqlUserField;

import java.util.Map;

public class LoginSession extends ServerSession {

	public static final int TYPE_STANDARD = 16;
	public static final int TYPE_RECONNECTION = 18;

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
	 * This constant breaks the numeric order of the list, but the status values are all distinct,
	 * so each one names a single code.
	 */
	public static final int STATUS_CLOSED_BETA = 19;
	/**
	 * Starts as null; nothing in this class assigns it.
	 */
	public static String[] STATUS_NAMES;

	/**
	 * Declares no constants, so null is the only State value that getState or setState could
	 * carry.
	 */
	public enum State {
		;
	}

	/**
	 * The cast on null fixes which superclass constructor runs; the body then throws, so the
	 * constructor never returns an instance.
	 */
	public LoginSession(ServerSession session) { super((Session) null); throw new RuntimeException(); } 

	public State getState() { throw new RuntimeException(); }

	public void setState(State state) { throw new RuntimeException(); }

	public int getLoginLength() { throw new RuntimeException(); }

	public void setLoginLength(int loginLength) { throw new RuntimeException(); }

	public String getLoginUsername() { throw new RuntimeException(); }

	public String getUsername() { throw new RuntimeException(); }

	public void setUsername(String username) { throw new RuntimeException(); }

	public String getPassword() { throw new RuntimeException(); }

	public void setPassword(String password) { throw new RuntimeException(); }

	public int getUserId() { throw new RuntimeException(); }

	public Map<String, Object> getFile() { throw new RuntimeException(); }

	public void setFile(Map<String, Object> file) { throw new RuntimeException(); }

	public Map<SqlUserField, String> getSql() { throw new RuntimeException(); }

	public void setSql(Map<SqlUserField, String> sql) { throw new RuntimeException(); }

	public PlayerLoginRequest getRequest() { throw new RuntimeException(); }

	public void setRequest(PlayerLoginRequest request) { throw new RuntimeException(); }

	public boolean getSentErrorCode() { throw new RuntimeException(); }

	public void setSentErrorCode(boolean sentErrorCode) { throw new RuntimeException(); }

}
