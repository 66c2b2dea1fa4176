package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ShopItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.slayer.SlayerMaster;
import com.syrorel.osrs.model.player.slayer.SlayerTask;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Achievement Diaries
 *
 */
public abstract class AchievementDiary {

  private static final Map<Name, AchievementDiary> DIARIES = new EnumMap<>(Name.class);

  /**
   * The list of achievement diaries.
   *
   */
  public enum Name {
    FALADOR(11, 14, 11, 6, 4449, 4462, 4463, 4464, 4465, 4466, 4467, 4468, 4469, 6299, 6300, 6301, 6302);

    private Name(int easyCount, int mediumCount, int hardCount, int eliteCount, int varbitStarted,
        int varbitEasyComplete1, int varbitMediumComplete1, int varbitHardComplete1, int varbitEliteComplete1,
        int varbitEasyComplete2, int varbitMediumComplete2, int varbitHardComplete2, int varbitEliteComplete2,
        int varbitEasyCount, int varbitMediumCount, int varbitHardCount, int varbitEliteCount) {
      this.easyCount = easyCount;
      this.mediumCount = mediumCount;
      this.hardCount = hardCount;
      this.eliteCount = eliteCount;
      this.varbitStarted = varbitStarted;
      this.varbitEasyComplete1 = varbitEasyComplete1;
      this.varbitMediumComplete1 = varbitMediumComplete1;
      this.varbitHardComplete1 = varbitHardComplete1;
      this.varbitEliteComplete1 = varbitEliteComplete1;
      this.varbitEasyComplete2 = varbitEasyComplete2;
      this.varbitMediumComplete2 = varbitMediumComplete2;
      this.varbitHardComplete2 = varbitHardComplete2;
      this.varbitEliteComplete2 = varbitEliteComplete2;
      this.varbitEasyCount = varbitEasyCount;
      this.varbitMediumCount = varbitMediumCount;
      this.varbitHardCount = varbitHardCount;
      this.varbitEliteCount = varbitEliteCount;
    }

    /**
     * Returns the total amount of tasks for the diary and specified difficulty.
     * @param difficulty
     *          the difficulty
     * @return the total amount of tasks for the diary and specified difficulty
     */
    public int getCount(AchievementDiaryTask.Difficulty difficulty) {
      switch (difficulty) {
      case EASY:
        return easyCount;
      case MEDIUM:
        return mediumCount;
      case HARD:
        return hardCount;
      default:
        return eliteCount;
      }
    }

    /**
     * Returns the varbit id for the first set of completed tasks.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the first set of completed tasks
     */
    public int getVarbitComplete1(AchievementDiaryTask.Difficulty difficulty) {
      switch (difficulty) {
      case EASY:
        return varbitEasyComplete1;
      case MEDIUM:
        return varbitMediumComplete1;
      case HARD:
        return varbitHardComplete1;
      default:
        return varbitEliteComplete1;
      }
    }

    /**
     * Returns the varbit id for the second set of completed tasks.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the second set of completed tasks
     */
    public int getVarbitComplete2(AchievementDiaryTask.Difficulty difficulty) {
      switch (difficulty) {
      case EASY:
        return varbitEasyComplete2;
      case MEDIUM:
        return varbitMediumComplete2;
      case HARD:
        return varbitHardComplete2;
      default:
        return varbitEliteComplete2;
      }
    }

