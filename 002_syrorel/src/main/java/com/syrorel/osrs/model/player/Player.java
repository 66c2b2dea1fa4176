package com.syrorel.osrs.model.player;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.EntityEncoder;
import com.syrorel.osrs.io.GameEncoder;
import com.syrorel.osrs.io.DecodedPacket;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.dialogue.DialogueEntry;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.player.combat.Barrows;
import com.syrorel.osrs.model.player.combat.BountyHunter;
import com.syrorel.osrs.model.player.combat.TzHaar;
import com.syrorel.osrs.model.player.controller.PController;
import com.syrorel.osrs.net.LoginSession;
import com.syrorel.osrs.world.World;
import com.syrorel.rs.RSPlayer;
import com.syrorel.setting.SqlUserField;
import com.syrorel.setting.SqlUserRank;
import com.syrorel.util.event.Event;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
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

    /** The ticks a dead player waits before it respawns. */
    private static final int DEATH_DELAY = 4;

    private transient LoginSession session;
    private transient String username;
    private transient int rights;
    private transient List<PScript> scripts;
    private transient WidgetManager widgetManager;
    private transient GameEncoder gameEncoder;
    private transient EntityEncoder entityEncoder;
    private transient Appearance appearance;
    private transient Skills skills;
    private transient Prayer prayer;
    private transient Magic magic;
    private transient PCombat combat;
    private transient Bonds bonds;
    private transient RandomEvent randomEvent;
    private transient Slayer slayer;
    private transient ItemCharges charges;
    private transient Hunter hunter;
    private transient Farming farming;
    private transient Duel duel;
    private transient ClanWars clanWars;
    private transient Familiar familiar;
    private transient List<PlayerPlugin> plugins = new ArrayList<>();
    private transient List<SqlUserRank> usergroups = new ArrayList<>();
    private transient Event action;
    private transient DecodedPacket runningPacket;
    private transient Shop shop;
    private transient ForceMovement forceMovement;
    private transient boolean hideForceMessageSelf;
    private transient int useWidgetOnWidgetDelay;
    private transient int objectOptionDelay;
    private transient int idleTime;
    private transient int ipMatchCount;

    /** Saved in the character file under "player.*". */
    private transient boolean goldMember;
    private transient int goldMemberDays;
    private transient int gameMode = RSPlayer.GAME_MODE_UNSET;
    private transient Map<Integer, String> groupIronman = new HashMap<>();
    private transient long creationTime = System.currentTimeMillis();
    private transient long playTime;
    private transient long lastLogoutTime;
    private transient int lastVoted;
    private transient long wishingWellDonated;
    private transient int loyaltyHours;

    /**
     * The player constructor
     * @param client   The login session
     */
    public Player(LoginSession client, int _playerId, int _worldId) {
        super();
        this.session = client;
        this.username = client.getUsername();
        // LoginServer passes (session, world index, user id).
        setIndex(_playerId);
        setID(_worldId);
        gameEncoder = new GameEncoder(this);
        entityEncoder = new EntityEncoder(this);
        setTile(World.DEFAULT_TILE);
        init();
    }

    @Override
    public void updateRegionId() {
        super.updateRegionId();
    }

    @Override
    public boolean init() {
        if (!super.init()) {
            return false;
        }
        // The script list: the skills (first, as other loads read levels), the widget manager's
        // subscripts, then the player's own scripts and the combat's minigame scripts. Load, save,
        // tick, login, logout, restore and discard all go through it in this order.
        scripts = new ArrayList<>();
        scripts.add(skills = new Skills(this));
        setMaxHitpoints(skills.getLevelForXP(Skills.HITPOINTS));
        setHitpoints(getMaxHitpoints());
        widgetManager = new WidgetManager(this);
        widgetManager.addScripts(scripts);
        scripts.add(widgetManager);
        scripts.add(appearance = new Appearance(this));
        scripts.add(prayer = new Prayer(this));
        scripts.add(magic = new Magic(this));
        scripts.add(combat = new PCombat(this));
        combat.addScripts(scripts);
        scripts.add(bonds = new Bonds(this));
        scripts.add(randomEvent = new RandomEvent(this));
        scripts.add(slayer = new Slayer(this));
        scripts.add(charges = new ItemCharges(this));
        scripts.add(entityEncoder);
        hunter = new Hunter(this);
        farming = new Farming(this);
        duel = new Duel(this);
        clanWars = new ClanWars(this);
        familiar = new Familiar(this);
        return true;
    }

    @Override
    public void restore() {
        super.restore();
        setHitpoints(getMaxHitpoints());
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).restore();
        }
    }

    @Override
    public boolean hasUpdates() {
        // Every player mask the entity encoder may send must make this true.
        return super.hasUpdates() || appearance.getUpdate() || forceMovement != null
                || getMovement().getMovementTypeUpdate() || getMovement().getTemporaryMovementType() != -1
                || getMessaging().getUpdate();
    }

    @Override
    public void clearUpdates() {
        super.clearUpdates();
        appearance.setUpdate(false);
        forceMovement = null;
        getMovement().setMovementTypeUpdate(false);
        getMovement().setTemporaryMovementType(-1);
        getMessaging().setUpdate(false);
    }

    /**
     * The tick method
     */
    @Override
    public void tick() {
        super.tick();
        if (isDead() && getRespawnDelay() == 0) {
            // The controller's death rules run first, then the items are dropped and the player
            // comes back at home with full stats.
            getController().applyDead();
            getCombat().dropAllItems();
            restore();
            getMovement().teleport(getWidgetManager().getHomeTile());
            gameEncoder.sendMessage("Oh dear, you are dead!");
        }
        idleTime++;
        playTime++;
        if (useWidgetOnWidgetDelay > 0) {
            useWidgetOnWidgetDelay--;
        }
        if (objectOptionDelay > 0) {
            objectOptionDelay--;
        }
        // Hits queued by attackers land here, as NCombat lands an NPC's.
        hitEventsTick();
        // The action is dropped once it completes or has been stopped.
        if (action != null && (action.complete() || !action.getRunning())) {
            action = null;
        }
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).tick();
        }
    }

    @Override
    public void adjustHitpoints(int change, int combatLevel) {
        super.adjustHitpoints(change, combatLevel);
        gameEncoder.sendSkillLevel(Skills.HITPOINTS);
    }

    @Override
    public void applyHit(Hit hit) {
        super.applyHit(hit);
        gameEncoder.sendSkillLevel(Skills.HITPOINTS);
        // At 0 hitpoints the player dies; tick finishes the death when the delay has run.
        if (getHitpoints() == 0 && !isDead()) {
            clearAllActions(false, false);
            lock();
            setRespawnDelay(DEATH_DELAY);
        }
    }

    @Override
    public boolean isPoisonImmune() {
        return super.isPoisonImmune();
    }

    @Override
    public void setPoison(int damage, int delay, int waterObjectId) {
        super.setPoison(damage, delay, waterObjectId);
    }

    @Override
    public boolean isVenomImmune() {
        return super.isVenomImmune();
    }

    @Override
    public void setVenom(int damage, int delay) {
        super.setVenom(damage, delay);
    }

    /**
     * Callers holding an Entity get the same object as callers of getMovement_2. Override
     * getMovement_2 rather than this method so both paths stay in step.
     */
    @Override
    public PMovement getMovement() {
        return getMovement_2();
    }

    /**
     * Callers holding an Entity get the same object as callers of getController_2. Override
     * getController_2 rather than this method so both paths stay in step.
     */
    @Override
    public PController getController() {
        return getController_2();
    }

    /**
     * getMovement returns this PMovement as a Movement, so PMovement must stay assignable to
     * Movement or getMovement no longer compiles.
     */
    public PMovement getMovement_2() {
        return (PMovement) super.getMovement();
    }

    /**
     * getController returns this PController as a Controller, so PController must stay assignable
     * to Controller or getController no longer compiles.
     */
    public PController getController_2() {
        return (PController) super.getController();
    }

    /**
     * Sets the animation for the given entity
     * @param animID    The animation ID that is being set
     * @param updatePriority  The updating priority of the animation
     */
    @Override
    public void setAnimation(int animID, int updatePriority) {
        super.setAnimation(animID, updatePriority);
    }

    /**
     * Gets the player's amount of virtual currency
     * @param identifier the identifier of the virtual currency asked for
     * @return the amount of virtual currency
     */
    public int getVirtualCurrency(String identifier) {
        int amount = 0;
        for (int i = 0; i < scripts.size(); i++) {
            amount += scripts.get(i).getVirtualCurrency(identifier);
        }
        return amount;
    }

    /**
     * Changes the amount of virtual currency
     * @param identifier the identifier of the virtual currency to change
     * @param amount the amount, can be negative
     */
    public void changeVirtualCurrency(String identifier, int amount) {
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).changeVirtualCurrency(identifier, amount);
        }
    }

    public String getIP() {
        return session.getRemoteAddress();
    }

    public Map<String, Object> saveFile() {
        Map<String, Object> map = new HashMap<>();
        map.put("player.x", getX());
        map.put("player.y", getY());
        map.put("player.height", getHeight());
        map.put("player.hitpoints", getHitpoints());
        map.put("player.goldMember", goldMember);
        map.put("player.goldMemberDays", goldMemberDays);
        map.put("player.gameMode", gameMode);
        map.put("player.groupIronman", new HashMap<>(groupIronman));
        map.put("player.creationTime", creationTime);
        map.put("player.playTime", playTime);
        map.put("player.lastLogoutTime", lastLogoutTime);
        map.put("player.lastVoted", lastVoted);
        map.put("player.wishingWellDonated", wishingWellDonated);
        map.put("player.loyaltyHours", loyaltyHours);
        // The movement is ticked and restored by the entity, so it is not in the script list.
        getMovement().save(map);
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).save(map);
        }
        return map;
    }

    public void loadFile(boolean override) {
        Map<String, Object> map = session.getFile();
        if (override) {
            // First pass (LoginServer, before the world add): the player's own fields, so the
            // tile, membership and mode are known before any packet is sent.
            if (map.containsKey("player.x")) {
                setTile((int) map.get("player.x"), (int) map.get("player.y"), (int) map.get("player.height"));
            }
            goldMember = (boolean) map.getOrDefault("player.goldMember", goldMember);
            goldMemberDays = (int) map.getOrDefault("player.goldMemberDays", goldMemberDays);
            gameMode = (int) map.getOrDefault("player.gameMode", gameMode);
            if (map.containsKey("player.groupIronman")) {
                groupIronman = (Map<Integer, String>) map.get("player.groupIronman");
            }
            creationTime = (long) map.getOrDefault("player.creationTime", creationTime);
            playTime = (long) map.getOrDefault("player.playTime", playTime);
            lastLogoutTime = (long) map.getOrDefault("player.lastLogoutTime", lastLogoutTime);
            lastVoted = (int) map.getOrDefault("player.lastVoted", lastVoted);
            wishingWellDonated = (long) map.getOrDefault("player.wishingWellDonated", wishingWellDonated);
            loyaltyHours = (int) map.getOrDefault("player.loyaltyHours", loyaltyHours);
            String groups = getSql().get(SqlUserField.USERGROUPS);
            if (groups != null) {
                for (String group : groups.split(",")) {
                    SqlUserRank rank = group.trim().isEmpty() ? null : SqlUserRank.get(Integer.parseInt(group.trim()));
                    if (rank != null) {
                        addUsergroup(rank);
                    }
                }
            }
            return;
        }
        // Second pass (World.addPlayer, after the login packets): every script loads its entries,
        // which may send interface data.
        getMovement().load(map);
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).load(map);
        }
        if (map.containsKey("player.hitpoints")) {
            setHitpoints((int) map.get("player.hitpoints"));
        }
    }

    public void discard() {
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).discard();
        }
        getMovement().discard();
        action = null;
        runningPacket = null;
        shop = null;
    }

    public void login() {
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).login();
        }
        for (int i = 0; i < Skills.SKILL_COUNT; i++) {
            gameEncoder.sendSkillLevel(i);
        }
        gameEncoder.sendRunEnergy();
        appearance.setUpdate(true);
    }

    public void logout() {
        clearAllActions(false, false);
        getController().logoutHook();
        for (int i = 0; i < scripts.size(); i++) {
            scripts.get(i).logout();
        }
        lastLogoutTime = System.currentTimeMillis();
    }

    public void rejuvenate() {
        setHitpoints(getMaxHitpoints());
        skills.restoreLevels();
        prayer.setPoints(skills.getLevelForXP(Skills.PRAYER));
        getMovement().setEnergy(PMovement.MAX_ENERGY);
        for (int i = 0; i < Skills.SKILL_COUNT; i++) {
            gameEncoder.sendSkillLevel(i);
        }
    }

    public void handleRunningPacket() {
        if (runningPacket != null && runningPacket.complete(this)) {
            runningPacket = null;
        }
    }

    public String getCreationTimeText() {
        return new SimpleDateFormat("MMMM d, yyyy").format(new Date(creationTime));
    }

    public String getPlayTimeText() {
        long minutes = getPlayTime() * 600 / 60000;
        return (minutes / 1440) + " days, " + (minutes / 60 % 24) + " hours, " + (minutes % 60) + " minutes";
    }

    public void clearAction(boolean useAttemptAction) {
        if (action != null) {
            action.stop();
            action = null;
        }
    }

    public void clearAllActions(boolean useAttemptAction, boolean actionOnly) {
        // The action and the attack stop; unless actionOnly, the open interfaces close too.
        clearAction(useAttemptAction);
        getCombat().clear(true);
        if (!actionOnly) {
            getWidgetManager().removeInteractiveWidgets();
        }
    }


    public void itemUpdates() {
        if (getInventory().getUpdate()) {
            getInventory().sendItems();
        }
        if (getEquipment().getUpdate()) {
            getEquipment().sendItems();
        }
        if (getBank().getUpdate()) {
            getBank().sendItems();
        }
        if (shop != null && shop.getUpdate()) {
            shop.sendItems(this);
        }
    }

    public void openShop(String shopName) {
        // A null name is the shop's close event clearing the open shop.
        shop = shopName != null ? Shop.getShop(shopName) : null;
        if (shop != null) {
            shop.open(this);
        }
    }

    public boolean canLogout() {
        // Not while hit recently or locked in a scripted action.
        return getLastHitByEntity() == null && !isLocked();
    }

    public void sendGameModes() {
        for (int i = 1; i < RSPlayer.GAME_MODE_NAMES.length; i++) {
            gameEncoder.sendMessage(i + ": " + RSPlayer.GAME_MODE_NAMES[i] + (i == gameMode ? " (current)" : ""));
        }
    }

    public Stream getInput() {
        return session.getInput();
    }

    public Stream getOutput() {
        return session.getOutput();
    }

    public String getUsername() {
        return username;
    }

    public Map<SqlUserField, String> getSql() {
        Map<SqlUserField, String> sql = new EnumMap<>(SqlUserField.class);
        for (Map.Entry<String, String> entry : session.getMySQL().entrySet()) {
            try {
                sql.put(SqlUserField.valueOf(entry.getKey().toUpperCase()), entry.getValue());
            } catch (IllegalArgumentException e) {
                // Columns this world has no field for are skipped.
            }
        }
        return sql;
    }

    public LoginSession getSession() {
        return session;
    }

    public Event getAction() {
        return action;
    }

    public void setAction(Event action) {
        setAction(action, true);
    }

    public void setAction(Event action, boolean reset) {
        if (reset) {
            clearAction(false);
        }
        this.action = action;
    }

    public void openDialogue(String message, int expressionID) {
        // Opens entry expressionID of the named dialogue.
        Dialogue.open(this, message, expressionID);
    }

    public void openDialogue(DialogueEntry dialogue) {
        Dialogue.open(this, dialogue, null);
    }

    public boolean hasItem(int itemID) {
        return getItemCount(itemID) > 0;
    }

    /**
     * The long return type lets a count above Integer.MAX_VALUE be reported without wrapping to a
     * negative int.
     */
    public long getItemCount(int itemID) {
        return (long) getInventory().getCount(itemID) + getEquipment().getCount(itemID) + getBank().getCount(itemID);
    }

    /**
     * This also returns long, so the two counting methods can be compared without a narrowing
     * cast.
     */
    public long getExactItemCount(int itemID) {
        return getInventory().getExactCount(itemID) + getEquipment().getExactCount(itemID) + getBank().getExactCount(itemID);
    }

    public boolean carryingMembersItems() {
        for (Item item : getInventory().getItems()) {
            if (item != null && ItemDef.getItemDef(item.getID()).isMembers()) {
                return true;
            }
        }
        for (Item item : getEquipment().getItems()) {
            if (item != null && ItemDef.getItemDef(item.getID()).isMembers()) {
                return true;
            }
        }
        return false;
    }

    public boolean carryingItem(int itemID) {
        return getInventory().hasItem(itemID) || getEquipment().hasItem(itemID);
    }

    public String getLogFilename() {
        return getID() + ".txt";
    }

    public String getLogName() {
        return "[" + getID() + "; " + getIP() + "] " + getUsername();
    }

    public WidgetManager getWidgetManager() {
        return widgetManager;
    }

    public Bonds getBonds() {
        return bonds;
    }

    public Messaging getMessaging() {
        return widgetManager.getMessaging();
    }

    public Inventory getInventory() {
        return widgetManager.getInventory();
    }

    public Equipment getEquipment() {
        return widgetManager.getEquipment();
    }

    public Bank getBank() {
        return widgetManager.getBank();
    }

    public Trade getTrade() {
        return widgetManager.getTrade();
    }

    public Options getOptions() {
        return widgetManager.getOptions();
    }

    public XPDrops getXPDrops() {
        return widgetManager.getXPDrops();
    }

    public GrandExchange getGrandExchange() {
        return widgetManager.getGrandExchange();
    }

    public Loadout getLoadout() {
        return widgetManager.getLoadout();
    }

    public GameEncoder getGameEncoder() {
        return gameEncoder;
    }

    public EntityEncoder getEntityEncoder() {
        return entityEncoder;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public Skills getSkills() {
        return skills;
    }

    public Prayer getPrayer() {
        return prayer;
    }

    public Magic getMagic() {
        return magic;
    }

    public Hunter getHunter() {
        return hunter;
    }

    public Farming getFarming() {
        return farming;
    }

    public Duel getDuel() {
        return duel;
    }

    public ClanWars getClanWars() {
        return clanWars;
    }
    
    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public int getRights() {
        return rights;
    }

    public void setRights(int newRights) {
        rights = newRights;
    }

    public PCombat getCombat() {
        return combat;
    }

    public int getUseWidgetOnWidgetDelay() {
        return useWidgetOnWidgetDelay;
    }

    public void setUseWidgetOnWidgetDelay(int value) {
        useWidgetOnWidgetDelay = value;
    }

    public boolean hasVoted() {
        // A vote counts for 12 hours.
        return lastVoted > 0 && (int) (System.currentTimeMillis() / 1000) - lastVoted < 43200;
    }

    public int getLastVoted() {
      return lastVoted;
    }

    public boolean isPremiumMember() {
        return getGoldMember();
    }

    public void setPremiumMember(boolean val) {
        setGoldMember(val);
    }

    public Familiar getFamiliar() {
        return familiar;
    }

    public int isPremiumMemberDays() {
        return getGoldMemberDays();
    }

    public void setPremiumMemberDays(int days) {
        goldMemberDays = days;
    }

    public int getGameMode() {
        return gameMode;
    }

    public void setGameMode(int mode) {
        gameMode = mode;
    }

    public boolean isGameModeUnset() {
        return gameMode == RSPlayer.GAME_MODE_UNSET;
    }

    public boolean isGameModeNormal() {
        return gameMode == RSPlayer.GAME_MODE_NORMAL;
    }

    public boolean isGameModeIronman() {
        return gameMode == RSPlayer.GAME_MODE_IRONMAN;
    }

    public boolean isGameModeHard() {
        return gameMode == RSPlayer.GAME_MODE_HARD;
    }

    public boolean isGameModeHardcoreIronman() {
        return gameMode == RSPlayer.GAME_MODE_HARDCORE_IRONMAN;
    }

    public boolean isGameModeGroupIronman() {
        return gameMode == RSPlayer.GAME_MODE_GROUP_IRONMAN;
    }

    public boolean isGameModeIronmanRelated() {
        return isGameModeIronman() || isGameModeHardcoreIronman() || isGameModeGroupIronman();
    }

    public boolean isInGroupIronman(int playerId) {
        return groupIronman.containsKey(playerId);
    }

    public String getGroupIronmanUsernames() {
        return String.join(", ", groupIronman.values());
    }

    public int[] getGroupIronmanUserIds() {
        return groupIronman.keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    public void setGroupIronman(Map<Integer, String> targetPlayerIds) {
        groupIronman = new HashMap<>(targetPlayerIds);
    }

    public Map<Integer, String> canUpdateGroupIronman() {
        // Only a group ironman with no group yet may have one set; the result is the current group.
        return isGameModeGroupIronman() && groupIronman.isEmpty() ? groupIronman : null;
    }

    /**
     * Checks if the player is a donator or above
     * @param mod   The donator level to check for
     * @return      True if the player is a donator or above
     */
    public boolean isDonator(int mod) {
        // The donator tiers are the usergroups 2, 4, 8 and 16; a higher tier counts as every lower one.
        for (int tier = mod; tier <= 16; tier <<= 1) {
            if (isUsergroup(tier)) {
                return true;
            }
        }
        return false;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public long getPlayTime() {
        return playTime;
    }

    public boolean isNewAccount() {
        // Under one hour of play time (6000 ticks).
        return playTime < 6000;
    }

    public int getIdleTime() {
        return idleTime;
    }

    public void clearIdleTime() {
        idleTime = 0;
    }

    public boolean isUsergroup(SqlUserRank userGroup) {
        return usergroups.contains(userGroup);
    }

    public void addUsergroup(SqlUserRank newRank) {
        if (!usergroups.contains(newRank)) {
            usergroups.add(newRank);
        }
    }

    /**
     * Gets the time of the player's last logout
     * @return  The time of the player's last logout
     */
    public long getLastLogoutTime() {
        return lastLogoutTime;
    }

    public int getObjectOptionDelay() {
        return objectOptionDelay;
    }

    public void setObjectOptionDelay(int value) {
        objectOptionDelay = value;
    }

    public ItemCharges getCharges() {
        return charges;
    }

    public long getWishingWellDonated() {
        return wishingWellDonated;
    }

    public void setWishingWellDonated(long total) {
        wishingWellDonated = total;
    }

    public int getIPMatchCount() {
        return ipMatchCount;
    }

    public void setIPMatchCount(int count) {
        ipMatchCount = count;
    }

    public boolean hasIPMatch() {
        return ipMatchCount > 0;
    }

    public RandomEvent getRandomEvent() {
        return randomEvent;
    }

    public int getLoyaltyHours() {
        return loyaltyHours;
    }

    public void setLoyaltyHours(int hours) {
        loyaltyHours = hours;
    }

    /**
     * Gets the possible plugins for this player
     * @return the plugins for this player
     */
    public Collection<PlayerPlugin> getPlugins() {
        return plugins;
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
        for (PlayerPlugin plugin : plugins) {
            if (pluginClass.isInstance(plugin)) {
                return pluginClass.cast(plugin);
            }
        }
        return null;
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
        Object result = null;
        for (PlayerPlugin plugin : plugins) {
            Object value = plugin.script(methodName, arguments);
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    public boolean getGoldMember() {
        return goldMember;
    }

    public void setGoldMember(boolean goldMember) {
        this.goldMember = goldMember;
    }

    public int getGoldMemberDays() {
        return goldMemberDays;
    }

    public Slayer getSlayer() {
        return slayer;
    }

    public Barrows getBarrows() {
        return combat.getBarrows();
    }

    public TzHaar getTzHaar() {
        return combat.getTzHaar();
    }

    public BountyHunter getBountyHunter() {
        return combat.getBountyHunter();
    }

    /**
     * The worth of everything the player holds: inventory, equipment and bank.
     */
    public long getAccountValue() {
        return getInventory().getValue() + getEquipment().getValue() + getBank().getValue();
    }

    /**
     * The date the account was registered, as the quest tab shows it.
     */
    public String getRegistered() {
        return getCreationTimeText();
    }

    public void sendMessage(String message) {
        gameEncoder.sendMessage(message);
    }

    public ForceMovement getForceMovement() {
        return forceMovement;
    }

    public boolean getHideForceMessageSelf() {
        return hideForceMessageSelf;
    }

    public boolean isUsergroup(int id) {
        SqlUserRank rank = SqlUserRank.get(id);
        return rank != null && isUsergroup(rank);
    }

    /**
     * A packet whose execution goes on over several ticks; handleRunningPacket finishes it.
     */
    public void setRunningPacket(DecodedPacket packet) {
        if (runningPacket != null) {
            runningPacket.stop(this);
        }
        runningPacket = packet;
    }

    public int getBaseSkillLevel(int skill) {
        return skills.getLevelForXP(skill);
    }

    public int getBoostedSkillLevel(int skill) {
        return skill == Skills.HITPOINTS ? getHitpoints() : skills.getLevel(skill);
    }

    /**
     * Raises (or lowers) the current level of a skill.
     * @param skill the skill id
     * @param amount the amount to add
     * @param overBase whether the level may go above the base level
     * @param percentage whether amount is a percentage of the base level
     */
    public void boost(int skill, int amount, boolean overBase, boolean percentage) {
        int base = getBaseSkillLevel(skill);
        int change = percentage ? base * amount / 100 : amount;
        int level = getBoostedSkillLevel(skill) + change;
        if (!overBase && change > 0) {
            level = Math.max(getBoostedSkillLevel(skill), Math.min(level, base));
        }
        level = Math.max(0, level);
        if (skill == Skills.HITPOINTS) {
            setHealth(level);
        } else {
            skills.changeStat(skill, level - skills.getLevel(skill));
        }
    }

    /**
     * Sets the base level of a skill by giving the experience of that level.
     * @param skill the skill id
     * @param level the new base level
     * @param restore whether the current level is set to it too
     */
    public void setBaseSkillLevel(int skill, int level, boolean restore) {
        skills.setXP(skill, Skills.getXPForLevel(level));
        if (restore) {
            skills.changeStat(skill, level - skills.getLevel(skill));
        }
        if (skill == Skills.HITPOINTS) {
            setMaxHitpoints(skills.getLevelForXP(Skills.HITPOINTS));
            if (restore) {
                setHitpoints(getMaxHitpoints());
            }
        }
        gameEncoder.sendSkillLevel(skill);
    }

    public void setHealth(int health) {
        setHitpoints(health);
        gameEncoder.sendSkillLevel(Skills.HITPOINTS);
    }

}
