package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;
import com.syrorel.rs.Friend;

/**
 * Request to add a friend to a user's list. The relay answers on the request itself: the friend
 * comes back with the world it is online on.
 * 
 */
public class LoadFriendRequest extends Request {

	/** The username. */
	private String username;

	/** The friend. */
	private Friend friend;

	/**
	 * Instantiates a new load friend request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 * @param friend
	 *            the friend
	 */
	public LoadFriendRequest(ServerSession session, int requestID, String username, Friend friend) {
		super(session, requestID);
		this.username = username;
		this.friend = friend;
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
	 * Gets the friend.
	 * 
	 * @return friend as Friend
	 */
	public Friend getFriend() {
		return friend;
	}

	/**
	 * Sets the friend.
	 * 
	 * @param friend
	 *            the friend as the relay answers it
	 */
	public void setFriend(Friend friend) {
		this.friend = friend;
	}

}
