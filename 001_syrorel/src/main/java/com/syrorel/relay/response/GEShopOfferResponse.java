package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Response to a GE shop offer request.
 * 
 */
public class GEShopOfferResponse extends Response {

	/** The success flag. */
	private boolean success;

	/**
	 * Instantiates a new GE shop offer response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param success
	 *            the success flag
	 */
	public GEShopOfferResponse(Request request, boolean success) {
		super(request);
		this.success = success;
	}

	/**
	 * Gets the success flag.
	 * 
	 * @return success flag as boolean
	 */
	public boolean getSuccess() {
		return success;
	}

}
