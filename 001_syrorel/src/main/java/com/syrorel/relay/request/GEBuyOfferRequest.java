package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to place a Grand Exchange buy offer.
 * 
 */
public class GEBuyOfferRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The username. */
	private String username;

	/** The user's IP address. */
	private String userIP;

	/** The game mode. */
	private int gameMode;

	/** The GE slot. */
	private int slot;

	/** The item ID. */
	private int id;

	/** The item name. */
	private String name;

	/** The item amount. */
	private int amount;

	/** The price. */
	private int price;

	/**
	 * Instantiates a new GE buy offer request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param username
	 *            the username
	 * @param userIP
	 *            the IP address of the user
	 * @param gameMode
	 *            the game mode
	 * @param slot
	 *            the GE slot
	 * @param id
	 *            the item id
	 * @param name
	 *            the item name
	 * @param amount
	 *            the item amount
	 * @param price
	 *            the item price
	 */
	public GEBuyOfferRequest(ServerSession session, int requestID, int userID, String username,
			String userIP, int gameMode, int slot, int id, String name, int amount, int price) {
		// Every field is stored as given, with no check on amount or price. Both are ints, so a
		// total of amount times price can overflow unless it is widened to long. For example,
		// 100,000 times 50,000 is 5,000,000,000, which is above 2,147,483,647.
		super(session, requestID);
		this.userID = userID;
		this.username = username;
		// The IP is kept as a plain String. Nothing here rejects null.
		this.userIP = userIP;
		this.gameMode = gameMode;
		this.slot = slot;
		this.id = id;
		// The item name travels alongside the item ID and is never checked against it.
		this.name = name;
		this.amount = amount;
		this.price = price;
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
	 * Gets the IP address of the user.
	 * 
	 * @return user IP as String
	 */
	public String getUserIP() {
		return userIP;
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
	 * Gets the GE slot.
	 * 
	 * @return slot as int
	 */
	public int getSlot() {
		return slot;
	}

	/**
	 * Gets the item ID.
	 * 
	 * @return ID as int
	 */
	public int getID() {
		return id;
	}

	/**
	 * Gets the item name.
	 * 
	 * @return item name as String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the item amount.
	 * 
	 * @return amount as int
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Gets the price.
	 * 
	 * @return price as int
	 */
	public int getPrice() {
		return price;
	}

}
