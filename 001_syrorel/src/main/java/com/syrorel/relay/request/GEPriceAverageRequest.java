package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request for the average Grand Exchange price of an item.
 * 
 */
public class GEPriceAverageRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The item ID. */
	private int itemID;

	/** The game mode. */
	private int gameMode;

	/**
	 * Instantiates a new GE price average request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param itemID
	 *            the item ID
	 * @param gameMode
	 *            the game mode
	 */
	public GEPriceAverageRequest(ServerSession session, int requestID, int userID, int itemID, int gameMode) {
		// The game mode is stored unchecked, so values other than 0 and 1 reach the helpers below.
		super(session, requestID);
		this.userID = userID;
		this.itemID = itemID;
		this.gameMode = gameMode;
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
	 * Gets the item ID.
	 * 
	 * @return item ID as int
	 */
	public int getItemID() {
		return itemID;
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
	 * Checks if whether the game mode is normal.
	 * 
	 * @return whether the game mode is normal as boolean
	 */
	public boolean isGameModeNormal() {
		// Mode 0 counts as normal and mode 1 as hard. For any other value, both of these checks
		// return false.
		return gameMode == 0;
	}

	/**
	 * Checks if whether the game mode is hard core.
	 * 
	 * @return whether the game mode is hard core as boolean
	 */
	public boolean isGameModeHard() {
		return gameMode == 1;
	}

}