    /**
     * Returns the varbit id for the number of tasks for the specified difficulty completed.
     * @param difficulty
     *          the difficulty
     * @return the varbit id for the number of tasks for the specified difficulty completed
     */
    public int getVarbitCount(AchievementDiaryTask.Difficulty difficulty) {
      switch (difficulty) {
      case EASY:
        return varbitEasyCount;
      case MEDIUM:
        return varbitMediumCount;
      case HARD:
        return varbitHardCount;
      default:
        return varbitEliteCount;
      }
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
    this.name = name;
    DIARIES.put(name, this);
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player opens an interface.
   * @param player
   *          the player
   * @param interfaceId
   *          the interface id
   */
  public void sendInteractiveOverlay(Player player, int interfaceId) {
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player is teleported.
   * @param player
   *          the player
   * @param teleTile
   *          the tile they are being teleported to
   */
  public void teleported(Player player, Tile teleTile) {
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
  public void buyShopItem(Player player, ShopItem shopItem, Item newItem, int quantity) {
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player makes a fire.
   * @param player
   *          the player
   * @param item
   *          the item burning
   */
  public void makeFire(Player player, Item item) {
    // Subclasses override the events their tasks depend on.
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
  public void castSpell(Player player, WidgetChild.SpellBook spell, Item itemTarget, Entity entityTarget, MapObject mapObjectTarget) {
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player completes an agility obstacle.
   * @param player
   *          the player
   * @param mapObject
   *          the obstacle
   */
  public void agilityObstacle(Player player, MapObject mapObject) {
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player kills a mob.
   * @param player
   *          the player
   * @param mob
   *          the mob
   */
  public void npcKilled(Player player, Npc mob) {
    // Subclasses override the events their tasks depend on.
  }

  /**
   * Event for when the player views a shop.
   * @param player
   *          the player
   * @param shopName
   *          the shop
   */
  public void openShop(Player player, String shopName) {
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    // Subclasses override the events their tasks depend on.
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
    List<AchievementDiaryTask> tasks = player.getWidgetManager().getDiaryTasks(name);
    return tasks != null && tasks.contains(task);
  }

  /**
   * Returns the name of the diary.
   * @return the name
   */
  public final Name getName() {
    return name;
  }

  /**
   * Returns the name of the diary, formatted for display.
   * @return the formatted name
   */
  public final String getNameAsText() {
    return Utils.formatName(name.name().toLowerCase().replace("_", " "));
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
    List<AchievementDiaryTask> tasks = player.getWidgetManager().getDiaryTasks(name);
    if (tasks == null)
      return;
    for (AchievementDiaryTask.Difficulty difficulty : AchievementDiaryTask.Difficulty.values()) {
      int total = getTaskCount(difficulty);
      if (total > 0 && getTaskCount(tasks, difficulty) >= total && !unlockedDiaries.contains(difficulty))
        unlockedDiaries.add(difficulty);
    }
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
    int count = 0;
    for (AchievementDiaryTask task : getTasks()) {
      if (task.difficulty == difficulty)
        count++;
    }
    return count;
  }

  /**
   * Returns the total number of tasks for the achievement diary.
   * @return the total number of tasks for the achievement diary
   */
  public final int getTotalTaskCount() {
    return getTasks().length;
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
    if (isCompletedTask(player, task))
      return;
    List<AchievementDiaryTask> tasks = player.getWidgetManager().getDiaryTasks(name);
    if (tasks == null) {
      tasks = new ArrayList<>();
      player.getWidgetManager().setDiaryTasks(name, tasks);
    }
    task.setDiaryName(name);
    tasks.add(task);
    player.getGameEncoder().sendMessage("<col=0040ff>Well done! You have completed " + (task.difficulty == AchievementDiaryTask.Difficulty.EASY ||
        task.difficulty == AchievementDiaryTask.Difficulty.ELITE ? "an " : "a ") + task.difficulty.getNameAsText().toLowerCase() +
        " task in the " + getNameAsText() + " area. Your Achievement Diary has been updated.</col>");
    List<AchievementDiaryTask.Difficulty> completed = player.getWidgetManager().getCompletedDiaries().get(name);
    if (completed == null) {
      completed = new ArrayList<>();
      player.getWidgetManager().getCompletedDiaries().put(name, completed);
    }
    boolean wasComplete = completed.contains(task.difficulty);
    updateDifficulties(player, completed);
    if (!wasComplete && completed.contains(task.difficulty))
      player.getGameEncoder().sendMessage("<col=dc143c>Congratulations! You have completed all of the " + task.difficulty.getNameAsText().toLowerCase() +
          " tasks in the " + getNameAsText() + " area.</col>");
  }

  /**
   * Sends the task list to the player.
   * @param player
   *          the player
   */
  public final void sendTaskList(Player player) {
    AchievementDiaryTask[] tasks = getTasks().clone();
    java.util.Arrays.sort(tasks);
    List<String> lines = new ArrayList<>();
    AchievementDiaryTask.Difficulty difficulty = null;
    for (AchievementDiaryTask task : tasks) {
      if (task.difficulty != difficulty) {
        difficulty = task.difficulty;
        lines.add("<col=800000>" + difficulty.getNameAsText() + "</col>");
      }
      lines.add(isCompletedTask(player, task) ? "<str>" + task.description + "</str>" : task.description);
    }
    Dialogue.openScroll(player, getNameAsText() + " Diary", lines.toArray(new String[lines.size()]));
  }

  /**
   * Returns the {@code AchievementDiary} for the specified name.
   * @param name
   *          the name
   * @return the achievement diary
   */
  public static AchievementDiary getDiary(Name name) {
    return DIARIES.get(name);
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
    for (AchievementDiary diary : DIARIES.values()) {
      List<AchievementDiaryTask.Difficulty> unlocked = difficulties.get(diary.getName());
      if (unlocked == null)
        difficulties.put(diary.getName(), unlocked = new ArrayList<>());
      diary.updateDifficulties(player, unlocked);
    }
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
    if (tasks == null)
      return 0;
    int count = 0;
    for (AchievementDiaryTask task : tasks) {
      if (task.difficulty == difficulty)
        count++;
    }
    return count;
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
    AchievementDiary achievementDiary = getDiary(diary);
    if (achievementDiary == null)
      return;
    for (AchievementDiaryTask diaryTask : achievementDiary.getTasks()) {
      if (diaryTask.description.equals(task)) {
        achievementDiary.addCompletedTask(player, diaryTask);
        return;
      }
    }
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
  public static void updateRegionIdHooks(Player player, int regionId, int previousRegionId) {
    // The new region comes first and the previous one second. Both are ints, so swapping them
    // still compiles.
    for (AchievementDiary diary : DIARIES.values())
      diary.updateRegionId(player, regionId, previousRegionId);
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
  public static void addXpHooks(Player player, int skill, int xp) {
    for (AchievementDiary diary : DIARIES.values())
      diary.addXp(player, skill, xp);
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
  public static void levelUpHooks(Player player, int skill, int oldLevel, int newLevel) {
    // The old level comes before the new level. Both are plain ints, so the compiler cannot catch
    // a reversed call.
    for (AchievementDiary diary : DIARIES.values())
      diary.levelUp(player, skill, oldLevel, newLevel);
  }

  /**
   * Calls the {@code sendInteractiveOverlay} script for all diaries.
   * @param player
   *          the player
   * @param interfaceOpAction
   *          the interface opened
   */
  public static void sendInteractiveOverlayHooks(Player player, int interfaceOpAction) {
    for (AchievementDiary diary : DIARIES.values())
      diary.sendInteractiveOverlay(player, interfaceOpAction);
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
    for (AchievementDiary diary : DIARIES.values())
      diary.sendClanChatMessage(player, rankIcon, message, sender);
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
  public static void animationHooks(Player player, int curAnimIx, int newAnimIx) {
    // The current animation id comes before the new one, the same order that animation() uses.
    for (AchievementDiary diary : DIARIES.values())
      diary.animation(player, curAnimIx, newAnimIx);
  }

  /**
   * Calls the {@code teleported} script for all diaries.
   * @param player
   *          the player
   * @param teleTile
   *          the tile the teleport takes them to
   */
  public static void teleportedHooks(Player player, Tile teleTile) {
    for (AchievementDiary diary : DIARIES.values())
      diary.teleported(player, teleTile);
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
  public static void equipItemHooks(Player player, Item item, int slot) {
    for (AchievementDiary diary : DIARIES.values())
      diary.equipItem(player, item, slot);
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
  public static void buyShopItemHooks(Player player, ShopItem shopItem, Item item, int amount) {
    for (AchievementDiary diary : DIARIES.values())
      diary.buyShopItem(player, shopItem, item, amount);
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
  public static void makeItemHooks(Player player, int skill, Item item, Npc npcTarget, MapObject objectTarget) {
    // The second argument is named skill here but widgetId in makeItem. Both are plain ints, so a
    // mismatched value compiles silently.
    for (AchievementDiary diary : DIARIES.values())
      diary.makeItem(player, skill, item, npcTarget, objectTarget);
  }

  /**
   * Calls the {@code makeFire} script for all diaries.
   * @param player
   *          the player
   * @param item
   *          the item
   */
  public static void makeFireHooks(Player player, Item item) {
    for (AchievementDiary diary : DIARIES.values())
      diary.makeFire(player, item);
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
  public static void castSpellHooks(Player player, WidgetChild.SpellBook spell, Item item, Entity entity, MapObject object) {
    for (AchievementDiary diary : DIARIES.values())
      diary.castSpell(player, spell, item, entity, object);
  }

  /**
   * Calls the {@code agilityObstacle} script for all diaries.
   * @param player
   *          the player
   * @param obstacle
   *          the object target
   */
  public static void agilityObstacleHooks(Player player, MapObject obstacle) {
    for (AchievementDiary diary : DIARIES.values())
      diary.agilityObstacle(player, obstacle);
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
  public static void slayerAssignmentHooks(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask, int quantity) {
    for (AchievementDiary diary : DIARIES.values())
      diary.slayerAssignment(player, slayerMaster, slayerTask, quantity);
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
  public static void slayerAssignmentCompleteHooks(Player player, SlayerMaster slayerMaster, SlayerTask slayerTask) {
    for (AchievementDiary diary : DIARIES.values())
      diary.slayerAssignmentComplete(player, slayerMaster, slayerTask);
  }

  /**
   * Calls the {@code npcKilled} script for all diaries.
   * @param player
   *          the player
   * @param npc
   *          the npc
   */
  public static void npcKilledHooks(Player player, Npc npc) {
    for (AchievementDiary diary : DIARIES.values())
      diary.npcKilled(player, npc);
  }

  /**
   * Calls the {@code openShop} script for all diaries.
   * @param player
   *          the player
   * @param shop
   *          the shop
   */
  public static void openShopHooks(Player player, String shop) {
    for (AchievementDiary diary : DIARIES.values())
      diary.openShop(player, shop);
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
  public static void widgetHooks(Player player, int widgetId, int childId, int itemId, int option, int slot) {
    // The order here is itemId, then option. widget() takes option before itemId, so match each
    // signature by position, not by habit.
    for (AchievementDiary diary : DIARIES.values())
      diary.widget(player, widgetId, childId, option, itemId, slot);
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
  public static void mapObjectOptionHooks(Player player, int option, MapObject object) {
    for (AchievementDiary diary : DIARIES.values())
      diary.mapObjectOption(player, option, object);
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
  public static void npcOptionHooks(Player player, int option, Npc npc) {
    for (AchievementDiary diary : DIARIES.values())
      diary.npcOption(player, option, npc);
  }

  /**
   * The name of the diary.
   *
   */
  public Name name;

}
