package com.syrorel.osrs.model.player;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.EntityEncoder;
import com.syrorel.osrs.io.GameEncoder;
import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Movement;
import com.syrorel.osrs.model.dialogue.old.DialogueEntry;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.player.controller.PController;
import com.syrorel.osrs.net.LoginSession;
import com.syrorel.setting.SqlUserField;
import com.syrorel.setting.SqlUserRank;
import com.syrorel.util.event.Event;

import java.util.Collection;
import java.util.Map;

/**
 * The player.java class
 *         
 */
public class Player extends Entity {

    /**
     * If Player instances are serialized, Java compares this value when reading them back, so
     * changing it stops data written under the old value from loading.
     */
    public static final long serialVersionUID = 20180505L;

    /**
     * This is static and not final, so one value is shared by every Player and any code can
     * reassign it while the server runs.
     */
    public static int NEW_USER_LOGGING = 0;

    /**
     * A player right without any command access
     */
    public static final int RIGHTS_NONE = 0;

    /**
     * A player rights that would allow the player to use mod commands
     */
    public static final int RIGHTS_MOD = 1;

    /**
     * A player right that would give the player access to admin commands
     */
    public static final int RIGHTS_ADMIN = 2;

    /**
     * The player constructor
     * @param client   The login session
     */
    public Player(LoginSession client, int _playerId, int _worldId) {
        super();
        throw new RuntimeException();
    }

    @Override
    public void updateRegionId() {
        throw new RuntimeException();
    }

    @Override
    public boolean init() {
        throw new RuntimeException();
    }

    @Override
    public void restore() {
        throw new RuntimeException();
    }

    @Override
    public boolean hasUpdates() {
        throw new RuntimeException();
    }

    @Override
    public void clearUpdates() {
        throw new RuntimeException();
    }

    /**
     * The tick method
     */
    @Override
    public void tick() {
        throw new RuntimeException();
    }

    @Override
    public void adjustHitpoints(int change, int combatLevel) {
        throw new RuntimeException();
    }

    @Override
    public void applyHit(Hit hit) {
        throw new RuntimeException();
    }

    @Override
    public boolean isPoisonImmune() {
        throw new RuntimeException();
    }

    @Override
    public void setPoison(int damage, int delay, int waterObjectId) {
        throw new RuntimeException();
    }

    @Override
    public boolean isVenomImmune() {
        throw new RuntimeException();
    }

    @Override
    public void setVenom(int damage, int delay) {
        throw new RuntimeException();
    }

    /**
     * Callers holding an Entity get the same object as callers of getMovement_2. Override
     * getMovement_2 rather than this method so both paths stay in step.
     */
    @Override
    public Movement getMovement() {
        return getMovement_2();
    }

    /**
     * Callers holding an Entity get the same object as callers of getController_2. Override
     * getController_2 rather than this method so both paths stay in step.
     */
    @Override
    public Controller getController() {
        return getController_2();
    }

    /**
     * getMovement returns this PMovement as a Movement, so PMovement must stay assignable to
     * Movement or getMovement no longer compiles.
     */
    public PMovement getMovement_2() {
        throw new RuntimeException();
    }

    /**
     * getController returns this PController as a Controller, so PController must stay assignable
     * to Controller or getController no longer compiles.
     */
    public PController getController_2() {
        throw new RuntimeException();
    }

    /**
     * Sets the animation for the given entity
     * @param animID    The animation ID that is being set
     * @param updatePriority  The updating priority of the animation
     */
    @Override
    public void setAnimation(int animID, int updatePriority) {
        throw new RuntimeException();
    }

    /**
     * Gets the player's amount of virtual currency
     * @param identifier the identifier of the virtual currency asked for
     * @return the amount of virtual currency
     */
    public int getVirtualCurrency(String identifier) {
        throw new RuntimeException();
    }

    /**
     * Changes the amount of virtual currency
     * @param identifier the identifier of the virtual currency to change
     * @param amount the amount, can be negative
     */
    public void changeVirtualCurrency(String identifier, int amount) {
        throw new RuntimeException();
    }

    public String getIP() {
        throw new RuntimeException();
    }

    public Map<String, Object> saveFile() {
        throw new RuntimeException();
    }

    public void loadFile(boolean override) {
        throw new RuntimeException();
    }

    public void discard() {
        throw new RuntimeException();
    }

    public void login() {
        throw new RuntimeException();
    }

    public void logout() {
        throw new RuntimeException();
    }

