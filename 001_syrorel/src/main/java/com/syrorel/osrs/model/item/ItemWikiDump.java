/*
 * Holds static routines that build item data and write it out. RunGE is a Runnable whose start,
 * end and current id fields are public. The save methods each take a BufferedWriter and an ItemDef
 * and declare IOException. The word arrays and the itemPrices table are public static fields that
 * any code can replace.
 */
package com.syrorel.osrs.model.item;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;

public class ItemWikiDump {

	/**
	 * Its id fields are public, so other code can set the range before run and read currentID.
	 */
	public static class RunGE implements Runnable {

		public int startID;

		public int endID;

		public int currentID;

		public RunGE() {
			throw new RuntimeException();
		}

		@Override
		public void run() {
			throw new RuntimeException();
		}

	}

	public static String WIELD_WORDS[];

	public static String NEEDED_WORDS[];

	public static String EXCLUDED_WORDS[];

	public static String POISON_VARIABLES[];

	public static String NAME_VARIABLES[];

	/**
	 * Being a Hashtable, each single get or put is synchronized and null keys or values throw
	 * NullPointerException. A read followed by a write is not atomic as a pair.
	 */
	public static Hashtable<Integer, Integer> itemPrices;

	public static void runGrandExchange() {
		throw new RuntimeException();
	}

	public static void runV2() {
		throw new RuntimeException();
	}

	public static String fixName(int id, String name) {
		throw new RuntimeException();
	}

	public static String fixAndStripName(int id, String name) {
		throw new RuntimeException();
	}

	public static void run() {
		throw new RuntimeException();
	}

	public static String adjustURLName(final int id, String name, final boolean flip) {
		throw new RuntimeException();
	}

	/**
	 * Turns a levels String into an int array, the same two types ItemDef keeps in levels and
	 * levelReqs.
	 */
	public static int[] getLevels(String levels) {
		throw new RuntimeException();
	}

	public static int[] adjustLevels(final int id, String name, int[] levels) {
		throw new RuntimeException();
	}

	/**
	 * Takes the weapon category together with whether the weapon is two-handed, so a category can
	 * map to different values for each.
	 */
	public static int getWeaponConfigValue(String weaponCategory, final boolean twoHanded) {
		throw new RuntimeException();
	}

	public static int[] getWeaponAnimations(String weaponCategory, final boolean twoHanded) {
		throw new RuntimeException();
	}

	public static boolean showBeard(int id, String equipmentType) {
		throw new RuntimeException();
	}

	public static int getAttackRange(ItemDef def) {
		throw new RuntimeException();
	}

	public static int[] getAmmo(final ItemDef def) {
		throw new RuntimeException();
	}

	public static int[] getRangedCastGraphic(final ItemDef def) {
		throw new RuntimeException();
	}

	public static int getRangedProjectileGraphic(final ItemDef def) {
		throw new RuntimeException();
	}

	/**
	 * Takes the stats as arguments rather than reading them from itemDef.
	 */
	public static void saveEquipment(BufferedWriter writer, ItemDef itemDef, final int equipmentType, final boolean twoHanded, final int attackSpeed, final int[] bonuses, final int[] levels) throws IOException {
		throw new RuntimeException();
	}

	public static void saveUntradable(BufferedWriter writer, final ItemDef def, final boolean untradable) throws IOException {
		throw new RuntimeException();
	}

	public static void saveExchangeValue(BufferedWriter writer, final ItemDef def, final int value, final boolean stackable) throws IOException {
		throw new RuntimeException();
	}

	public static void saveWeight(BufferedWriter writer, final ItemDef def, final double weight) throws IOException {
		throw new RuntimeException();
	}

}
