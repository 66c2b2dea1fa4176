package com.syrorel.rs;

import java.io.Serializable;

/**
 * The GrandExchangeItem class holds an item of a Grand Exchange offer, as the relay server sends it.
 */
public class GrandExchangeItem implements Serializable {

	/**
	 * The items that can't go from a normal account to a hard mode account: coins and platinum
	 * tokens, so a normal account's wealth stays out of the hard mode economy.
	 */
	private static final int[] BLOCKED_HARD_MODE_ITEMS = { 995, 13204 };

	/** The item ID. */
	private int id;

	/** The amount. */
	private int amount;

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
	 * Checks whether an item is blocked from going to a hard mode account.
	 * 
	 * @param id
	 *            the item ID
	 * @return whether the item is blocked
	 */
	public static boolean isBlockedHardModeItem(int id) {
		for (int blockedID : BLOCKED_HARD_MODE_ITEMS) {
			if (blockedID == id)
				return true;
		}
		return false;
	}

}
