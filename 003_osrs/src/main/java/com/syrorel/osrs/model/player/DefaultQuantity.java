/*
 * Preset amounts, where X carries 0 and ALL carries 999,000,000.
 */
package com.syrorel.osrs.model.player;

public enum DefaultQuantity {
	
	ONE(1), FIVE(5), TEN(10), X(0), ALL(999_000_000);

	public final int quantity;
	
	private DefaultQuantity(int quantity) {
		this.quantity = quantity;
	}
}
