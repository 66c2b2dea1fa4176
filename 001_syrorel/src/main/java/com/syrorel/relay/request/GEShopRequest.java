package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request for the Grand Exchange shop.
 * 
 */
public class GEShopRequest extends Request {

	/** The username. */
	private String username;

	/** The user ID. */
	private int userID;

	/**
	 * Instantiates a new GE shop request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 */
	public GEShopRequest(ServerSession session, int requestID, String username) {
		// Only the username is set here. The user ID stays 0 until setUserID is called, so a 0
		// read before then is not a real ID.
		super(session, requestID);
		this.username = username;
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
	 * Sets the username.
	 * 
	 * @param username
	 *            the new username
	 */
	public void setUsername(String username) {
		this.username = username;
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
	 * Sets the user ID.
	 * 
	 * @param userID
	 *            the new user ID
	 */
	public void setUserID(int userID) {
		// Both fields are mutable, so their values can change after the request is built.
		this.userID = userID;
	}

}
