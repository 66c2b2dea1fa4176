package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.List;

/**
 * A RandomItem is an item that has a variable amount and a weight
 * that is accounted for when choosing a random item.
 */
public class RandomItem extends Item implements Serializable {
    
    /**
     * Changing this value makes RandomItem data serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 20170303L;
    
    /**
     * A static final int initialised with a literal is a compile-time constant, so other classes
     * embed the value and must be recompiled after a change.
     */
    public static final int DEFAULT_WEIGHT = 8;

    public int getMaxAmount() {
        throw new RuntimeException();
    }

    /**
     * Return a random integer between the min and max amount.
     * @return
     */
    public int getRandomAmount() {
        throw new RuntimeException();
    }
    
    public int getWeight() {
        throw new RuntimeException();
    }
    
    public RandomItem setWeight(int weight) {
        throw new RuntimeException();
    }
    
    public RandomItem multiplyWeight(int factor) {
        throw new RuntimeException();
    }
    
    public RandomItem halfWeight() {
        throw new RuntimeException();
    }
    
    public RandomItem quarterWeight() {
        throw new RuntimeException();
    }
    
    public RandomItem minWeight() {
        throw new RuntimeException();
    }
    
    public Item getItem() {
        throw new RuntimeException();
    }

    public RandomItem() {
        throw new RuntimeException();
    }

    public RandomItem(int id) {
        throw new RuntimeException();
    }
    
    /**
     * The constructors differ only in how many ints follow the id. The count decides whether the
     * second int is read as amount or as minAmount.
     */
    public RandomItem(int id, int amount) {
        throw new RuntimeException();
    }
    
    public RandomItem(int id, int minAmount, int maxAmount) {
        throw new RuntimeException();
    }
    
    /**
     * The order is id, minAmount, maxAmount, weight. All four are int, so a misordered call still
     * compiles.
     */
    public RandomItem(int id, int minAmount, int maxAmount, int weight) {
        throw new RuntimeException();
    }

    /**
     * Returns a list of RandomItems.
     * 
     * @param items
     * @return
     */
    public static List<RandomItem> buildList(RandomItem... items) {
        throw new RuntimeException();
    }
    
    /**
     * Return a random item from the collection.
     * 
     * @param items
     * @return
     */
    public static Item getItem(List<RandomItem> items) {
        throw new RuntimeException();
    }
    
    /**
     * Return a random item from the collection.
     * @param items
     * @return
     */
    public static Item getItem(RandomItem[] items) {
        throw new RuntimeException();
    }
    
    /**
     * Utility method for calculating the percent of an item is
     * received from the collection.
     * 
     * @param items
     * @param index
     * @return
     */
    public static double getPercent(RandomItem[] items, int index) {
        throw new RuntimeException();
    }
    
    /**
     * Utility method for calculating the sum of weights of an array
     * of random items.
     * 
     * @param items
     * @return
     */
    public static int getSize(RandomItem[] items) {
        throw new RuntimeException();
    }
    
    /**
     * Return a new array of joined items.
     * @param items
     * @param moreItems
     * @return
     */
    public static RandomItem[] add(RandomItem[] items,
            RandomItem... moreItems) {
        throw new RuntimeException();
    }
}
