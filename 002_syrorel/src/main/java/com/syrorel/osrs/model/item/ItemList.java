package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.List;

/**
 * An ItemList is a simple ItemContainer that is Serializable.
 */
public class ItemList extends ItemContainer<Item> implements Serializable {
    /**
     * Changing this value makes ItemList data serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 20171121L;
    
    public ItemList() {
        throw new RuntimeException();
    }
    
    /**
     * Initialize the list with a given capacity.
     * 
     * @param capacity
     */
    public ItemList(int capacity) {
        throw new RuntimeException();
    }
    public ItemList(ItemContainer<Item> container) {
        throw new RuntimeException();
    }

    /**
     * Utility method for returning an array of all in this list.
     * 
     * @see com.syrorel.osrs.model.item.ItemContainer#toItemArray()
     */
    @Override
    public Item[] toItemArray() {
        throw new RuntimeException();
    }
    /**
     * See {@link com.syrorel.osrs.model.item.ItemContainer#toItemList()}.
     */
    @Override
    public List<Item> toItemList() {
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
     * Return a new Item.
     */
    @Override
    public Item newItem(int id, int amount, Object extra) {
        throw new RuntimeException();
    }

    @Override
    public Item getItem(int index) {
        throw new RuntimeException();
    }

    /**
     * Overrides the container hook with an Item-typed slot, matching the ItemContainer<Item> type
     * argument.
     */
    @Override
    public void setInternalItem(int index, Item item) {
        throw new RuntimeException();
    }

    @Override
    public void setInternalCapacity(int capacity) {
        throw new RuntimeException();
    }

    public List<Item> getItems() {
        throw new RuntimeException();
    }

    /**
     * With one argument only the item is given; the two-argument overload takes an index first.
     */
    public void insertItem(Item item) {
        throw new RuntimeException();
    }

    public void insertItem(int index, Item item) {
        throw new RuntimeException();
    }

    /**
     * Directly assign the internal list.
     * 
     * @param list the input list
     */
    public void setItemList(List<Item> list) {
        throw new RuntimeException();
    }
}
