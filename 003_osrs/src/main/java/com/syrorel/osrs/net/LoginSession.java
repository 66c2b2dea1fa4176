/*
 * Holds one login connection's progress through LoginServer, using the same connection and stream
 * objects as the ServerSession it wraps. Building it around a live session writes a zero byte and
 * a zero long, sets the state to HEADER and queues it with LoginServer. Decoding fills in the
 * username, password and payload length, and the relay request later supplies the user ID, the
 * canonical username and the account files. The sentErrorCode flag limits each connection to one
 * error reply.
 */
package com.syrorel.osrs.net;

import com.syrorel.relay.request.PlayerLoginRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginSession extends ServerSession
{
	/**
	 * Header type byte values that decodeHeader accepts.
	 */
	public static final int TYPE_STANDARD = 16;
	public static final int TYPE_RECONNECTION = 18;

	/**
	 * Status codes that sendError writes as the single reply byte; each one is also an index into
	 * STATUS_NAMES.
	 */
	public static final int STATUS_INVALID_CREDENTIALS = 3;

	public static final int STATUS_ACCOUNT_DISABLED = 4;
	/**
	 * Returned if an account is already logged in.
	 */
	public static final int STATUS_LOGGED_IN = 5;
	/**
	 * Outdated client
	 */
	public static final int STATUS_GAME_UPDATED = 6;
	/**
	 * World is full
	 */
	public static final int STATUS_WORLD_FULL = 7;
	public static final int STATUS_LOGIN_LIMIT = 9;
	/**
	 * Bad session id
	 */
	public static final int STATUS_BAD_SESSION_ID = 10;
	public static final int STATUS_SERVER_UPDATING = 14;
	public static final int STATUS_NO_LOGINSERVER_REPLY = 23;
	public static final int STATUS_PROFILE_LOAD_ERROR = 24;
	public static final int STATUS_SERVICE_UNAVAILABLE = 27;
	public static final int STATUS_ACCOUNT_INACCESSIBLE = 37;

	/**
	 * Indexed directly by status code and holds 41 entries, so code 37 is the highest one covered.
	 * A new code needs a slot at its own index, or the logging lookup goes past the end.
	 */
	public static String[] STATUS_NAMES = { "", "", "Success", "Invalid Credentials", "Account Disabled", "Logged In",
			"Game Updated", "World Full", "", "Login Limit", "Bad Session ID", "", "", "", "Server Updating", "", "", "",
			"", "", "", "", "", "No Loginserver Reply", "Profile Load Error", "", "", "Service Unavailable", "", "", "",
			"", "", "", "", "", "", "Acount Inaccessible", "", "", "" };

	/**
	 * LoginServer moves a session through these states only in declaration order.
	 */
	public enum State
	{
		HEADER, PAYLOAD, ACCOUNT_LOAD, COMPLETE
	}

	private State state;

	private int loginLength;
	private String username;
	private String password;
	private PlayerLoginRequest request;
	private Map<String, Object> file;
	private Map<String, String> mysql;
	private boolean sentErrorCode;

	/**
	 * With a null session nothing is written and nothing is queued, and the state stays null.
	 */
	public LoginSession(ServerSession session)
	{
		super(session);
		if (session != null)
		{
			getOutput().addByte(0);
			getOutput().addLong(0);
			write();
			state = State.HEADER;
			LoginServer.getInstance().addSession(this);
		}
	}

	public State getState()
	{
		return state;
	}

	public void setState(State state)
	{
		this.state = state;
	}

	public int getLoginLength()
	{
		return loginLength;
	}

	public void setLoginLength(int loginLength)
	{
		this.loginLength = loginLength;
	}

	/**
	 * Returns the name exactly as decoded, whereas getUsername prefers the relay's name.
	 */
	public String getLoginUsername()
	{
		return username;
	}

	/**
	 * Once the relay answers with a non-empty name, that name wins: a decoded "bob" with a
	 * response of "Bob" returns "Bob". Before any request exists, the decoded name is returned.
	 */
	public String getUsername()
	{
		return this.request != null && this.request.getResponse().getUsername() != null
				&& this.request.getResponse().getUsername().length() > 0 ? this.request.getResponse().getUsername()
						: username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public String getPassword()
	{
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * Gives -1 until a request exists; LoginServer treats only positive values as a real account.
	 */
	public int getUserID()
	{
		return this.request != null ? this.request.getResponse().getUserID() : -1;
	}

	/**
	 * Creates an empty map on first use, so callers never receive null.
	 */
	public Map<String, Object> getFile()
	{
		if (file == null)
		{
			file = new HashMap<>();
		}
		return file;
	}

	public void setFile(Map<String, Object> file)
	{
		this.file = file;
	}

	public Map<String, String> getMySQL()
	{
		if (mysql == null)
		{
			mysql = new HashMap<>();
		}
		return mysql;
	}

	public void setMySQL(Map<String, String> mysql)
	{
		this.mysql = mysql;
	}

	public PlayerLoginRequest getRequest()
	{
		return request;
	}

	public void setRequest(PlayerLoginRequest request)
	{
		this.request = request;
	}

	public boolean getSentErrorCode()
	{
		return sentErrorCode;
	}

	public void setSentErrorCode(boolean sentErrorCode)
	{
		this.sentErrorCode = sentErrorCode;
	}
}
