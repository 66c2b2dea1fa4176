package com.syrorel.osrs.model.player;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.util.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The prayer.java class
 *         
 */
public class Prayer implements PScript {
 
    /**
     * The prayer animation
     */
    public static final int PRAY_ANIMATION = 645;

    private static PrayerDef[] prayerDefs = new PrayerDef[0];
    private static Map<Integer, Double> bones = new HashMap<>();
    private static List<Integer> ensouledHeads = new ArrayList<>();

    private transient Player player;
    private transient int activeMask;
    private transient int drainCounter;
    private transient int drainResistance = 60;
    private transient int protectItemBlock;
    private transient int damageProtectionPrayerBlock;
    private transient int dragonboneNecklace;
    private int points = -1;
    private int quickMask;
    private boolean quickActive;
    private transient boolean quickActiveSent;
    private boolean preserveUnlocked;
    private boolean rigourUnlocked;
    private boolean auguryUnlocked;
    private boolean allowAllPrayers;

    /**
     * Prayer contructor
     * @param p     The player
     */
    public Prayer(Player p) {
        super();
        player = p;
    }

    @Override
    public void load(Map<String, Object> map) {
        if (map.containsKey("prayer.points"))
            points = (int) map.get("prayer.points");
        if (map.containsKey("prayer.quickMask"))
            quickMask = (int) map.get("prayer.quickMask");
        if (map.containsKey("prayer.preserveUnlocked"))
            preserveUnlocked = (boolean) map.get("prayer.preserveUnlocked");
        if (map.containsKey("prayer.rigourUnlocked"))
            rigourUnlocked = (boolean) map.get("prayer.rigourUnlocked");
        if (map.containsKey("prayer.auguryUnlocked"))
            auguryUnlocked = (boolean) map.get("prayer.auguryUnlocked");
        if (points == -1)
            points = player.getController().getLevelForXP(5);
        player.getGameEncoder().setVarp(84, quickMask);
        // Locked is the client's default, so only unlocks are sent.
        if (rigourUnlocked)
            player.getGameEncoder().setVarbit(5451, 1);
        if (auguryUnlocked)
            player.getGameEncoder().setVarbit(5452, 1);
        if (preserveUnlocked)
            player.getGameEncoder().setVarbit(5453, 1);
        setVarpData();
    }

    @Override
    public boolean save(Map<String, Object> map) {
        map.put("prayer.points", points);
        map.put("prayer.quickMask", quickMask);
        map.put("prayer.preserveUnlocked", preserveUnlocked);
        map.put("prayer.rigourUnlocked", rigourUnlocked);
        map.put("prayer.auguryUnlocked", auguryUnlocked);
        return true;
    }

    @Override
    public void discard() {
        activeMask = 0;
        quickActive = false;
    }

    @Override
    public void restore() {
        deactivateAll();
        setPoints(player.getController().getLevelForXP(5));
        protectItemBlock = 0;
        damageProtectionPrayerBlock = 0;
    }

    /**
     * Tick method
     */
    @Override
    public void tick() {
        if (protectItemBlock > 0)
            protectItemBlock--;
        if (damageProtectionPrayerBlock > 0)
            damageProtectionPrayerBlock--;
        if (dragonboneNecklace > 0)
            dragonboneNecklace--;
        if (activeMask == 0)
            return;
        updateDrainCounter();
        checkDrainResistance();
    }

    /**
     * Adjusts the players prayer points
     * @param points    The points to adjust the prayer points with
     */
    public void adjustPoints(int points) {
        int max = player.getController().getLevelForXP(5);
        // Restoring never raises points above the level; a drain stops at 0.
        if (points > 0)
            setPoints(Math.max(this.points, Math.min(max, this.points + points)));
        else
            setPoints(Math.max(0, this.points + points));
        if (this.points == 0 && activeMask != 0) {
            deactivateAll();
            player.getGameEncoder().sendMessage("You have run out of prayer points, you can recharge at an altar.");
        }
    }

