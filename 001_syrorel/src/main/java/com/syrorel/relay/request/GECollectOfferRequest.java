package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to collect from a Grand Exchange offer.
 * 
 */
public class GECollectOfferRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The GE slot. */
	private int slot;

	/** The amount collected. */
	private int collectedAmount;

	/** The collected price. */
	private int collectedPrice;

	/**
	 * Instantiates a new GE collect offer request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param slot
	 *            the GE slot
	 * @param collectedAmount
	 *            the amount collected
	 * @param collectedPrice
	 *            the collected price
	 */
	public GECollectOfferRequest(ServerSession session, int requestID, int userID, int slot,
			int collectedAmount, int collectedPrice) {
		// The collected amount and price come from the caller and are not worked out here. Neither
		// is checked.
		super(session, requestID);
		this.userID = userID;
		this.slot = slot;
		this.collectedAmount = collectedAmount;
		// The collected price is an int, so a collected total above 2,147,483,647 cannot be held
		// here.
		this.collectedPrice = collectedPrice;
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
	 * Gets the GE slot.
	 * 
	 * @return slot as int
	 */
	public int getSlot() {
		return slot;
	}

	/**
	 * Gets the collected amount.
	 * 
	 * @return collected amount as int
	 */
	public int getCollectedAmount() {
		return collectedAmount;
	}

	/**
	 * Gets the collected price.
	 * 
	 * @return collected price as int
	 */
	public int getCollectedPrice() {
		return collectedPrice;
	}

}
