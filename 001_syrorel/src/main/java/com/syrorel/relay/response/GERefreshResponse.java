package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.GrandExchangeItem;

/**
 * Response to a Grand Exchange refresh request.
 * 
 */
public class GERefreshResponse extends Response {

	/** The user ID. */
	private int userID;

	/** The game mode. */
	private int gameMode;

	/** The Grand Exchange items. */
	private GrandExchangeItem[] items;

	/**
	 * Instantiates a new GE refresh response.
	 * 
	 * @param request
	 *            this response's request
	 * @param userID
	 *            the user ID
	 * @param gameMode
	 *            the game mode
	 * @param items
	 *            the items to set
	 */
	public GERefreshResponse(Request request, int userID, int gameMode, GrandExchangeItem[] items) {
		super(request);
		this.userID = userID;
		this.gameMode = gameMode;
		// The array is stored by reference and may be null. Changes to its elements are seen by
		// every holder.
		this.items = items;
	}

	/**
	 * Instantiates a new GE refresh response.
	 * 
	 * @param request
	 *            this response's request
	 * @param items
	 *            the items to set
	 */
	public GERefreshResponse(Request request, GrandExchangeItem[] items) {
		// This constructor leaves the user ID and game mode at 0. Because 0 is also the normal
		// game mode, an unset mode reads the same as normal.
		super(request);
		this.items = items;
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
	 * Gets the game mode.
	 * 
	 * @return game mode as int
	 */
	public int getGameMode() {
		return gameMode;
	}

	/**
	 * Gets the Grand Exchange items.
	 * 
	 * @return items as GrandExchangeItem[]
	 */
	public GrandExchangeItem[] getItems() {
		return items;
	}

}
