package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to refresh a user's Grand Exchange offers.
 * 
 */
public class GERefreshRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The username. */
	private String username;

	/** The game mode. */
	private int gameMode;

	/** The time. */
	private long time;

	/**
	 * Instantiates a new GE refresh request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param gameMode
	 *            the game mode
	 * @param time
	 *            the time
	 */
	public GERefreshRequest(ServerSession session, int requestID, int userID, String username,
			int gameMode, long time) {
		// No field is validated.
		super(session, requestID);
		this.userID = userID;
		this.username = username;
		this.gameMode = gameMode;
		// The time is a long stored as given. Its unit and clock are whatever the caller used.
		this.time = time;
	}

	/**
	 * Gets the user ID.
	 * 
	 * @return user ID as int
	 */
	public int getUserID() {
		return userID;
	}

	/**
	 * Gets the username.
	 * 
	 * @return username as String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Gets the game mode.
	 * 
	 * @return game mode as int
	 */
	public int getGameMode() {
		return gameMode;
	}

	/**
	 * Gets the time.
	 * 
	 * @return time as long
	 */
	public long getTime() {
		return time;
	}

}
