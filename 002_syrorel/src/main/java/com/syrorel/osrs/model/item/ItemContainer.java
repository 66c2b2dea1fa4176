/*
 * Generic, serializable item container for Item subtypes, iterable with for-each. Configuration
 * (player, name, widget, stacking limits, containable ids, attachment) is set through setters that
 * return the container so they can be chained. Storage is reached through a small set of accessors
 * (array and list views, size, newItem, getItem), which ItemArray overrides to use its own array.
 * Adding and deleting return a ChangeResult with succeeded and failed amounts and the affected
 * slots. Whole-container totals come back as long.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.Player;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * T is bounded by Item, so any Item subtype can be stored, and Iterable<T> lets callers loop over
 * the container directly.
 */
public class ItemContainer<T extends Item> implements Iterable<T>, Serializable {

    /**
     * Same value as ItemArray's serialVersionUID.
     */
    public static final long serialVersionUID = 20171121L;

    public ItemContainer() { throw new RuntimeException(); }
    public ItemContainer(final int capacity) { throw new RuntimeException(); }

    @Override
    public Iterator<T> iterator() { throw new RuntimeException(); }

    /**
     * Returns ItemContainer<T>, not the subclass, so a chain such as new
     * ItemArray(28).setPlayer(p).setName(n) yields an ItemContainer; keep the original reference
     * if ItemArray methods are needed.
     */
    public ItemContainer<T> setPlayer(final Player player) { throw new RuntimeException(); }
    public ItemContainer<T> setName(final String name) { throw new RuntimeException(); }
    public ItemContainer<T> setWidget(final int hash, final int component, final int key) { throw new RuntimeException(); }
    /**
     * Overload of the three-int form without the key argument.
     */
    public ItemContainer<T> setWidget(final int hash, final int component) { throw new RuntimeException(); }
    public ItemContainer<T> setAlwaysStack(final boolean alwaysStack) { throw new RuntimeException(); }
    public ItemContainer<T> setStackLimit(final int limit) { throw new RuntimeException(); }
    public ItemContainer<T> setDenyDuplicateStacks(final boolean deny) { throw new RuntimeException(); }
    public ItemContainer<T> setNotedStackLimit(final int limit) { throw new RuntimeException(); }
    public ItemContainer<T> setContainable(final Integer... containable) { throw new RuntimeException(); }
    /**
     * Takes the same ids as the Integer varargs form above, but as a List.
     */
    public ItemContainer<T> setContainable(final List<Integer> containable) { throw new RuntimeException(); }
    public ItemContainer<T> setCAttachment(final Object attachment) { throw new RuntimeException(); }

    /**
     * Returns a T array; ItemArray's override returns its backing array itself.
     */
    public T[] toItemArray() { throw new RuntimeException(); }
    public List<T> toItemList() { throw new RuntimeException(); }
    public int size() { throw new RuntimeException(); }
    /**
     * Overridden by ItemArray to build a plain Item from id, amount and attachment; the two
     * shorter newItem overloads below take an existing item, or an id and amount.
     */
    public T newItem(final int id, final int amount, final Object attachment) { throw new RuntimeException(); }
    public T getItem(final int slot) { throw new RuntimeException(); }
    public void setInternalItem(final int slot, final T item) { throw new RuntimeException(); }
    public void setInternalCapacity(final int capacity) { throw new RuntimeException(); }
    public void sendItemsHook(final int hash, final int component) { throw new RuntimeException(); }
    /**
     * Hook given the slot together with both the replaced and the replacing item.
     */
    public void onItemSlotChangedHook(final int slot, final T oldItem, final T newItem) { throw new RuntimeException(); }

    public T newItem(final T item) { throw new RuntimeException(); }
    public T newItem(final int id, final int amount) { throw new RuntimeException(); }
    public void setItem(final int slot, final T item) { throw new RuntimeException(); }
    public void clear() { throw new RuntimeException(); }
    public T[] copy() { throw new RuntimeException(); }

    /**
     * Takes an untyped Object, unlike setItems, which takes a T array or a List<T>.
     */
    public void setItemsRaw(final Object rawItems) { throw new RuntimeException(); }

    public void setItems(final T... items) { throw new RuntimeException(); }
    public void setItems(final List<T> items) { throw new RuntimeException(); }
    public void setCapacity(final int capacity) { throw new RuntimeException(); }
    public void sendItems() { throw new RuntimeException(); }
    public void sendItems(final int hash, final int component) { throw new RuntimeException(); }
    public int getId(final int slot) { throw new RuntimeException(); }
    public int getAmount(final int slot) { throw new RuntimeException(); }
    public Object getAttachment(final int slot) { throw new RuntimeException(); }
    public void setItem(final int slot, final int id, final int amount) { throw new RuntimeException(); }
    public String getName(final int slot) { throw new RuntimeException(); }
    public String getLCName(final int slot) { throw new RuntimeException(); }
    public void rotateItems(final int from, final int to) { throw new RuntimeException(); }
    public void removeItem(final int slot) { throw new RuntimeException(); }
    public int[] getIds() { throw new RuntimeException(); }
    /**
     * Overload of getIds that takes a boolean emptyValue.
     */
    public int[] getIds(final boolean emptyValue) { throw new RuntimeException(); }
    public int getFirstUsedSlot() { throw new RuntimeException(); }
    public int getEmptySlot() { throw new RuntimeException(); }
    public int getUsedSlots() { throw new RuntimeException(); }
    public int getRemainingSlots() { throw new RuntimeException(); }
    public T getItemById(final int id) { throw new RuntimeException(); }
    public int getSlotById(final int id) { throw new RuntimeException(); }
    /**
     * Same lookup as getSlotById(id), with a start slot given explicitly.
     */
    public int getSlotById(final int id, final int startSlot) { throw new RuntimeException(); }
    public int getCount(final int id) { throw new RuntimeException(); }
    /**
     * Returns long where getCount returns int: a total such as two stacks of 2,147,483,647, giving
     * 4,294,967,294, fits in long but not in int.
     */
    public long getExactCount(final int id) { throw new RuntimeException(); }
    public boolean isEmpty() { throw new RuntimeException(); }
    public boolean isFull() { throw new RuntimeException(); }
    /**
     * Returns long, so the total is not limited to int's range.
     */
    public long getValue() { throw new RuntimeException(); }
    public boolean hasItem(final int id) { throw new RuntimeException(); }
    public boolean canContainId(final int id) { throw new RuntimeException(); }
    public boolean hasItem(final String name) { throw new RuntimeException(); }
    public boolean hasItemIC(final String name) { throw new RuntimeException(); }
    /**
     * Takes a String regex to test against, unlike hasItem(name), which takes a plain name.
     */
    public boolean hasItemMatches(final String regex) { throw new RuntimeException(); }
    public T findItemUnderStackLimit(final int id) { throw new RuntimeException(); }