    /**
     * Updates the drain stats
     */ 
    public void updateDrainCounter() {
        for (PrayerDef def : prayerDefs) {
            if ((activeMask & (1 << def.slot)) != 0)
                drainCounter += def.drainEffect;
        }
    }

    /**
     * Checks the prayer drain resistance
     */
    public void checkDrainResistance() {
        // Each point of prayer bonus adds 2 to the resistance of 60. A counter above it drains a
        // point.
        drainResistance = 60 + player.getEquipment().getBonus(ItemDef.Bonus.PRAYER) * 2;
        while (drainCounter > drainResistance && activeMask != 0) {
            drainCounter -= drainResistance;
            adjustPoints(-1);
        }
    }

    /**
     * Sets the prayer vars
     */
    public void setVarpData() {
        player.getGameEncoder().setVarp(83, activeMask);
        // The orb's varbit is sent when it changes (off is the client's default).
        if (quickActive != quickActiveSent) {
            quickActiveSent = quickActive;
            player.getGameEncoder().setVarbit(4103, quickActive ? 1 : 0);
        }
        int headicon = -1;
        for (PrayerDef def : prayerDefs) {
            if ((activeMask & (1 << def.slot)) != 0 && def.headiconId != -1)
                headicon = def.headiconId;
        }
        if (player.getAppearance().getPrayerIcon() != headicon) {
            player.getAppearance().setPrayerIcon(headicon);
            player.getAppearance().setUpdate(true);
        }
    }

    /**
     * Deactivates all the active prayers
     */
    public void deactivateAll() {
        activeMask = 0;
        quickActive = false;
        drainCounter = 0;
        setVarpData();
    }

    /**
     * Switches the prayer widget
     */
    public void switchQuick() {
        // The prayers now active become the quick prayers.
        quickMask = activeMask;
        player.getGameEncoder().setVarp(84, quickMask);
        player.getGameEncoder().sendMessage(quickMask == 0 ? "Your quick prayers have been cleared." : "Your quick prayers have been set.");
    }

    /**
     * Activates the quick prayers
     */
    public void activateQuick() {
        if (quickActive) {
            deactivateAll();
            return;
        }
        if (quickMask == 0) {
            player.getGameEncoder().sendMessage("You haven't selected any quick-prayers.");
            return;
        }
        for (PrayerDef def : prayerDefs) {
            if ((quickMask & (1 << def.slot)) != 0 && (activeMask & (1 << def.slot)) == 0)
                activate(def.slot);
        }
        quickActive = activeMask != 0;
        setVarpData();
    }

    /**
     * the deactive prayer
     * @param name  The name
     */
    public void deactivate(String name) {
        // null resolves to this String overload, because an int parameter cannot take null.
        PrayerDef def = getPrayerDef(name);
        if (def != null)
            deactivate(def.slot);
    }

    /**
     * Deactivates prayer with slot as a param
     * @param slot  The slot id
     */
    public void deactivate(int slot) {
        // A char or short argument widens to int and selects this slot overload, not the String
        // one.
        activeMask &= ~(1 << slot);
        if (activeMask == 0) {
            quickActive = false;
            drainCounter = 0;
        }
        setVarpData();
    }

