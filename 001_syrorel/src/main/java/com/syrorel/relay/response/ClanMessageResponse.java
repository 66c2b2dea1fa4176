package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Notification of a message in a clan chat.
 * 
 */
public class ClanMessageResponse extends Response {

	/** The username of the channel's owner. */
	private String clanUsername;

	/** The sender's username. */
	private String username;

	/** The sender's icon. */
	private int icon;

	/** The message. */
	private String message;

	/**
	 * Instantiates a new clan message response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param clanUsername
	 *            the username of the channel's owner
	 * @param username
	 *            the sender's username
	 * @param icon
	 *            the sender's icon
	 * @param message
	 *            the message
	 */
	public ClanMessageResponse(Request request, String clanUsername, String username, int icon, String message) {
		super(request);
		this.clanUsername = clanUsername;
		this.username = username;
		this.icon = icon;
		this.message = message;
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
	 * Gets the sender's username.
	 * 
	 * @return sender's username as String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Gets the sender's icon.
	 * 
	 * @return sender's icon as int
	 */
	public int getIcon() {
		return icon;
	}

	/**
	 * Gets the message.
	 * 
	 * @return message as String
	 */
	public String getMessage() {
		return message;
	}

}
