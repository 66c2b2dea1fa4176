package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.util.event.Event;

import java.util.Map;

/**
 * The prayer.java class
 *         
 */
public class Prayer implements PlayerScript {
 
    /**
     * The prayer animation
     */
    public static final int PRAY_ANIMATION = 645;

    /**
     * Prayer contructor
     * @param p     The player
     */
    public Prayer(Player p) {
        super();
        throw new RuntimeException();
    }

    @Override
    public void load(Map<String, Object> map) {
        throw new RuntimeException();
    }

    @Override
    public boolean save(Map<String, Object> map) {
        throw new RuntimeException();
    }

    @Override
    public void discard() {
        throw new RuntimeException();
    }

    @Override
    public void restore() {
        throw new RuntimeException();
    }

    /**
     * Tick method
     */
    @Override
    public void tick() {
        throw new RuntimeException();  
    }

    /**
     * Adjusts the players prayer points
     * @param points    The points to adjust the prayer points with
     */
    public void adjustPoints(int points) {
        throw new RuntimeException();
    }

    /**
     * Updates the drain stats
     */ 
    public void updateDrainCounter() {
        throw new RuntimeException();
    }

    /**
     * Checks the prayer drain resistance
     */
    public void checkDrainResistance() {
        throw new RuntimeException();
    }

    /**
     * Sets the prayer vars
     */
    public void setVarpData() {
        throw new RuntimeException();
    }

    /**
     * Deactivates all the active prayers
     */
    public void deactivateAll() {
        throw new RuntimeException();
    }

    /**
     * Switches the prayer widget
     */
    public void switchQuick() {
        throw new RuntimeException();
    }

    /**
     * Activates the quick prayers
     */
    public void activateQuick() {
        throw new RuntimeException();
    }

    /**
     * the deactive prayer
     * @param name  The name
     */
    public void deactivate(String name) {
        // null resolves to this String overload, because an int parameter cannot take null.
        throw new RuntimeException();
    }

    /**
     * Deactivates prayer with slot as a param
     * @param slot  The slot id
     */
    public void deactivate(int slot) {
        // A char or short argument widens to int and selects this slot overload, not the String
        // one.
        throw new RuntimeException();
    }

    /**
     * Activates a prayer
     * @param slot  The slot id
     * @return      true if could be activated
     */
    public boolean activate(int slot) {
        // The boolean result is the only signal that activation was refused, so callers that go on
        // to act must check it.
        throw new RuntimeException();
    }

    /**
     * Checks if a prayer is active
     * @param name  the prayer name
     * @return      true if active
     */
    public boolean hasActive(String name) {
        throw new RuntimeException();
    }

    /**
     * Gets the attack boost from prayer
     * @param type  The hit type
     * @return      The boost as a percentage
     */
    public double getAttackBoost(HitType type) {
        throw new RuntimeException();
    }

    /**
     * Gets the strength Boost from prayer
     * @param type  The hit type
     * @return      The boost as a percentage
     */
    public double getStrengthBoost(HitType type) {
        throw new RuntimeException();
    }

    /**
     * Gets the defence boost from prayer
     * @return      The boost as a percentage
     */
    public double getDefenceBoost() {
        throw new RuntimeException();
    }

    /**
     * Buries bones
     * @param amount    The amount being buried
     * @return
     */
    public int buryBones(int amount) {
        throw new RuntimeException();
    }

    /**
     * Buries bones in altar
     * @param preference    The bone preference
     * @param object        The altar object
     * @param ecto          True if ectofunto exists
     * @return
     */
    public int buryBones(int preference, MapObject object, boolean ecto) {
        throw new RuntimeException();
    }

    /**
     * Sets the protect item block
     * @param blockedSlot
     */
    public void setProtectItemBlock(int blockedSlot) {
        throw new RuntimeException();
    }

    /**
     * Checks if a player is in the lava dragon isle
     * @return  True if player is in lava dragon isle
     */
    public boolean inLavaDragonIsle() {
        throw new RuntimeException();
    }

    /**
     * Gets if the player has unlocked preserve
     * @return
     */
    public boolean getPreserveUnlocked() {
        throw new RuntimeException();
    }
    
    /**
     * Sets if the player has unlocked preserve
     * @param val
     */
    public void setPreserveUnlocked(boolean val) {
        throw new RuntimeException();
    }

    /**
     * Gets if the player has unlocked rigour
     * @return
     */
    public boolean getRigourUnlocked() {
        throw new RuntimeException();
    }
 
