package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Notification that a user was kicked from a clan chat.
 * 
 */
public class KickClanUserResponse extends Response {

	/** The username of the channel's owner. */
	private String clanUsername;

	/** The kicked user's username. */
	private String username;

	/**
	 * Instantiates a new kick clan user response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param clanUsername
	 *            the username of the channel's owner
	 * @param username
	 *            the kicked user's username
	 */
	public KickClanUserResponse(Request request, String clanUsername, String username) {
		super(request);
		this.clanUsername = clanUsername;
		this.username = username;
	}

	/**
	 * Gets the username of the channel's owner.
	 * 
	 * @return username of the channel's owner as String
	 */
	public String getClanUsername() {
		return clanUsername;
	}

	/**
	 * Gets the kicked user's username.
	 * 
	 * @return kicked user's username as String
	 */
	public String getUsername() {
		return username;
	}

}
