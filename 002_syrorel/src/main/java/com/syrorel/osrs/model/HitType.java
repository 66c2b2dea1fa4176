/*
 * Lists hit types; isStandard() is true only for MELEE, RANGED and MAGIC, and getRandomType picks
 * one of the types passed to it.
 */
package com.syrorel.osrs.model;

public enum HitType {
	TELEOTHER, MELEE, RANGED, MAGIC, POISON, FISHING, DEFLECT, INSURE_POTION,
	INSURE_FOOD, INSURE_ARMOUR, INSURE_RUNE_POUCH, LOOTING_BAG, LOSE_ITEM_INSURE_LOSS,
	CHANCE_TO_KEEP, LOSE_ALL, ZULRAH_ORDER, COGS,
	HP_INCREASE, ZARYTE_BOW_ENERGY, WILDY_AGILITY, BLACK_CHIN, MERRAHS;

	public boolean isStandard() {
		return this.equals(MELEE) || this.equals(RANGED) || this.equals(MAGIC);
	}

	public static HitType getRandomType(HitType... types) {
		return types[Misc.randomInclusive(0, types.length - 1)];
	}
}
