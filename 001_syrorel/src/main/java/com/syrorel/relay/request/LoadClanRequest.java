package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to load the setup of a user's own clan chat; the relay answers with a LoadClanResponse.
 * 
 */
public class LoadClanRequest extends Request {

	/**
	 * Instantiates a new load clan request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 */
	public LoadClanRequest(ServerSession session, int requestID) {
		super(session, requestID);
	}

}
