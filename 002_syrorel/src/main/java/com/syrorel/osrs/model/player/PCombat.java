package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemList;
import com.syrorel.osrs.model.npc.NKillLog;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.npc.NpcDef;
import com.syrorel.osrs.model.player.combat.Barrows;
import com.syrorel.osrs.model.player.combat.BountyHunter;
import com.syrorel.osrs.model.player.combat.CombatFormulas;
import com.syrorel.osrs.model.player.combat.DropRateBoost;
import com.syrorel.osrs.model.player.combat.EdgevilleBlacklist;
import com.syrorel.osrs.model.player.combat.EloRating;
import com.syrorel.osrs.model.player.combat.TzHaar;
import com.syrorel.osrs.model.player.combat.WarriorsGuild;
import com.syrorel.util.event.Event;

import java.util.List;
import java.util.Map;

/**
 * A player script that contains all the data and functions for a player's combat. This script passes on combat ticks to
 * the player's combat focus.
 */
public class PCombat implements PlayerScript {

    /**
     * Combat interface ID.
     */
    public static final int INTERFACE_ID = 593;

    /**
     * Public constant holding -1. Being negative, it cannot equal any non-negative int it is
     * compared with.
     */
    public static final int SHARED = -1;

	/**
	 * Delay that a player stays skulled for when attacking another player.
	 */
    public static final int SKULL_DELAY = 20 * 100;
    
    /**
     * Maximum amount of special attack a player can have. 
     */
    public static final int MAX_SPECIAL_ATTACK = 1000;
    
    /**
     * Delay used for the rejuvenation of the special attack bar.
     */
    public static final int REJUVENATION_SPECIAL_ATTACK_DELAY = 10 * 10;
    
    /**
     * Static and not final, with no initializer. It stays null until some code assigns it, and one
     * assignment is seen by every PCombat instance.
     */
    public static Graphic CHINCHOMPA_TARGET_GRAPHIC;

    /**
     * Creates a Player Combat player script.
     * 
     * @param player
     *            the player
     */
    public PCombat(Player player) {
        throw new RuntimeException();
    }

    @Override
    public void load(Map<String, Object> data) {
        throw new RuntimeException();
    }

    @Override
    public boolean save(Map<String, Object> data) {
        throw new RuntimeException();
    }

    @Override
    public void discard() {
        throw new RuntimeException();
    }

    /**
     * PlayerScript must declare this, since it is the only supertype here besides Object.
     * PMovement is concrete and implements PlayerScript without declaring it, so it gets an
     * inherited implementation; this class replaces that one.
     */
    @Override
    public int getVirtualCurrency(String name) {
        throw new RuntimeException();
    }

    @Override
    public void changeVirtualCurrency(String name, int value) {
        throw new RuntimeException();
    }

    @Override
    public void restore() {
        throw new RuntimeException();
    }

    @Override
    public void tick() {
        throw new RuntimeException();
    }

    /**
     * Changes combat ticks depending on status.
     */
    public void combatTick() {
        throw new RuntimeException();
    }

    /**
     * This takes a caller-supplied list instead of returning a new one, so any scripts it adds go
     * into the list the caller passed in.
     */
    public void addScripts(List<PlayerScript> scripts) {
        throw new RuntimeException();
    }

    /**
     * Clears combat states.
     * 
     * @param clearFollow
     *            Whether to clear follow lock.
     */
    public void clear(boolean clearFollow) {
        throw new RuntimeException();
    }

    /**
     * Make this player follow another player.
     * 
     * @param following
     *            the entity to follow.
     */
    public void setFollowing(Entity following) {
        throw new RuntimeException();
    }

    /**
     * Processes player's combat focus.
     * 
     * @return if an attack was processed.
     */
    public boolean processAttack() {
        throw new RuntimeException();
    }

    /**
     * Applies damage to a target entity.
     * 
     * @param target
     *            The target entity.
     * @param blocked
     *            if the hit was blocked.
     * @param maxHit
     *            The maximum amount of damage to inflict.
     * @param acc
     *            The accuracy of the hit.
     * @param delay
     *            The delay of the hit.
     * @param event
     *            if the hit event was already created, this parameter will be non-null and this hit should replace the
     *            event.
     * @return The hit event.
     */
    public HitEvent applyAttack(Entity target, boolean blocked, int maxHit, int acc, int delay, HitEvent event) {
        throw new RuntimeException();
    }

