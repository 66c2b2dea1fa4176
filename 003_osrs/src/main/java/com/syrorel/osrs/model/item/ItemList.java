/*
 * Backs ItemContainer with an ArrayList whose index is the slot, holding only occupied entries so
 * size() is the item count rather than the capacity. Storing null at an existing index removes the
 * entry and shifts later items down a slot, and storing past the end appends, so the list stays
 * packed with no gaps.
 */
package com.syrorel.osrs.model.item;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemList extends ItemContainer<Item> implements Serializable{
	public static final long serialVersionUID = 20171121L;
	private List<Item> items = new ArrayList<>();
	
	public ItemList() {
		
	}
	
	public ItemList(int capacity) {
		super(capacity);
	}
	
	public ItemList(ItemContainer<Item> container) {
		super(container.capacity());
		// Copies the source container's configuration and player but not its items, so the new
		// list starts empty.
		setPlayer(container.getPlayer()).setName(container.getName()).setWidget(container.getWidgetHash(), container.getWidgetKey()).setAlwaysStack(container.getAlwaysStack()).setStackLimit(container.getStackLimit()).setDenyDuplicateStacks(container.getDenyDuplicateStacks()).setNotedStackLimit(container.getNotedStackLimit()).setContainable(container.getContainable()).setCAttachment(container.getCAttachment());
	}
	
	@Override
	public Item[] toItemArray() {
		return items.toArray(new Item[items.size()]);
	}
	
	@Override
	public List<Item> toItemList() {
		return items;
	}
	
	@Override
	public int size() {
		return items.size();
	}
	
	@Override
	public Item newItem(int id, int amount, Object attachment) {
		return new Item(id, amount, attachment);
	}
	
	@Override
	public Item getItem(int slot) {
		return slot > -1 && slot < items.size() ? items.get(slot) : null;
	}
	
	@Override
	public void setItemHook(int slot, Item item) {
		if (slot < items.size()) {
			if (item == null) {
				items.remove(slot);
			} else {
				items.set(slot, item);
			}
		} else if (item != null) {
			items.add(item);
		}
	}
	
	@Override
	public void setCapacityHook(int capacity) {
		// Refuses any capacity below the current capacity, even when fewer items are stored.
		if (capacity < capacity()) {
			throw new IndexOutOfBoundsException("New capacity (" + capacity + ") can't be lower than current size (" + capacity() + ")");
		}
	}
	
	public List<Item> getItems() {
		return items;
	}
	
	public void insertItem(Item item) {
		insertItem(Integer.MAX_VALUE, item);
	}
	
	/**
	 * Inserts without setItem, so there is no capacity check, change hook or update flag; an index
	 * at or past the end appends.
	 */
	public void insertItem(int slot, Item item) {
		if (slot >= items.size()) {
			items.add(item);
		} else {
			items.add(slot, item);
		}
	}
}