    public void rejuvenate() {
        throw new RuntimeException();
    }

    public void handleRunningPacket() {
        throw new RuntimeException();
    }

    public String getCreationTimeText() {
        throw new RuntimeException();
    }

    public String getPlayTimeText() {
        throw new RuntimeException();
    }

    public void clearAction(boolean useAttemptAction) {
        throw new RuntimeException();
    }

    public void clearAllActions(boolean useAttemptAction, boolean actionOnly) {
        throw new RuntimeException();
    }


    public void itemUpdates() {
        throw new RuntimeException();
    }

    public void openShop(String shopName) {
        throw new RuntimeException();
    }

    public boolean canLogout() {
        throw new RuntimeException();
    }

    public void sendGameModes() {
        throw new RuntimeException();
    }

    public Stream getInput() {
        throw new RuntimeException();
    }

    public Stream getOutput() {
        throw new RuntimeException();
    }

    public String getUsername() {
        throw new RuntimeException();
    }

    public Map<SqlUserField, String> getSql() {
        throw new RuntimeException();
    }

    public LoginSession getSession() {
        throw new RuntimeException();
    }

    public Event getAction() {
        throw new RuntimeException();
    }

    public void setAction(Event action) {
        throw new RuntimeException();
    }

    public void setAction(Event action, boolean reset) {
        throw new RuntimeException();
    }

    public void openDialogue(String message, int expressionID) {
        throw new RuntimeException();
    }

    public void openDialogue(DialogueEntry dialogue) {
        throw new RuntimeException();
    }

    public boolean hasItem(int itemID) {
        throw new RuntimeException();
    }

    /**
     * The long return type lets a count above Integer.MAX_VALUE be reported without wrapping to a
     * negative int.
     */
    public long getItemCount(int itemID) {
        throw new RuntimeException();
    }

    /**
     * This also returns long, so the two counting methods can be compared without a narrowing
     * cast.
     */
    public long getExactItemCount(int itemID) {
        throw new RuntimeException();
    }

    public boolean carryingMembersItems() {
        throw new RuntimeException();
    }

    public boolean carryingItem(int itemID) {
        throw new RuntimeException();
    }

    public String getLogFilename() {
        throw new RuntimeException();
    }

    public String getLogName() {
        throw new RuntimeException();
    }

    public WidgetManager getWidgetManager() {
        throw new RuntimeException();
    }

    public Bonds getBonds() {
        throw new RuntimeException();
    }

    public Messaging getMessaging() {
        throw new RuntimeException();
    }

    public Inventory getInventory() {
        throw new RuntimeException();
    }

    public Equipment getEquipment() {
        throw new RuntimeException();
    }

    public Bank getBank() {
        throw new RuntimeException();
    }

    public Trade getTrade() {
        throw new RuntimeException();
    }

    public Options getOptions() {
        throw new RuntimeException();
    }

    public XPDrops getXPDrops() {
        throw new RuntimeException();
    }

    public GrandExchange getGrandExchange() {
        throw new RuntimeException();
    }

    public Loadout getLoadout() {
        throw new RuntimeException();
    }

    public GameEncoder getGameEncoder() {
        throw new RuntimeException();
    }

    public EntityEncoder getEntityEncoder() {
        throw new RuntimeException();
    }

    public Appearance getAppearance() {
        throw new RuntimeException();
    }

    public Skills getSkills() {
        throw new RuntimeException();
    }

    public Prayer getPrayer() {
        throw new RuntimeException();
    }

    public Magic getMagic() {
        throw new RuntimeException();
    }

    public Hunter getHunter() {
        throw new RuntimeException();
    }

    public Farming getFarming() {
        throw new RuntimeException();
    }

    public Duel getDuel() {
        throw new RuntimeException();
    }

    public ClanWars getClanWars() {
        throw new RuntimeException();
    }
    
    public Shop getShop() {
        throw new RuntimeException();
    }

    public void setShop(Shop shop) {
        throw new RuntimeException();
    }

    public int getRights() {
        throw new RuntimeException();
    }

    public void setRights(int newRights) {
        throw new RuntimeException();
    }

    public PCombat getCombat() {
        throw new RuntimeException();
    }

    public int getUseWidgetOnWidgetDelay() {
        throw new RuntimeException();
    }

    public void setUseWidgetOnWidgetDelay(int value) {
        throw new RuntimeException();
    }

    public boolean hasVoted() {
        throw new RuntimeException();
    }

