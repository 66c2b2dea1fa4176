package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Notification of a private message to a user on this world.
 * 
 */
public class PrivateMessageResponse extends Response {

	/** The sender's username. */
	private String senderUsername;

	/** The sender's icon. */
	private int icon;

	/** The receiver's username. */
	private String receiverUsername;

	/** The message. */
	private String message;

	/**
	 * Instantiates a new private message response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param senderUsername
	 *            the sender's username
	 * @param icon
	 *            the sender's icon
	 * @param receiverUsername
	 *            the receiver's username
	 * @param message
	 *            the message
	 */
	public PrivateMessageResponse(Request request, String senderUsername, int icon, String receiverUsername, String message) {
		super(request);
		this.senderUsername = senderUsername;
		this.icon = icon;
		this.receiverUsername = receiverUsername;
		this.message = message;
	}

	/**
	 * Gets the sender's username.
	 * 
	 * @return sender's username as String
	 */
	public String getSenderUsername() {
		return senderUsername;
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
	 * Gets the receiver's username.
	 * 
	 * @return receiver's username as String
	 */
	public String getReceiverUsername() {
		return receiverUsername;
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