    /**
     * Activates a prayer
     * @param slot  The slot id
     * @return      true if could be activated
     */
    public boolean activate(int slot) {
        // The boolean result is the only signal that activation was refused, so callers that go on
        // to act must check it.
        PrayerDef def = getPrayerDef(slot);
        if (def == null || player.isDead())
            return false;
        if (points == 0) {
            player.getGameEncoder().sendMessage("You need to recharge your Prayer at an altar.");
            setVarpData();
            return false;
        }
        if (!allowAllPrayers && player.getController().getLevelForXP(5) < def.level) {
            player.getGameEncoder().sendMessage("You need a Prayer level of " + def.level + " to use " + def.identifier + ".");
            setVarpData();
            return false;
        }
        if (!allowAllPrayers && def.unlock != null && (def.unlock.equals("preserve") && !preserveUnlocked ||
                def.unlock.equals("rigour") && !rigourUnlocked || def.unlock.equals("augury") && !auguryUnlocked)) {
            player.getGameEncoder().sendMessage("You have not unlocked this prayer.");
            setVarpData();
            return false;
        }
        if (def.identifier.equals("protect item") && protectItemBlock > 0 ||
                def.headiconId >= 0 && def.headiconId <= 2 && damageProtectionPrayerBlock > 0) {
            player.getGameEncoder().sendMessage("You can't use this prayer right now.");
            setVarpData();
            return false;
        }
        if (!player.getController().canActivatePrayerHook(slot)) {
            setVarpData();
            return false;
        }
        // A prayer turns off every active prayer that shares one of its groups.
        if (def.groups != null) {
            for (PrayerDef other : prayerDefs) {
                if (other == def || other.groups == null || (activeMask & (1 << other.slot)) == 0)
                    continue;
                for (String group : def.groups) {
                    for (String otherGroup : other.groups) {
                        if (group.equals(otherGroup))
                            activeMask &= ~(1 << other.slot);
                    }
                }
            }
        }
        activeMask |= 1 << def.slot;
        setVarpData();
        return true;
    }

    /**
     * Checks if a prayer is active
     * @param name  the prayer name
     * @return      true if active
     */
    public boolean hasActive(String name) {
        PrayerDef def = getPrayerDef(name);
        return def != null && (activeMask & (1 << def.slot)) != 0;
    }

    /**
     * Gets the attack boost from prayer
     * @param type  The hit type
     * @return      The boost as a percentage
     */
    public double getAttackBoost(Hit.Type type) {
        double boost = 0;
        for (PrayerDef def : prayerDefs) {
            if ((activeMask & (1 << def.slot)) != 0 && def.type == type)
                boost = Math.max(boost, def.attackBoost);
        }
        return boost;
    }

    /**
     * Gets the strength Boost from prayer
     * @param type  The hit type
     * @return      The boost as a percentage
     */
    public double getStrengthBoost(Hit.Type type) {
        double boost = 0;
        for (PrayerDef def : prayerDefs) {
            if ((activeMask & (1 << def.slot)) != 0 && def.type == type)
                boost = Math.max(boost, def.strengthBoost);
        }
        return boost;
    }

    /**
     * Gets the defence boost from prayer
     * @return      The boost as a percentage
     */
    public double getDefenceBoost() {
        double boost = 0;
        for (PrayerDef def : prayerDefs) {
            if ((activeMask & (1 << def.slot)) != 0)
                boost = Math.max(boost, def.defenceBoost);
        }
        return boost;
    }

    /**
     * Buries bones
     * @param amount    The amount being buried
     * @return
     */
    public int buryBones(int amount) {
        int buried = 0;
        for (int i = 0; i < player.getInventory().size() && buried < amount; i++)
            buried += buryBonesAt(i);
        return buried;
    }

    /**
     * Buries the bones in an inventory slot
     * @param slot      The inventory slot
     * @return          1 if bones lay in the slot, else 0
     */
    public int buryBonesAt(int slot) {
        Item item = player.getInventory().getItem(slot);
        if (item == null || !isBone(item.getID()))
            return 0;
        player.getInventory().deleteItem(item.getID(), 1, slot);
        player.setAnimation(827);
        player.getSkills().addXP(5, bones.get(item.getID()));
        // The dragonbone necklace restores prayer once it has been worn long enough.
        if (player.getEquipment().getNeckID() == 22111 && dragonboneNecklace == 0)
            adjustPoints(1);
        player.getGameEncoder().sendMessage("You bury the bones.");
        return 1;
    }

