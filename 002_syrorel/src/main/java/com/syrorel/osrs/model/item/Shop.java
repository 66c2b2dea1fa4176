/*
 * Declares a player shop as an ItemContainer of ShopItem entries. It has pricing and stock checks
 * for buying and selling, and per-player item and price messages. A static SHOPS map is keyed by
 * reference name, along with static getShop, init and tickAll methods. Each shop also has its own
 * tick and load methods. Every shown body throws a RuntimeException.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.Player;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * A Shop is an ItemContainer of items that players can buy and sell,
 * looked up by its reference name.
 */
public class Shop extends ItemContainer implements Serializable{

    /**
     * Java serialization compares this value when reading a stream. It holds the same number as
     * ShopItem's serialVersionUID.
     */
    public static final long serialVersionUID = 3212015L;
    
    /**
     * MAX_ITEMS is 39 and LARGE_MAX_ITEMS is 512. Both are compile-time constants, so their values
     * are inlined into any class that reads them.
     */
    public static final int MAX_ITEMS = 39;
    
    public static final int LARGE_MAX_ITEMS = 512;
    
    public static final int RESTORE_DELAY = 50;
    
    /**
     * SellState declares no constants, so values() is empty and a SellState variable can hold only
     * null.
     */
    public static enum SellState {
        ;
    }
    
    /**
     * SHOPS is public, static, non-final and has no initializer, so it is null until assigned.
     * getShop takes the reference name used as the String key.
     */
    public static Map<String, Shop> SHOPS;

    public Shop() {
        throw new RuntimeException();
    }
    
    /**
     * Utility method for returning an array of all in this list.
     * 
     * @see com.syrorel.osrs.model.item.ItemContainer#toItemArray()
     */
    public ShopItem[] toItemArray_2() {
        throw new RuntimeException();
    }
    
    /**
     * See {@link com.syrorel.osrs.model.item.ItemContainer#toItemList()}.
     */
    @Override
    public List<ShopItem> toItemList() {
        // Because Shop extends the raw ItemContainer, the inherited signature is erased to a raw
        // List. That lets this override return List<ShopItem>.
        throw new RuntimeException();
    }

    /**
     * See {@link ItemContainer#size()}.
     */
    @Override
    public int size() {
        throw new RuntimeException();
    }

    /**
     * getItem_2 returns ShopItem, while the getItem override further down keeps the Item return
     * type. Both take a slot index.
     */
    public ShopItem getItem_2(int index) {
        throw new RuntimeException();
    }

    /**
     * This is an overload, not an override. A call whose argument has static type Item binds to
     * the Item version further down at compile time, even if the object is a ShopItem.
     */
    public void setInternalItem(int index, ShopItem item) {
        throw new RuntimeException();
    }

    @Override
    public void setInternalCapacity(int capacity) {
        throw new RuntimeException();
    }
    
    @Override
    public void setInternalItem(int index, Item item) {
        throw new RuntimeException();
    }
    
    @Override
    public Item getItem(int index) {
        throw new RuntimeException();
    }
    
    @Override
    public Item[] toItemArray() {
        throw new RuntimeException();
    }
    
    public void load() {
        throw new RuntimeException();
    }
    
    public void tick() {
        throw new RuntimeException();
    }
    
    public void sendItems(Player player) {
        throw new RuntimeException();
    }
    
    public void open(Player player) {
        throw new RuntimeException();
    }
    
    public int getShopPrice(ShopItem item) {
        throw new RuntimeException();
    }
    
    /**
     * The can-methods take slot before id. buyShopItem and sellInventoryItem take id before slot.
     * Since all these arguments are int, swapping them still compiles.
     */
    public boolean canBuyShopItem(Player player, int slot, int id, int quantity) {
        throw new RuntimeException();
    }
    
    public int getInventoryPrice(Player player, Item item) {
        throw new RuntimeException();
    }
    
    public boolean canSellInventoryItem(Player player, int slot, int id, 
            int quantity) {
        throw new RuntimeException();
    }
    
    public void sendShopPrice(Player player, int slot, int quantity) {
        throw new RuntimeException();
    }
    
    public void sendInventoryPrice(Player player, int slot, int quantity) {
        throw new RuntimeException();
    }
    
    /**
     * buyShopItem returns a boolean, while sellInventoryItem returns void, so only the buy path
     * reports its outcome to the caller.
     */
    public boolean buyShopItem(Player player, int id, int slot, int quantity) {
        throw new RuntimeException();
    }
    
    public void sellInventoryItem(Player player, int id, int slot, int quantity) {
        throw new RuntimeException();
    }
    
    public boolean isBaseItem(ShopItem item) {
        throw new RuntimeException();
    }
    
    public int getBaseItemAmount(ShopItem item) {
        throw new RuntimeException();
    }
    
    public int ceilPrice(int price) {
        throw new RuntimeException();
    }
    
    /**
     * Return the currency this shop accepts.
     */
    public int getCurrency() {
        throw new RuntimeException();
    }
    
    public String getVirtualCurrency() {
        throw new RuntimeException();
    }
    
    public String getReferenceName() {
        throw new RuntimeException();
    }
    
    public static void tickAll() {
        throw new RuntimeException();
    }
    
    /**
     * Get the shop with the given reference name.
     * 
     * @param name the reference name
     * @return the shop
     */
    public static Shop getShop(String name) {
        throw new RuntimeException();
    }
    
    /**
     * Initialize all shops.
     */
    public static void init() {
        throw new RuntimeException();
    }
}
