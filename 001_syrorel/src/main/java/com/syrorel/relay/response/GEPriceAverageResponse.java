package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Response to a GE price average request: what an item has traded for.
 * 
 */
public class GEPriceAverageResponse extends Response {

	/** The amount bought. */
	private int totalBuy;

	/** The average buy price. */
	private int averageBuy;

	/** The amount sold. */
	private int totalSell;

	/** The average sell price. */
	private int averageSell;

	/** The cheapest sell price. */
	private int cheapestSell;

	/**
	 * Instantiates a new GE price average response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param totalBuy
	 *            the amount bought
	 * @param averageBuy
	 *            the average buy price
	 * @param totalSell
	 *            the amount sold
	 * @param averageSell
	 *            the average sell price
	 * @param cheapestSell
	 *            the cheapest sell price
	 */
	public GEPriceAverageResponse(Request request, int totalBuy, int averageBuy, int totalSell, int averageSell, int cheapestSell) {
		super(request);
		this.totalBuy = totalBuy;
		this.averageBuy = averageBuy;
		this.totalSell = totalSell;
		this.averageSell = averageSell;
		this.cheapestSell = cheapestSell;
	}

	/**
	 * Gets the amount bought.
	 * 
	 * @return amount bought as int
	 */
	public int getTotalBuy() {
		return totalBuy;
	}

	/**
	 * Gets the average buy price.
	 * 
	 * @return average buy price as int
	 */
	public int getAverageBuy() {
		return averageBuy;
	}

	/**
	 * Gets the amount sold.
	 * 
	 * @return amount sold as int
	 */
	public int getTotalSell() {
		return totalSell;
	}

	/**
	 * Gets the average sell price.
	 * 
	 * @return average sell price as int
	 */
	public int getAverageSell() {
		return averageSell;
	}

	/**
	 * Gets the cheapest sell price.
	 * 
	 * @return cheapest sell price as int
	 */
	public int getCheapestSell() {
		return cheapestSell;
	}

}
