/*
 * Holds special attack definitions read from a JSON array and finds one by weapon item ID. The
 * table starts empty, so every lookup returns null until init runs. getSpecialAttack scans entries
 * in file order and returns the first whose item IDs include the given ID, so an ID listed in two
 * entries resolves to the earlier one.
 */
package com.syrorel.osrs.model.player.combat;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.model.Graphic;

public class SpecialAttack {

	private static SpecialAttack[] specialAttacks = new SpecialAttack[0];

	private int[] itemIDs;
	private int drain;
	private int animationID = -1;
	private Graphic castGraphic;
	private Graphic targetGraphic;
	private double accuracyModifier = 1.0;
	private double damageModifier = 1.0;
	private boolean doubleHit;

	public SpecialAttack() {
	}

	public int[] getItemIDs() {
		return itemIDs;
	}

	public int getDrain() {
		return drain;
	}

	public int getAnimationID() {
		return animationID;
	}

	public Graphic getCastGraphic() {
		return castGraphic;
	}

	public Graphic getTargetGraphic() {
		return targetGraphic;
	}

	public double getAccuracyModifier() {
		return accuracyModifier;
	}

	public double getDamageModifier() {
		return damageModifier;
	}

	public boolean getDoubleHit() {
		return doubleHit;
	}

	public static SpecialAttack getSpecialAttack(int itemID) {
		for (SpecialAttack specialAttack : specialAttacks) {
			for (int id : specialAttack.itemIDs) {
				if (id == itemID)
					return specialAttack;
			}
		}
		return null;
	}

	/**
	 * Initializes the special attack definitions.
	 */
	public static void init() {
		SpecialAttack[] loaded = FileManager.fromJson("./data/json/combat/special_attacks.json", SpecialAttack[].class);
		// A null load result becomes an empty table rather than null, so the lookup loop still
		// runs and returns null.
		specialAttacks = loaded != null ? loaded : new SpecialAttack[0];
	}
}
