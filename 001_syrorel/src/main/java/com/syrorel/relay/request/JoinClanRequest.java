package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to join a clan chat; the relay answers with a JoinClanResponse, or with none when the
 * channel cannot be joined.
 * 
 */
public class JoinClanRequest extends Request {

	/** The username of the channel's owner. */
	private String joinUsername;

	/**
	 * Instantiates a new join clan request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param joinUsername
	 *            the username of the channel's owner
	 */
	public JoinClanRequest(ServerSession session, int requestID, String joinUsername) {
		super(session, requestID);
		this.joinUsername = joinUsername;
	}

	/**
	 * Gets the username of the channel's owner.
	 * 
	 * @return join username as String
	 */
	public String getJoinUsername() {
		return joinUsername;
	}

}
