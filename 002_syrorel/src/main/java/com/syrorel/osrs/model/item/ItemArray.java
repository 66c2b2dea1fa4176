/*
 * Container whose storage is a plain Item array sized to the capacity. It passes the capacity to
 * ItemContainer and overrides the storage accessors (whole-array and list views, size, item
 * creation and slot lookup), plus the slot-write and resize hooks, all working on that one array.
 * A new array starts with every slot null.
 */
package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class ItemArray extends ItemContainer<Item> implements Serializable {

    /**
     * Same value as ItemContainer's serialVersionUID.
     */
    public static final long serialVersionUID = 20171121L;

    /**
     * The only storage; its length is the container's size, and a null element is an empty slot.
     */
    private Item[] items;

    /**
     * Capacity 0 means no slots until setCapacityHook enlarges the array.
     */
    public ItemArray() { this(0); }
    public ItemArray(final int capacity) { super(capacity); items = new Item[capacity]; }
    @Override
    public Item[] toItemArray() { return items; }
    @Override
    public List<Item> toItemList() { return Arrays.asList(items); }
    @Override
    public int size() { return items.length; }
    @Override
    public Item newItem(final int id, final int amount, final Object attachment) { return new Item(id, amount, attachment); }
    @Override
    public Item getItem(final int slot) { return slot > -1 && slot < items.length ? items[slot] : null; }
    @Override
    public void setItemHook(final int slot, final Item item) { items[slot] = item; }
    @Override
    public void setCapacityHook(final int capacity) { items = Arrays.copyOf(items, capacity); }
    /**
     * Same array reference as toItemArray.
     */
    public Item[] getItems() { return items; }

}
