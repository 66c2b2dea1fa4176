package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.Friend;

import java.util.List;

/**
 * Notification that a user came online, went offline or changed their private chat status, for
 * every user: a FriendStatusSingleResponse with no one user to tell.
 * 
 */
public class FriendStatusResponse extends FriendStatusSingleResponse {

	/**
	 * Instantiates a new friend status response.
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
	 */
	public FriendStatusResponse(Request request, List<Friend> friends, List<String> ignores, int privateChatStatus, Friend onlineFriend) {
		super(request, friends, ignores, privateChatStatus, onlineFriend, null);
	}

}