    /**
     * Returns if this player can attack the target entity.
     * 
     * @param target
     *            The target entity to attack.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target entity.
     */
    public boolean canAttackEntity(Entity target, boolean sendMessages, HitType damageType) {
        throw new RuntimeException();
    }
    
    public boolean canAttackEntityBase(Entity target, HitType damageType) {
        throw new RuntimeException();
    }
    
    public boolean canAttackEntityMultiCombat(Entity target, boolean sendMessages) {
        throw new RuntimeException();
    }

    /**
     * Returns if this player can attack the target NPC.
     * 
     * @param target
     *            The target NPC.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target NPC.
     */
    public boolean canAttackNPC(Npc target, boolean sendMessages, HitType damageType) {
        throw new RuntimeException();
    }

    /**
     * Returns if this player can attack the target player.
     * 
     * @param target
     *            The target player.
     * @param sendMessages
     *            if true, messages will be sent to the player to indicate why they cannot attack.
     * @param damageType
     *            The hit type of the attack.
     * @return if this player can attack the target player.
     */
    public boolean canAttackPlayer(Player target, boolean sendMessages, HitType damageType) {
        throw new RuntimeException();
    }

    /**
     * Calls the attack actions for this player.
     * 
     * @param attacker
     *            The attacking entity.
     */
    public void attackedActions(Entity attacker) {
        throw new RuntimeException();
    }

    /**
     * Returns the attack range of this player's combat focus.
     * 
     * @return The attack range.
     */
    public int getAttackRange() {
        throw new RuntimeException();
    }
    
    /**
     * Returns the attack animation of this player's combat focus.
     * 
     * @return The attack animation.
     */
    public int getAttackAnimation() {
        throw new RuntimeException();
    }
    
    /**
     * Returns the block animation of this player's combat focus.
     * 
     * @return The block animation.
     */
    public int getBlockAnimation() {
        throw new RuntimeException();
    }

    /**
     * Drops all of this player's items.
     */
    public void dropAllItems() {
        throw new RuntimeException();
    }

    /**
     * Gets all of this player's items that are not lost.
     * 
     * @param item
     *            Optional item to take into account.
     * @return All this player's items that are not lost.
     */
    public Item[] getItemProtectedOnDeath(Item item) {
        throw new RuntimeException();
    }

    /**
     * Gets what items of this player will be dropped.
     * 
     * @param replace
     *            Optional item to take into account.
     * @param player
     *            Optional player involved.
     * @return The items that will be dropped.
     */
    public Item[] getItemLostOnDeath(Item replace, Player player) {
        throw new RuntimeException();
    }

    /**
     * Opens the 'items kept on death' interface.
     */
    public void openItemsKeptOnDeath() {
        throw new RuntimeException();
    }

    public int calculateRiskedValue() {
        throw new RuntimeException();
    }
    
    /**
     * This overload has an explicit count; the no-argument form above takes none. Both return int,
     * while the stored risked value further down is a long.
     */
    public int calculateRiskedValue(int protectedItemsAmount) {
        throw new RuntimeException();
    }

    /**
     * Sends the packet that locks the attack style on the screen.
     */
    public void sendAttackStyle() {
        throw new RuntimeException();
    }

    /**
     * Sends the use special attack packet.
     */
    public void sendUsingSpecialAttack() {
        throw new RuntimeException();
    }

    /**
     * Sends the packet that displays special attack amount.
     */
    public void sendSpecialAttackAmount() {
        throw new RuntimeException();
    }

    public int getAttackStyle() {
        throw new RuntimeException();
    }

    /**
     * Sets this player's attack style.
     * 
     * @param style
     *            The attack style ID.
     */
    public void setAttackStyle(int style) {
        throw new RuntimeException();
    }

    public int getXPStyle() {
        throw new RuntimeException();
    }

