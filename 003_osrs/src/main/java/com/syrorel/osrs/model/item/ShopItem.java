/*
 * Holds a shop entry: an Item plus a stack, sell and buy prices, required and cost items, a
 * kill-count requirement, an exchange multiplier and a diary requirement. The class offers only
 * getters, so every field keeps its starting value unless it is filled in some other way.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.AchievementDiaryTask;

import java.io.Serializable;

public class ShopItem
extends Item
implements Serializable
{
  public static final long serialVersionUID = 3212015L;

  private int stack;
  /**
   * Starts at -1 rather than 0, and neither constructor changes it.
   */
  private int price = -1;
  private int buyPrice;
  private Item[] mustHaveItems;
  /**
   * A two-level array, so the cost can be grouped into several separate sets of items.
   */
  private Item[][] costItems;
  private String monsterName;
  private int monsterKillCount;
  private double exchangePriceMultiplier;
  private AchievementDiary.Name diaryName;
  private AchievementDiaryTask.Difficulty diaryDifficulty;

  public ShopItem() {
    // Sets the inherited amount to -1, while the two-argument constructor passes a real amount on
    // to Item.
    setAmount(-1);
  }

  public ShopItem(int id, int amount)
  {
    super(id, amount);
  }

  public int getStack() { return this.stack; }

  public int getPrice() { return this.price; }

  public int getBuyPrice() { return this.buyPrice; }

  public Item[] getMustHaveItems() { return this.mustHaveItems; }

  public Item[][] getCostItems() { return this.costItems; }

  public String getMonsterName() { return this.monsterName; }

  public int getMonsterKillCount() { return this.monsterKillCount; }

  public double getExchangePriceMultiplier() { return this.exchangePriceMultiplier; }

  public AchievementDiary.Name getDiaryName() { return this.diaryName; }

  public AchievementDiaryTask.Difficulty getDiaryDifficulty() { return this.diaryDifficulty; }
}
