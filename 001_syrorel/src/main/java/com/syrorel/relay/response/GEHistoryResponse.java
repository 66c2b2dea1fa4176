package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.GrandExchangeItem;

/**
 * Response to a GE history request.
 * 
 */
public class GEHistoryResponse extends Response {

	/** The items. */
	private GrandExchangeItem[] items;

	/**
	 * Instantiates a new GE history response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param items
	 *            the items
	 */
	public GEHistoryResponse(Request request, GrandExchangeItem[] items) {
		super(request);
		this.items = items;
	}

	/**
	 * Gets the items.
	 * 
	 * @return items as GrandExchangeItem[]
	 */
	public GrandExchangeItem[] getItems() {
		return items;
	}

}