    /**
     * Gets the melee attack style of this player.
     * 
     * @return The melee attack style
     */
    public CombatBonus getMeleeAttackStyle() {
        throw new RuntimeException();
    }

    public boolean shieldBlockingOnly() {
        throw new RuntimeException();
    }

    /**
     * Checks if this player can attack and sends the attack button appropriately to signify it.
     */
    public void checkWildernessInterface() {
        throw new RuntimeException();
    }

    /**
     * Returns if the target player combat level is in wilderness level range.
     * 
     * @param target
     *            The target player.
     * @return if the target player combat level is in wilderness level range.
     */
    public boolean inWildernessLevelRange(Player target) {
        throw new RuntimeException();
    }

    /**
     * Tries to activate a special attack.
     */
    public void activateSpecialAttack() {
        throw new RuntimeException();
    }

    public boolean isRecentCombatantBlock(Player player) {
        throw new RuntimeException();
    }

    public double getDropRate(int itemID, double rate) {
        throw new RuntimeException();
    }
    
    /**
     * Overload that also takes an NpcDef. getForcedDropRate and getDropRateMultiplier below have
     * the same item ID and NpcDef parameters.
     */
    public double getDropRate(int itemID, double rate, NpcDef def) {
        throw new RuntimeException();
    }
    
    public double getForcedDropRate(int itemID, double rate, NpcDef def) {
        throw new RuntimeException();
    }
    
    public double getDropRateMultiplier(int itemID, NpcDef def) {
        throw new RuntimeException();
    }

    public boolean getAutoRetaliate() {
        throw new RuntimeException();
    }

    public void setAutoRetaliate(boolean autoRetaliate) {
        throw new RuntimeException();
    }

    public boolean getUsingSpecialAttack() {
        throw new RuntimeException();
    }

    public void setUsingSpecialAttack(boolean specialAttack) {
        throw new RuntimeException();
    }

    public int getSpecialAttackAmount() {
        throw new RuntimeException();
    }

    public void setSpecialAttackAmount(int amount) {
        throw new RuntimeException();
    }

    public CombatFormulas getCombatFormulas() {
        throw new RuntimeException();
    }

    public int getPKSkullDelay() {
        throw new RuntimeException();
    }

    public void setPKSkullDelay(int pkSkullDelay) {
        throw new RuntimeException();
    }

    public boolean showKDR() {
        throw new RuntimeException();
    }

    public void setShowKDR(boolean showKDR) {
        throw new RuntimeException();
    }

    public int getKills() {
        throw new RuntimeException();
    }

    public void setKills(int kills) {
        throw new RuntimeException();
    }

    public int getDeaths() {
        throw new RuntimeException();
    }

    public void setDeaths(int deaths) {
        throw new RuntimeException();
    }

    public double getKDR() {
        throw new RuntimeException();
    }

    /**
     * Gets the list of players that have attacked this player.
     * 
     * @return The list of players that have attacked this player.
     */
    public List<Integer> getAttackedBy() {
        throw new RuntimeException();
    }

    public void setNPCKillCounts(Map<String, NKillLog> npcKillCounts) {
        throw new RuntimeException();
    }

    /**
     * Clears all NPC kills.
     */
    public void clearNPCKillCounts() {
        throw new RuntimeException();
    }

    /**
     * Retrieves the NPC kill log. If no kill log exists, one will be created.
     * 
     * @return The NPC kill log.
     */
    public NKillLog getNPCKillLog() {
        throw new RuntimeException();
    }

    /**
     * Retrieves the NPC with the given name's kill log. If no kill log exists, one will be created.
     * 
     * @param npcName
     *            The name of the NPC to get the kill log for.
     * @return The NPC kill log.
     */
    public NKillLog getNPCKillLog(String npcName) {
        throw new RuntimeException();
    }

    /**
     * Retrieves the total kill count of the NPC with the specified name.
     * 
     * @param npcName
     *            The NPC to look for.
     * @return The total NPC kills for the NPC with the specified name.
     */
    public int getNPCKillCount(String npcName) {
        throw new RuntimeException();
    }

