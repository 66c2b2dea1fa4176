/*
 * Holds one definition per item id, read from cache records and then filled out from JSON data
 * files, and answers lookups about names, values, note links, equipment stats, ammo, degrading,
 * repair and exchange prices. init fills a static array once. It decodes each cache record through
 * readOpcodeValues, applies the equipment, weight, untradeable, exchange and repair files,
 * computes configured exchange prices in two passes over every definition, and finally loads the
 * six clue chest maps. Static getters go through getItemDef(int), which falls back to the shared
 * DEFAULT_DEF rather than null. Many instance getters on a noted definition forward to its unnoted
 * counterpart. buildItemIDs prints constant declarations from the loaded names, so init must run
 * first.
 */
package com.syrorel.osrs.model.item;

import static com.syrorel.osrs.model.item.ItemDef.WeaponAttackStyle.*;

import com.syrorel.io.FileManager;
import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.player.Equipment;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ItemDef {

	/*
	 * This enumeration is to be used for bonus stats for worn equipment.
	 */
	public enum Bonus {

		ATTACK_STAB,
		ATTACK_SLASH,
		ATTACK_CRUSH,
		ATTACK_MAGIC,
		ATTACK_RANGED,
		DEFENCE_STAB,
		DEFENCE_SLASH,
		DEFENCE_CRUSH,
		DEFENCE_MAGIC,
		DEFENCE_RANGED,
		MELEE_STRENGTH,
		RANGED_STRENGTH,
		MAGIC_DAMAGE,
		PRAYER;

		/**
		 * Lower-cases the constant name, turns underscores into spaces and removes the words
		 * attack and defence before Utils.formatName runs. So ATTACK_STAB and DEFENCE_STAB both
		 * reach formatName as " stab", while MELEE_STRENGTH keeps both of its words.
		 */
		public String getNameAsText() {
			return Utils.formatName(
					name().toLowerCase().replace("_", " ").replace("attack", "").replace("defence", ""));
		}

		/**
		 * Maps an ordinal back to a constant and returns null for any index outside 0 to 13, so
		 * callers decoding a stored index must handle null.
		 */
		public static Bonus get(int index) {
			return index < 0 || index >= values().length ? null : values()[index];
		}

	}

	/**
	 * Selects which of the six static clue chest maps getClueChest returns.
	 */
	public enum ClueChestType {
		BEGINNER,
		EASY,
		MEDIUM,
		HARD,
		ELITE,
		MASTER;

		public String getNameAsText() {
			return Utils.formatName(name().toLowerCase());
		}
	}

	public enum WeaponAttackStyle {

		ACCURATE_STAB,
		ACCURATE_SLASH,
		ACCURATE_CRUSH,
		AGGRESSIVE_STAB,
		AGGRESSIVE_SLASH,
		AGGRESSIVE_CRUSH,
		DEFENSIVE_STAB,
		DEFENSIVE_SLASH,
		DEFENSIVE_CRUSH,
		CONTROLLED_STAB,
		CONTROLLED_SLASH,
		CONTROLLED_CRUSH,
		RANGED_ACCURATE,
		RANGED_RAPID,
		RANGED_LONGRANGE,
		MAGIC_CASTING,
		MAGIC_DEFENSIVE_CASTING,
		OTHER;

		public boolean isControlled() {
			return name().startsWith("CONTROLLED");
		}

		// Returns the skill index trained by this style.
		public int getSkill() {
			// Tests name prefixes in order. ACCURATE gives 0, AGGRESSIVE gives 2, DEFENSIVE gives
			// 1, RANGED gives 4 and MAGIC gives 6. CONTROLLED styles and OTHER match no prefix and
			// get -1.
			if (name().startsWith("ACCURATE"))
				return 0;
			else if (name().startsWith("AGGRESSIVE"))
				return 2;
			else if (name().startsWith("DEFENSIVE"))
				return 1;
			else if (name().startsWith("RANGED"))
				return 4;
			else if (name().startsWith("MAGIC"))
				return 6;
			return -1;
		}

		public Bonus getBonus() {
			// Suffix checks come before prefix checks, so CONTROLLED_STAB maps to ATTACK_STAB by
			// its ending. RANGED and MAGIC styles end in other words and fall through to
			// ATTACK_RANGED and ATTACK_MAGIC. OTHER returns null.
			if (name().endsWith("STAB"))
				return Bonus.ATTACK_STAB;
			else if (name().endsWith("SLASH"))
				return Bonus.ATTACK_SLASH;
			else if (name().endsWith("CRUSH"))
				return Bonus.ATTACK_CRUSH;
			else if (name().startsWith("RANGED"))
				return Bonus.ATTACK_RANGED;
			else if (name().startsWith("MAGIC"))
				return Bonus.ATTACK_MAGIC;
			return null;
		}

	}

	/**
	 * Each constant lists its attack styles by position, and a null slot means that position has
	 * no style. TYPE_18 and TYPE_21 carry two extra magic styles, giving six slots instead of
	 * four. Several types share identical lists, such as TYPE_3, TYPE_5, TYPE_7 and TYPE_19.
	 */
	public enum WeaponType {

		TYPE_0(ACCURATE_CRUSH, AGGRESSIVE_CRUSH, null, DEFENSIVE_CRUSH),
		TYPE_1(ACCURATE_SLASH, AGGRESSIVE_SLASH, AGGRESSIVE_CRUSH, DEFENSIVE_SLASH),
		TYPE_2(ACCURATE_CRUSH, AGGRESSIVE_CRUSH, null, DEFENSIVE_CRUSH),
		TYPE_3(RANGED_ACCURATE, RANGED_RAPID, null, RANGED_LONGRANGE),
		TYPE_4(ACCURATE_SLASH, AGGRESSIVE_SLASH, CONTROLLED_STAB, DEFENSIVE_SLASH),
		TYPE_5(RANGED_ACCURATE, RANGED_RAPID, null, RANGED_LONGRANGE),
		TYPE_6(AGGRESSIVE_SLASH, RANGED_ACCURATE, MAGIC_DEFENSIVE_CASTING, null),
		TYPE_7(RANGED_ACCURATE, RANGED_RAPID, null, RANGED_LONGRANGE),
		TYPE_8(OTHER, AGGRESSIVE_CRUSH, null, null),
		TYPE_9(ACCURATE_SLASH, AGGRESSIVE_SLASH, CONTROLLED_STAB, DEFENSIVE_SLASH),
		TYPE_10(ACCURATE_SLASH, AGGRESSIVE_SLASH, AGGRESSIVE_CRUSH, DEFENSIVE_SLASH),
		TYPE_11(ACCURATE_STAB, AGGRESSIVE_STAB, AGGRESSIVE_CRUSH, DEFENSIVE_STAB),
		TYPE_12(CONTROLLED_STAB, AGGRESSIVE_SLASH, null, DEFENSIVE_STAB),
		TYPE_13(ACCURATE_CRUSH, AGGRESSIVE_CRUSH, null, DEFENSIVE_CRUSH),
		TYPE_14(ACCURATE_SLASH, AGGRESSIVE_SLASH, AGGRESSIVE_CRUSH, DEFENSIVE_SLASH),
		TYPE_15(CONTROLLED_STAB, CONTROLLED_SLASH, CONTROLLED_CRUSH, DEFENSIVE_STAB),
		TYPE_16(ACCURATE_CRUSH, AGGRESSIVE_CRUSH, CONTROLLED_STAB, DEFENSIVE_CRUSH),
		TYPE_17(ACCURATE_STAB, AGGRESSIVE_STAB, AGGRESSIVE_SLASH, DEFENSIVE_STAB),
		TYPE_18(ACCURATE_CRUSH, AGGRESSIVE_CRUSH, null, DEFENSIVE_CRUSH, MAGIC_CASTING, MAGIC_DEFENSIVE_CASTING),
		TYPE_19(RANGED_ACCURATE, RANGED_RAPID, null, RANGED_LONGRANGE),
		TYPE_20(ACCURATE_SLASH, CONTROLLED_SLASH, null, DEFENSIVE_SLASH),
		TYPE_21(ACCURATE_STAB, AGGRESSIVE_SLASH, null, DEFENSIVE_CRUSH, MAGIC_CASTING, MAGIC_DEFENSIVE_CASTING),
		TYPE_22(ACCURATE_SLASH, AGGRESSIVE_SLASH, AGGRESSIVE_CRUSH, DEFENSIVE_STAB),
		TYPE_23(MAGIC_CASTING, MAGIC_CASTING, null, MAGIC_DEFENSIVE_CASTING),
		TYPE_24(ACCURATE_STAB, AGGRESSIVE_SLASH, CONTROLLED_CRUSH, DEFENSIVE_STAB),
		TYPE_25(CONTROLLED_STAB, AGGRESSIVE_SLASH, null, DEFENSIVE_STAB),
		TYPE_26(AGGRESSIVE_CRUSH, AGGRESSIVE_CRUSH, null, AGGRESSIVE_CRUSH),
		TYPE_27(ACCURATE_CRUSH, null, null, OTHER);

		public final WeaponAttackStyle[] weaponAttackStyles;

		/**
		 * Stores the varargs array as given, so the slot order written in each constant is the
		 * order callers see in weaponAttackStyles.
		 */
		private WeaponType(WeaponAttackStyle... weaponAttackStyles) {
			this.weaponAttackStyles = weaponAttackStyles;
		}

		/**
		 * Scans every slot, skips nulls and returns true on the first style whose bonus is
		 * ATTACK_SLASH. For example, TYPE_20 is true through ACCURATE_SLASH, while TYPE_23, which
		 * holds only magic styles, is false.
		 */
		public boolean hasSlash() {
			if (weaponAttackStyles == null)
				return false;
			for (WeaponAttackStyle style : weaponAttackStyles)
				if (style != null && style.getBonus() != null && style.getBonus() == Bonus.ATTACK_SLASH)
					return true;
			return false;
		}

		/**
		 * Like Bonus.get, an out-of-range index gives null rather than throwing.
		 */
		public static WeaponType get(int index) {
			return index < 0 || index >= values().length ? null : values()[index];
		}

	}

	/**
	 * Shared fallback returned by getItemDef for unknown ids. init compares lookups against it by
	 * identity to reject bad entries. Its id of -1 is the only case where showHair and showBeard
	 * start as true.
	 */
	public static final ItemDef DEFAULT_DEF = new ItemDef(-1);

	/**
	 * Returned by getStanceAnimations when a definition has none of its own; the array is shared
	 * by all such definitions, so callers must not write into it.
	 */
	private static final int[] DEFAULT_STANCE_ANIMATIONS = new int[] {808, 823, 819, 820, 821, 822, 824};
	/**
	 * All-zero fallback for getLevelRequirements; setEquipment also uses its length of 23 when it
	 * allocates a per-item requirement array.
	 */
	private static final int[] LEVEL_REQUIREMENTS = new int[23];
	/**
	 * Filled by init from the clue chest JSON files, keyed by set name in file order; getClueChest
	 * hands out these maps themselves.
	 */
	private static final Map<String, ClueChestSet> BEGINNER_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();
	private static final Map<String, ClueChestSet> EASY_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();
	private static final Map<String, ClueChestSet> MEDIUM_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();
	private static final Map<String, ClueChestSet> HARD_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();
	private static final Map<String, ClueChestSet> ELITE_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();
	private static final Map<String, ClueChestSet> MASTER_CLUE_CHEST = new LinkedHashMap<String, ClueChestSet>();

	/**
	 * Indexed by item id and sized to the highest cache id plus one, so gaps stay null; the array
	 * itself is null until init runs.
	 */
	private static ItemDef[] itemDefinitions;

	private int id;
	private String name;
	private String lowerName;
	private boolean stackable;
	private int value;
	private boolean untradable;
	private int inventoryModelID;
	private int maleModelID;
	private boolean hasEquipModel;
	private boolean hasSecondaryModel;
	private String[] options;
	private boolean members;
	/**
	 * After readOpcodeValues, a value other than -1 marks this definition as noted and names the
	 * item that the forwarding getters consult.
	 */
	private int unnotedID;
	private int notedID;
	private int team;
	private int placeholderID;
	private int placeholderID2;
	private boolean isSearchable;
	/**
	 * exchangePrice is the base price taken from opcode 12 or exchange.json.
	 * configuredExchangePrice is derived from it in the two configure passes and is what the price
	 * lookups return.
	 */
	private int exchangePrice;
	private int configuredExchangePrice;
	private double exchangePriceMultiplier;
	private int[] exchangeIDs;
	private int exchangeSetID;
	private int[] exchangeSetIDs;
	private boolean isFree;
	// Equipment stat related variables.
	private Equipment.Slot equipSlot;
	private boolean showHair;
	private boolean showBeard;
	private boolean hasSleeves;
	private WeaponType weaponType;
	private int attackSpeed;
	private int attackRange;
	private boolean twoHanded;
	private int[] ammo;
	private Graphic castGraphic;
	private int projectileID;
	private int[] stanceAnimations;
	/**
	 * Raw requirement text of the form name=level,name=level taken from equipment JSON;
	 * setEquipment turns it into levelRequirements.
	 */
	private String levels;
	private int[] levelRequirements;
	private Map<Bonus, Integer> bonuses;
	private int degradeID;
	private int degradeTime;
	private int degradeRate;
	private boolean degradeCombat;
	private int brokenID;
	private int repairedID;
	private Item[] repairCost;
	private double weight;

	public ItemDef() {
		setDefaults();
	}

	/**
	 * Only the id -1 path turns hair and beard display on; every other definition starts with them
	 * false until equipment data is copied in.
	 */
	public ItemDef(int id) {
		this.id = id;
		setDefaults();
		if (id == -1) {
			showHair = true;
			showBeard = true;
		}
	}

	/**
	 * Absent ids take the sentinel -1. Value and the exchange prices start at 1, so the alch and
	 * price formulas never begin from 0 when the cache gives no price.
	 */
	private void setDefaults() {
		lowerName = "null";
		name = "null";
		inventoryModelID = -1;
		maleModelID = -1;
		value = 1;
		exchangePrice = 1;
		configuredExchangePrice = 1;
		exchangeSetID = -1;
		unnotedID = -1;
		notedID = -1;
		placeholderID = -1;
		placeholderID2 = -1;
		weaponType = WeaponType.TYPE_0;
		attackSpeed = 4;
		attackRange = 1;
		projectileID = -1;
		brokenID = -1;
		repairedID = -1;
		degradeID = -3;
		degradeRate = 1;
	}

	/**
	 * A noted definition defers to its unnoted item. Otherwise the value times 0.6 is truncated
	 * with a floor of 1, so a value of 100 gives 60 and a value of 1 gives 1.
	 */
	public int getHighAlch() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getHighAlch();
		return (int) Math.max(1, value * .60);
	}

	/**
	 * Uses the same forwarding as getHighAlch at 40 percent: a value of 100 gives 40, and a value
	 * of 2 gives 1 because 0.8 is raised to 1.
	 */
	public int getLowAlch() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getLowAlch();
		return (int) Math.max(1, value * .40);
	}

	/**
	 * Runs in init's first pass over all definitions, after every exchange file has been applied.
	 */
	private void configureExchangePriceInitial() {

		// Configure the initial exchange price.
		configuredExchangePrice = exchangePrice;

		// If the multiplier is defined, change the configured exchange price
		// accordingly.
		if (exchangePriceMultiplier != 0) {
			// The compound assignment truncates back to int. So an exchange price of 1000 with
			// multiplier 1.5 becomes 1500, and 999 with multiplier 0.5 becomes 499.
			configuredExchangePrice *= exchangePriceMultiplier;
			configuredExchangePrice = Math.max(configuredExchangePrice, getHighAlch());
		}

		// Ensures that the exchange price isn't less than the high alch value.
		configuredExchangePrice = Math.max(configuredExchangePrice, getHighAlch());

	}

	/**
	 * Runs in init's second pass, which begins only after every definition has its initial price,
	 * because this pass reads the configured prices of other definitions. Definitions earlier in
	 * the array may already hold their final value when they are read.
	 */
	private void configureExchangePriceFinal() {

		// Cases where the configured exchange price will be copied over from
		// the source unnoted item definition.
		// - If the item is a noted item.
		if (unnotedID != -1) {
			// Noted items copy the configured price of their unnoted item. Exchange ids are used
			// only when the item is not noted, and set ids only when it also has no exchange ids.
			configuredExchangePrice = getItemDef(unnotedID).getConfiguredExchangePrice();
		}else if (exchangeIDs != null) {
			// - If the item contains exchange ids.
			configuredExchangePrice = 0;
			for (int exchangeID : exchangeIDs) {
				// The price becomes the sum of the listed items, so components priced 100 and 250
				// give 350 before the high alch floor is applied; an empty array gives 0.
				configuredExchangePrice += getItemDef(exchangeID).getConfiguredExchangePrice();
			}
		} else if (exchangeSetIDs != null) {
			// - If the item contains exchange set ids.
			configuredExchangePrice = 0;
			for (int setID : exchangeSetIDs) {
				configuredExchangePrice += getItemDef(setID).getConfiguredExchangePrice();
			}
		}

		// Ensures that the exchange price isn't less than the high alch value.
		configuredExchangePrice = Math.max(configuredExchangePrice, getHighAlch());

	}

	/**
	 * Returns the configured price unchanged because the multiplier is fixed at 1.0. Id 995 always
	 * reports 1. An untradeable item whose value equals its configured price returns that value.
	 */
	public int getExchangeDisplayPrice() {

		if (id == 995)
			return 1;

		// Untradable items whose exchange price equals their value display
		// that value.
		if (untradable && getValue() == getConfiguredExchangePrice()) {
			return getValue();
		}

		double mult = 1.0;

		return (int) (getConfiguredExchangePrice() * mult);
	}

	/**
	 * True whenever an ammo array exists, even one whose first entry is negative, unlike usesAmmo.
	 */
	public boolean hasAmmo() {
		if (ammo != null)
			return true;
		return false;
	}

	/**
	 * Requires a first ammo entry of 0 or more; hasAmmo(int) treats a negative first entry the
	 * same as having no list.
	 */
	public boolean usesAmmo() {
		if (ammo != null && ammo[0] >= 0)
			return true;
		return false;
	}

	public boolean hasAmmo(int ammoID) {
		// With no list, or with a negative first entry, any ammo id is accepted. Otherwise the id
		// must appear somewhere in the array, so ammo {5, 7} accepts 7 and rejects 9.
		if (ammo == null || ammo[0] < 0)
			return true;
		for (int element : ammo)
			if (element == ammoID)
				return true;
		return false;
	}

	/**
	 * True only for the four weapon types whose listed styles are all ranged styles.
	 */
	public boolean isRangedWeaponConfig() {
		if (weaponType == WeaponType.TYPE_3 || weaponType == WeaponType.TYPE_5 || weaponType == WeaponType.TYPE_7
				|| weaponType == WeaponType.TYPE_19)
			return true;
		return false;
	}

	/**
	 * Returns the amount of the first repair-cost item with id 995. It gives 0 when there is no
	 * cost list or no such entry, and null slots in the list are skipped.
	 */
	public int getRepairCoinCost() {
		if (repairCost == null)
			return 0;
		for (Item item : repairCost)
			if (item != null && item.getID() == 995)
				return item.getAmount();
		return 0;
	}

	/**
	 * Reads opcode bytes until a 0 terminator and lets readValues consume each payload. A null
	 * stream yields opcode 0 at once, so only the adjustments below run.
	 */
	public void readOpcodeValues(Stream stream) {
		for (;;) {
			int opcode = stream != null ? stream.getUByte() : 0;
			if (opcode == 0)
				break;
			readValues(stream, opcode);
		}
		// A fixed list of ids is forced to members regardless of the cache data.
		if (id == 20405 || id == 20406 || id == 20407 || id == 20408 || id == 20423 || id == 20424 || id == 20425
				|| id == 20426 || id == 20428 || id == 20429 || id == 20431 || id == 20557 || id == 20558
				|| id == 20560 || id == 20574 || id == 20575 || id == 20581 || id == 20582 || id == 20583
				|| id == 20586 || id == 20593 || id == 20785 || id == 20784 || id == 21205 || id == 21206
				|| id == 21207)
			members = true;
		// Runs after all opcodes so both links are known. A notedID of 799 is cleared. Otherwise,
		// if only an unnotedID was read, that id moves into notedID and the item itself stays
		// unnoted. So unnotedID survives only when opcode 98 was also present.
		if (notedID == 799)
			notedID = -1;
		else if (notedID == -1 && unnotedID != -1) {
			notedID = unnotedID;
			unnotedID = -1;
		}
	}

	/**
	 * Dispatches one opcode. Each case must consume exactly its payload so the next opcode byte
	 * lines up, which is why unused data is still read or skipped by byte count. An unknown opcode
	 * is logged and consumes nothing.
	 */
	private void readValues(Stream stream, int opcode) {
		switch (opcode) {
		case 1:
			inventoryModelID = stream.getUShort();
			break;
		case 2:
			name = stream.getString();
			lowerName = name.toLowerCase();
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 78:
		case 79:
		case 90:
		case 91:
		case 92:
		case 93:
		case 95:
		case 110:
		case 111:
		case 112:
		case 139:
		case 140:
			stream.skip(2);
			break;
		case 11:
			stackable = true;
			break;
		case 12:
			// Value and exchange price start equal and never below 1, so a stored 0 or negative
			// number becomes 1.
			exchangePrice = value = Math.max(1, stream.getInt());
			break;
		case 16:
			members = true;
			break;
		case 23:
			maleModelID = stream.getUShort();
			stream.skip(1);
			hasEquipModel = true;
			break;
		case 24:
		case 26:
			stream.skip(2);
			hasEquipModel = true;
			hasSecondaryModel = true;
			break;
		case 25:
			stream.skip(3);
			hasEquipModel = true;
			break;
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			// Opcodes 30 to 34 carry a string that is read only to advance the stream.
			stream.getString();
			break;
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
			if (options == null)
				options = new String[5];
			// Opcodes 35 to 39 fill slots 0 to 4 of a five-entry array created on first use, so
			// options that are absent stay null.
			options[opcode - 35] = stream.getString();
			break;
		case 40:
		case 41:
			// The first byte is a count and each counted entry takes four bytes, so a count of 3
			// skips 12 bytes.
			stream.skip(stream.getUByte() * 4);
			break;
		case 42:
			stream.skip(1);
			break;
		case 65:
			isSearchable = true;
			break;
		case 97:
			unnotedID = stream.getUShort();
			break;
		case 98:
			notedID = stream.getUShort();
			break;
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
		case 106:
		case 107:
		case 108:
		case 109:
			stream.skip(4);
			break;
		case 113:
		case 114:
			stream.skip(1);
			break;
		case 115:
			team = stream.getUByte();
			break;
		case 148:
			placeholderID = stream.getUShort();
			break;
		case 149:
			placeholderID2 = stream.getUShort();
			break;
		case 249:
			stream.getScript();
			break;
		default:
			Logger.println("Item Definitions Unknown OPCODE: " + opcode);
			break;
		}
	}

	public boolean hasOptions() {
		if (options != null)
			return true;
		return false;
	}

	/**
	 * Matches against every option without regard to case; null slots never match.
	 */
	public boolean hasOption(String s) {
		if (s == null || options == null)
			return false;
		for (String option : options)
			if (s.equalsIgnoreCase(option))
				return true;
		return false;
	}

	/**
	 * A null argument matches an empty slot, so isOption(i, null) tests whether slot i is unset.
	 * An index outside the array, or having no options at all, gives false.
	 */
	public boolean isOption(int index, String s) {
		if (options == null || index < 0 || index >= options.length)
			return false;
		if ((s == null && options[index] == null) || (s != null && s.equalsIgnoreCase(options[index])))
			return true;
		return false;
	}

	public String getOption(int index) {
		if (options == null || index < 0 || index >= options.length)
			return null;
		return options[index];
	}

	/**
	 * Noted items build their name from the unnoted item plus " (noted)", so getItemDef(String)
	 * needs that suffix to find a noted entry.
	 */
	public String getName() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getName() + " (noted)";
		return name;
	}

	public String getLCName() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getLCName() + " (noted)";
		return lowerName;
	}


	public int getValue() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getValue();
		return value;
	}

	public boolean getUntradable() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).getUntradable();
		return untradable;
	}

	public boolean isMembers() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).isMembers();
		return members;
	}

	public boolean isFree() {
		if (unnotedID != -1)
			return getItemDef(unnotedID).isFree();
		return isFree;
	}

	/**
	 * Copies only equipment, combat, repair and degrade fields from a definition parsed out of
	 * equipment JSON. Arrays and maps are shared by reference with that definition, and name and
	 * value are untouched.
	 */
	private void setEquipment(ItemDef itemDef) {
		equipSlot = itemDef.getEquipSlot();
		showHair = itemDef.showHair();
		showBeard = itemDef.showBeard();
		hasSleeves = itemDef.hasSleeves();
		weaponType = itemDef.getWeaponType();
		attackSpeed = itemDef.getAttackSpeed();
		attackRange = itemDef.getAttackRange();
		twoHanded = itemDef.getTwoHanded();
		ammo = itemDef.getAmmo();
		castGraphic = itemDef.getCastGraphic();
		projectileID = itemDef.getProjectileID();
		stanceAnimations = itemDef.getStanceAnimations();
		// Parses text such as "name=40,other=60" into a fresh 23-slot array indexed by
		// Skills.getIndexByName. Each named skill gets its level and the rest stay 0. A null or
		// empty string keeps the shared zero array.
		if (itemDef.getLevels() != null && itemDef.getLevels().length() > 0) {
			levelRequirements = new int[LEVEL_REQUIREMENTS.length];
			for (String element : itemDef.getLevels().split(",")) {
				String[] split = element.split("=");
				levelRequirements[Skills.getIndexByName(split[0])] = Integer.parseInt(split[1]);
			}
		}
		bonuses = itemDef.getBonuses();
		brokenID = itemDef.getBrokenID();
		repairedID = itemDef.getRepairedID();
		repairCost = itemDef.getRepairCost();
		degradeID = itemDef.getDegradeID();
		degradeTime = itemDef.getDegradeTime();
		degradeRate = itemDef.getDegradeRate();
		degradeCombat = itemDef.getDegradeCombat();
	}

	private void setUntradable(boolean untradable) {
		this.untradable = untradable;
	}

	private void setExchangePrice(int exchangePrice) {
		this.exchangePrice = exchangePrice;
	}

	private void setExchangeIDs(int... exchangeIDs) {
		this.exchangeIDs = exchangeIDs;
	}

	private void setExchangePriceMultiplier(double exchangePriceMultiplier) {
		this.exchangePriceMultiplier = exchangePriceMultiplier;
	}

	private void setExchangeSetID(int exchangeSetID) {
		this.exchangeSetID = exchangeSetID;
	}

	private void setExchangeSetIDs(int... exchangeSetIDs) {
		this.exchangeSetIDs = exchangeSetIDs;
	}

	private void setBrokenID(int brokenID) {
		this.brokenID = brokenID;
	}

	private void setRepairedID(int repairedID) {
		this.repairedID = repairedID;
	}

	private void setRepairCost(Item... items) {
		this.repairCost = items;
	}

	private void setWeight(double weight) {
		this.weight = weight;
	}

	public int getID() {
		return id;
	}

	public boolean getStackable() {
		return stackable;
	}

	public int getInventoryModelID() {
		return inventoryModelID;
	}

	public int getMaleModelID() {
		return maleModelID;
	}

	public boolean hasEquipModel() {
		return hasEquipModel;
	}

	public boolean hasSecondaryModel() {
		return hasSecondaryModel;
	}

	public boolean getNoted() {
		if (unnotedID != -1)
			return true;
		return false;
	}

	public int getUnnotedID() {
		return unnotedID;
	}

	public int getNotedID() {
		return notedID;
	}

	public int getPlaceholderID() {
		return placeholderID;
	}

	public int getPlaceholderID2() {
		return placeholderID2;
	}

	public boolean isSearchable() {
		return isSearchable;
	}

	public int getTeam() {
		return team;
	}

	public int getConfiguredExchangePrice() {
		return configuredExchangePrice;
	}

	public int[] getExchangeIDs() {
		return exchangeIDs;
	}

	public int[] getExchangeSetIDs() {
		return exchangeSetIDs;
	}

	public int getExchangeSetID() {
		return exchangeSetID;
	}

	public Equipment.Slot getEquipSlot() {
		return equipSlot;
	}

	public boolean showHair() {
		return showHair;
	}

	public boolean showBeard() {
		return showBeard;
	}

	public boolean hasSleeves() {
		return hasSleeves;
	}

	public WeaponType getWeaponType() {
		return weaponType;
	}

	public int getAttackSpeed() {
		return attackSpeed;
	}

	public int getAttackRange() {
		return attackRange;
	}

	public boolean getTwoHanded() {
		return twoHanded;
	}

	public int[] getAmmo() {
		return ammo;
	}

	public Graphic getCastGraphic() {
		return castGraphic;
	}

	public int getProjectileID() {
		return projectileID;
	}

	public int[] getStanceAnimations() {
		return stanceAnimations != null ? stanceAnimations : DEFAULT_STANCE_ANIMATIONS;
	}

	public String getLevels() {
		return levels;
	}

	public int[] getLevelRequirements() {
		return levelRequirements != null ? levelRequirements : LEVEL_REQUIREMENTS;
	}

	public int getRequirement(int index) {
		// Returns 0 for any index outside the requirement array, so such an index reads as no
		// requirement.
		return index < 0 || index >= getLevelRequirements().length ? 0 : getLevelRequirements()[index];
	}

	public int getBonus(Bonus bonus) {
		// A missing bonus reads as 0, whether the map itself is absent or only lacks the key.
		return bonuses != null && bonuses.containsKey(bonus) ? bonuses.get(bonus) : 0;
	}

	public Map<Bonus, Integer> getBonuses() {
		return bonuses;
	}

	public int getBrokenID() {
		return brokenID;
	}

	public int getRepairedID() {
		return repairedID;
	}

	public Item[] getRepairCost() {
		return repairCost;
	}

	public int getDegradeID() {
		return degradeID;
	}

	public int getDegradeTime() {
		return degradeTime;
	}

	public int getDegradeRate() {
		return degradeRate;
	}

	public boolean getDegradeCombat() {
		return degradeCombat;
	}

	public double getWeight() {
		return weight;
	}

	/**
	 * Never returns null. A missing array, a negative or too-large id, or an empty slot all give
	 * DEFAULT_DEF, which callers detect by identity.
	 */
	public static ItemDef getItemDef(int id) {
		if (itemDefinitions != null && id >= 0 && id < itemDefinitions.length && itemDefinitions[id] != null)
			return itemDefinitions[id];
		return DEFAULT_DEF;
	}

	public static int size() {
		return itemDefinitions.length;
	}

	public static String getName(int id) {
		// An id of -1 means nothing is held and is named Unarmed instead of resolving to
		// DEFAULT_DEF's "null".
		return id == -1 ? "Unarmed" : getItemDef(id).getName();
	}

	public static String getLCName(int id) {
		return id == -1 ? "unarmed" : getItemDef(id).getLCName();
	}

	public static boolean getStackable(int id) {
		return getItemDef(id).getStackable();
	}

	public static boolean getStackOrNote(int id) {
		// True when the item stacks on its own or is a noted item.
		if (getItemDef(id).getStackable() || getItemDef(id).getNoted())
			return true;
		return false;
	}

	public static int getValue(int id) {
		return getItemDef(id).getValue();
	}

	public static int getHighAlch(int id) {
		return getItemDef(id).getHighAlch();
	}

	public static int getLowAlch(int id) {
		return getItemDef(id).getLowAlch();
	}

	public static boolean hasSecondaryModel(int id) {
		return getItemDef(id).hasSecondaryModel();
	}

	public static int getUnnotedID(int id) {
		return getItemDef(id).getUnnotedID();
	}

	public static int getNotedID(int id) {
		return getItemDef(id).getNotedID();
	}

	public static boolean getNoted(int id) {
		if (getUnnotedID(id) != -1)
			return true;
		return false;
	}

	public static boolean getUntradable(int id) {
		return getItemDef(id).getUntradable();
	}

	public static int getConfiguredExchangePrice(int id) {
		return getItemDef(id).getConfiguredExchangePrice();
	}

	public static int getExchangeSetID(int id) {
		return getItemDef(id).getExchangeSetID();
	}

	public static int[] getExchangeSetIDs(int id) {
		return getItemDef(id).getExchangeSetIDs();
	}

	public static int getExchangeDisplayPrice(int id) {
		return getItemDef(id).getExchangeDisplayPrice();
	}

	public static boolean showHair(int id) {
		return getItemDef(id).showHair();
	}

	public static boolean showBeard(int id) {
		return getItemDef(id).showBeard();
	}

	public static boolean hasSleeves(int id) {
		return getItemDef(id).hasSleeves();
	}

	public static WeaponType getWeaponType(int id) {
		return getItemDef(id).getWeaponType();
	}

	public static boolean getTwoHanded(int id) {
		return getItemDef(id).getTwoHanded();
	}

	public static int[] getStanceAnimations(int id) {
		return getItemDef(id).getStanceAnimations();
	}

	public static int getRequirement(int id, int index) {
		return getItemDef(id).getRequirement(index);
	}

	public static int getBonus(int id, Bonus bonus) {
		return getItemDef(id).getBonus(bonus);
	}

	public static boolean isFree(int id) {
		return getItemDef(id).isFree();
	}

	public static Equipment.Slot getEquipSlot(int id) {
		return getItemDef(id).getEquipSlot();
	}

	public static int getRepairCoinCost(int id) {
		return getItemDef(id).getRepairCoinCost();
	}

	public static int getDegradeID(int id) {
		return getItemDef(id).getDegradeID();
	}

	public static int getDegradeTime(int id) {
		return getItemDef(id).getDegradeTime();
	}

	public static int getDegradeRate(int id) {
		return getItemDef(id).getDegradeRate();
	}

	public static boolean getDegradeCombat(int id) {
		return getItemDef(id).getDegradeCombat();
	}

	public static boolean isMembers(int id) {
		return getItemDef(id).isMembers();
	}

	/**
	 * A linear scan with a case-sensitive exact match on getName. Unlike the id lookup, it returns
	 * null when nothing matches. Empty slots resolve to DEFAULT_DEF, whose name is "null".
	 */
	public static ItemDef getItemDef(String name) {
		for (int i = 0; i < size(); i++)
			if (name.equals(getItemDef(i).getName()))
				return getItemDef(i);
		return null;
	}

	/**
	 * Returns the static map for the tier, not a copy, or null for a null type.
	 */
	public static Map<String, ClueChestSet> getClueChest(ClueChestType type) {
		if (type == ClueChestType.BEGINNER)
			return BEGINNER_CLUE_CHEST;
		else if (type == ClueChestType.EASY)
			return EASY_CLUE_CHEST;
		else if (type == ClueChestType.MEDIUM)
			return MEDIUM_CLUE_CHEST;
		else if (type == ClueChestType.HARD)
			return HARD_CLUE_CHEST;
		else if (type == ClueChestType.ELITE)
			return ELITE_CLUE_CHEST;
		else if (type == ClueChestType.MASTER)
			return MASTER_CLUE_CHEST;
		return null;
	}

	/**
	 * Order matters here. Cache records come first, then the JSON files that look entries up by
	 * id, and the two price passes run only after all exchange data is set. Each file loop logs
	 * and skips keys that resolve to DEFAULT_DEF.
	 */
	public static void init() {
		Logger.print("Loading Item Definitions... ");
		try {
			int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(10);
			// Sized from the last id in the returned list plus one; ids whose record has no data
			// leave their slot null.
			itemDefinitions = new ItemDef[ids[ids.length - 1] + 1];
			for (int id : ids) {
				byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(10, id);
				if (data != null) {
					itemDefinitions[id] = new ItemDef(id);
					itemDefinitions[id].readOpcodeValues(new Stream(data));
				}
			}
			CacheManager.getInstance().getIndexes()[2].resetCachedFiles();
		} catch (Exception ex) {
			Logger.error(ex);
		}
		FileManager.addXMLAlias("itemdef", ItemDef.class);
		FileManager.addXMLAlias("item", Item.class);
		// Equipment JSON is parsed into temporary ItemDef objects whose fields are then copied
		// onto the cache definition with the same id.
		ItemDef[] equipment = FileManager.fromJson("./data/json/item/item_equipment.json", ItemDef[].class);
		if (equipment != null) {
			for (ItemDef def : equipment) {
				ItemDef toDef = ItemDef.getItemDef(def.getID());
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid equipment: " + def.getID());
					continue;
				}
				toDef.setEquipment(def);
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		Map<String, Double> weight = FileManager.fromJson("./data/json/item/item_weight.json", LinkedHashMap.class);
		if (weight != null) {
			for (Entry<String, Double> entry : weight.entrySet()) {
				// Weight, untradeable and exchange files key items by constant name, which
				// ItemID.valueOf turns back into an id.
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry.getKey()));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid weight: " + entry.getKey());
					continue;
				}
				toDef.setWeight(entry.getValue());
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		List<String> untradeable = FileManager.fromJson("./data/json/item/item_untradeable.json", LinkedList.class);
		if (untradeable != null) {
			for (String entry : untradeable) {
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid untradeable: " + entry);
					continue;
				}
				toDef.setUntradable(true);
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		Map<String, Double> exchange = FileManager.fromJson("./data/json/item/exchange/exchange.json",
				LinkedHashMap.class);
		if (exchange != null) {
			for (Entry<String, Double> entry : exchange.entrySet()) {
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry.getKey()));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid exchange: " + entry.getKey());
					continue;
				}
				// The price is truncated to int, so 12.9 becomes 12.
				toDef.setExchangePrice(entry.getValue().intValue());
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		Map<String, List<String>> exchangeIDs = FileManager.fromJson("./data/json/item/exchange/exchange_ids.json",
				LinkedHashMap.class);
		if (exchangeIDs != null) {
			for (Entry<String, List<String>> entry : exchangeIDs.entrySet()) {
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry.getKey()));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid exchange ids: " + entry.getKey());
					continue;
				}
				// Each listed name becomes an id in the same order; these are the components
				// summed by configureExchangePriceFinal.
				int[] ids = new int[entry.getValue().size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = ItemID.valueOf(entry.getValue().get(i));
				}
				toDef.setExchangeIDs(ids);
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		Map<String, List<String>> exchangeSet = FileManager.fromJson("./data/json/item/exchange/exchange_set.json",
				LinkedHashMap.class);
		if (exchangeSet != null) {
			for (Entry<String, List<String>> entry : exchangeSet.entrySet()) {
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry.getKey()));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid exchange set: " + entry.getKey());
					continue;
				}
				int[] ids = new int[entry.getValue().size()];
				for (int i = 0; i < ids.length; i++) {
					ids[i] = ItemID.valueOf(entry.getValue().get(i));
					// Each set member also records the set's id as its exchangeSetID. An unknown
					// member is logged and gets no link, but its id still goes into the set array.
					ItemDef toDef2 = ItemDef.getItemDef(ids[i]);
					if (toDef2 == DEFAULT_DEF) {
						Logger.println("Invalid exchange set: " + ids[i]);
						continue;
					}
					toDef2.setExchangeSetID(toDef.getID());
				}
				toDef.setExchangeSetIDs(ids);
			}
		}
		@SuppressWarnings({ "unchecked", "rawtypes" }) // For loading the file from JSON.
		Map<String, Double> exchangeMulti = FileManager.fromJson("./data/json/item/exchange/exchange_multi.json",
				LinkedHashMap.class);
		if (exchangeMulti != null) {
			for (Entry<String, Double> entry : exchangeMulti.entrySet()) {
				ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(entry.getKey()));
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid exchange multi: " + entry.getKey());
					continue;
				}
				toDef.setExchangePriceMultiplier(entry.getValue());
			}
		}
		ItemDef[] repairable = FileManager.fromJson("./data/json/item/item_repairable.json", ItemDef[].class);
		if (repairable != null) {
			for (ItemDef def : repairable) {
				ItemDef toDef = ItemDef.getItemDef(def.getID());
				if (toDef == DEFAULT_DEF) {
					Logger.println("Invalid repairable: " + def.getID());
					continue;
				}
				// The broken item always gets its repaired id and cost; the reverse brokenID link
				// is set only when the repaired item exists.
				toDef.setRepairedID(def.getRepairedID());
				toDef.setRepairCost(def.getRepairCost());
				ItemDef toDef2 = ItemDef.getItemDef(def.getRepairedID());
				if (toDef2 == DEFAULT_DEF) {
					Logger.println("Invalid repairable: " + def.getRepairedID());
					continue;
				}
				toDef2.setBrokenID(def.getID());
			}
		}
		// Two separate loops are needed because every initial price must exist before the final
		// pass reads any other definition's price.
		for (ItemDef def : itemDefinitions) {
			if (def != null)
				def.configureExchangePriceInitial();
		}
		for (ItemDef def : itemDefinitions) {
			if (def != null)
				def.configureExchangePriceFinal();
		}
		// Logs the array length, which counts empty slots too.
		Logger.println(itemDefinitions.length + "");
		// Pairs each clue chest file name with the static map it fills.
		Map<String, Map<String, ClueChestSet>> clueChests = Utils.toMap(new Object[] {
			"clue_chest_beginner.json", BEGINNER_CLUE_CHEST,
			"clue_chest_easy.json", EASY_CLUE_CHEST,
			"clue_chest_medium.json", MEDIUM_CLUE_CHEST,
			"clue_chest_hard.json", HARD_CLUE_CHEST,
			"clue_chest_elite.json", ELITE_CLUE_CHEST,
			"clue_chest_master.json", MASTER_CLUE_CHEST
		});
		for (Entry<String, Map<String, ClueChestSet>> chestEntry : clueChests.entrySet()) {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			Map<String, List<List<String>>> clueChest = FileManager.fromJson("./data/json/item/clue/" + chestEntry.getKey(), LinkedHashMap.class);
			if (clueChest == null) {
				continue;
			}
			for (Entry<String, List<List<String>>> entry : clueChest.entrySet()) {
				ClueChestSetEntry[] entries = new ClueChestSetEntry[entry.getValue().size()];
				for (int j = 0; j < entry.getValue().size(); j++) {
					List<String> idNames = entry.getValue().get(j);
					int[] ids = new int[idNames.size()];
					for (int i = 0; i < idNames.size(); i++) {
						String idName = idNames.get(i);
						ItemDef toDef = ItemDef.getItemDef(ItemID.valueOf(idName));
						// An unknown name is logged and its slot keeps the array default of 0.
						if (toDef == DEFAULT_DEF) {
							Logger.println("Invalid clue chest: " + idName);
							continue;
						}
						ids[i] = toDef.getID();
					}
					entries[j] = new ClueChestSetEntry(ids);
				}
				// put replaces any set already stored under the same name, so loading again
				// overwrites rather than adds.
				chestEntry.getValue().put(entry.getKey(), new ClueChestSet(entries));
			}
		}
	}
	
	/**
	 * Prints one public static final int declaration per named definition, derived from its name.
	 * It then lists the ids whose generated name differs from ItemID's current one.
	 */
	public static void buildItemIDs() {
		List<String> namesUsed = new ArrayList<String>();
		List<Integer> changedNames = new ArrayList<Integer>();
		for (ItemDef def : itemDefinitions) {
			// Definitions with no name, or a name containing null or Null, produce no constant.
			if (def == null || def.getName() == null || def.getName().contains("null") || def.getName().contains("Null"))
				continue;
			String name = def.getName();
			// For example, "Small box+" becomes "Small box_plus" and then "Small_box_plus" before
			// cleanName and upper-casing. Trailing underscores are trimmed before slashes are
			// replaced.
			name = name.replace("+", "_plus").replace("(-)", "_minus");
			name = name.replace("(", "_").replace(" ", "_").replace("-", "_");
			while (name.endsWith("_"))
				name = name.substring(0, name.length() - 1);
			name = name.replace("/", "_");
			name = Utils.cleanName(name).toUpperCase();
			// A name that begins with a digit in the shape this pattern accepts gets a leading
			// underscore, so the printed constant is a legal Java identifier.
			if (name.matches("[0-9]_*[a-zA-z0-9]*")) {
				name = "_" + name;
			}
			// Collapses any run of underscores to one, so "A__B" becomes "A_B".
			while (name.contains("__")) {
				name = name.replace("__", "_");
			}
			if (name.length() == 0) {
				continue;
			}
			int itemID = def.getID();
			// Ids from 32250 up, a fixed set of ids, and any name already used get the id
			// appended. So a second BOX with id 400 prints as BOX_400.
			if (itemID >= 32250 || itemID == 617 || itemID == 21284
					|| itemID == 11068 || itemID == 11071 || itemID == 19492
					|| itemID == 20601 || itemID == 20602 || itemID == 2513
					|| itemID == 21913 || itemID == 11278
					|| itemID == 11277 || itemID == 4561
					|| namesUsed.contains(name)) {
				name += "_" + itemID;
			}
			namesUsed.add(name);
			System.out.println("    public static final int " + name + " = " + itemID + ";");
			// Compares the new name with the existing constant name for the id; mismatched ids are
			// collected and printed after all declarations.
			String oldName = ItemID.valueOf(itemID);
			if (oldName == null && name != null || !oldName.equals(name)) {
				changedNames.add(itemID);
			}
		}
		for (int i : changedNames) {
			System.out.println("Changed: " + i);
		}
	}

}
