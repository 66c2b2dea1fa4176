/*
 * Stores items in numbered slots under a capacity, with stacking rules, an optional whitelist of
 * ids and a link to a client widget. Storage itself is left to overridable hooks (toItemArray,
 * toItemList, size, newItem, getItem, setItemHook, setCapacityHook). Every higher operation reads
 * through getItem and writes through setItem, which reports the old and new item to
 * onItemSlotChangedHook before storing. Changes made through setItem, addItem and deleteItem set
 * the update flag, and sendItems pushes the array to the owning player's game encoder and clears
 * it. addItem, deleteItem and their variants report what moved in a ChangeResult, and canAddAmount
 * simulates addItem without changing anything.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ItemContainer<T extends Item> implements Iterable<T>, Serializable{
	public static final long serialVersionUID = 20171121L;
	/**
	 * Not serialized, so it must be set again with setPlayer after loading; sendItems,
	 * notEnoughSpace, addOrDropItem and displayItemList dereference it, and notEnoughSpace runs
	 * whenever addItem leaves an amount unplaced.
	 */
	private transient Player player;
	/**
	 * Because this class is itself Serializable, the initializer does not run on deserialization,
	 * so a loaded container starts with the flag false until something changes it.
	 */
	private transient boolean update = true;
	/**
	 * Holds the widget id in the high 16 bits and the child id in the low 16; zero means no
	 * widget, and sendItems then skips the encoder call.
	 */
	private int widgetHash;
	private int widgetKey;
	private String name = "container";
	private int capacity;
	private int stackLimit = 999000000;
	/**
	 * Zero or less means noted items share stackLimit.
	 */
	private int notedStackLimit;
	private boolean alwaysStack;
	/**
	 * When true, an id may occupy only one stack (stackable items) or one slot (other items).
	 */
	private boolean denyDuplicateStacks;
	/**
	 * Null accepts every id; otherwise canContainID admits only the listed ids.
	 */
	private List<Integer> containable;
	private Object cAttachment;
	
	public ItemContainer() {
		
	}
	
	public ItemContainer(int capacity) {
		this.capacity = capacity;
	}
	
	@Override
	public Iterator<T> iterator() {
		return toItemList().iterator();
	}
	
	public ItemContainer<T> setPlayer(Player player) {
		this.player = player;
		return this;
	}
	
	public ItemContainer<T> setName(String name) {
		this.name = name;
		return this;
	}
	
	public ItemContainer<T> setWidget(int widgetID, int childID, int widgetKey) {
		// childID must fit in 16 bits or it overlaps the widget bits; e.g. widget 149 with child 3
		// gives 149 * 65536 + 3 = 9764867.
		this.widgetHash = (widgetID << 16) | childID;
		this.widgetKey = widgetKey;
		return this;
	}
	
	public ItemContainer<T> setWidget(int widgetHash, int widgetKey) {
		this.widgetHash = widgetHash;
		this.widgetKey = widgetKey;
		return this;
	}
	
	public ItemContainer<T> setAlwaysStack(boolean alwaysStack) {
		this.alwaysStack = alwaysStack;
		return this;
	}
	
	public ItemContainer<T> setStackLimit(int stackLimit) {
		this.stackLimit = stackLimit;
		return this;
	}
	
	public ItemContainer<T> setDenyDuplicateStacks(boolean denyDuplicateStacks) {
		this.denyDuplicateStacks = denyDuplicateStacks;
		return this;
	}
	
	public ItemContainer<T> setNotedStackLimit(int notedStackLimit) {
		this.notedStackLimit = notedStackLimit;
		return this;
	}
	
	public ItemContainer<T> setContainable(Integer... ids) {
		this.containable = Utils.toList(ids);
		return this;
	}
	
	public ItemContainer<T> setContainable(List<Integer> ids) {
		// A null list leaves the current whitelist in place rather than clearing it; a non-null
		// one is copied, so later changes to the caller's list have no effect.
		if (ids == null) {
			return this;
		}
		this.containable = new ArrayList<>(ids);
		return this;
	}
	
	public ItemContainer<T> setCAttachment(Object cAttachment) {
		this.cAttachment = cAttachment;
		return this;
	}
	
	/**
	 * Storage hooks: these base versions hold nothing (size 0, null items), so a subclass such as
	 * ItemList must override them before any scan below finds anything.
	 */
	public T[] toItemArray() {
		return null;
	}
	
	public List<T> toItemList() {
		return null;
	}
	
	public int size() {
		return 0;
	}
	
	public T newItem(int id, int amount, Object attachment) {
		return null;
	}
	
	public T getItem(int slot) {
		return null;
	}
	
	public void setItemHook(int slot, T item) {
		
	}
	
	public void setCapacityHook(int capacity) {
		
	}
	
	public void sendItemsHook(int widgetHash, int widgetKey) {
		
	}
	
	/**
	 * Called by setItem with the slot's previous and new item before setItemHook stores it; it is
	 * not called when addItem or deleteItem only change the amount of an existing stack in place.
	 */
	public void onItemSlotChangedHook(int slot, T oldItem, T newItem) {
		
	}
	
	public T newItem(T fromItem) {
		return newItem(fromItem.getID(), fromItem.getAmount(), fromItem.getAttachment());
	}
	
	public T newItem(int id, int amount) {
		return newItem(id, amount, null);
	}
	
	public void setItem(int slot, T item) {
		// An id of -1 is treated as an empty slot.
		if (item != null && item.getID() == -1) {
			item = null;
		}
		// The flag is set even when the slot is out of range and nothing is stored.
		setUpdate(true);
		if (slot <= -1 || slot >= capacity) {
			return;
		}
		onItemSlotChangedHook(slot, getItem(slot), item);
		setItemHook(slot, item);
	}
	
	public void clear() {
		// Clears from the last slot down: in list-backed storage a null removes the entry and
		// shifts later ones, so going upward would skip every other item.
		for (int i = size() -1; i >= 0; i--) {
			setItem(i, null);
		}
	}
	
	public T[] copy() {
		// Returns a deep copy sized to size(), with each item rebuilt through newItem and empty
		// slots left null; the runtime array type is Item[], not T[].
		Item[] items = toItemArray();
		Item[] copy = new Item[size()];
		for (int i = 0; i < size(); i++) {
			@SuppressWarnings("unchecked")
			T item = (T)items[i];
			if (item != null) {
				copy[i] = newItem(item);
			}
		}
		return (T[])copy;
	}

	@SuppressWarnings("unchecked")
	public void setItemsRaw(Object items) {
		// Accepts either an Item array or a List whose elements are cast to Item; any other value
		// throws IllegalArgumentException.
		if (items instanceof Item[]) {
			setItems((T[])items);
		} else if (items instanceof List) {
			setItems(Utils.castList((List<?>)items, Item.class));
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	public void setItems(@SuppressWarnings("unchecked") T... items) {
		// Capacity grows to the input length but never shrinks; then index i takes items[i], and
		// slots past the input are cleared from the end down, e.g. 5 stored items replaced by 3
		// clears slot 4, then slot 3.
		if (items.length >= capacity) {
			setCapacity(items.length);
		}
		for (int i = 0; i < items.length; i++) {
			setItem(i, items[i]);
		}
		for (int i = size() - 1; i >= items.length; i--) {
			setItem(i, null);
		}
	}
	
	public void setItems(List<T> items) {
		if (items.size() >= capacity) {
			setCapacity(items.size());
		}
		for (int i = 0; i < items.size(); i++) {
			setItem(i, items.get(i));
		}
		for (int i = size() - 1; i >= items.size(); i--) {
			setItem(i, null);
		}
	}
	
	public void setCapacity(int capacity) {
		// The hook runs before the field changes, so capacity() inside it still returns the old
		// value.
		setCapacityHook(capacity);
		this.capacity = capacity;
	}
	
	public void sendItems() {
		sendItems(widgetHash, widgetKey);
	}
	
	public void sendItems(int widgetHash, int widgetKey) {
		if (widgetHash != 0) {
			player.getGameEncoder().sendItems(widgetHash, widgetKey, toItemArray());
		}
		// Cleared even when widgetHash is 0 and nothing is sent.
		setUpdate(false);
		sendItemsHook(widgetHash, widgetKey);
	}
	
	public int getID(int slot) {
		// Empty slots read as id -1, amount 0 in getAmount and attachment null in getAttachment.
		return getItem(slot) != null ? getItem(slot).getID() : -1;
	}
	
	public int getAmount(int slot) {
		return getItem(slot) != null ? getItem(slot).getAmount() : 0;
	}
	
	public Object getAttachment(int slot) {
		return getItem(slot) != null ? getItem(slot).getAttachment() : null;
	}
	
	public void setItem(int slot, int id, int amount) {
		// A negative id or an amount below 1 clears the slot instead.
		setItem(slot, id > -1 && amount > 0 ? newItem(id, amount) : null);
	}
	
	public String getName(int slot) {
		return ItemDef.getName(getID(slot));
	}
	
	public String getLCName(int slot) {
		return ItemDef.getLCName(getID(slot));
	}
	
	public void rotateItems(int slot1, int slot2) {
		// Swaps the two slots through setItem, so the change hook fires once per slot; if either
		// slot is out of range nothing moves, but the update flag is still set.
		setUpdate(true);
		if (slot1 <= -1 || slot1 >= capacity || slot2 <= -1 || slot2 >= capacity) {
			return;
		}
		T slot1Item = getItem(slot1);
		T slot2Item = getItem(slot2);
		setItem(slot1, slot2Item);
		setItem(slot2, slot1Item);
	}
	
	public void removeItem(int slot) {
		setItem(slot, null);
	}
	
	public int[] getIDs() {
		return getIDs(false);
	}
	
	public int[] getIDs(boolean reverse) {
		// Covers the full capacity, with -1 for empty slots; when reversed, slot 0 lands at the
		// last index, e.g. capacity 4 puts slot 0 at index 3.
		int[] ids = new int[capacity];
		for (int i = 0; i < capacity; i++) {
			ids[reverse ? capacity - i -1 : i] = getID(i);
		}
		return ids;
	}
	
	public int getFirstUsedSlot() {
		for (int i = 0; i < size(); i++) {
			if (getID(i) != -1) {
				return i;
			}
		}
		return -1;
	}
	
	public int getEmptySlot() {
		// Scans up to capacity rather than size(), so with list-backed storage holding fewer items
		// than capacity, index size() counts as empty because getItem returns null there.
		for (int i = 0; i < capacity; i++) {
			if (getItem(i) == null) {
				return i;
			}
		}
		return -1;
	}
	
	public int getUsedSlots() {
		// Counts over size() while getRemainingSlots subtracts from capacity, so capacity beyond
		// size() counts as free.
		int total = 0;
		for (int i = 0; i < size(); i++) {
			if (getItem(i) != null) {
				total++;
			}
		}
		return total;
	}
	
	public int getRemainingSlots() {
		return capacity - getUsedSlots();
	}
	
	public T getItemByID(int id) {
		return getItem(getSlotByID(id));
	}
	
	public int getSlotByID(int id) {
		return getSlotByID(0, id);
	}
	
	public int getSlotByID(int startSlot, int id) {
		for (int i = startSlot; i < size(); i++) {
			if (getID(i) == id) {
				return i;
			}
		}
		return -1;
	}
	
	public int getCount(int id) {
		return (int) Math.min(getExactCount(id), 999000000);
	}
	
	public long getExactCount(int id) {
		// Summing in a long avoids int overflow across stacks: three stacks of 999000000 total
		// 2997000000, which getCount then clamps to 999000000.
		long total = 0;
		for (int i = 0; i < size(); i++) {
			if (getID(i) == id) {
				total += getAmount(i);
			}
		}
		return total;
	}
	
	public boolean isEmpty() {
		return getUsedSlots() == 0 ? true : false;
	}
	
	public boolean isFull() {
		return getRemainingSlots() == 0 ? true : false;
	}
	
	public long getValue() {
		long value = 0;
		for (int i = 0; i < size(); i++) {
			T item = getItem(i);
			if (item != null) {
				// Value is exchange price times amount as a long, except ids 995 and 13204, which
				// use fixed prices of 1 and 1000.
				int price = item.getDef().getConfiguredExchangePrice();
				if (item.getID() == 995) {
					price = 1;
				} else if (item.getID() == 13204) {
					price = 1000;
				}
				value += (long) price * item.getAmount();
			}
		}
		return value;
	}
	
	public boolean hasItem(int id) {
		return getSlotByID(id) != -1 ? true : false;
	}
	
	public boolean canContainID(int id) {
		if (containable != null && !containable.contains(id)) {
			return false;
		}
		return true;
	}
	
	public boolean hasItem(String search) {
		for (int i = 0; i < size(); i++) {
			if (ItemDef.getName(getID(i)).contains(search)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasItemIC(String search) {
		// Case-insensitive substring search against each lowercased name.
		search = search.toLowerCase();
		for (int i = 0; i < size(); i++) {
			if (ItemDef.getLCName(getID(i)).contains(search)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean hasItemMatches(String search) {
		// The lowercased search is a regular expression that must match a whole lowercased name.
		search = search.toLowerCase();
		for (int i = 0; i < size(); i++) {
			if (ItemDef.getLCName(getID(i)).matches(search)) {
				return true;
			}
		}
		return false;
	}
	
	public T findItemUnderStackLimit(int id) {
		for (int i = 0; i < size(); i++) {
			// Uses stackLimit even for noted items, unlike addItem.
			if (getID(i) == id && getAmount(i) < stackLimit) {
				return getItem(i);
			}
		}
		return null;
	}
	
	public void notEnoughSpace() {
		player.getGameEncoder().sendMessage("Not enough space in your " + name + ".");
	}
	
	public int getCharges(int slot) {
		return getItem(slot) != null ? getItem(slot).getCharges() : 0;
	}
	
	public ChangeResult addItem(int id) {
		return addItem(newItem(id, 1), 0);
	}
	
	public ChangeResult addItem(int id, int amount) {
		return addItem(newItem(id, Math.min(amount, 999000000)), 0);
	}
	
	public ChangeResult addItem(int id, int amount, int slot) {
		return addItem(newItem(id, Math.min(amount, 999000000)), slot);
	}
	
	public ChangeResult addItem(T item) {
		return addItem(item, 0);
	}
	
	public ChangeResult addItem(T item, int slot) {
		// Invalid, empty or non-whitelisted items are rejected with a fail amount of 1 and no
		// slots, so success() is false.
		if (item == null || item.getID() < 0 || item.getAmount() < 1 || !canContainID(item.getID())) {
			return new ChangeResult(null, 0, 1, null);
		}
		int amount = item.getAmount();
		final int startAmount = amount;
		T returnedItem = null;
		// Noted items use notedStackLimit when it is positive; e.g. limits of 999000000 and 1000
		// make a noted item stack to 1000.
		int itemStackLimit = item.getDef().getNoted() && notedStackLimit > 0 ? notedStackLimit : stackLimit;
		List<Integer> slots = new ArrayList<>();
		if (alwaysStack || item.getDef().getStackable() || item.getDef().getNoted()) {
			// With denyDuplicateStacks, adding stops once the id's total count reaches the limit,
			// so no second stack is started.
			while (amount > 0 && (!denyDuplicateStacks || getCount(item.getID()) < itemStackLimit)) {
				returnedItem = null;
				int returnedItemSlot = -1;
				// Partial stacks of the same id are topped up first, lowest slot first, before a
				// new stack is opened.
				for (int i = 0; i < size(); i++) {
					T containerItem = getItem(i);
					if (containerItem != null && containerItem.getID() == item.getID() && containerItem.getAmount() < itemStackLimit) {
						returnedItem = containerItem;
						returnedItemSlot = i;
						break;
					}
				}
				// When no partial stack is left, up to the stack limit of the remaining amount goes
				// into a new stack, and the loop ends once no empty slot is left.
				if (returnedItem == null) {
					// The requested slot is used for a new stack only if it is empty; otherwise
					// the first empty slot is taken.
					if (getID(slot) != -1) {
						slot = getEmptySlot();
					}
					if (slot != -1) {
						int newStackAmount = Math.min(amount, itemStackLimit);
						T addedItem = newItem(item.getID(), newStackAmount);
						setItem(slot, addedItem);
						returnedItem = addedItem;
						amount -= newStackAmount;
						slots.add(slot);
						continue;
					}
					break;
				}
				int addingAmount = Utils.maxAddInt(returnedItem.getAmount(), amount, itemStackLimit);
				amount -= addingAmount;
				// The stack grows in place without setItem, so the change hook is not called; the
				// update flag is set after the loop.
				returnedItem.setAmount(returnedItem.getAmount() + addingAmount);
				if (!slots.contains(returnedItemSlot)) {
					slots.add(returnedItemSlot);
				}
			}
		} else {
			// Unstackable items take one slot each, each copy keeping the attachment; with
			// denyDuplicateStacks at most one is added, and none if the id is already present.
			while (amount > 0 && (!denyDuplicateStacks || !hasItem(item.getID()))) {
				// The requested slot is honoured only for a single item going into an empty slot;
				// adding 3 always fills the first three empty slots.
				if (item.getAmount() > 1 || getID(slot) != -1) {
					slot = getEmptySlot();
				}
				if (slot == -1) {
					break;
				}
				amount--;
				T addedItem = newItem(item.getID(), 1, item.getAttachment());
				setItem(slot, addedItem);
				returnedItem = addedItem;
				slots.add(slot);
			}
		}
		setUpdate(true);
		if (amount != 0) {
			notEnoughSpace();
		}
		// item is the last stack or copy touched, successAmount is what was placed, failAmount
		// what was left over, and slots lists each touched slot once in the order touched.
		return new ChangeResult(returnedItem, startAmount - amount, amount, Collections.unmodifiableList(slots));
	}
	
	public boolean canAddItem(int id, int amount) {
		// Compares against the requested amount, so a request above 999000000, which newItem
		// receives clamped, never returns true.
		return canAddAmount(newItem(id, Math.min(amount, 999000000))) == amount ? true : false;
	}
	
	public boolean canAddItem(T item) {
		return item != null && canAddAmount(item) == item.getAmount() ? true : false;
	}
	
	public int canAddAmount(int id, int amount) {
		return canAddAmount(newItem(id, Math.min(amount, 999000000)));
	}
	
	public int canAddAmount(T item) {
		// Simulates addItem without changing anything and returns how many of the requested amount
		// would fit.
		if (item == null || item.getID() < 0 || item.getAmount() < 1 || !canContainID(item.getID())) {
			return 0;
		}
		int amountRemaining = item.getAmount();
		int itemStackLimit = item.getDef().getNoted() && notedStackLimit > 0 ? notedStackLimit : stackLimit;
		if (alwaysStack || item.getDef().getStackable() || item.getDef().getNoted()) {
			// Each empty slot is assumed to open a stack of up to the limit and each partial stack
			// of the id absorbs what it can; with denyDuplicateStacks only the first stack of the
			// id, or one new stack if absent, is considered before the loop stops.
			for (int i = 0; i < capacity() && amountRemaining > 0; i++) {
				T containerItem = getItem(i);
				if (denyDuplicateStacks) {
					containerItem = getItemByID(item.getID());
				}
				if (containerItem == null) {
					amountRemaining -= Math.min(amountRemaining, itemStackLimit);
					if (denyDuplicateStacks) {
						break;
					}
				} else if (containerItem.getID() == item.getID() && containerItem.getAmount() < itemStackLimit) {
					amountRemaining -= Utils.maxAddInt(containerItem.getAmount(), amountRemaining, itemStackLimit);
					if (denyDuplicateStacks) {
						break;
					}
				} else if (denyDuplicateStacks) {
					break;
				}
			}
		} else {
			if (denyDuplicateStacks) {
				amountRemaining -= hasItem(item.getID()) ? 0 : 1;
			} else {
				// One item per remaining slot: 5 items with 3 free slots gives 3.
				amountRemaining = Math.max(0, amountRemaining - getRemainingSlots());
			}
		}
		return item.getAmount() - amountRemaining;
	}
	
	public ChangeResult addOrDropItem(int id) {
		return addOrDropItem(newItem(id, 1));
	}
	
	public ChangeResult addOrDropItem(int id, int amount) {
		return addOrDropItem(newItem(id, Math.min(amount, 999000000)));
	}
	
	public ChangeResult addOrDropItem(T item) {
		if (item == null || item.getID() < 0 || item.getAmount() < 1) {
			return new ChangeResult(null, 0, 1, null);
		}
		// If the whole item fits it is added; otherwise the whole amount is placed on the map,
		// never split between container and ground.
		if (canAddItem(item)) {
			return addItem(item);
		}
		int x = player.getX();
		int y = player.getY();
		int height = player.getHeight();
		// While teleporting, the drop goes to the teleport destination tile instead of the current
		// position.
		if (player.getMovement().getTeleporting()) {
			x = player.getMovement().getTeleportTile().getX();
			y = player.getMovement().getTeleportTile().getY();
			height = player.getMovement().getTeleportTile().getHeight();
			player.getController().getTeleportStop();
		}
		player.getController().addMapItem(item, new Tile(x, y, height), 3000, 100);
		// A drop still reports failAmount 1 and no item, so success() is false.
		return new ChangeResult(null, 0, 1, null);
	}
	
	public ChangeResult addItem(ItemContainer<T> fromContainer, int fromSlot, int amount) {
		// The id is taken from the source slot.
		return addItem(fromContainer, fromSlot, newItem(fromContainer.getID(fromSlot), amount));
	}
	
	public ChangeResult addItem(ItemContainer<T> fromContainer, int fromSlot, T item) {
		// The amount is capped by the source container's total count of the id, then to 1 for an
		// item with an attachment, then to what fits here; e.g. asking for 10 when the source
		// holds 6 and 4 fit moves 4.
		int amount = Math.min(item.getAmount(), fromContainer.getCount(item.getID()));
		if (item.getAttachment() != null && amount > 1) {
			amount = 1;
		}
		item = newItem(item.getID(), amount, item.getAttachment());
		amount = canAddAmount(item);
		if (amount == 0) {
			notEnoughSpace();
			return new ChangeResult(null, 0, 1, null);
		}
		item = newItem(item.getID(), amount, item.getAttachment());
		// Removed from the source, starting at fromSlot, before being added here; canAddAmount has
		// already confirmed the amount fits.
		fromContainer.deleteItem(item, fromSlot);
		return addItem(item);
	}
	
	public ChangeResult deleteItem(int id) {
		return deleteItem(newItem(id, 1), 0);
	}
	
	public ChangeResult deleteItem(int id, int amount) {
		return deleteItem(newItem(id, Math.min(amount, 999000000)), 0);
	}
	
	public ChangeResult deleteItem(int id, int amount, int slot) {
		return deleteItem(newItem(id, Math.min(amount, 999000000)), slot);
	}
	
	public ChangeResult deleteItem(T item) {
		return deleteItem(item, 0);
	}
	
	public ChangeResult deleteItem(T item, int slot) {
		if (item == null || item.getID() < 0 || item.getAmount() < 1) {
			return new ChangeResult(0, 1, null);
		}
		int amount = item.getAmount();
		final int startAmount = amount;
		List<Integer> slots = new ArrayList<>();
		while (amount > 0) {
			// The given slot is used while it holds the id, otherwise the lowest slot holding it,
			// so removal can span stacks: deleting 5 from stacks of 3 and 4 clears the first and
			// leaves 2 in the second.
			if (getID(slot) != item.getID()) {
				slot = getSlotByID(item.getID());
			}
			if (slot == -1) {
				break;
			}
			T containerItem = getItem(slot);
			// A larger stack shrinks in place with no setItem call; a stack that is used up is
			// zeroed and then cleared through setItem.
			if (containerItem.getAmount() > amount) {
				containerItem.setAmount(containerItem.getAmount() - amount);
				amount = 0;
			} else {
				amount -= containerItem.getAmount();
				containerItem.setAmount(0);
				setItem(slot, null);
			}
			if (!slots.contains(slot)) {
				slots.add(slot);
			}
		}
		setUpdate(true);
		// failAmount is the part that was not found.
		return new ChangeResult(startAmount - amount, amount, Collections.unmodifiableList(slots));
	}
	
	public void deleteAll(int id) {
		// Each call removes up to 999000000 and succeeds only when it removed that full amount, so
		// the loop ends on the first call that found less, having removed the rest; e.g. holding 5
		// stops after one call.
		while (deleteItem(id, 999000000).success()) {
			
		}
	}
	
	public void displayItemList() {
		// Lists each occupied slot as name and formatted amount in a scroll dialogue titled with
		// the container's name.
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < size(); i++) {
			T item = getItem(i);
			if (item != null) {
				entries.add(item.getName() + ": x" + Utils.formatNumber(item.getAmount()));
			}
		}
		Dialogue.openScroll(player, Utils.formatName(name) + " Item List", entries.toArray(new String[0]));
	}
	
	public Player getPlayer() {
		return player;
	}
	
	public String getName() {
		return name;
	}

	public int capacity() {
		return capacity;
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public int getWidgetHash() {
		return widgetHash;
	}

	public int getWidgetKey() {
		return widgetKey;
	}

	public boolean getAlwaysStack() {
		return alwaysStack;
	}

	public int getStackLimit() {
		return stackLimit;
	}

	public boolean getDenyDuplicateStacks() {
		return denyDuplicateStacks;
	}
	
	public int getNotedStackLimit() {
		return notedStackLimit;
	}

	public List<Integer> getContainable() {
		return containable;
	}

	public Object getCAttachment() {
		return cAttachment;
	}

	public static class ChangeResult {
		public final Item item;
		public final int successAmount;
		public final int failAmount;
		public final List<Integer> slots;
		public ChangeResult(int successAmount, int failAmount, List<Integer> slots) {
			this(null, successAmount, failAmount, slots);
		}
		public ChangeResult(Item item, int successAmount, int failAmount, List<Integer> slots) {
			this.item = item;
			this.successAmount = successAmount;
			this.failAmount = failAmount;
			this.slots = slots;
		}
		/**
		 * True only when nothing was left over; rejected input reports failAmount 1, so it is
		 * false.
		 */
		public boolean success() {
			return failAmount == 0 ? true : false;
		}
		/**
		 * True when at least one unit moved, even if some failed.
		 */
		public boolean partialSuccess() {
			return successAmount > 0 ? true : false;
		}
		public int getSlot() {
			// First slot touched, or -1 when none.
			return slots != null && slots.size() > 0 ? slots.get(0) : -1;
		}
	}
}