    /**
     * Adds a kill to the specified NPC kill count.
     * 
     * @param npcName
     *            The name of the NPC that has been killed.
     * @param amount
     *            The total amount of kills for the NPC, only used if the NKillLog is not already initialized.
     */
    public void logNPCKill(String npcName, int amount) {
        throw new RuntimeException();
    }

    /**
     * Logs the specified NPC's drops.
     * 
     * @param npcName
     *            The name of the NPC.
     * @param itemID
     *            The ID of the item.
     * @param amount
     *            The amount of the item.
     */
    public void logNPCItem(String npcName, int itemID, int amount) {
        throw new RuntimeException();
    }

    /**
     * Logs the specified NPC's drops.
     * 
     * @param npcName
     *            The name of the NPC.
     * @param npcID
     *            The ID of the NPC.
     * @param itemID
     *            The ID of the item.
     * @param total
     *            The total amount of kills for the NPC, only used if the NKillLog is not already initialized.
     */
    public void logNPCItem(String npcName, int npcID, int itemID, int total) {
        // This overload takes an extra npcID. Its last parameter is a kill total rather than an
        // item amount, so calls to the two logNPCItem overloads are not interchangeable.
        throw new RuntimeException();
    }

    /**
     * Opens the NPC kill count interface, which lets players access the NPC kill logs.
     */
    public void openNPCKillCountList() {
        throw new RuntimeException();
    }

    /**
     * Opens the NPC kill count interface for a specified NPC.
     * 
     * @param npcID
     *            The NPC ID.
     */
    public void openNPCKillCountLog(int npcID) {
        throw new RuntimeException();
    }

    /**
     * Opens the NPC rare loot interface, which lets players access the NPC kill logs.
     */
    public void openNPCRareLootList() {
        throw new RuntimeException();
    }

    /**
     * Opens the NPC rate loot interface.
     */
    public void openNPCRateLootTable(int npcID) {
        throw new RuntimeException();
    }

    public BountyHunter getBountyHunter() {
        throw new RuntimeException();
    }

    public Barrows getBarrows() {
        throw new RuntimeException();
    }

    public int getDamageInflicted() {
        throw new RuntimeException();
    }

    public void setDamageInflicted(int damageInflicted) {
        throw new RuntimeException();
    }

    public int getKillingSpree() {
        throw new RuntimeException();
    }

    public void setKillingSpree(int killingSpree) {
        throw new RuntimeException();
    }

    public double getHighestKDR() {
        throw new RuntimeException();
    }

    public void setHighestKDR(double highestKDR) {
        throw new RuntimeException();
    }

    public int getHighestKillingSpree() {
        throw new RuntimeException();
    }

    public void setHighestKillingSpree(int highestKillingSpree) {
        throw new RuntimeException();
    }

    public int getRecipeForDisasterStage() {
        throw new RuntimeException();
    }

    public void setRecipeForDisasterStage(int recipeForDisasterStage) {
        throw new RuntimeException();
    }

    public boolean getHorrorFromTheDeep() {
        throw new RuntimeException();
    }

    public void setHorrorFromTheDeep(boolean horrorFromTheDeep) {
        throw new RuntimeException();
    }

    public WarriorsGuild getWarriorsGuild() {
        throw new RuntimeException();
    }

    public TzHaar getTzHaar() {
        throw new RuntimeException();
    }

    public int getLegendsQuest() {
        throw new RuntimeException();
    }

    public void setLegendsQuest(int legendsQuest) {
        throw new RuntimeException();
    }

    public boolean isLegendsQuestComplete() {
        throw new RuntimeException();
    }

    public boolean getMageArena() {
        throw new RuntimeException();
    }

    public void setMageArena(boolean mageArena) {
        throw new RuntimeException();
    }

    public boolean getMageArena2() {
        throw new RuntimeException();
    }

    public void setMageArena2(boolean mageArena2) {
        throw new RuntimeException();
    }

    public boolean getDreamMentor() {
        throw new RuntimeException();
    }

    public void setDreamMentor(boolean dreamMentor) {
        throw new RuntimeException();
    }

