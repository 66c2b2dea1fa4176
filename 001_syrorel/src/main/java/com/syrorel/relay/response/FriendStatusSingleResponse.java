package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.Friend;

import java.util.List;

/**
 * Notification of a user's status for one other user only (FriendStatusResponse: for every
 * user).
 * 
 */
public class FriendStatusSingleResponse extends Response {

	/** The user's friends. */
	private List<Friend> friends;

	/** The user's ignores. */
	private List<String> ignores;

	/** The user's private chat status. */
	private int privateChatStatus;

	/** The user, as a friend with the world it is on. */
	private Friend onlineFriend;

	/** The username of the user to tell, or null for every user. */
	private String usernameAffected;

	/**
	 * Instantiates a new friend status single response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param friends
	 *            the user's friends
	 * @param ignores
	 *            the user's ignores
	 * @param privateChatStatus
	 *            the user's private chat status
	 * @param onlineFriend
	 *            the user, as a friend with the world it is on
	 * @param usernameAffected
	 *            the username of the user to tell, or null for every user
	 */
	public FriendStatusSingleResponse(Request request, List<Friend> friends, List<String> ignores, int privateChatStatus, Friend onlineFriend, String usernameAffected) {
		super(request);
		this.friends = friends;
		this.ignores = ignores;
		this.privateChatStatus = privateChatStatus;
		this.onlineFriend = onlineFriend;
		this.usernameAffected = usernameAffected;
	}

	/**
	 * Gets the user's friends.
	 * 
	 * @return user's friends as List
	 */
	public List<Friend> getFriends() {
		return friends;
	}

	/**
	 * Gets the user's ignores.
	 * 
	 * @return user's ignores as List
	 */
	public List<String> getIgnores() {
		return ignores;
	}

	/**
	 * Gets the user's private chat status.
	 * 
	 * @return user's private chat status as int
	 */
	public int getPrivateChatStatus() {
		return privateChatStatus;
	}

	/**
	 * Gets the user, as a friend with the world it is on.
	 * 
	 * @return user, as a friend with the world it is on as Friend
	 */
	public Friend getOnlineFriend() {
		return onlineFriend;
	}

	/**
	 * Gets the username of the user to tell.
	 * 
	 * @return username of the user to tell as String
	 */
	public String getUsernameAffected() {
		return usernameAffected;
	}

}
