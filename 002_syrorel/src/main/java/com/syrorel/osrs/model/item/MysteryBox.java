/*
 * Declares the base type for a reward box. Subclasses must implement getRandomItem and getAllItems
 * for a Player. Static overloads of both, plus getRolls and open, take a box id in addition to the
 * player. Eight public static RandomItem arrays are shared by every subclass. Every shown body
 * throws a RuntimeException.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.Player;

/**
 * A MysteryBox contains a set of possible reward items,
 * grouping the rewards by rarity.
 */
public abstract class MysteryBox {
    
    /**
     * These arrays are static and non-final, so one set is shared by all boxes, and any assignment
     * is seen everywhere. With no initializer, each one is null until assigned.
     */
    public static RandomItem[] VERY_RARE;
    public static RandomItem[] RARE;
    public static RandomItem[] UNCOMMON;
    public static RandomItem[] COMMON;
    public static RandomItem[] BARROWS_SETS;
    public static RandomItem[] BARROWS_PIECES;
    public static RandomItem[] SUPPLIES;
    public static RandomItem[] PETS;

    public MysteryBox() {
        throw new RuntimeException();
    }
    
    public int getRolls() {
        throw new RuntimeException();
    }
    
    /**
     * Each concrete box must supply both methods. They are the only abstract members.
     */
    public abstract Item getRandomItem(Player player);
    public abstract RandomItem[] getAllItems(Player player);
    
    public static int getRolls(int id) {
        throw new RuntimeException();
    }
    
    public static Item getRandomItem(Player player, int id) {
        throw new RuntimeException();
    }
    
    public static RandomItem[] getAllItems(Player player, int id) {
        throw new RuntimeException();
    }

    public static void open(Player player, int id) {
        throw new RuntimeException();
    }
}