    public boolean getUsingWildernessInterface() {
        throw new RuntimeException();
    }

    public void setUsingWildernessInterface(boolean usingWildernessInterface) {
        throw new RuntimeException();
    }

    public boolean getLostCity() {
        throw new RuntimeException();
    }

    public void setLostCity(boolean lostCity) {
        throw new RuntimeException();
    }

    public boolean getDragonSlayer() {
        throw new RuntimeException();
    }

    public void setDragonSlayer(boolean dragonSlayer) {
        throw new RuntimeException();
    }

    public boolean getMonkeyMadness() {
        throw new RuntimeException();
    }

    public void setMonkeyMadness(boolean monkeyMadness) {
        throw new RuntimeException();
    }

    public int getPestControlPoints() {
        throw new RuntimeException();
    }

    public void setPestControlPoints(int pestControlPoints) {
        throw new RuntimeException();
    }

    public boolean getSaradominsLight() {
        throw new RuntimeException();
    }

    public void setSaradominsLight(boolean saradominLight) {
        throw new RuntimeException();
    }

    public int getVestasSpearSpecial() {
        throw new RuntimeException();
    }

    public void setVestasSpearSpecial(int vestasSpearSpecial) {
        throw new RuntimeException();
    }

    /**
     * Holds an Event reference rather than a counter, unlike the Vesta's spear and throwing axe
     * specials around it, which are stored as ints.
     */
    public Event getMorrigansJavelinSpecial() {
        throw new RuntimeException();
    }

    public void setMorrigansJavelinSpecial(Event morrigansJavelinSpecialEvent) {
        throw new RuntimeException();
    }

    public int getMorrigansThrowingAxeSpecial() {
        throw new RuntimeException();
    }

    public void setMorrigansThrowingAxeSpecial(int morrigansThrowingAxeSpecial) {
        throw new RuntimeException();
    }

    public int getHauntedMine() {
        throw new RuntimeException();
    }

    public void setHauntedMine(int hauntedMine) {
        throw new RuntimeException();
    }

    public int getTotalKills() {
        throw new RuntimeException();
    }

    public void setTotalKills(int totalKills) {
        throw new RuntimeException();
    }

    public int getTotalDeaths() {
        throw new RuntimeException();
    }

    public EloRating getElo() {
        throw new RuntimeException();
    }

    public ItemList getItemCollection() {
        throw new RuntimeException();
    }

    public int getDinhsBulwarkDelay() {
        throw new RuntimeException();
    }

    public void setDinhsBulwarkDelay(int dinhsBulwarkDelay) {
        throw new RuntimeException();
    }

    public int getRejuvenationSpecialAttackDelay() {
        throw new RuntimeException();
    }

    public void setRejuvenationSpecialAttackDelay(int delay) {
        throw new RuntimeException();
    }

    public int getStunImmunity() {
        throw new RuntimeException();
    }

    public void setStunImmunity(int delay) {
        throw new RuntimeException();
    }

    public int getHotZoneKills() {
        throw new RuntimeException();
    }

    public void setHotZoneKills(int hotZoneKills) {
        throw new RuntimeException();
    }

    public int getRapidSpecialAttackBuffer() {
        throw new RuntimeException();
    }

    public void setRapidSpecialAttackBuffer(int rapidSpecialAttackBuffer) {
        throw new RuntimeException();
    }

    public DropRateBoost getDropRateBoost() {
        throw new RuntimeException();
    }

    public void setDropRateBoost(DropRateBoost dropRateBoost) {
        throw new RuntimeException();
    }

    public boolean isUsingRiskBrackets() {
        throw new RuntimeException();
    }

    public void setUsingRiskBrackets(boolean usingRiskBrackets) {
        throw new RuntimeException();
    }

    /**
     * Stored as a long. Any int, including every value calculateRiskedValue can return, widens
     * into it without loss.
     */
    public long getRiskedValue() {
        throw new RuntimeException();
    }

    public void setRiskedValue(long riskedValue) {
        throw new RuntimeException();
    }

    public EdgevilleBlacklist getEdgevilleBlacklist() {
        throw new RuntimeException();
    }

}
