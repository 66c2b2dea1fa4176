package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.List;

public class ItemArray extends ItemContainer<Item> implements Serializable {

    /**
     * This hides the inherited field, and serialization reads it for ItemArray. Changing it stops
     * previously stored arrays from deserializing.
     */
    public static final long serialVersionUID = 20171121L;

    public ItemArray() { throw new RuntimeException(); }
    public ItemArray(final int capacity) { throw new RuntimeException(); }
    /**
     * These overrides replace the parent's raw access and creation methods, with T fixed to Item.
     */
    @Override
    public Item[] toItemArray() { throw new RuntimeException(); }
    @Override
    public List<Item> toItemList() { throw new RuntimeException(); }
    @Override
    public int size() { throw new RuntimeException(); }
    @Override
    public Item newItem(final int id, final int amount, final Object attachment) { throw new RuntimeException(); }
    @Override
    public Item getItem(final int slot) { throw new RuntimeException(); }
    @Override
    public void setInternalItem(final int slot, final Item item) { throw new RuntimeException(); }
    @Override
    public void setInternalCapacity(final int capacity) { throw new RuntimeException(); }
    public Item[] getItems() { throw new RuntimeException(); }

}
