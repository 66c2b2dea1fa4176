package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.item.ShopItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.slayer.SlayerMaster;
import com.syrorel.osrs.model.player.slayer.SlayerTask;

import java.util.List;
import java.util.Map;

/**
 * Achievement Diaries
 *
 */
public abstract class AchievementDiary {

  /**
   * The list of achievement diaries.
   *
   */
  public enum Name {
    ;

    /**
     * Returns the total amount of tasks for the diary and specified difficulty.
     * @param difficulty
     *          the difficulty
     * @return the total amount of tasks for the diary and specified difficulty
     */
    public int getCount(AchievementDiaryTask.Difficulty difficulty) {
      throw new RuntimeException();
    }

    /**
     * Returns the varbit id for the first set of completed tasks.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the first set of completed tasks
     */
    public int getVarbitComplete1(AchievementDiaryTask.Difficulty difficulty) {
      throw new RuntimeException();
    }

    /**
     * Returns the varbit id for the second set of completed tasks.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the second set of completed tasks
     */
    public int getVarbitComplete2(AchievementDiaryTask.Difficulty difficulty) {
      throw new RuntimeException();
    }

    /**
     * Returns the varbit id for the number of tasks for the specified difficulty completed.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the number of tasks for the specified difficulty completed
     */
    public int getVarbitCount(AchievementDiaryTask.Difficulty difficulty) {
      throw new RuntimeException();
    }

    /**
     * These counts and varbit ids are public, non-final fields on an enum constant, so one write
     * changes them for every diary and every player that uses this name.
     */
    public int easyCount;
    public int mediumCount;
    public int hardCount;
    public int eliteCount;
    public int varbitStarted;
    /**
     * Each difficulty has two completion varbits, Complete1 and Complete2, and one count varbit.
     * The getters above pick one of them by difficulty.
     */
    public int varbitEasyComplete1;
    public int varbitMediumComplete1;
    public int varbitHardComplete1;
    public int varbitEliteComplete1;
    public int varbitEasyComplete2;
    public int varbitMediumComplete2;
    public int varbitHardComplete2;
    public int varbitEliteComplete2;
    public int varbitEasyCount;
    public int varbitMediumCount;
    public int varbitHardCount;
    public int varbitEliteCount;

  }

  /**
   * Instantiates a new achievement diary.
   * @param name
   *          the diary
   */
  public AchievementDiary(Name name) {
    throw new RuntimeException();
  }

  /**
   * Returns the tasks for the diary
   * @return the tasks for the diary
   */
  public abstract AchievementDiaryTask[] getTasks();

  /**
   * Event for when the player has updated regions.
   * @param player
   *          the player
   * @param regionId
   *          the new region
   * @param previousRegionId
   *          the previous region
   */
  public void updateRegionId(Player player, int regionId, int previousRegionId) {
    // This hook and the other per-event hooks are neither abstract nor final, so a subclass
    // overrides only the events its tasks depend on. The bookkeeping methods further down are
    // final, so a subclass cannot change them.
    throw new RuntimeException();
  }

