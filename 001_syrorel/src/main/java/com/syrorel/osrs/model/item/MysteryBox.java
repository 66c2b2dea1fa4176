/*
 * Holds static reward tables as RandomItem arrays in tiers, each tier paired with a _SPAWN
 * variant, plus Barrows and supplies tables. The getters return a single Item.
 */
package com.syrorel.osrs.model.item;

public class MysteryBox {

	/**
	 * Like every table here, this field is public, static and not final, so other code can replace
	 * it.
	 */
	public static RandomItem VERY_RARE[];
	
	public static RandomItem VERY_RARE_SPAWN[];

	public static RandomItem RARE[];
	
	public static RandomItem RARE_SPAWN[];

	public static RandomItem UNCOMMON[];
	
	public static RandomItem UNCOMMON_SPAWN[];

	public static RandomItem COMMON[];
	
	public static RandomItem COMMON_SPAWN[];
	
	public static RandomItem BARROWS_SETS[];
	
	public static RandomItem BARROWS_PIECES[];

	public static RandomItem SUPPLIES_SPAWN[];
	
	public static Item getBoxItem() {
		throw new RuntimeException();
	}
	
	public static Item getSuperBoxItem() {
		throw new RuntimeException();
	}
	
	public static Item getBronzeKeyItem() {
		throw new RuntimeException();
	}
	
	public static Item getSilverKeyItem() {
		throw new RuntimeException();
	}
	
	public static Item getGoldKeyItem() {
		throw new RuntimeException();
	}
	
	public static Item getDiamondKeyItem() {
		throw new RuntimeException();
	}

}
