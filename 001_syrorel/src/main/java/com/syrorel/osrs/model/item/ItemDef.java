/*
 * Holds the definition data for one item: name and options, stacking and note links, models,
 * exchange pricing, equipment stats, degrade and repair data, and weight. Item reaches a
 * definition through the static getItemDef(int) and treats -1 from getNotedID or getUnnotedID as
 * no linked form. Each static method that takes an item id sits beside an instance getter of the
 * same name.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.player.Equipment;

import java.util.Map;

public class ItemDef {

	/**
	 * Selects which map getClueChest returns, keyed by name with ClueChestSet values.
	 */
	public static enum ClueChestType {
		;
		
		public String getNameAsText() {
			throw new RuntimeException();
		}
		
	}

	/**
	 * The key type for getBonus and getBonuses. get turns an int index into one of its constants.
	 */
	public static enum Bonus {
		;

		private String shortName;

		private String titleName;

		private Bonus() {
			throw new RuntimeException();
		}

		public String getNameAsText() {
			throw new RuntimeException();
		}

		public static Bonus get(final int index) {
			throw new RuntimeException();
		}
		
	}

	/**
	 * Ties an attack style to a skill, reported as an int, and to a Bonus.
	 */
	public static enum WeaponAttackStyle {
		;
		
		public boolean isControlled() {
			throw new RuntimeException();
		}

		public int getSkill() {
			throw new RuntimeException();
		}

		public Bonus getBonus() {
			throw new RuntimeException();
		}

	}

	/**
	 * Each constant carries its own array of attack styles. get turns an int index into a
	 * constant, matching the int kept in the weaponType field.
	 */
	public enum WeaponType {
		;

		/**
		 * Public and mutable, so any holder of a WeaponType can change the styles it lists.
		 */
		public WeaponAttackStyle[] weaponAttackStyles;

		private WeaponType() {
			throw new RuntimeException();
		}

		public boolean hasSlash() {
			throw new RuntimeException();
		}

		public static WeaponType get(int index) {
			throw new RuntimeException();
		}

	}

	/**
	 * Public, static and not final, so any code can replace it.
	 */
	public static ItemDef DEFAULT_DEF;

	private boolean hasOpcodes;

	private boolean hasOptions;

	private String options[];

	private boolean untradable;

	private boolean members;

	private String name;

	private int id;

	private boolean stackable;

	private boolean noted;

	private int inventoryModelID;

	private int maleModelID;

	private int femaleModelID;

	/**
	 * Item.getUnnotedID reads -1 from getUnnotedID as no unnoted form and then uses the item's own
	 * id.
	 */
	private int unnotedID;

	/**
	 * Item.getNotedID reads -1 from getNotedID as no noted form and falls back to the item's own
	 * id.
	 */
	private int notedID;

	private boolean noteTemplate;

	private int team;

	private int value;

	private int exchangeDisplayPrice;

	private int exchangeSetID;

	private int[] exchangeIDs;
	
	private int maleArmSleeveModelID;

	private int femaleArmSleeveModelID;

	private boolean showBeard;

	private boolean showHair;

	private int equipSlot;

	/**
	 * Stored as an int, while getWeaponType hands out the WeaponType enum.
	 */
	private int weaponType;

	private boolean memberOnly;

	private boolean isFreeItem;
	
	private int[] maleTranslation;
	
	private int[] femaleTranslation;

	private int[] maleAnimations;

	private int[] femaleAnimations;

	private boolean twoHanded;

	/**
	 * Held as a plain array, while getBonus and getBonuses present it keyed by Bonus.
	 */
	private int[] bonuses;

	private int[] levelReqs;

	private int[] ammo;

	private int[] graphics;

	private int projectileID;

	/**
	 * Requirements are kept both as this String and as the levelReqs array. getLevels and
	 * getLevelRequirements return the two forms.
	 */
	private String levels;

	private int brokenID;

	/**
	 * Stored as ints, while getRepairCost returns Item objects.
	 */
	private int[] repairCost;

	private int degradeID;

	/**
	 * Item.getCharges reports charges from an Integer attachment, and such a value can come from
	 * here.
	 */
	private int degradeTime;

	private int degradeRate;

	private int attackSpeed;

	private int attackRange;

	private int repairedID;

	private boolean degradeCombat;

	private int repairCoinCost;

	private double weight;

	private boolean logInfo;

	public ItemDef() {
		throw new RuntimeException();
	}

	public ItemDef(final int id) {
		throw new RuntimeException();
	}

	public int getAttackRange() {
		throw new RuntimeException();
	}

	public int[] getAmmo() {
		throw new RuntimeException();
	}

	public Graphic getCastGraphic() {
		throw new RuntimeException();
	}

	public int getProjectileID() {
		throw new RuntimeException();
	}

	public int getHighAlch() {
		throw new RuntimeException();
	}

	public int getLowAlch() {
		throw new RuntimeException();
	}

	public int getExchangeDisplayPrice() {
		throw new RuntimeException();
	}

	public boolean hasAmmo() {
		throw new RuntimeException();
	}

	public boolean usesAmmo() {
		throw new RuntimeException();
	}

	public boolean hasAmmo(int ammoID) {
		throw new RuntimeException();
	}

	public boolean isRangedWeaponConfig() {
		throw new RuntimeException();
	}

	public int getRepairCoinCost() {
		throw new RuntimeException();
	}

	/**
	 * Reads the definition's values from the given Stream.
	 */
	public void readOpcodeValues(final Stream data) {
		throw new RuntimeException();
	}

	public boolean hasOptions() {
		throw new RuntimeException();
	}

	public boolean hasOption(String option) {
		throw new RuntimeException();
	}

	public boolean isOption(final int id, String option) {
		throw new RuntimeException();
	}

	public String getOption(int id) {
		throw new RuntimeException();
	}

	public String getName() {
		throw new RuntimeException();
	}

	public String getLCName() {
		throw new RuntimeException();
	}

	public int getValue() {
		throw new RuntimeException();
	}

	public boolean getUntradable() {
		throw new RuntimeException();
	}

	public boolean isMembers() {
		throw new RuntimeException();
	}

	public boolean isFree() {
		throw new RuntimeException();
	}

	public int getID() {
		throw new RuntimeException();
	}

	public boolean getStackable() {
		throw new RuntimeException();
	}

	public int getInventoryModelID() {
		throw new RuntimeException();
	}

	public int getMaleModelID() {
		throw new RuntimeException();
	}

	public boolean hasEquipModel() {
		throw new RuntimeException();
	}

	public boolean hasSecondaryModel() {
		throw new RuntimeException();
	}

	public boolean getNoted() {
		throw new RuntimeException();
	}

	public int getUnnotedID() {
		throw new RuntimeException();
	}

	public int getNotedID() {
		throw new RuntimeException();
	}

	public int getPlaceholderID() {
		throw new RuntimeException();
	}

	public int getPlaceholderID2() {
		throw new RuntimeException();
	}

	public boolean isSearchable() {
		throw new RuntimeException();
	}

	public int getTeam() {
		throw new RuntimeException();
	}

	public int getConfiguredExchangePrice() {
		throw new RuntimeException();
	}

	public int[] getExchangeIDs() {
		throw new RuntimeException();
	}

	public int[] getExchangeSetIDs() {
		throw new RuntimeException();
	}

	public int getExchangeSetID() {
		throw new RuntimeException();
	}

	/**
	 * Returns the slot as an Equipment.Slot value.
	 */
	public Equipment.Slot getEquipSlot() {
		throw new RuntimeException();
	}

	public boolean showHair() {
		throw new RuntimeException();
	}

	public boolean showBeard() {
		throw new RuntimeException();
	}

	public boolean hasSleeves() {
		throw new RuntimeException();
	}

	public WeaponType getWeaponType() {
		throw new RuntimeException();
	}

	public int getAttackSpeed() {
		throw new RuntimeException();
	}

	public boolean getTwoHanded() {
		throw new RuntimeException();
	}

	public int[] getStanceAnimations() {
		throw new RuntimeException();
	}

	public String getLevels() {
		throw new RuntimeException();
	}

	public int[] getLevelRequirements() {
		throw new RuntimeException();
	}

	public int getRequirement(final int skill) {
		throw new RuntimeException();
	}

	/**
	 * Looks up one bonus, where getBonuses returns all of them as a map.
	 */
	public int getBonus(Bonus bonus) {
		throw new RuntimeException();
	}
	
	public Map<Bonus, Integer> getBonuses() {
		throw new RuntimeException();
	}

	public int getBrokenID() {
		throw new RuntimeException();
	}

	public int getRepairedID() {
		throw new RuntimeException();
	}

	public Item[] getRepairCost() {
		throw new RuntimeException();
	}

	public int getDegradeID() {
		throw new RuntimeException();
	}

	public int getDegradeTime() {
		throw new RuntimeException();
	}

	public int getDegradeRate() {
		throw new RuntimeException();
	}

	public boolean getDegradeCombat() {
		throw new RuntimeException();
	}

	public double getWeight() {
		throw new RuntimeException();
	}

	/**
	 * Item.getDef, and through it getName, getNotedID and getUnnotedID, calls this on every use,
	 * so each of those calls repeats the lookup.
	 */
	public static ItemDef getItemDef(int id) {
		throw new RuntimeException();
	}

	public static int size() {
		throw new RuntimeException();
	}

	public static String getName(int id) {
		throw new RuntimeException();
	}

	public static String getLCName(int id) {
		throw new RuntimeException();
	}

	public static boolean getStackable(int id) {
		throw new RuntimeException();
	}

	public static boolean getStackOrNote(int id) {
		throw new RuntimeException();
	}

	public static int getValue(int id) {
		throw new RuntimeException();
	}

	public static int getHighAlch(int id) {
		throw new RuntimeException();
	}

	public static int getLowAlch(int id) {
		throw new RuntimeException();
	}

	public static boolean hasSecondaryModel(int id) {
		throw new RuntimeException();
	}

	public static int getUnnotedID(int id) {
		throw new RuntimeException();
	}

	public static int getNotedID(int id) {
		throw new RuntimeException();
	}

	public static boolean getNoted(int id) {
		throw new RuntimeException();
	}

	public static boolean getUntradable(int id) {
		throw new RuntimeException();
	}

	public static int getConfiguredExchangePrice(int id) {
		throw new RuntimeException();
	}

	public static int getExchangeSetID(int id) {
		throw new RuntimeException();
	}

	public static int[] getExchangeSetIDs(int id) {
		throw new RuntimeException();
	}

	public static int getExchangeDisplayPrice(int id) {
		throw new RuntimeException();
	}

	public static boolean showHair(int id) {
		throw new RuntimeException();
	}

	public static boolean showBeard(int id) {
		throw new RuntimeException();
	}

	public static boolean hasSleeves(int id) {
		throw new RuntimeException();
	}

	public static WeaponType getWeaponType(int id) {
		throw new RuntimeException();
	}

	public static boolean getTwoHanded(int id) {
		throw new RuntimeException();
	}

	public static int[] getStanceAnimations(int id) {
		throw new RuntimeException();
	}

	public static int getRequirement(final int id, final int skill) {
		throw new RuntimeException();
	}

	public static int getBonus(final int id, final Bonus bonus) {
		throw new RuntimeException();
	}

	public static boolean isFree(int id) {
		throw new RuntimeException();
	}

	public static Equipment.Slot getEquipSlot(int id) {
		throw new RuntimeException();
	}

	public static int getRepairCoinCost(final int id) {
		throw new RuntimeException();
	}

	public static int getDegradeID(final int id) {
		throw new RuntimeException();
	}

	public static int getDegradeTime(final int id) {
		throw new RuntimeException();
	}

	public static int getDegradeRate(final int id) {
		throw new RuntimeException();
	}

	public static boolean getDegradeCombat(final int id) {
		throw new RuntimeException();
	}

	public static boolean isMembers(int id) {
		throw new RuntimeException();
	}

	/**
	 * Looks a definition up by its name rather than its id.
	 */
	public static ItemDef getItemDef(String itemName) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns, for one chest type, a map from a name to its ClueChestSet.
	 */
	public static Map<String, ClueChestSet> getClueChest(ClueChestType chestType) {
		throw new RuntimeException();
	}


	public static void init() {
		throw new RuntimeException();
	}
	
	public static void buildItemIDs() {
		throw new RuntimeException();
	}
	
}
