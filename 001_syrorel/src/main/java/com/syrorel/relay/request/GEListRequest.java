package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request for a Grand Exchange listing.
 * 
 */
public class GEListRequest extends Request {

	/** The user ID. */
	private int userID;

	/** The type. */
	private int type;

	/** The search ID. */
	private int searchID;

	/** The search string. */
	private String searchString;

	/**
	 * Instantiates a new GE list request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param userID
	 *            the user ID
	 * @param type
	 *            the type
	 * @param searchID
	 *            the search ID
	 * @param searchString
	 *            the search string
	 */
	public GEListRequest(ServerSession session, int requestID, int userID, int type, int searchID,
			String searchString) {
		// Both the search ID and the search string are kept. This class does not decide which one
		// applies for a given type.
		super(session, requestID);
		this.userID = userID;
		this.type = type;
		this.searchID = searchID;
		// The search string is stored as given and may be null.
		this.searchString = searchString;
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

	/**
	 * Gets the search ID.
	 * 
	 * @return search ID as int
	 */
	public int getSearchID() {
		return searchID;
	}

	/**
	 * Gets the search string.
	 * 
	 * @return search string as String
	 */
	public String getSearchString() {
		return searchString;
	}

}
