package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Response to a player login request.
 * 
 */
public class PlayerLoginResponse extends Response {

	/** The user ID. */
	private int userID;

	/** The username. */
	private String username;

	/** The rights. */
	private int rights;

	/** The char file. */
	private byte[] charFile;

	/** The MySQL file. */
	private byte[] mySQLFile;

	/**
	 * Instantiates a new player login response.
	 * 
	 * @param request
	 *            the request
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param rights
	 *            the user's rights
	 * @param charFile
	 *            the character file to set
	 * @param mySQLFile
	 *            the MySQL file to set
	 */
	public PlayerLoginResponse(Request request, int userID, String username, int rights, byte[] charFile,
			byte[] mySQLFile) {
		// Both byte arrays are stored by reference, not copied.
		super(request);
		this.userID = userID;
		this.username = username;
		this.rights = rights;
		this.charFile = charFile;
		this.mySQLFile = mySQLFile;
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
	 * Gets the user's rights.
	 * 
	 * @return rights as int
	 */
	public int getRights() {
		return rights;
	}

	/**
	 * Gets the character file.
	 * 
	 * @return character file as byte[]
	 */
	public byte[] getCharFile() {
		return charFile;
	}

	/**
	 * Sets the character file.
	 * 
	 * @param charFile
	 *            the new character file
	 */
	public void setCharFile(byte[] charFile) {
		// The setters can replace either array later, so readers may see different contents from
		// those given at construction.
		this.charFile = charFile;
	}

	/**
	 * Gets the MySQL file.
	 * 
	 * @return MySQL file as byte[]
	 */
	public byte[] getMySQLFile() {
		return mySQLFile;
	}

	/**
	 * Sets the MySQL file.
	 * 
	 * @param mySQLFile
	 *            the new MySQL file
	 */
	public void setMySQLFile(byte[] mySQLFile) {
		this.mySQLFile = mySQLFile;
	}

}
