package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Response from the relay server, to a request or (with a null request) pushed unasked.
 * 
 */
public class Response {

	/** The request. */
	private Request request;

	/**
	 * Instantiates a new response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 */
	public Response(Request request) {
		this.request = request;
	}

}