    /**
     * Sets if the player has unlocked rigour
     * @param val
     */
    public void setRigourUnlocked(boolean val) {
        throw new RuntimeException();
    }

    /**
     * Gets if the player has unlocked augury
     * @return
     */
    public boolean getAuguryUnlocked() {
        throw new RuntimeException();
    }

    /**
     * Sets if the player has unlocked augury
     * @param val
     */
    public void setAuguryUnlocked(boolean val) {
        throw new RuntimeException();
    }

    /**
     * Gets the prayer point amount the player has
     * @return
     */
    public int getPoints() {
        throw new RuntimeException();
    }

    /**
     * Sets the prayer point amount the player has
     * @param points
     */
    public void setPoints(int points) {
        throw new RuntimeException();
    }

    /**
     * Gets the light orb state
     * @return
     */
    public boolean getLightOrb() {
        throw new RuntimeException();
    }

    /**
     * Gets the damage protection block
     * @return  The damage protection block
     */
    public int getDamageProtectionPrayerBlock() { 
        throw new RuntimeException();
    }

    /**
     * Sets the damage protection block
     * @param val  The damage protection block
     */
    public void setDamageProtectionPrayerBlock(int val) {
        throw new RuntimeException();
    }

    /**
     * Gets the dragon bone necklaces bonecounter
     * @return
     */
    public int getDragonboneNecklace() {
        throw new RuntimeException();
    }

    /**
     * Sets the dragon bone necklaces bonecounter
     * @param val
     */
    public void setDragonboneNecklace(int val) {
        throw new RuntimeException();
    }

    /**
     * Gets if the player can use all prayers
     * @return  True if the player can use all prayers
     */
    public boolean getAllowAllPrayers() {
        throw new RuntimeException();
    }

    /**
     * Sets if the player can use all prayers
     * @param val  The value to set the player allowing prayers to true or false
     */
    public void setAllowAllPrayers(boolean val) {
        throw new RuntimeException();
    }

    /**
     * Gets the prayer definitions by slot id
     * @param id    The prayer id
     * @return      The prayer definitions class
     */
    public static PrayerDef getPrayerDef(int id) {
        // This is static, so prayer definitions can be looked up without a Prayer or a Player.
        throw new RuntimeException();
    }

    /**
     * Checks if an item is a prayer bone
     * @param id  The item id
     * @return    True if the item is a prayer bone
     */
    public static boolean isBone(int id) {
        // This is static, so item handlers can test an id before any Prayer exists.
        throw new RuntimeException();
    }

    /**
     * Checks if an item is an ensouled head
     * @param id    The item id
     * @return      True if the item is an an ensouled head
     */
    public static boolean isEnsouledHead(int id) {
        // This is static for the same reason as isBone.
        throw new RuntimeException();
    }

    /**
     * Initializes prayers
     * @throws Exception    Thrown if an error occurs in prayer initialization
     */
    public static void init() throws Exception {
        // This is static and declares a checked Exception, so its caller must catch or rethrow it.
        throw new RuntimeException();
    }

    /**
     * BonesOnAltar.java - an event when a player uses bones on an altar
     * 
     */
    public static class BonesOnAltar extends Event {

        /**
         * BonesOnAltar event
         * @param p         The player
         * @param item      The bone item
         * @param object    The altar object
         * @param mod       The mod
         */
        public BonesOnAltar(Player p, int item, MapObject object, int mod) {
            // BonesOnAltar is a static nested class, so the event holds no enclosing Prayer and
            // works only from the player passed in.
            super();
            throw new RuntimeException();
        }

        /**
         * Executes method
         */
        @Override
        public void execute() {
            // This overrides Event.execute, so it runs wherever the event system runs this event.
            throw new RuntimeException();
        }
    }

    /**
     * PrayerDef.java - Declares a prayer
     * 
     */
    public static class PrayerDef {

        /**
         * The prayer defined constructor
         */
        public PrayerDef() {
            // PrayerDef has only this public no-argument constructor, so any definition starts
            // from it.
            super();
            throw new RuntimeException();
        }

        /**
         * Gets the prayer identifier
         * @return  The Identifier
         */
        public String getIdentifier() {
            throw new RuntimeException();
        }

        /**
         * Gets the prayer headicon slot id
         * @return  The headicon id
         */
        public int getHeadiconId() {
            throw new RuntimeException();
        }
    }
}
