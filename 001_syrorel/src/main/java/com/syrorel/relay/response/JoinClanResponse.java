package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.ClanActiveUser;

import java.util.List;

/**
 * Response to a join clan request.
 * 
 */
public class JoinClanResponse extends Response {

	/** The clan username. */
	private String name;

	/** The clan user ID. */
	private int userID;

	/** The clan kick rank. */
	private int kickLimit;

	/** The list of active users. */
	private List<ClanActiveUser> users;

	/**
	 * Instantiates a new join clan response.
	 * 
	 * @param request
	 *            this response's request
	 * @param name
	 *            the clan username
	 * @param userID
	 *            the clan user ID
	 * @param kickLimit
	 *            the clan kick rank
	 * @param users
	 *            the list of active users
	 */
	public JoinClanResponse(Request request, String name, int userID, int kickLimit,
			List<ClanActiveUser> users) {
		// The name and user ID describe the clan, not the user who joined.
		super(request);
		this.name = name;
		this.userID = userID;
		this.kickLimit = kickLimit;
		// The list is stored by reference, so changes the caller makes after construction appear
		// through getUsers.
		this.users = users;
	}

	/**
	 * Gets the clan username.
	 * 
	 * @return username as String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the clan user ID.
	 * 
	 * @return user ID as int
	 */
	public int getUserID() {
		return userID;
	}

	/**
	 * Gets the clan kick rank.
	 * 
	 * @return kick rank as int
	 */
	public int getKickLimit() {
		return kickLimit;
	}

	/**
	 * Gets the list of active users.
	 * 
	 * @return users as List&lt;ClanActiveUser&gt;
	 */
	public List<ClanActiveUser> getUsers() {
		return users;
	}

}
