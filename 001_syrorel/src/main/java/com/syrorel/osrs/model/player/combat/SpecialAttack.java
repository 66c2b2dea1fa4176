package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Graphic;

/**
 * Holds per-weapon special attack data: the item ids it applies to, drain, animation and graphics,
 * and the accuracy and damage multipliers.
 */
public class SpecialAttack {

	public SpecialAttack() {
		throw new RuntimeException();
	}

	public int[] getItemIDs() {
		throw new RuntimeException();
	}

	public int getDrain() {
		throw new RuntimeException();
	}

	public int getAnimationID() {
		throw new RuntimeException();
	}

	public Graphic getCastGraphic() {
		throw new RuntimeException();
	}

	public Graphic getTargetGraphic() {
		throw new RuntimeException();
	}

	public double getAccuracyModifier() {
		throw new RuntimeException();
	}

	public double getDamageModifier() {
		throw new RuntimeException();
	}

	public boolean getDoubleHit() {
		throw new RuntimeException();
	}

	/**
	 * Definitions are looked up by item id. getItemIDs returns an array, so one definition can
	 * cover several items.
	 */
	public static SpecialAttack getSpecialAttack(int itemID) {
		throw new RuntimeException();
	}

	/**
	 * Initializes the special attack definitions.
	 */
	public static void init() {
		throw new RuntimeException();
	}
}
