package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;
import com.syrorel.rs.Friend;

import java.util.List;

/**
 * Request to load a user's friends and ignores as the relay sees them. The relay answers on the
 * request itself: the friends come back with the worlds they are online on.
 * 
 */
public class LoadFriendsRequest extends Request {

	/** The username. */
	private String username;

	/** The friends. */
	private List<Friend> friends;

	/** The ignores. */
	private List<String> ignores;

	/** The private chat status. */
	private int privateChatStatus;

	/**
	 * Instantiates a new load friends request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 * @param friends
	 *            the user's friends
	 * @param ignores
	 *            the user's ignores
	 * @param privateChatStatus
	 *            the user's private chat status
	 */
	public LoadFriendsRequest(ServerSession session, int requestID, String username, List<Friend> friends,
			List<String> ignores, int privateChatStatus) {
		super(session, requestID);
		this.username = username;
		this.friends = friends;
		this.ignores = ignores;
		this.privateChatStatus = privateChatStatus;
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
	 * Gets the friends.
	 * 
	 * @return friends as List
	 */
	public List<Friend> getFriends() {
		return friends;
	}

	/**
	 * Sets the friends.
	 * 
	 * @param friends
	 *            the friends as the relay answers them
	 */
	public void setFriends(List<Friend> friends) {
		this.friends = friends;
	}

	/**
	 * Gets the ignores.
	 * 
	 * @return ignores as List
	 */
	public List<String> getIgnores() {
		return ignores;
	}

	/**
	 * Sets the ignores.
	 * 
	 * @param ignores
	 *            the ignores as the relay answers them
	 */
	public void setIgnores(List<String> ignores) {
		this.ignores = ignores;
	}

	/**
	 * Gets the private chat status.
	 * 
	 * @return private chat status as int
	 */
	public int getPrivateChatStatus() {
		return privateChatStatus;
	}

}
