package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to abort a Grand Exchange offer.
 * 
 */
public class GEAbortOfferRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The GE slot. */
	private int slot;

	/**
	 * Instantiates a new GE abort offer request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param slot
	 *            the GE slot
	 */
	public GEAbortOfferRequest(ServerSession session, int requestID, int userID, int slot) {
		// Both values are stored exactly as given. No range check is made here on the user ID or
		// on the slot.
		super(session, requestID);
		this.userID = userID;
		this.slot = slot;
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

}
