/*
 * Keeps a player's worn items in a 14-slot item array, indexed by the Slot enum. It moves items
 * between the inventory and these slots, checks skill, quest, game-mode and donator requirements,
 * sums item bonuses and recognises worn sets. equip and unequip change the slots first, then mark
 * the appearance for update, refresh the weapon state if needed and resend the bonus panel, in
 * that order. Weapon changes pass through weaponUpdate and the slot-change hook, which refresh the
 * combat tab, the weapon-type varp and the Whack player option. load restores the slots and sends
 * weapon state once without resetting the attack style.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemArray;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.util.Utils;

import java.util.List;
import java.util.Map;

public class Equipment extends ItemArray implements PScript {

    public static final long serialVersionUID = 20180505L;

    /**
     * Weapon IDs that turn on the "Whack" player option while wielded. isWhackID checks it with a
     * plain contains.
     */
    public static List<Integer> WHACK_WEAPONS = Utils.toList(new Integer[] { 4566, 22840, 20590 });

    /**
     * Owning player. Every client message, the inventory, combat state and level lookups go
     * through it.
     */
    private transient Player p;
    /**
     * Starts true for each new instance. save writes it only when it is false, so a save without
     * the key loads back as true.
     */
    private transient boolean defenceCapeEffect = true;

    public Equipment(Player p) {
        // Capacity 14 matches the number of Slot constants, so each slot ordinal is a valid index.
        super(14);
        setPlayer(p).setName("equipment").setWidget(387, -1328, 94);
        this.p = p;
    }

    /**
     * Runs on each slot change but acts only on the weapon slot. Player option 5 is sent only when
     * the old or new weapon is a whack ID: "Whack" if the new one is, "null" if only the old one
     * was. Example: swapping one whack weapon for a non-whack one sends "null"; swapping two
     * non-whack weapons sends nothing.
     */
    @Override
    public void onItemSlotChangedHook(int i, Item oldItem, Item newItem) {
        if(i == Slot.WEAPON.ordinal()) {
            boolean oldWhack = oldItem != null && isWhackID(oldItem.getID());
            boolean newWhack = newItem != null && isWhackID(newItem.getID());
            if(oldWhack || newWhack) {
                p.getGameEncoder().sendPlayerOption(newWhack ? "Whack" : "null", 5, false);
            }
        }
    }

    @Override
    public void setUpdate(boolean update) {
        // Any update of the worn items also marks the appearance, because worn items change how
        // the player looks. A false value is passed up without touching the appearance.
        super.setUpdate(update);
        if(update) {
            p.getAppearance().setUpdate(true);
        }
    }

    @Override
    public void load(Map<String, Object> savedData) {
        // The saved items are skipped in beta, so the player keeps the default slots, while the
        // cape flag below is still read.
        if(savedData.containsKey("equipment.items") && !Main.isBeta()) {
            this.setItemsRaw(savedData.get("equipment.items")); //don't restore equipment in beta
        }
        if(savedData.containsKey("equipment.defenceCapeEffect")) {
            defenceCapeEffect = (Boolean) savedData.get("equipment.defenceCapeEffect");
        }
        // Runs after the items are restored so the combat tab and weapon varp match the loaded
        // weapon. Passing false keeps the current attack style and special-attack state.
        weaponUpdate(false);
    }

    @Override
    public boolean save(Map<String, Object> savedData) {
        // The items are always written. The cape flag is written only when it is false, so the
        // default is never stored.
        savedData.put("equipment.items", getItems());
        if(!defenceCapeEffect) {
            savedData.put("equipment.defenceCapeEffect", defenceCapeEffect);
        }
        return true;
    }

    @Override
    public void restore() {
        setUpdate(true);
    }

    public Item getItem(Slot i) {
        return super.getItem(i.ordinal());
    }

    public int getID(Slot i) {
        return super.getID(i.ordinal());
    }

    public int getAmount(Slot i) {
        return super.getAmount(i.ordinal());
    }

    public Object getAttachment(Slot i) {
        return super.getAttachment(i.ordinal());
    }

    public void setItem(Slot i, int id, int amt) {
        super.setItem(i.ordinal(), new Item(id, amt));
    }

    public void setItem(Slot i, Item item) {
        super.setItem(i.ordinal(), item);
    }

    public String getName(Slot i) {
        return super.getName(i.ordinal());
    }

    public String getLCName(Slot i) {
        return super.getLCName(i.ordinal());
    }

    public int getHeadID() {
        // Calls the int overload inherited from ItemArray with the slot ordinal. The other
        // get...ID helpers below work the same way.
        return getID(Slot.HEAD.ordinal());
    }

    public int getCapeID() {
        return getID(Slot.CAPE.ordinal());
    }

    public int getNeckID() {
        return getID(Slot.NECK.ordinal());
    }

    public int getWeaponID() {
        return getID(Slot.WEAPON.ordinal());
    }

    public int getChestID() {
        return getID(Slot.CHEST.ordinal());
    }

    public int getShieldID() {
        return getID(Slot.SHIELD.ordinal());
    }

    public int getLegID() {
        return getID(Slot.LEG.ordinal());
    }

    public int getHandID() {
        return getID(Slot.HAND.ordinal());
    }

    public int getFootID() {
        return getID(Slot.FOOT.ordinal());
    }

    public int getRingID() {
        return getID(Slot.RING.ordinal());
    }

    public int getAmmoID() {
        return getID(Slot.AMMO.ordinal());
    }

    public ItemDef getWeaponDef() {
        return ItemDef.getItemDef(getWeaponID());
    }

    public String getWeaponName() {
        return ItemDef.getName(getWeaponID());
    }

    public String getShieldName() {
        return ItemDef.getName(getShieldID());
    }

    public ItemDef getAmmoDef() {
        // The toxic blowpipe keeps its ammo in the weapon's attachment rather than in the ammo
        // slot. The attachment is read as an Object[] whose index 1 holds the scales Item. An
        // empty attachment, a null item or an amount of 0 gives DEFAULT_DEF.
        if(getWeaponID() != 12926) {
            return ItemDef.getItemDef(getAmmoID());
        } else {
            Object attachment = getAttachment(Slot.WEAPON.ordinal());
            if(attachment != null && attachment instanceof Object[]) {
                Item scales = (Item) ((Object[]) attachment)[1];
                if(scales != null && scales.getAmount() != 0) {
                    return ItemDef.getItemDef(scales.getID());
                } else {
                    return ItemDef.DEFAULT_DEF;
                }
            } else {
                return ItemDef.DEFAULT_DEF;
            }
        }
    }

    /**
     * The slot argument is not read. The inventory slot is found by item ID and the call goes to
     * the int overload.
     */
    public void equip(int id, Slot slot) {
        equip(id, p.getInventory().getSlotByID(id));
    }

    /**
     * Moves the item at invSlot into its equip slot and returns to the inventory anything it
     * displaces. It returns with nothing changed if the item no longer matches id, the player is
     * locked, the item has no equip slot, requirements fail, the controller refuses, or room is
     * needed and the inventory is full. The inventory item is removed before displaced items are
     * added back, so that slot is free for them.
     */
    public void equip(int id, int invSlot) {
        // Overlay 84 is the stats panel opened by openStats. Leaving actions alone while it is
        // open lets the player re-equip items from that panel without it closing.
        if(p.getWidgetManager().getInteractiveOverlay() != 84) { //don't close the combat stats overlay if we're re-equipping items
            p.clearAllActions(false, false);
        }
        Item inventoryItem = p.getInventory().getItem(invSlot);
        if(inventoryItem != null && inventoryItem.getID() == id && !p.isLocked()) {
            if(inventoryItem.getDef().getEquipSlot() == null) {
                return;
            }
            int equipSlot = inventoryItem.getDef().getEquipSlot().ordinal();
            //invalid equip slot?
            if(equipSlot == -1 || equipSlot >= capacity()) {
                return;
            }
            Item equipItem = getItem(equipSlot);
            //req check
            if(!meetsRequirements(inventoryItem.getID(), true)) {
                return;
            }
            //loosing weapon when wearing a 2-handed weapon?
            if(equipSlot == Slot.WEAPON.ordinal() && getShieldID() != -1 && getWeaponID() != -1 && inventoryItem.getDef().getTwoHanded() &&
                    p.getInventory().getEmptySlot() == -1) {
                p.getInventory().notEnoughSpace();
                return;
            }
            if(!p.getController().canEquipHook(id, invSlot)) {
                return;
            }
            // The amount is taken before the delete. It may grow below if the new item joins a
            // matching stack that is already worn.
            int amount = inventoryItem.getAmount();
            p.getInventory().deleteItem(inventoryItem.getID(), inventoryItem.getAmount(), invSlot);
            //if putting on a 2 handed weapon, and a shield in equipped, remove shield
            boolean unequippedShieldWhileUsing2H = false;
            if(equipSlot == Slot.WEAPON.ordinal() && getShieldID() != -1 && inventoryItem.getDef().getTwoHanded()) {
                // Displaced items go back to the inventory with their attachment, so charges or
                // stored data travel with the item.
                p.getInventory().addItem(getShieldID(), getAmount(Slot.SHIELD.ordinal())).item.setAttachment(getAttachment(Slot.SHIELD.ordinal()));
                setItem(Slot.SHIELD.ordinal(), null);
            }
            //if putting on a shield, and a 2-handed weapon is equipped, remove the weapon
            else if(equipSlot == Slot.SHIELD.ordinal() && getWeaponID() != -1 && getItem(Slot.WEAPON.ordinal()).getDef().getTwoHanded()) {
                p.getInventory().addItem(getWeaponID(), getAmount(Slot.WEAPON.ordinal())).item.setAttachment(getAttachment(Slot.WEAPON.ordinal()));
                setItem(Slot.WEAPON.ordinal(), null);
                // Set when a shield forces off a two-handed weapon, so weaponUpdate still runs
                // later even though the equip slot is not the weapon slot.
                unequippedShieldWhileUsing2H = true;
            }
            //if we are equipping into a position where there is already an item, then switch the two
            if(equipItem != null && equipItem.getID() != -1 && equipItem.getAmount() > 0) {
                //if both the equipping item and the existing equip item are stackable then don't remove the old stack
                if(equipItem.getDef().getStackable() && inventoryItem.getID() == equipItem.getID()) {
                    // Equipping more of a stackable item that is already worn merges the two
                    // stacks through Utils.addInt, bounded by 999000000, instead of swapping them.
                    // Example: 500 arrows worn plus 300 equipped gives a 800 stack.
                    amount = Utils.addInt(amount, equipItem.getAmount(), 999000000);
                }
                //remove the old item from equipment and add to inventory, transferring the attachment (charges for example)
                else {
                    // The old item goes into invSlot, which the delete above has just freed.
                    p.getInventory().addItem(equipItem.getID(), equipItem.getAmount(), invSlot).item.setAttachment(equipItem.getAttachment());
                }
            }
            //set the new item with the transfered attachment if there is one
            Item newEquippedItem = new Item(inventoryItem.getID(), amount, inventoryItem.getAttachment());
            setItem(equipSlot, newEquippedItem);
            //diaries
            AchievementDiary.equipItemHooks(p, newEquippedItem, equipSlot);
            //extra stuff
            p.getAppearance().setUpdate(true);
            // Weapon state is refreshed when the weapon slot changed directly or when a shield
            // knocked off the two-handed weapon.
            if(equipSlot == Slot.WEAPON.ordinal() || unequippedShieldWhileUsing2H) {
                weaponUpdate(true);
            }
            sendBonuses();
            // Equipping this necklace also sets a value of 15 on the prayer state.
            if(id == 22111) { //dragonbone necklace
                p.getPrayer().setDragonboneNecklace(15);
            }
        }
    }

    public boolean unequip(Slot slot) {
        return unequip(slot.ordinal());
    }

    /**
     * The argument is an equipment slot index, despite its name. Combat is cleared first, even
     * when nothing is removed. The item leaves the slot only if the inventory add returns an item,
     * so a full inventory returns false and changes nothing.
     */
    public boolean unequip(int invSlot) {
        p.getCombat().clear(false);
        int id = getID(invSlot);
        if(id != -1 && !p.isLocked()) {
            Item addItem = p.getInventory().addItem(id, getAmount(invSlot), 0).item;
            if(addItem != null) {
                // The attachment moves with the item before the slot is cleared, so charges are
                // kept.
                addItem.setAttachment(getAttachment(invSlot));
                setItem(invSlot, null);
                p.getAppearance().setUpdate(true);
                if(invSlot == Slot.WEAPON.ordinal()) {
                    weaponUpdate(true);
                }
                sendBonuses();
                return true;
            }
        }
        return false;
    }

    /**
     * Checks every slot silently. Slots holding ID -1 are cleared. Items whose requirements fail
     * are unequipped. If unequip returns false, either because the inventory has no room or
     * because the player is locked, the item goes straight to the bank and the slot is cleared, so
     * it is not kept on the player.
     */
    public void checkAllMeetsRequirements() {
        for(int i = 0; i < size(); i++) {
            Item item = getItem(i);
            if(item != null) {
                if(item.getID() == -1) {
                    setItem(i, null);
                } else if(!meetsRequirements(item.getID(), false)) {
                    if(!unequip(i)) {
                        p.getBank().add(item);
                        setItem(i, null);
                        p.getAppearance().setUpdate(true);
                    }
                }
            }
        }
    }

    /**
     * Returns whether the player may wear item id. When disallowedEquip is true, a chat message is
     * sent for each failed check. Skill, special-item and quest checks only record a failure, so
     * every failing skill gets its own message. The ironman, hardcore and donator checks return
     * false at once.
     */
    public boolean meetsRequirements(int id, boolean disallowedEquip) {
        boolean meetsRequirements = true;
        //requirements
        for(int skillID = 0; skillID < 23; skillID++) {
            int levelReq = ItemDef.getRequirement(id, skillID);
            if(p.getController().getLevelForXP(skillID) < levelReq) {
                if(disallowedEquip) {
                    p.getGameEncoder().sendMessage("You need " + (Skills.SKILL_NAMES[skillID].startsWith("A") ? "an " : "a ") +
                            Skills.SKILL_NAMES[skillID] + " level of " + levelReq + " to equip this item.");
                }
                meetsRequirements = false;
            }
        }
        // The player passes with a combined level of skills 0 and 2 of at least 130, or with
        // either one at 99. Example: 70 and 60 pass at 130, while 70 and 59 fail unless one of
        // them is 99.
        if(id == 12954 || id == 19722) {
            if(p.getController().getLevelForXP(0) + p.getController().getLevelForXP(2) < 130
                    && p.getController().getLevelForXP(0) != 99 && p.getController().getLevelForXP(2) != 99) {
                if(disallowedEquip) {
                    p.getGameEncoder().sendMessage("You need a combined Attack and Strength level of 130 or an Attack or Strength " +
                            "level of 99 to equip this item.");
                }
                meetsRequirements = false;
            }
        }
        // These items need the max cape check, chosen by the two listed IDs or by an item name
        // ending in "max hood" or "max cape".
        if(id == 13281 || id == 13280 || ItemDef.getName(id).endsWith("max hood") || ItemDef.getName(id).endsWith("max cape")) {
            if(!meetsMaxCapeRequirements(disallowedEquip)) {
                meetsRequirements = false;
            }
        }
        //gameMode (skills, clan wars), quest requirements
        if(!p.isGameModeNormal() && !p.getClanWars().isTournament()) {
            //lost city
            if(id == 1305 || id == 1215 || id == 1231 || id == 5680 || id == 5698 || id == 1377 || id == 1434 || id == 10156) {
                if(!p.getCombat().getLostCity()) {
                    if(disallowedEquip) {
                        p.getGameEncoder().sendMessage("You need to complete Lost City to equip this.");
                    }
                    meetsRequirements = false;
                }
            }
            //monkey madness
            else if(id == 4587 || id == 20000 || id == 11061 || id == 10887 || id == 4675 || id == 861) {
                if(!p.getCombat().getMonkeyMadness()) {
                    if(disallowedEquip) {
                        p.getGameEncoder().sendMessage("You need to complete Monkey Madness to equip this.");
                    }
                    meetsRequirements = false;
                }
            }
            //dragon slayer
            else if(id == 1127 || id == 2615 || id == 2623 || id == 2653 || id == 2661 || id == 2669 || id == 12460 || id == 12470 || id == 12480
                    || id == 3481 || id == 1135 || id == 7370 || id == 7372 || id == 6129 || id == 4091 || id == 4101 || id == 4111 ||
                    id == 3387 || id == 9672 || id == 9674 || id == 9676 || id == 3751 || id == 3753 || id == 3749 || id == 3755 || id == 6133
                    || id == 6139) {
                if(!p.getCombat().getDragonSlayer()) {
                    if(disallowedEquip) {
                        p.getGameEncoder().sendMessage("You need to complete Dragon Slayer to equip this.");
                    }
                    meetsRequirements = false;
                }
            }
            //legends quest
            else if((id == 1052 || id == 1187 || id == 10828 || id == 10887) && !p.getCombat().isLegendsQuestComplete()) {
                if(disallowedEquip) {
                    p.getGameEncoder().sendMessage("You need to complete Legends Quest to equip this.");
                }
                meetsRequirements = false;
            }
        }
        // IDs 12810 to 12812 are allowed only in the ironman and group ironman modes. The return
        // here skips the donator checks below.
        if(id >= 12810 && id <= 12812 && !p.isGameModeIronman() && !p.isGameModeGroupIronman()) {
            if(disallowedEquip) {
                p.getGameEncoder().sendMessage("You need to be an ironman to equip this.");
            }
            return false;
        }
        if(id == 20792 || id == 20794 || id == 20796) {
            if(!p.isGameModeHardcoreIronman()) {
                if(disallowedEquip) {
                    p.getGameEncoder().sendMessage("You need to be a hardcore ironman to equip this.");
                }
                return false;
            }
        }
        // Each of these four IDs needs a donator level passed to isDonator: 2, 4, 8 and 16 in
        // turn.
        if(id == 2992 && !p.isDonator(2)) {
            if(disallowedEquip) {
                p.getGameEncoder().sendMessage("You need to be a donator to equip this.");
            }
            return false;
        } else if(id == 2995 && !p.isDonator(4)) {
            if(disallowedEquip) {
                p.getGameEncoder().sendMessage("You need to be a super donator to equip this.");
            }
            return false;
        } else if(id == 2993 && !p.isDonator(8)) {
            if(disallowedEquip) {
                p.getGameEncoder().sendMessage("You need to be an extreme donator to equip this.");
            }
            return false;
        } else if(id == 2991 && !p.isDonator(16)) {
            if(disallowedEquip) {
                p.getGameEncoder().sendMessage("You need to be a legendary donator to equip this.");
            }
            return false;
        }
        return meetsRequirements;
    }

    /**
     * Requires 99 in each skill ID listed in the array, with a message for each one that falls
     * short when disallowedEquip is true.
     */
    public boolean meetsMaxCapeRequirements(boolean disallowedEquip) {
        //index 0 stays skill 0
        int[] skillIDs = new int[21];
        skillIDs[1] = 1;
        skillIDs[2] = 2;
        skillIDs[3] = 3;
        skillIDs[4] = 4;
        skillIDs[5] = 5;
        skillIDs[6] = 6;
        skillIDs[7] = 7;
        skillIDs[8] = 8;
        skillIDs[9] = 9;
        skillIDs[10] = 10;
        skillIDs[11] = 11;
        skillIDs[12] = 12;
        skillIDs[13] = 13;
        skillIDs[14] = 14;
        skillIDs[15] = 15;
        skillIDs[16] = 16;
        skillIDs[17] = 17;
        skillIDs[18] = 18;
        skillIDs[19] = 21;
        skillIDs[20] = 20;
        boolean meetsRequirements = true;
        for(int skillID : skillIDs) {
            if(p.getController().getLevelForXP(skillID) < 99) {
                if(disallowedEquip) {
                    p.getGameEncoder().sendMessage("You need " + (Skills.SKILL_NAMES[skillID].startsWith("A") ? "an " : "a ") +
                            Skills.SKILL_NAMES[skillID] + " level of 99 to equip this item.");
                }
                meetsRequirements = false;
            }
        }
        return meetsRequirements;
    }

    /**
     * Resyncs combat and the client after a weapon change. It clears combat state, resends the
     * combat tab into the viewport when widget 201 is open, updates the tab text, and sets varp
     * 843 to the weapon type's ordinal, or 0 when the weapon has no type.
     */
    public void weaponUpdate(boolean attackStyleUpdate) {
        p.getCombat().clear(false);
        if(p.getWidgetManager().hasWidget(201)) {
            p.getWidgetManager().sendWidget(WidgetChild.ViewportContainer.COMBAT, 593);
        }
        // Only real equip changes pass true. That turns special attack off, reapplies the current
        // attack style so it fits the new weapon, and sets the bulwark delay to 8.
        if(attackStyleUpdate) {
            p.getCombat().setUsingSpecialAttack(false);
            p.getCombat().setAttackStyle(p.getCombat().getAttackStyle());
            p.getCombat().setDinhsBulwarkDelay(8);
        }
        sendCombatTabText();
        p.getGameEncoder().setVarp(843, ItemDef.getWeaponType(getWeaponID()) != null ? ItemDef.getWeaponType(getWeaponID()).ordinal() : 0);
    }

    /**
     * Writes the weapon name and the combat level into children 1 and 2 of widget 593.
     */
    public void sendCombatTabText() {
        p.getGameEncoder().sendWidgetText(593, 1, getWeaponName());
        p.getGameEncoder().sendWidgetText(593, 2, "Combat Lvl: " + p.getSkills().getCombatLevel());
    }

    /**
     * Returns the summed bonus value.
     */
    public int getBonus(ItemDef.Bonus bonus) {
        // Adds ItemDef.getBonus for the item in every slot, so empty slots add whatever the ID -1
        // gives.
        int value = 0;
        ItemDef weaponDef = ItemDef.getItemDef(getWeaponID());
        for(int i = 0; i < size(); i++) {
            // Ammo adds ranged strength only when a weapon is wielded that both has and uses ammo.
            // With no weapon, the ammo still counts.
            if(bonus == ItemDef.Bonus.RANGED_STRENGTH && i == Slot.AMMO.ordinal() && getWeaponID() != -1) {
                if(!weaponDef.hasAmmo() || !weaponDef.usesAmmo()) {
                    continue; //ammo doesn't add to ranged strength unless the weapon uses the ammo
                }
            }
            value += ItemDef.getBonus(getID(i), bonus);
        }
        //special case bonuses
        if(weaponDef.getID() == 12926) { //toxic blowpipe
            Item ammo = p.getCharges().getToxicBlowpipeAmmo(false);
            if(ammo != null) {
                value += ItemDef.getBonus(ammo.getID(), bonus); //get the bonus of both the blowpipe and the ammo inside
            }
        }
        // The prayer bonus gets a flat +7 only with the full Verac set and neck item 12851
        // together.
        if(bonus == ItemDef.Bonus.PRAYER && wearingFullVeracs() && getNeckID() == 12851) { //full verac set and neck item 12851
            value += 7;
        }
        return value;
    }

    /**
     * Opens stats widget 84 with inventory overlay 85, sets up the overlay's "Equip" option
     * through script 149 and widget settings, then resends the equipment, the inventory and the
     * bonus text.
     */
    public void openStats() {
        p.getWidgetManager().sendInteractiveOverlay(84);
        p.getWidgetManager().sendInventoryOverlay(85);
        p.getGameEncoder().sendScript(149, "", "", "", "", "Equip", -1, 1, 7, 4, 93, 5570560);
        p.getGameEncoder().sendWidgetSettings(85, 0, 0, 27, 1_180_674);
        setUpdate(true);
        p.getInventory().setUpdate(true);
        sendBonuses();
    }

    public void sendBonuses() {
        // Does nothing unless the stats widget 84 is open, so equip and unequip can call it every
        // time.
        if(!p.getWidgetManager().hasWidget(84)) {
            return;
        }
        //max hit
        if(p.getMagic().getActiveSpell() != null) {
            p.getGameEncoder().sendWidgetText(84, 3, "Your max magic hit is " + (int) p.getCombat().getCombatFormulas().getMaxMagicDamage());
        } else if(getWeaponDef().hasAmmo()) {
            p.getGameEncoder().sendWidgetText(84, 3, "Your max ranged hit is " + (int) p.getCombat().getCombatFormulas().getMaxRangedDamage());
        } else {
            p.getGameEncoder().sendWidgetText(84, 3, "Your max melee hit is " + (int) p.getCombat().getCombatFormulas().getMaxMeleeDamage());
        }
        // Bonus lines start at child 23. Children 28 and 34 are skipped. Example: the first five
        // bonuses go to 23–27, the next five to 29–33, and the rest from 35 on.
        int slot = 23;
        for(int i = 0; i < ItemDef.Bonus.values().length; i++) {
            ItemDef.Bonus bonus = ItemDef.Bonus.values()[i];
            int value = getBonus(bonus);
            // Magic damage is shown as a percent, plus 2.5 with full elite void for magic. A whole
            // number prints without decimals, so 10 shows "10%" and 10 + 2.5 shows "12.5%".
            if(i == ItemDef.Bonus.MAGIC_DAMAGE.ordinal()) {
                double magicBonus = value;
                if(wearingFullEliteVoid(Hit.Type.MAGIC)) {
                    magicBonus += 2.5;
                }
                p.getGameEncoder().sendWidgetText(84, slot++, bonus.getNameAsText() + ": " +
                        (magicBonus == (int) magicBonus ? String.valueOf((int) magicBonus) : String.valueOf(magicBonus)) + "%");
            } else {
                p.getGameEncoder().sendWidgetText(84, slot++, bonus.getNameAsText() + ": " + (value >= 0 ? "+" : "") + value);
            }
            if(slot == 28) {
                slot = 29;
            } else if(slot == 34) {
                slot = 35;
            }
        }
        int undead = 0;
        int slayer = 0;
        // The undead and slayer rows depend on the attack type. With no spell and no ammo weapon,
        // four neck IDs and head names containing "black mask" or "slayer helmet" count. Otherwise
        // only necks 12017 and 12018, head IDs 11774–11784 or a "slayer helmet (i)" name count.
        if(p.getMagic().getActiveSpell() == null && !getWeaponDef().hasAmmo()) {
            if(getNeckID() == 4081 || getNeckID() == 12017) {
                undead = 15;
            } else if(getNeckID() == 10588 || getNeckID() == 12018) {
                undead = 20;
            }
            if(getLCName(Slot.HEAD.ordinal()).contains("black mask") || getLCName(Slot.HEAD.ordinal()).contains("slayer helmet")) {
                slayer = 15;
            }
        } else {
            if(getNeckID() == 12017) {
                undead = 15;
            } else if(getNeckID() == 12018) {
                undead = 20;
            }
            if(getHeadID() >= 11774 && getHeadID() <= 11784 || getLCName(Slot.HEAD.ordinal()).contains("slayer helmet (i)")) {
                slayer = 15;
            }
        }
        p.getGameEncoder().sendWidgetText(84, 40, "Undead: " + undead + "%");
        p.getGameEncoder().sendWidgetText(84, 41, "Slayer: " + slayer + "%");
    }

    public boolean wieldingDarkBow() {
        return getWeaponID() == 11235 || getWeaponID() >= 12765 && getWeaponID() <= 12768 || getWeaponID() == 20408;
    }

    public boolean wearingDragonfireShield() {
        return getShieldID() == 1540 || getShieldID() == 8282 || getShieldID() == 11710 || getShieldID() == 11283 ||
                getShieldID() == 11284 || getShieldID() == 21633 || getShieldID() == 21634 || getShieldID() == 22002 ||
                getShieldID() == 22003;
    }

    /**
     * Each Barrows-style check matches the head, weapon, chest and legs by item-name prefix, so
     * any variant whose name starts with that prefix counts.
     */
    public boolean wearingFullDharoks() {
        return ItemDef.getName(getHeadID()).startsWith("Dharok's") && ItemDef.getName(getWeaponID()).startsWith("Dharok's") &&
                ItemDef.getName(getChestID()).startsWith("Dharok's") && ItemDef.getName(getLegID()).startsWith("Dharok's");
    }

    public boolean wearingFullVeracs() {
        return ItemDef.getName(getHeadID()).startsWith("Verac's") && ItemDef.getName(getWeaponID()).startsWith("Verac's") &&
                ItemDef.getName(getChestID()).startsWith("Verac's") && ItemDef.getName(getLegID()).startsWith("Verac's");
    }

    public boolean wearingFullGuthans() {
        return ItemDef.getName(getHeadID()).startsWith("Guthan's") && ItemDef.getName(getWeaponID()).startsWith("Guthan's") &&
                ItemDef.getName(getChestID()).startsWith("Guthan's") && ItemDef.getName(getLegID()).startsWith("Guthan's");
    }

    public boolean wearingFullKarils() {
        return ItemDef.getName(getHeadID()).startsWith("Karil's") && ItemDef.getName(getWeaponID()).startsWith("Karil's") &&
                ItemDef.getName(getChestID()).startsWith("Karil's") && ItemDef.getName(getLegID()).startsWith("Karil's");
    }

    public boolean wearingFullAhrims() {
        return ItemDef.getName(getHeadID()).startsWith("Ahrim's") && ItemDef.getName(getWeaponID()).startsWith("Ahrim's") &&
                ItemDef.getName(getChestID()).startsWith("Ahrim's") && ItemDef.getName(getLegID()).startsWith("Ahrim's");
    }

    public boolean wearingFullShayzien5() {
        return getHeadID() == 13379 && getChestID() == 13381 && getLegID() == 13380 && getHandID() == 13377 && getFootID() == 13378;
    }

    /**
     * Needs either chest and legs pair, gloves 8842, and the helm for the given hit type. The
     * elite check below accepts only the second chest and legs pair.
     */
    public boolean wearingFullVoid(Hit.Type type) {
        return ((getChestID() == 8839 || getChestID() == 13072) && (getLegID() == 8840 || getLegID() == 13073) && getHandID() == 8842 &&
                ((type == Hit.Type.MELEE && getHeadID() == 11665) || (type == Hit.Type.RANGED && getHeadID() == 11664) ||
                        (type == Hit.Type.MAGIC && getHeadID() == 11663)));
    }

    public boolean wearingFullEliteVoid(Hit.Type type) {
        return getChestID() == 13072 && getLegID() == 13073 && getHandID() == 8842 &&
                ((type == Hit.Type.MELEE && getHeadID() == 11665) || (type == Hit.Type.RANGED && getHeadID() == 11664) ||
                        (type == Hit.Type.MAGIC && getHeadID() == 11663));
    }

    public boolean wearingBerserkerNecklaceSetup() {
        return (getNeckID() == 11128 || getNeckID() == 23240) && (getWeaponID() == 6523 || getWeaponID() == 20554 || getWeaponID() == 6528 || getWeaponID() == 6527 || getWeaponID() == 6525 || getWeaponID() == 23235);
    }

    public boolean wearingObsidianArmourSetup() {
        return getHeadID() == 21298 && getChestID() == 21301 && getLegID() == 21304 && (getWeaponID() == 6523 || getWeaponID() == 20554 || getWeaponID() == 6528 || getWeaponID() == 6527 ||
                getWeaponID() == 6525);
    }

    /**
     * The cape may be the named graceful cape or anything wearingAccomplishmentCape(16) accepts,
     * which includes the max cape cases.
     */
    public boolean wearingFullGraceful() {
        return ItemDef.getName(getHeadID()).equals("Graceful hood") && ItemDef.getName(getChestID()).equals("Graceful top") &&
                ItemDef.getName(getLegID()).equals("Graceful legs") && ItemDef.getName(getHandID()).equals("Graceful gloves") &&
                ItemDef.getName(getFootID()).equals("Graceful boots") &&
                (ItemDef.getName(getCapeID()).equals("Graceful cape") || wearingAccomplishmentCape(16));
    }

    public boolean wearingMinimumGraceful() {
        return ItemDef.getName(getHeadID()).equals("Graceful hood") && ItemDef.getName(getChestID()).equals("Graceful top") &&
                ItemDef.getName(getLegID()).equals("Graceful legs") && ItemDef.getName(getFootID()).equals("Graceful boots");
    }

    public boolean wearingLumberjackOutfit() {
        return getHeadID() == 10941 && getChestID() == 10939 && getLegID() == 10940 && getFootID() == 10933;
    }

    public boolean wearingProspectorOutfit() {
        return getHeadID() == 12013 && getChestID() == 12014 && getLegID() == 12015 && getFootID() == 12016;
    }

    public boolean wearingAnglerOutfit() {
        return getHeadID() == 13258 && getChestID() == 13259 && getLegID() == 13260 && getFootID() == 13261;
    }

    public boolean wearingPyromancerOutfit() {
        return getHeadID() == 20708 && getChestID() == 20704 && getLegID() == 20706 && getFootID() == 20710;
    }

    public boolean wearingRogueOutfit() {
        return getHeadID() == 5554 && getChestID() == 5553 && getLegID() == 5555 && getFootID() == 5557;
    }

    public boolean wearingLarupiaOutfit() {
        return getHeadID() == 10045 && getChestID() == 10043 && getLegID() == 10041;
    }

    public boolean wearingFarmersOutfit() {
        return (getHeadID() == 13646 || getHeadID() == 13647) && (getChestID() == 13642 || getChestID() == 13643) && (getLegID() == 13640 || getLegID() == 13641);
    }

    public boolean wearingElidinisOutfit() {
        return getChestID() == 6786 && getLegID() == 6787;
    }

    public boolean wearinJusticiar() {
        return getHeadID() == 22326 && getChestID() == 22327 && getLegID() == 22328;
    }

    public boolean wearingAncientWarriorWeapon() {
        return getWeaponID() >= 32254 && getWeaponID() <= 32285;
    }

    /**
     * Each skill index maps to a pair of cape IDs. Index 6 has no pair, so it matches only through
     * the max cape rule. Any skill, including one outside 0–22, is accepted for cape 13280, or for
     * a cape whose name ends in "max cape" when the player is outside the wilderness and PvP
     * worlds.
     */
    public boolean wearingAccomplishmentCape(int skill) {
        int capeID = getCapeID();
        if(skill == 0 && (capeID == 9747 || capeID == 9748)) { return true; }
        else if(skill == 1 && (capeID == 9753 || capeID == 9754)) { return true; }
        else if(skill == 2 && (capeID == 9750 || capeID == 9751)) { return true; }
        else if(skill == 3 && (capeID == 9768 || capeID == 9769)) { return true; }
        else if(skill == 4 && (capeID == 9756 || capeID == 9757)) { return true; }
        else if(skill == 5 && (capeID == 9759 || capeID == 9760)) { return true; }
        else if(skill == 7 && (capeID == 9801 || capeID == 9802)) { return true; }
        else if(skill == 8 && (capeID == 9807 || capeID == 9808)) { return true; }
        else if(skill == 9 && (capeID == 9783 || capeID == 9784)) { return true; }
        else if(skill == 10 && (capeID == 9798 || capeID == 9799)) { return true; }
        else if(skill == 11 && (capeID == 9804 || capeID == 9805)) { return true; }
        else if(skill == 12 && (capeID == 9780 || capeID == 9781)) { return true; }
        else if(skill == 13 && (capeID == 9795 || capeID == 9796)) { return true; }
        else if(skill == 14 && (capeID == 9792 || capeID == 9793)) { return true; }
        else if(skill == 15 && (capeID == 9774 || capeID == 9775)) { return true; }
        else if(skill == 16 && (capeID == 9771 || capeID == 9772)) { return true; }
        else if(skill == 17 && (capeID == 9777 || capeID == 9778)) { return true; }
        else if(skill == 18 && (capeID == 9786 || capeID == 9787)) { return true; }
        else if(skill == 19 && (capeID == 9810 || capeID == 9811)) { return true; }
        else if(skill == 20 && (capeID == 9765 || capeID == 9766)) { return true; }
        else if(skill == 21 && (capeID == 9948 || capeID == 9949)) { return true; }
        else if(skill == 22 && (capeID == 9789 || capeID == 9790)) { return true; }
        if(capeID == 13280 || (!p.getController().inWilderness() && !p.getController().inPvPWorld() && ItemDef.getName(getCapeID()).endsWith("max cape"))) {
            return true;
        }
        return false;
    }

    public boolean getDefenceCapeEffect() {
        return defenceCapeEffect;
    }

    public void setDefenceCapeEffect(boolean defenceCapeEffect) {
        this.defenceCapeEffect = defenceCapeEffect;
    }

    public static boolean isWhackID(int id) {
        return WHACK_WEAPONS.contains(id);
    }

    /**
     * Worn slots; the ordinal is the client's worn-item index, so the body parts the client keeps
     * between them (arms, hair, jaw) hold places that no item uses.
     */
    public enum Slot {
        HEAD, CAPE, NECK, WEAPON, CHEST, SHIELD, ARMS, LEG, HAIR, HAND, FOOT, JAW, RING, AMMO;

        /**
         * Returns null for an index outside the enum instead of throwing.
         */
        public static Slot get(int index) {
            return index >= 0 && index < values().length ? values()[index] : null;
        }
    }
}