    public int getLastVoted() {
      throw new RuntimeException();
    }

    public boolean isPremiumMember() {
        throw new RuntimeException();
    }

    public void setPremiumMember(boolean val) {
        throw new RuntimeException();
    }

    public Familiar getFamiliar() {
        throw new RuntimeException();
    }

    public int isPremiumMemberDays() {
        throw new RuntimeException();
    }

    public void setPremiumMemberDays(int days) {
        throw new RuntimeException();
    }

    public int getGameMode() {
        throw new RuntimeException();
    }

    public void setGameMode(int mode) {
        throw new RuntimeException();
    }

    public boolean isGameModeUnset() {
        throw new RuntimeException();
    }

    public boolean isGameModeNormal() {
        throw new RuntimeException();
    }

    public boolean isGameModeIronman() {
        throw new RuntimeException();
    }

    public boolean isGameModeHard() {
        throw new RuntimeException();
    }

    public boolean isGameModeHardcoreIronman() {
        throw new RuntimeException();
    }

    public boolean isGameModeGroupIronman() {
        throw new RuntimeException();
    }

    public boolean isGameModeIronmanRelated() {
        throw new RuntimeException();
    }

    public boolean isInGroupIronman(int playerId) {
        throw new RuntimeException();
    }

    public String getGroupIronmanUsernames() {
        throw new RuntimeException();
    }

    public int[] getGroupIronmanUserIds() {
        throw new RuntimeException();
    }

    public void setGroupIronman(Map<Integer, String> targetPlayerIds) {
        throw new RuntimeException();
    }

    public Map<Integer, String> canUpdateGroupIronman() {
        throw new RuntimeException();
    }

    /**
     * Checks if the player is a donator or above
     * @param mod   The donator level to check for
     * @return      True if the player is a donator or above
     */
    public boolean isDonator(int mod) {
        throw new RuntimeException();
    }

    public long getCreationTime() {
        throw new RuntimeException();
    }

    public long getPlayTime() {
        throw new RuntimeException();
    }

    public boolean isNewAccount() {
        throw new RuntimeException();
    }

    public int getIdleTime() {
        throw new RuntimeException();
    }

    public void clearIdleTime() {
        throw new RuntimeException();
    }

    public boolean isUsergroup(SqlUserRank userGroup) {
        throw new RuntimeException();
    }

    public void addUsergroup(SqlUserRank newRank) {
        throw new RuntimeException();
    }

    /**
     * Gets the time of the player's last logout
     * @return  The time of the player's last logout
     */
    public long getLastLogoutTime() {
        throw new RuntimeException();
    }

    public int getObjectOptionDelay() {
        throw new RuntimeException();
    }

    public void setObjectOptionDelay(int value) {
        throw new RuntimeException();
    }

    public ItemCharges getCharges() {
        throw new RuntimeException();
    }

    public long getWishingWellDonated() {
        throw new RuntimeException();
    }

    public void setWishingWellDonated(long total) {
        throw new RuntimeException();
    }

    public int getIPMatchCount() {
        throw new RuntimeException();
    }

    public void setIPMatchCount(int count) {
        throw new RuntimeException();
    }

    public boolean hasIPMatch() {
        throw new RuntimeException();
    }

    public RandomEvent getRandomEvent() {
        throw new RuntimeException();
    }

    public int getLoyaltyHours() {
        throw new RuntimeException();
    }

    public void setLoyaltyHours(int hours) {
        throw new RuntimeException();
    }

    /**
     * Gets the possible plugins for this player
     * @return the plugins for this player
     */
    public Collection<PlayerPlugin> getPlugins() {
        throw new RuntimeException();
    }

    /**
     * Get the first plugin with the same parent class, both subclasses would be assigned the superclass type
     * @param pluginClass the plugin class
     * @param <T> the generic plugin type
     * @return the plugin or null otherwise
     */
    public <T> T getPlugin(Class<T> pluginClass) {
        // T is not bounded by PlayerPlugin, so the compiler accepts any class here. Callers must
        // handle the documented null result.
        throw new RuntimeException();
    }

    /**
     * Calls a method to the scripts
     * @param methodName the method name to call
     * @param arguments the arguments for the method
     * @return the return object
     */
    public Object pluginScript(String methodName, Object... arguments) {
        // A single bare null arrives as a null arguments array, while (Object) null arrives as a
        // one-element array holding null. A call with no arguments passes an empty array.
        throw new RuntimeException();
    }

}
