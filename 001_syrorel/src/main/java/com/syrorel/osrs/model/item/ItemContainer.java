package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.player.Player;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class ItemContainer<T extends Item> implements Iterable<T>, Serializable {

	/**
	 * Changing this value makes previously serialized containers fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 20171121L;

	public static class ChangeResult {

		public Item item;

		public int successAmount;

		public int failAmount;

		public List<Integer> slots;

		public ChangeResult(int successAmount, int failAmount, List<Integer> slots) {
			throw new RuntimeException();
		}

		public ChangeResult(Item item, int successAmount, int failAmount, List<Integer> slots) {
			throw new RuntimeException();
		}

		public boolean success() {
			throw new RuntimeException();
		}

		public boolean partialSuccess() {
			throw new RuntimeException();
		}

		public int getSlot() {
			throw new RuntimeException();
		}

	}

	private String name;
	private T[] items;
	private Player player;

	private int widgetHash;
	private int widgetKey;

	private boolean alwaysStack;
	private int stackLimit;
	private boolean denyDuplicateStacks;
	private int notedStackLimit;

	private List<Integer> containable;

	// Custom
	private Object cAttachment;

	public ItemContainer() {
		throw new RuntimeException();
	}
	
	public ItemContainer(int capacity) {
		throw new RuntimeException();
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Iterator<T> iterator() {
		throw new RuntimeException();
	}

	public ItemContainer<T> setPlayer(Player player) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setName(String name) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setWidget(int widgetHash, int widgetKey, int childID) {
		throw new RuntimeException();
	}
	
	public ItemContainer<T> setWidget(int widgetHash, int widgetKey) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setAlwaysStack(boolean alwaysStack) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setStackLimit(int stackLimit) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setDenyDuplicateStacks(boolean denyDuplicateStacks) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setNotedStackLimit(int notedStackLimit) {
		throw new RuntimeException();
	}

	/**
	 * Calling this method multiple times will replace the old item array with a new one containing the previous items.
	 * 
	 * @param containable
	 */
	public ItemContainer<T> setContainable(Integer... containable) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setContainable(List<Integer> containable) {
		throw new RuntimeException();
	}

	public ItemContainer<T> setCAttachment(Object attachment) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public T[] toItemArray() {
		throw new RuntimeException();
	}
	
	public List<T> toItemList() {
		throw new RuntimeException();
	}

	public int size() {
		throw new RuntimeException();
	}

	/**
	 * Called whenever we create an instance of T. If the container is a custom class, this method needs to be overridden.
	 * 
	 * @param attachment
	 */
	@SuppressWarnings("unchecked")
	public T newItem(int id, int amount, Object attachment) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public T getItem(int slot) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public void setItemHook(int slot, T item) {
		throw new RuntimeException();
	}
	
	public void setCapacityHook(int capacity) {
		throw new RuntimeException();
	}

	public void sendItemsHook(int startSlot, int endSlot) {
		throw new RuntimeException();
	}

	public void onItemSlotChangedHook(int slot, T oldItem, T newItem) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public T newItem(T item) {
		throw new RuntimeException();
	}

	public T newItem(int id, int amount) {
		throw new RuntimeException();
	}

	public void setItem(int slot, T item) {
		throw new RuntimeException();
	}

	public void clear() {
		throw new RuntimeException();
	}

	public T[] copy() {
		throw new RuntimeException();
	}

	/**
	 * Raw array, assuming you know what you are doing. If you make slots null don't forget to call sendItems().
	 * 
	 * @param items
	 */
	public void setItemsRaw(Object items) {
		throw new RuntimeException();
	}

	/**
	 * With no arguments this receives an empty array. A List argument selects setItems(List)
	 * instead of this varargs form.
	 */
	public void setItems(T... items) {
		throw new RuntimeException();
	}

	public void setItems(List<T> items) {
		throw new RuntimeException();
	}

	public void setCapacity(final int capacity) {
		throw new RuntimeException();
	}

	public void sendItems() {
		throw new RuntimeException();
	}

	public void sendItems(final int startSlot, final int endSlot) {
		throw new RuntimeException();
	}

	public int getID(int slot) {
		throw new RuntimeException();
	}

	public int getAmount(int slot) {
		throw new RuntimeException();
	}

	public Object getAttachment(int slot) {
		throw new RuntimeException();
	}

	public void setItem(int slot, int id, int amount) {
		throw new RuntimeException();
	}

	public String getName(int slot) {
		throw new RuntimeException();
	}

	public String getLCName(int slot) {
		throw new RuntimeException();
	}

	public void rotateItems(int beginSlot, int endSlot) {
		throw new RuntimeException();
	}

	public void removeItem(final int slot) {
		throw new RuntimeException();
	}

	/**
	 * Returns only items, no empty slots. Use getID instead.
	 */
	public int[] getIDs() {
		throw new RuntimeException();
	}

	/**
	 * Returns the item IDs, with empty slots included when includeEmpty is set.
	 * 
	 * @param includeEmpty
	 */
	public int[] getIDs(boolean includeEmpty) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns -1 if not found
	 */
	public int getFirstUsedSlot() {
		throw new RuntimeException();
	}

	/**
	 * Returns -1 if not found
	 */
	public int getEmptySlot() {
		throw new RuntimeException();
	}

	public int getUsedSlots() {
		throw new RuntimeException();
	}

	public int getRemainingSlots() {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public T getItemByID(int id) {
		throw new RuntimeException();
	}

	/**
	 * Returns -1 if not found.
	 * 
	 * @param id
	 */
	public int getSlotByID(int id) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns -1 if not found.
	 * 
	 * @param id
	 * @param startSlot
	 */
	public int getSlotByID(int id, int startSlot) {
		throw new RuntimeException();
	}

	/**
	 * Gets the amount of items found in the container.
	 * 
	 * @param id
	 */
	public int getCount(int id) {
		throw new RuntimeException();
	}
	
	/**
	 * The long return type holds totals that an int cannot. Three stacks of MAX_AMOUNT add up to
	 * 2,997,000,000, which is past Integer.MAX_VALUE.
	 */
	public long getExactCount(int id) {
		throw new RuntimeException();
	}

	public boolean isEmpty() {
		throw new RuntimeException();
	}

	public boolean isFull() {
		throw new RuntimeException();
	}

	/**
	 * The long return type leaves room for totals past Integer.MAX_VALUE. For example, 999,000,000
	 * units at 1,000 each is 999,000,000,000.
	 */
	public long getValue() {
		throw new RuntimeException();
	}

	public boolean hasItem(int id) {
		throw new RuntimeException();
	}

	public boolean canContainID(int id) {
		throw new RuntimeException();
	}

	public boolean hasItem(String name) {
		throw new RuntimeException();
	}

	public boolean hasItemIC(String substring) {
		throw new RuntimeException();
	}

	public boolean hasItemMatches(String regex) {
		throw new RuntimeException();
	}
	
	public int getCharges(int slot) {
		throw new RuntimeException();
	}

	public void notEnoughSpace() {
		throw new RuntimeException();
	}
	
	@SuppressWarnings("unchecked")
	public T findItemUnderStackLimit(int id) {
		throw new RuntimeException();
	}

	/**
	 * Returns the amount of items added, and the amount that failed to be added.<br>
	 * 
	 * @param id
	 */
	public ChangeResult addItem(int id) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the amount of items added, and the amount that failed to be added.<br>
	 * 
	 * @param id
	 * @param amount
	 */
	public ChangeResult addItem(int id, int amount) {
		throw new RuntimeException();
	}

	/**
	 * Returns the amount of items added, and the amount that failed to be added.<br>
	 * 
	 * @param id
	 * @param amount
	 * @param attachment
	 */
	public ChangeResult addItem(int id, int amount, int attachment) {
		throw new RuntimeException();
	}

	/**
	 * Returns the amount of items added, and the amount that failed to be added.<br>
	 * 
	 * @param item
	 */
	public ChangeResult addItem(T item) {
		throw new RuntimeException();
	}

	/**
	 * Returns the amount of items added, and the amount that failed to be added.<br>
	 * 
	 * @param item
	 * @param addSlot
	 */
	public ChangeResult addItem(T item, final int addSlot) {
		throw new RuntimeException();
	}

	/**
	 * Returns whether the amount of the item can be added.
	 * 
	 * @param id
	 * @param amount
	 */
	public boolean canAddItem(final int id, final int amount) {
		throw new RuntimeException();
	}

	public boolean canAddItem(T item) {
		throw new RuntimeException();
	}

	/**
	 * Returns the amount that can be added.
	 * 
	 * @param id
	 * @param amount
	 */
	public int canAddAmount(final int id, final int amount) {
		throw new RuntimeException();
	}

	public int canAddAmount(T item) {
		throw new RuntimeException();
	}

	/**
	 * Attempts to add all items to the container. Any items failed to add will be dropped to the ground in front of the player.
	 * 
	 * @param id
	 * @return {@link ChangeResult}
	 */
	public ChangeResult addOrDropItem(int id) {
		throw new RuntimeException();
	}
	
	/**
	 * Attempts to add all items to the container. Any items failed to add will be dropped to the ground in front of the player.
	 * 
	 * @param id
	 * @param amount
	 * @return {@link ChangeResult}
	 */
	public ChangeResult addOrDropItem(int id, int amount) {
		throw new RuntimeException();
	}

	/**
	 * Attempts to add all items to the container. Any items failed to add will be dropped to the ground in front of the player.
	 * 
	 * @param item
	 * @return {@link ChangeResult}
	 */
	public ChangeResult addOrDropItem(T item) {
		throw new RuntimeException();
	}

	public ChangeResult addItem(final ItemContainer<T> fromContainer, final int fromSlot, final int amount) {
		throw new RuntimeException();
	}

	/**
	 * A null third argument selects this overload over addItem(ItemContainer, int, int), since an
	 * int parameter cannot take null.
	 */
	@SuppressWarnings("unchecked")
	public ChangeResult addItem(ItemContainer<T> fromContainer, int fromSlot, T customItem) {
		throw new RuntimeException();
	}

	/**
	 * Deletes an amount of item ID.
	 * 
	 * @param id
	 */
	public ChangeResult deleteItem(int id) {
		throw new RuntimeException();
	}

	/**
	 * Deletes an amount of item ID.
	 * 
	 * @param id
	 * @param amount
	 */
	public ChangeResult deleteItem(int id, int amount) {
		throw new RuntimeException();
	}

	/**
	 * Deletes an amount of item ID.
	 * 
	 * @param id
	 * @param amount
	 * @param slot
	 */
	public ChangeResult deleteItem(final int id, final int amount, final int slot) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public ChangeResult deleteItem(T item) {
		throw new RuntimeException();
	}

	@SuppressWarnings("unchecked")
	public ChangeResult deleteItem(T item, int slot) {
		throw new RuntimeException();
	}

	public void deleteAll(int id) {
		throw new RuntimeException();
	}

	public void displayItemList() {
		throw new RuntimeException();
	}

	public Player getPlayer() {
		throw new RuntimeException();
	}

	public String getName() {
		throw new RuntimeException();
	}

	public int capacity() {
		throw new RuntimeException();
	}

	public boolean getUpdate() {
		throw new RuntimeException();
	}

	public void setUpdate(final boolean alwaysUpdate) {
		throw new RuntimeException();
	}

	public int getWidgetHash() {
		throw new RuntimeException();
	}

	public int getWidgetKey() {
		throw new RuntimeException();
	}

	public boolean getAlwaysStack() {
		throw new RuntimeException();
	}

	public int getStackLimit() {
		throw new RuntimeException();
	}

	public boolean getDenyDuplicateStacks() {
		throw new RuntimeException();
	}

	public int getNotedStackLimit() {
		throw new RuntimeException();
	}

	public List<Integer> getContainable() {
		throw new RuntimeException();
	}

	public Object getCAttachment() {
		throw new RuntimeException();
	}

}
