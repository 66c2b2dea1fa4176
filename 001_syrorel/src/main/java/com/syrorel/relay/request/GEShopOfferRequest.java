package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request to take up an offer in another player's shop; the relay answers with a
 * GEShopOfferResponse.
 * 
 */
public class GEShopOfferRequest extends Request {

	/** The item ID. */
	private int id;

	/** The amount. */
	private int amount;

	/** The price. */
	private int price;

	/** The offer's state. */
	private int geState;

	/**
	 * Instantiates a new GE shop offer request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param id
	 *            the item ID
	 * @param amount
	 *            the amount
	 * @param price
	 *            the price
	 * @param geState
	 *            the offer's state
	 */
	public GEShopOfferRequest(ServerSession session, int requestID, int id, int amount, int price, int geState) {
		super(session, requestID);
		this.id = id;
		this.amount = amount;
		this.price = price;
		this.geState = geState;
	}

	/**
	 * Gets the item ID.
	 * 
	 * @return item ID as int
	 */
	public int getID() {
		return id;
	}

	/**
	 * Gets the amount.
	 * 
	 * @return amount as int
	 */
	public int getAmount() {
		return amount;
	}

	/**
	 * Gets the price.
	 * 
	 * @return price as int
	 */
	public int getPrice() {
		return price;
	}

	/**
	 * Gets the offer's state.
	 * 
	 * @return state as int
	 */
	public int getGEState() {
		return geState;
	}

}
