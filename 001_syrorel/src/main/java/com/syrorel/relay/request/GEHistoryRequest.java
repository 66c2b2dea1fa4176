package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request for the Grand Exchange history.
 * 
 */
public class GEHistoryRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The type. */
	private int type;

	/**
	 * Instantiates a new GE history request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param type
	 *            the type
	 */
	public GEHistoryRequest(ServerSession session, int requestID, int userID, int type) {
		// The type is a raw int. This class defines no named values for it and accepts any number.
		super(session, requestID);
		this.userID = userID;
		this.type = type;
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
	 * Gets the type.
	 * 
	 * @return type as int
	 */
	public int getType() {
		return type;
	}

}
