/*
 * Declares one shop entry as an Item, with a stack and a sell and buy price. It can also carry
 * required held items, alternative cost item sets, a monster kill-count condition, an exchange
 * sell multiplier, and an achievement diary name and difficulty. Every shown body throws a
 * RuntimeException.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.AchievementDiaryTask;

import java.io.Serializable;

public class ShopItem extends Item implements Serializable {

    /**
     * This is the same number as Shop's serialVersionUID. Java serialization checks each class's
     * value separately.
     */
    public static final long serialVersionUID = 3212015L;
    
    public int getStack() {
        throw new RuntimeException();
    }
    
    /**
     * Get the price to sell the item.
     * @return
     */
    public int getPrice() {
        throw new RuntimeException();
    }
    
    /**
     * Get the price paid to buy this item.
     */
    public int getBuyPrice() {
        throw new RuntimeException();
    }
    
    /**
     * getMustHaveItems returns a flat Item array. getCostItems returns an array of Item arrays.
     */
    public Item[] getMustHaveItems() {
        throw new RuntimeException();
    }
    
    public Item[][] getCostItems() {
        throw new RuntimeException();
    }
    
    public String getMonsterName() {
        throw new RuntimeException();
    }
    
    public int getMonsterKillCount() {
        throw new RuntimeException();
    }
    
    public double getSellExchangeMultiplier() {
        throw new RuntimeException();
    }
    
    public AchievementDiary.Name getDiaryName() {
        throw new RuntimeException();
    }
    
    public AchievementDiaryTask.Difficulty getDiaryDifficulty() {
        throw new RuntimeException();
    }

    public ShopItem() {
        // The explicit super() runs Item's no-argument constructor before anything else in this
        // body.
        super();
        throw new RuntimeException();
    }
    
    public ShopItem(int id, int stack) {
        super();
        throw new RuntimeException();
    }
}
