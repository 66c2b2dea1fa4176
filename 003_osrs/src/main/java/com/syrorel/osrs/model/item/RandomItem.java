/*
 * Describes a loot-table entry: an Item whose amount is a minimum, plus a maximum amount and an
 * integer weight. Static helpers spread an array of entries into weight-many slots to draw one,
 * report its share or total the weights. The weight setters return this, so they can be chained
 * right after construction, as the tables do.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomItem
extends Item
implements Serializable {
  public static final long serialVersionUID = 20170303L;

  private int maxAmount;
  public static final int DEFAULT_WEIGHT = 8;
  /**
   * Integer weight starting at 8. Division truncates it, so halfWeight gives 4 and quarterWeight
   * gives 2.
   */
  private int weight = DEFAULT_WEIGHT;

  public RandomItem() {}

  public RandomItem(int id) { this(id, 1, 1);  }

  public RandomItem(int id, int amount) { this(id, amount, amount);  }

  public RandomItem(int id, int minAmount, int maxAmount)
  {
    super(id, minAmount);
    this.maxAmount = maxAmount;
  }

  /**
   * Reports the larger of maxAmount and amount, so an entry whose maximum is below its minimum
   * still reports a sane ceiling.
   */
  public int getMaxAmount() { return this.maxAmount > getAmount() ? this.maxAmount : getAmount();  }

  public int getRandomAmount()
  {
    if (getAmount() >= this.maxAmount) { return getAmount();
    }
    // Adds Utils.randomI over the gap above the minimum. For example, a minimum of 10 and a
    // maximum of 20 passes 10.
    return getAmount() + Utils.randomI(this.maxAmount - getAmount());
  }

  public int getWeight()
  {
    return this.weight;
  }

  public RandomItem setWeight(int weight) {
    this.weight = weight;
    return this;
  }

  public RandomItem multiplyWeight(int multipler) {
    this.weight *= multipler;
    return this;
  }

  public RandomItem halfWeight() {
    this.weight /= 2;
    return this;
  }

  public RandomItem quarterWeight() {
    this.weight /= 4;
    return this;
  }

  public RandomItem minWeight() {
    this.weight = 1;
    return this;
  }

  public static Item getItem(RandomItem[] items)
  {
    // A one-entry array returns that element itself, with no weighting and no getRandomAmount
    // roll.
    if (items.length == 1) { return items[0];
    }
    List<RandomItem> list = new ArrayList<>();
    for (RandomItem item : items) {
      // An entry with weight 0 or less adds no slots, so it can never be picked.
      for (int i = 0; i < item.getWeight(); i++) {
        list.add(item);
      }
    }
    Collections.shuffle(list);
    RandomItem item = (RandomItem)Utils.listRandom(list);
    // Returns a new Item rather than the shared table entry, with its amount freshly rolled.
    return new Item(item.getID(), item.getRandomAmount());
  }

  public static double getPercent(RandomItem[] items, int itemID) {
    if (items.length == 1) { return 100.0;
    }
    List<RandomItem> list = new ArrayList<>();
    for (RandomItem item : items) {
      for (int i = 0; i < item.getWeight(); i++) {
        list.add(item);
      }
    }
    int count = 0;
    for (RandomItem item : list) {
      count += (item.getID() == itemID ? 1 : 0);
    }
    // Builds the same slot list as getItem and counts the slots whose id matches, so two entries
    // sharing an id add together.
    return Utils.getPercent(count, list.size());
  }

  public static int getSize(RandomItem[] items)
  {
    int count = 0;
    for (RandomItem i : items) {
      count += i.getWeight();
    }
    // Gives the same total that getItem's list would reach for positive weights, without building
    // the list.
    return count;
  }

  public static RandomItem[] add(RandomItem[] originalItems, RandomItem... addItems) {
    RandomItem[] newItems = new RandomItem[originalItems.length + addItems.length];
    System.arraycopy(originalItems, 0, newItems, 0, originalItems.length);
    System.arraycopy(addItems, 0, newItems, originalItems.length, addItems.length);
    return newItems;
  }
}
