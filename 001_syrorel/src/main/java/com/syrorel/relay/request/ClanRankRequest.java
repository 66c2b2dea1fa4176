package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;
import com.syrorel.rs.Friend;

/**
 * Request to give a friend a rank in the user's clan chat. The relay answers on the request
 * itself: the friend comes back with the rank it holds.
 * 
 */
public class ClanRankRequest extends Request {

	/** The friend. */
	private Friend friend;

	/**
	 * Instantiates a new clan rank request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param friend
	 *            the friend, with the rank to give
	 */
	public ClanRankRequest(ServerSession session, int requestID, Friend friend) {
		super(session, requestID);
		this.friend = friend;
	}

	/**
	 * Gets the friend.
	 * 
	 * @return friend as Friend
	 */
	public Friend getFriend() {
		return friend;
	}

}