    /**
     * Buries bones in altar
     * @param preference    The bone preference
     * @param object        The altar object
     * @param ecto          True if ectofunto exists
     * @return
     */
    public int buryBones(int preference, MapObject object, boolean ecto) {
        int itemID = preference;
        if (!isBone(itemID) || !player.getInventory().hasItem(itemID)) {
            player.getGameEncoder().sendMessage("You have no bones to offer.");
            return 0;
        }
        player.getInventory().deleteItem(itemID, 1);
        player.setAnimation(ecto ? 1651 : 896);
        // The ectofuntus gives 4 times the burying xp, an altar 3.5 times.
        player.getSkills().addXP(5, bones.get(itemID) * (ecto ? 4 : 3.5));
        if (object != null && !ecto)
            player.getController().sendMapGraphic(object, new Graphic(624, 0, 0));
        return 1;
    }

    /**
     * Sets the protect item block
     * @param blockedSlot
     */
    public void setProtectItemBlock(int blockedSlot) {
        protectItemBlock = blockedSlot;
        if (blockedSlot > 0)
            deactivate("protect item");
    }

    /**
     * Checks if a player is in the lava dragon isle
     * @return  True if player is in lava dragon isle
     */
    public boolean inLavaDragonIsle() {
        return player.getX() >= 3174 && player.getX() <= 3230 && player.getY() >= 3800 && player.getY() <= 3862;
    }

    /**
     * Gets if the player has unlocked preserve
     * @return
     */
    public boolean getPreserveUnlocked() {
        return preserveUnlocked;
    }
    
    /**
     * Sets if the player has unlocked preserve
     * @param val
     */
    public void setPreserveUnlocked(boolean val) {
        preserveUnlocked = val;
        player.getGameEncoder().setVarbit(5453, val ? 1 : 0);
    }

    /**
     * Gets if the player has unlocked rigour
     * @return
     */
    public boolean getRigourUnlocked() {
        return rigourUnlocked;
    }
 
    /**
     * Sets if the player has unlocked rigour
     * @param val
     */
    public void setRigourUnlocked(boolean val) {
        rigourUnlocked = val;
        player.getGameEncoder().setVarbit(5451, val ? 1 : 0);
    }

    /**
     * Gets if the player has unlocked augury
     * @return
     */
    public boolean getAuguryUnlocked() {
        return auguryUnlocked;
    }

    /**
     * Sets if the player has unlocked augury
     * @param val
     */
    public void setAuguryUnlocked(boolean val) {
        auguryUnlocked = val;
        player.getGameEncoder().setVarbit(5452, val ? 1 : 0);
    }

    /**
     * Gets the prayer point amount the player has
     * @return
     */
    public int getPoints() {
        return points;
    }

    /**
     * Sets the prayer point amount the player has
     * @param points
     */
    public void setPoints(int points) {
        this.points = points;
        player.getGameEncoder().sendSkillLevel(5);
    }

    /**
     * Gets the light orb state
     * @return
     */
    public boolean getLightOrb() {
        return quickActive;
    }

    /**
     * Gets the damage protection block
     * @return  The damage protection block
     */
    public int getDamageProtectionPrayerBlock() { 
        return damageProtectionPrayerBlock;
    }

    /**
     * Sets the damage protection block
     * @param val  The damage protection block
     */
    public void setDamageProtectionPrayerBlock(int val) {
        damageProtectionPrayerBlock = val;
    }

    /**
     * Gets the dragon bone necklaces bonecounter
     * @return
     */
    public int getDragonboneNecklace() {
        return dragonboneNecklace;
    }

    /**
     * Sets the dragon bone necklaces bonecounter
     * @param val
     */
    public void setDragonboneNecklace(int val) {
        dragonboneNecklace = val;
    }

    /**
     * Gets if the player can use all prayers
     * @return  True if the player can use all prayers
     */
    public boolean getAllowAllPrayers() {
        return allowAllPrayers;
    }

    /**
     * Sets if the player can use all prayers
     * @param val  The value to set the player allowing prayers to true or false
     */
    public void setAllowAllPrayers(boolean val) {
        allowAllPrayers = val;
    }

