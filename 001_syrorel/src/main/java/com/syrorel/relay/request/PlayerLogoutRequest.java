package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to log a player out.
 * 
 */
public class PlayerLogoutRequest extends Request {

	/** The username. */
	private String username;

	/** The user ID. */
	private int userID;

	/** The character file. */
	private byte[] charFile;

	/**
	 * Instantiates a new player logout request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 * @param userID
	 *            the user ID
	 * @param charFile
	 *            the character file
	 */
	public PlayerLogoutRequest(ServerSession session, int requestID, String username, int userID,
			byte[] charFile) {
		super(session, requestID);
		this.username = username;
		this.userID = userID;
		// The array is stored by reference, not copied. Changes made through the caller's array,
		// or through getCharFile, show up here.
		this.charFile = charFile;
	}

	/**
	 * Instantiates a new player logout request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 * @param charFile
	 *            the character file
	 */
	public PlayerLogoutRequest(ServerSession session, int requestID, String username, byte[] charFile) {
		// This constructor leaves the user ID at 0, so getUserID cannot tell that apart from a
		// real ID of 0.
		super(session, requestID);
		this.username = username;
		this.charFile = charFile;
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
	 * Gets the user ID.
	 * 
	 * @return user ID as int
	 */
	public int getUserID() {
		return userID;
	}

	/**
	 * Gets the character file.
	 * 
	 * @return character file as byte[]
	 */
	public byte[] getCharFile() {
		return charFile;
	}

}
