/*
 * Declares the definition record for one item. An ItemDef instance exposes getters for the item's
 * name, value, alch prices, noted and placeholder ids, exchange data, equipment slot, weapon data,
 * level requirements, combat bonuses, and repair and degrade fields. Most of the static methods
 * mirror one of these getters: they take the item id as their first argument and return the same
 * type. The two nested enums are reached through getWeaponType and WeaponType.weaponAttackStyles.
 * Every method and constructor body shown throws a RuntimeException when called, so no definition
 * can be built or looked up through this class as it stands.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.player.Equipment;

import java.util.Map;

public class ItemDef {
    
    /**
     * The lone semicolon ends an empty constant list, so WeaponType has no constants. values()
     * returns an empty array, and any WeaponType variable can hold only null.
     */
    public static enum WeaponType {
        ;

        /**
         * This is a public, non-final array belonging to each constant. With no constants
         * declared, no non-null reference can reach it.
         */
        public WeaponAttackStyle[] weaponAttackStyles;

        public boolean hasSlash() {
            throw new RuntimeException();
        }

        /**
         * This is a static lookup by int index. With no constants, there is no WeaponType for any
         * index to map to.
         */
        public static WeaponType get(int index) {
            throw new RuntimeException();
        }
    }

    /**
     * WeaponAttackStyle also declares no constants. Its getters for a CombatBonus, a controlled
     * flag and a skill int therefore have no instance to run on.
     */
    public static enum WeaponAttackStyle {
        ;

        public CombatBonus getBonus() {
            throw new RuntimeException();
        }

        public boolean isControlled() {
            throw new RuntimeException();
        }

        public int getSkill() {
            throw new RuntimeException();
        }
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

    /**
     * This overload takes an ammo id and is chosen when one int argument is passed. hasAmmo() with
     * no argument and usesAmmo() are separate members.
     */
    public boolean hasAmmo(int ammoId) {
        throw new RuntimeException();
    }

    public boolean isRangedWeaponConfig() {
        throw new RuntimeException();
    }

    public int getRepairCoinCost() {
        throw new RuntimeException();
    }

    public void readOpcodeValues(Stream s) {
        throw new RuntimeException();
    }

    public boolean hasOptions() {
        throw new RuntimeException();
    }

    public boolean hasOption(String option) {
        throw new RuntimeException();
    }

    public boolean isOption(int index, String option) {
        throw new RuntimeException();
    }

    public String getOption(int index) {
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

    /**
     * Several boolean getters use a get prefix: getUntradable, getStackable, getNoted,
     * getTwoHanded and getDegradeCombat. Callers must use these names as they stand.
     */
    public boolean getUntradable() {
        throw new RuntimeException();
    }

    public boolean isMembers() {
        throw new RuntimeException();
    }

    public boolean isFree() {
        throw new RuntimeException();
    }

    public void setExchangePrice(int price) {
        throw new RuntimeException();
    }

    public void setExchangeIds(int... ids) {
        throw new RuntimeException();
    }

    public int getId() {
        throw new RuntimeException();
    }

    public boolean getStackable() {
        throw new RuntimeException();
    }

    public int getInventoryModelId() {
        throw new RuntimeException();
    }

    public int getMaleModelId() {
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

    public int getUnnotedId() {
        throw new RuntimeException();
    }

    public int getNotedId() {
        throw new RuntimeException();
    }

    public int getPlaceholderId() {
        throw new RuntimeException();
    }

    public int getPlaceholderId2() {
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

    public int[] getExchangeIds() {
        throw new RuntimeException();
    }

    public int[] getExchangeSetIds() {
        throw new RuntimeException();
    }

    public int getExchangeSetId() {
        throw new RuntimeException();
    }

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

    public int getAttackRange() {
        throw new RuntimeException();
    }

    public boolean getTwoHanded() {
        throw new RuntimeException();
    }

    public int[] getAmmo() {
        throw new RuntimeException();
    }

    public Graphic getCastGraphic() {
        throw new RuntimeException();
    }

    public int getProjectileId() {
        throw new RuntimeException();
    }

    public int[] getStanceAnimations() {
        throw new RuntimeException();
    }

    /**
     * getLevels returns a String. This is separate from the int[] returned by getLevelRequirements
     * and from the single int that getRequirement returns for one skill argument.
     */
    public String getLevels() {
        throw new RuntimeException();
    }

    public int[] getLevelRequirements() {
        throw new RuntimeException();
    }

    public int getRequirement(int skill) {
        throw new RuntimeException();
    }

    /**
     * This returns a primitive int for one CombatBonus key. getBonuses below returns the whole
     * map, with boxed Integer values.
     */
    public int getBonus(CombatBonus bonus) {
        throw new RuntimeException();
    }

    public Map<CombatBonus, Integer> getBonuses() {
        throw new RuntimeException();
    }

    public int getBrokenId() {
        throw new RuntimeException();
    }

    public int getRepairedId() {
        throw new RuntimeException();
    }

    public Item[] getRepairCost() {
        throw new RuntimeException();
    }

    public int getDegradeId() {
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

    public ItemDef() {
        throw new RuntimeException();
    }

    public ItemDef(int id) {
        throw new RuntimeException();
    }

    /**
     * DEFAULT_DEF is public, static and non-final, and it has no initializer, so it starts as
     * null. Any code may reassign it, and every reader sees the new value.
     */
    public static ItemDef DEFAULT_DEF;

    /**
     * getItemDef is overloaded. This form takes an int id, and the form at getItemDef(String)
     * takes a name, so the compiler picks by argument type.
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

    /**
     * getStackOrNote has no instance counterpart, unlike most of the id-taking static methods
     * here.
     */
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

    public static int getUnnotedId(int id) {
        throw new RuntimeException();
    }

    public static int getNotedId(int id) {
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

    public static int getExchangeSetId(int id) {
        throw new RuntimeException();
    }

    public static int[] getExchangeSetIds(int id) {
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

    public static int getRequirement(int id, int skill) {
        throw new RuntimeException();
    }

    public static int getBonus(int id, CombatBonus bonus) {
        throw new RuntimeException();
    }

    public static boolean isFree(int id) {
        throw new RuntimeException();
    }

    public static Equipment.Slot getEquipSlot(int id) {
        throw new RuntimeException();
    }

    public static int getRepairCoinCost(int id) {
        throw new RuntimeException();
    }

    public static int getDegradeId(int id) {
        throw new RuntimeException();
    }

    public static int getDegradeTime(int id) {
        throw new RuntimeException();
    }

    public static int getDegradeRate(int id) {
        throw new RuntimeException();
    }

    public static boolean getDegradeCombat(int id) {
        throw new RuntimeException();
    }

    public static boolean isMembers(int id) {
        throw new RuntimeException();
    }

    public static ItemDef getItemDef(String name) {
        throw new RuntimeException();
    }

    /**
     * This returns a two-dimensional Item array, so callers get an array of Item arrays rather
     * than a flat list.
     */
    public static Item[][] getDefaultBank() {
        throw new RuntimeException();
    }

    /**
     * init and buildItemIds take no input and return nothing. Any effect they have must therefore
     * fall on static state such as DEFAULT_DEF.
     */
    public static void init() {
        throw new RuntimeException();
    }
    
    public static void buildItemIds() {
        throw new RuntimeException();
    }
}