    /**
     * Gets the prayer definitions by slot id
     * @param id    The prayer id
     * @return      The prayer definitions class
     */
    public static PrayerDef getPrayerDef(int id) {
        // This is static, so prayer definitions can be looked up without a Prayer or a Player.
        for (PrayerDef def : prayerDefs) {
            if (def.slot == id)
                return def;
        }
        return null;
    }

    /**
     * Gets the prayer definition by its identifier
     * @param name  The prayer identifier
     * @return      The prayer definition, null if none matches
     */
    private static PrayerDef getPrayerDef(String name) {
        for (PrayerDef def : prayerDefs) {
            if (def.identifier.equalsIgnoreCase(name))
                return def;
        }
        return null;
    }

    /**
     * Checks if an item is a prayer bone
     * @param id  The item id
     * @return    True if the item is a prayer bone
     */
    public static boolean isBone(int id) {
        // This is static, so item handlers can test an id before any Prayer exists.
        return bones.containsKey(id);
    }

    /**
     * Checks if an item is an ensouled head
     * @param id    The item id
     * @return      True if the item is an an ensouled head
     */
    public static boolean isEnsouledHead(int id) {
        // This is static for the same reason as isBone.
        return ensouledHeads.contains(id);
    }

    /**
     * Initializes prayers
     * @throws Exception    Thrown if an error occurs in prayer initialization
     */
    public static void init() throws Exception {
        // This is static and declares a checked Exception, so its caller must catch or rethrow it.
        prayerDefs = FileManager.fromJson("./data/json/prayer/prayer_defs.json", PrayerDef[].class);
        Map<String, Double> boneXP = FileManager.fromJson("./data/json/prayer/bones.json", LinkedHashMap.class);
        bones = new HashMap<>();
        for (Map.Entry<String, Double> entry : boneXP.entrySet())
            bones.put(Integer.parseInt(entry.getKey()), entry.getValue());
        List<Double> heads = FileManager.fromJson("./data/json/prayer/ensouled_heads.json", ArrayList.class);
        ensouledHeads = new ArrayList<>();
        for (Double head : heads)
            ensouledHeads.add(head.intValue());
    }

    /**
     * BonesOnAltar.java - an event when a player uses bones on an altar
     * 
     */
    public static class BonesOnAltar extends Event {

        private Player p;
        private int item;
        private MapObject object;
        private int mod;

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
            setTick(4);
            this.p = p;
            this.item = item;
            this.object = object;
            this.mod = mod;
        }

        /**
         * Executes method
         */
        @Override
        public void execute() {
            // This overrides Event.execute, so it runs wherever the event system runs this event.
            if (!p.getInventory().hasItem(item) || p.isLocked()) {
                stop();
                return;
            }
            p.getInventory().deleteItem(item, 1);
            p.setAnimation(896);
            p.getController().sendMapGraphic(object, new Graphic(624, 0, 0));
            // Each lit burner (mod) adds half the burying xp to the altar's 2.5 times.
            p.getSkills().addXP(5, bones.get(item) * (2.5 + 0.5 * mod));
            p.getGameEncoder().sendMessage("The gods are pleased with your offering.");
        }
    }

    /**
     * PrayerDef.java - Declares a prayer
     * 
     */
    public static class PrayerDef {

        private String identifier;
        private int slot;
        private int level;
        private int drainEffect;
        private int headiconId = -1;
        private Hit.Type type;
        private double attackBoost;
        private double strengthBoost;
        private double defenceBoost;
        private String[] groups;
        private String unlock;

        /**
         * The prayer defined constructor
         */
        public PrayerDef() {
            // PrayerDef has only this public no-argument constructor, so any definition starts
            // from it.
            super();
        }

        /**
         * Gets the prayer identifier
         * @return  The Identifier
         */
        public String getIdentifier() {
            return identifier;
        }

        /**
         * Gets the prayer headicon slot id
         * @return  The headicon id
         */
        public int getHeadiconId() {
            return headiconId;
        }
    }
}