  /**
   * Event for when the player earns an amount of a skill.
   * @param player
   *          the player
   * @param skill
   *          the skill
   * @param xp
   *          the amount of xp
   */
  public void addXp(Player player, int skill, int xp) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player levels up.
   * @param player
   *          the player
   * @param skill
   *          the skill id
   * @param oldLevel
   *          the old level
   * @param newLevel
   *          the new level
   */
  public void levelUp(Player player, int skill, int oldLevel, int newLevel) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player opens an interface.
   * @param player
   *          the player
   * @param interfaceId
   *          the interface id
   */
  public void sendInteractiveOverlay(Player player, int interfaceId) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player receives a clan chat message.
   * @param player
   *          the player
   * @param rankIcon
   *          the rank icon
   * @param message
   *          the message
   * @param sender
   *          the sender of the message
   */
  public void sendClanChatMessage(Player player, int rankIcon, String message, String sender) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player plays an animation.
   * @param player
   *          the player
   * @param curAnimIx
   *          the current animation id
   * @param newAnimIx
   *          the new animation id
   */
  public void animation(Player player, int curAnimIx, int newAnimIx) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player is teleported.
   * @param player
   *          the player
   * @param teleTile
   *          the tile they are being teleported to
   */
  public void teleported(Player player, Tile teleTile) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player equips an item.
   * @param player
   *          the player
   * @param item
   *          the item
   * @param slot
   *          the slot
   */
  public void equipItem(Player player, Item item, int slot) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player buys something in a shop.
   * @param player
   *          the player
   * @param shop
   *          the shop
   * @param shopItem
   *          the shop item
   * @param newItem
   *          the item being bought
   * @param quantity
   *          the quantity to buy
   */
  public void buyShopItem(Player player, Shop shop, ShopItem shopItem, Item newItem, int quantity) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player makes an item.
   * @param player
   *          the player
   * @param widgetId
   *          the widget id
   * @param item
   *          the item being made
   * @param npc
   *          the npc
   * @param object
   *          the object
   */
  public void makeItem(Player player, int widgetId, Item item, Npc npc, MapObject object) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player makes a fire.
   * @param player
   *          the player
   * @param item
   *          the item burning
   */
  public void makeFire(Player player, Item item) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player casts a spell.
   * @param player
   *          the player
   * @param spell
   *          the spell
   * @param itemTarget
   *          the item target
   * @param entityTarget
   *          the entity target
   * @param mapObjectTarget
   *          the object target
   */
  public void castSpell(Player player, WidgetChild.Spellbook spell, Item itemTarget, Entity entityTarget, MapObject mapObjectTarget) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player completes an agility obstacle.
   * @param player
   *          the player
   * @param mapObject
   *          the obstacle
   */
  public void agilityObstacle(Player player, MapObject mapObject) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player is assigned a slayer task.
   * @param player
   *          the player
   * @param slayerMaster
   *          the slayer master
   * @param slayerTask
   *          the slayer task
   * @param quantity
   *          the quantity
   */
  public void slayerAssignment(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask, int quantity) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player completes a slayer task.
   * @param player
   *          the player
   * @param slayerMaster
   *          the slayer master
   * @param slayerTask
   *          the slayer task
   */
  public void slayerAssignmentComplete(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player kills a mob.
   * @param player
   *          the player
   * @param mob
   *          the mob
   */
  public void npcKilled(Player player, Npc mob) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player views a shop.
   * @param player
   *          the player
   * @param shopName
   *          the shop
   */
  public void openShop(Player player, String shopName) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player interacts with a widget.
   * @param player
   *          the player
   * @param widgetId
   *          the widget id
   * @param childId
   *          the child id
   * @param option
   *          the option index
   * @param itemId
   *          the item id
   * @param slot
   *          the slot
   */
  public void widget(Player player, int widgetId, int childId, int option, int itemId, int slot) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player interacts with a map object.
   * @param player
   *          the player
   * @param option
   *          the option index
   * @param mapObject
   *          the map object
   */
  public void mapObjectOption(Player player, int option, MapObject mapObject) {
    throw new RuntimeException();
  }

  /**
   * Event for when the player interacts with a mob.
   * @param player
   *          the player
   * @param option
   *          the option index
   * @param mob
   *          the mob
   */
  public void npcOption(Player player, int option, Npc mob) {
    throw new RuntimeException();
  }

  /**
   * Returns whether or not the player has completed the specified task.
   * @param player
   *          the player
   * @param task
   *          the task
   * @return whether or not the player has completed the task
   */
  public final boolean isCompletedTask(Player player, AchievementDiaryTask task) {
    // This is final, like the rest of the bookkeeping, so subclasses cannot change how completion
    // is recorded. They only supply getTasks and the event hooks.
    throw new RuntimeException();
  }

  /**
   * Returns the name of the diary.
   * @return the name
   */
  public final Name getName() {
    throw new RuntimeException();
  }

  /**
   * Returns the name of the diary, formatted for display.
   * @return the formatted name
   */
  public final String getFormattedName() {
    throw new RuntimeException();
  }

  /**
   * Updates the easy, medium and hard difficulties.
   * @param player
   *          the player
   * @param unlockedDiaries
   *          the diaries which have their easy, meidum and hard difficulties authenticated
   */
  public final void updateDifficulties(Player player, List<AchievementDiaryTask.Difficulty> unlockedDiaries) {
    // unlockedDiaries holds difficulties, not diary names. updateAllDifficulties passes the list
    // stored for this diary's name.
    throw new RuntimeException();
  }

  /**
   * Returns the total number of tasks for the specified difficulty.
   * @param difficulty
   *          the difficulty
   * @return the total number of tasks for the specified difficulty
   */
  public final int getTaskCount(AchievementDiaryTask.Difficulty difficulty) {
    // This overloads the static getTaskCount(List, Difficulty). The argument types decide which
    // one a call reaches, so passing a list counts that list rather than this diary.
    throw new RuntimeException();
  }

  /**
   * Returns the total number of tasks for the achievement diary.
   * @return the total number of tasks for the achievement diary
   */
  public final int getTotalTaskCount() {
    throw new RuntimeException();
  }

  /**
   * Adds a completed task to the diary.
   * @param player
   *          the player
   * @param task
   *          the task
   */
  public final void addCompletedTask(Player player, AchievementDiaryTask task) {
    // The static addCompletedTask takes a diary Name and a String task instead of a task object. A
    // String call site gives the compiler nothing to check against the task list.
    throw new RuntimeException();
  }

  /**
   * Sends the task list to the player.
   * @param player
   *          the player
   */
  public final void sendTaskList(Player player) {
    throw new RuntimeException();
  }

  /**
   * Returns the {@code AchievementDiary} for the specified name.
   * @param name
   *          the name
   * @return the achievement diary
   */
  public static AchievementDiary getDiary(Name name) {
    throw new RuntimeException();
  }

  /**
   * Updates the difficulties of all diaries.
   * @param player
   *          the player
   * @param difficulties
   *          the difficulties for each diary
   */
  public static void updateAllDifficulties(Player player, Map<Name, List<AchievementDiaryTask.Difficulty>> difficulties) {
    // The map is keyed by diary name. Each value has the same form that updateDifficulties takes
    // for one diary.
    throw new RuntimeException();
  }

  /**
   * Returns the number of tasks in the given task list for the given difficulty.
   * @param tasks
   *          the tasks
   * @param difficulty
   *          the difficulty
   * @return the number of tasks in the given task list for the given difficulty
   */
  public static int getTaskCount(List<AchievementDiaryTask> tasks, AchievementDiaryTask.Difficulty difficulty) {
    throw new RuntimeException();
  }

  /**
   * Adds the task to the diary with the specified name, if it is not already completed.
   * @param player
   *          the player
   * @param diary
   *          the diary
   * @param task
   *          the task
   */
  public static void addCompletedTask(Player player, Name diary, String task) {
    // The task is given as a String. Matching it against AchievementDiaryTask objects happens at
    // runtime, so a misspelling is not a compile error.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code updateRegionId} script for all diaries.
   * @param player
   *          the player
   * @param regionId
   *          the new region
   * @param previousRegionId
   *          the previous region
   */
  public static void updateRegionIdUpdate(Player player, int regionId, int previousRegionId) {
    // The new region comes first and the previous one second. Both are ints, so swapping them
    // still compiles.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code addXp} script for all diaries.
   * @param player
   *          the player
   * @param skill
   *          the skill
   * @param xp
   *          the amount of xp
   */
  public static void addXpUpdate(Player player, int skill, int xp) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code levelUp} script for all diaries.
   * @param player
   *          the player
   * @param skill
   *          the skill id
   * @param oldLevel
   *          the old level
   * @param newLevel
   *          the new level
   */
  public static void levelUpUpdate(Player player, int skill, int oldLevel, int newLevel) {
    // The old level comes before the new level. Both are plain ints, so the compiler cannot catch
    // a reversed call.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code sendInteractiveOverlay} script for all diaries.
   * @param player
   *          the player
   * @param interfaceOpAction
   *          the interface opened
   */
  public static void sendInteractiveOverlayUpdate(Player player, int interfaceOpAction) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code sendClanChatMessage} script for all diaries.
   * @param player
   *          the player
   * @param rankIcon
   *          the rank icon
   * @param message
   *          the message
   * @param sender
   *          the member who sent the message
   */
  public static void sendClanChatMessages(Player player, int rankIcon, String message, String sender) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code animation} script for all diaries.
   * @param player
   *          the player
   * @param curAnimIx
   *          the current animation id
   * @param newAnimIx
   *          the new animation id
   */
  public static void animationUpdate(Player player, int curAnimIx, int newAnimIx) {
    // The current animation id comes before the new one, the same order that animation() uses.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code teleported} script for all diaries.
   * @param player
   *          the player
   * @param teleTile
   *          the tile the teleport takes them to
   */
  public static void teleportedUpdate(Player player, Tile teleTile) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code equipItem} script for all diaries.
   * @param player
   *          the player
   * @param item
   *          the item
   * @param slot
   *          the slot
   */
  public static void equipItemUpdate(Player player, Item item, int slot) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code buyShopItem} script for all diaries.
   * @param player
   *          the player
   * @param shopName
   *          the shop
   * @param shopItem
   *          the shop item reference
   * @param item
   *          the item
   * @param amount
   *          the amount
   */
  public static void buyShopItemUpdate(Player player, Shop shopName, ShopItem shopItem, Item item, int amount) {
    // The parameter named shopName holds a Shop object. openShopUpdate is the variant that takes a
    // String.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code makeItem} script for all diaries.
   * @param player
   *          the player
   * @param skill
   *          the skill
   * @param item
   *          the item
   * @param npcTarget
   *          the npc target
   * @param objectTarget
   *          the object target
   */
  public static void makeItemUpdate(Player player, int skill, Item item, Npc npcTarget, MapObject objectTarget) {
    // The second argument is named skill here but widgetId in makeItem. Both are plain ints, so a
    // mismatched value compiles silently.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code makeFire} script for all diaries.
   * @param player
   *          the player
   * @param item
   *          the item
   */
  public static void makeFireUpdate(Player player, Item item) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code castSpell} script for all diaries.
   * @param player
   *          the player
   * @param spell
   *          the spell
   * @param item
   *          the item target
   * @param entity
   *          the entity target
   * @param object
   *          the object target
   */
  public static void castSpellUpdate(Player player, WidgetChild.Spellbook spell, Item item, Entity entity, MapObject object) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code agilityObstacle} script for all diaries.
   * @param player
   *          the player
   * @param obstacle
   *          the object target
   */
  public static void agilityObstacleUpdate(Player player, MapObject obstacle) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code slayerAssignment} script for all diaries.
   * @param player
   *          the player
   * @param slayerMaster
   *          the master
   * @param slayerTask
   *          the task
   * @param quantity
   *          the quanity
   */
  public static void slayerAssignmentUpdate(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask, int quantity) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code slayerAssignmentComplete} script for all diaries.
   * @param player
   *          the player
   * @param slayerMaster
   *          the master
   * @param slayerTask
   *          the task
   */
  public static void slayerAssignmentCompleteUpdate(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code npcKilled} script for all diaries.
   * @param player
   *          the player
   * @param npc
   *          the npc
   */
  public static void npcKilledUpdate(Player player, Npc npc) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code openShop} script for all diaries.
   * @param player
   *          the player
   * @param shop
   *          the shop
   */
  public static void openShopUpdate(Player player, String shop) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code widget} script for all diaries.
   * @param player
   *          the player
   * @param widgetId
   *          the widget id
   * @param childId
   *          the child id
   * @param itemId
   *          the item id
   * @param option
   *          the option id
   * @param slot
   *          the slot
   */
  public static void widgetUpdate(Player player, int widgetId, int childId, int itemId, int option, int slot) {
    // The order here is itemId, then option. widget() takes option before itemId, so match each
    // signature by position, not by habit.
    throw new RuntimeException();
  }

  /**
   * Calls the {@code mapObjectOption} script for all diaries.
   * @param player
   *          the player
   * @param option
   *          the option id
   * @param object
   *          the map object
   */
  public static void mapObjectOptionUpdate(Player player, int option, MapObject object) {
    throw new RuntimeException();
  }

  /**
   * Calls the {@code npcOption} script for all diaries.
   * @param player
   *          the player
   * @param option
   *          the option id
   * @param npc
   *          the npc
   */
  public static void npcOptionUpdate(Player player, int option, Npc npc) {
    throw new RuntimeException();
  }

  /**
   * The name of the diary.
   *
   */
  public Name name;

}