    public void notEnoughSpace() { throw new RuntimeException(); }
    public int getCharges(final int id) { throw new RuntimeException(); }
    public ChangeResult addItem(final int id) { throw new RuntimeException(); }
    public ChangeResult addItem(final int id, final int amount) { throw new RuntimeException(); }
    /**
     * Adds a charges argument to the id and amount; the deleteItem overloads take charges in the
     * same way.
     */
    public ChangeResult addItem(final int id, final int amount, final int charges) { throw new RuntimeException(); }
    public ChangeResult addItem(final T item) { throw new RuntimeException(); }
    public ChangeResult addItem(final T item, final int charges) { throw new RuntimeException(); }
    /**
     * Answers as a boolean whether the whole amount fits, while canAddAmount returns an int amount
     * for the same inputs.
     */
    public boolean canAddItem(final int id, final int amount) { throw new RuntimeException(); }
    public boolean canAddItem(final T item) { throw new RuntimeException(); }
    public int canAddAmount(final int id, final int amount) { throw new RuntimeException(); }
    public int canAddAmount(final T item) { throw new RuntimeException(); }
    public ChangeResult addOrDropItem(final int id) { throw new RuntimeException(); }
    public ChangeResult addOrDropItem(final int id, final int amount) { throw new RuntimeException(); }
    public ChangeResult addOrDropItem(final T item) { throw new RuntimeException(); }
    /**
     * Takes the source container and an index along with the amount; the overload below takes an
     * item in place of the amount.
     */
    public ChangeResult addItem(final ItemContainer<T> other, final int index, final int amount) { throw new RuntimeException(); }
    public ChangeResult addItem(final ItemContainer<T> other, final int index, final T item) { throw new RuntimeException(); }
    public ChangeResult deleteItem(final int id) { throw new RuntimeException(); }
    public ChangeResult deleteItem(final int id, final int amount) { throw new RuntimeException(); }
    public ChangeResult deleteItem(final int id, final int amount, final int charges) { throw new RuntimeException(); }
    public ChangeResult deleteItem(final T item) { throw new RuntimeException(); }
    public ChangeResult deleteItem(final T item, final int charges) { throw new RuntimeException(); }
    /**
     * Returns void, unlike deleteItem, so the caller gets no ChangeResult.
     */
    public void deleteAll(final int id) { throw new RuntimeException(); }
    public void displayItemList() { throw new RuntimeException(); }

    public Player getPlayer() { throw new RuntimeException(); }
    public String getName() { throw new RuntimeException(); }
    public int capacity() { throw new RuntimeException(); }
    public boolean getUpdate() { throw new RuntimeException(); }
    public void setUpdate(final boolean update) { throw new RuntimeException(); }
    public int getWidgetHash() { throw new RuntimeException(); }
    public int getWidgetKey() { throw new RuntimeException(); }
    public boolean getAlwaysStack() { throw new RuntimeException(); }
    public int getStackLimit() { throw new RuntimeException(); }
    public boolean getDenyDuplicateStacks() { throw new RuntimeException(); }
    public int getNotedStackLimit() { throw new RuntimeException(); }
    public List<Integer> getContainable() { throw new RuntimeException(); }
    public Object getCAttachment() { throw new RuntimeException(); }

    /**
     * Outcome of an add or delete: the item, the amount that succeeded, the amount that failed and
     * the slots touched. All fields are public and can be changed after construction.
     */
    public static class ChangeResult {

        public Item item;
        public int successAmount;
        public int failAmount;
        public List<Integer> slots;

        /**
         * Unlike the four-argument constructor, this one takes no item argument.
         */
        public ChangeResult(final int successAmount, final int failAmount, final List<Integer> slots) { throw new RuntimeException(); }
        public ChangeResult(final Item item, final int successAmount, final int failAmount, final List<Integer> slots) { throw new RuntimeException(); }

        public boolean success() { throw new RuntimeException(); }
        /**
         * Kept apart from success, alongside the separate successAmount and failAmount fields.
         */
        public boolean partialSuccess() { throw new RuntimeException(); }
        /**
         * Returns one int slot, while the slots field is a List<Integer>.
         */
        public int getSlot() { throw new RuntimeException(); }

    }

}
