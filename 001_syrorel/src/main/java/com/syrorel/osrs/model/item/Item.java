/*
 * Represents a stack of items as an id, an amount and an optional attachment object. The name and
 * the noted and unnoted ids come from ItemDef through getDef, which looks the id up again on every
 * call. The copy constructors and the static array helpers create new Item objects, but they pass
 * the attachment along by reference. Ordering compares ids only.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.rs.GrandExchangeItem;
import com.syrorel.util.Utils;

import java.io.Serializable;

public class Item implements Comparable, Serializable {

	public static final long serialVersionUID = 12142014L;

	public static final int MAX_AMOUNT = 999000000;

	public static final int PLATINUM_TOKEN_VALUE = 1000;

	private int id;

	private int amount;
	
	/**
	 * Can hold any object. getCharges reads it only when it is an Integer, and a non-Integer value
	 * gives 0 charges.
	 */
	private Object attachment;

	public Item() {
		
	}

	public Item(final int id, final int amount, final Object attachment) {
		this.id = id;
		this.amount = amount;
		this.attachment = attachment;
	}

	public Item(final int id, final int amount) {
		this(id, amount, null);
	}

	public Item(final int id) {
		this(id, 1);
	}

	/**
	 * Keeps the source's id and attachment but takes the given amount, so new Item(5, stack) with
	 * a stack of 100 yields a separate stack of 5.
	 */
	public Item(final int amount, final Item item) {
		this(item.getID(), amount, item.getAttachment());
	}

	public Item(final Item item) {
		this(item.getID(), item.getAmount(), item.getAttachment());
	}

	public Item(GrandExchangeItem gameItem) {
		this(gameItem.getID(), gameItem.getAmount());
	}

	public int getID() {
		return id;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
	
	public Object getAttachment() {
		return attachment;
	}
	
	public void setAttachment(Object attachment) {
		this.attachment = attachment;
	}

	public int getCharges() {
		// Charges are kept as an Integer attachment, e.g. the degrade time a shop sets.
		return attachment instanceof Integer ? (Integer) attachment : 0;
	}
	
	public ItemDef getDef() {
		return ItemDef.getItemDef(id);
	}

	public String getName() {
		return getDef().getName();
	}

	public String getLogName() {
		return "[" + id + "] " + getName() + " x" + Utils.formatNumber(amount);
	}

	public int getNotedID() {
		// An item with no noted form (or already noted) is its own noted id.
		return getDef().getNotedID() != -1 ? getDef().getNotedID() : id;
	}

	public int getUnnotedID() {
		// An unnoted item is its own unnoted id, so shops find their stock by it.
		return getDef().getUnnotedID() != -1 ? getDef().getUnnotedID() : id;
	}

	/**
	 * Equal ids compare as 0 whatever the amounts, so sorting groups stacks by id but leaves
	 * same-id stacks in no set order.
	 */
	public int compareTo(Item item) {
		return Integer.compare(id, item.getID());
	}

	public static Item[] getItems(GrandExchangeItem[] gameItems) {
		Item[] items = new Item[gameItems.length];
		for (int i = 0; i < gameItems.length; i++) {
			items[i] = gameItems[i] != null ? new Item(gameItems[i]) : null;
		}
		return items;
	}

	/**
	 * Each copy has its own amount, so changing a copy leaves the original alone. Null slots stay
	 * null at the same index.
	 */
	public static Item[] newItems(final Item[] originalItems) {
		Item[] items = new Item[originalItems.length];
		for (int i = 0; i < originalItems.length; i++) {
			items[i] = originalItems[i] != null ? new Item(originalItems[i]) : null;
		}
		return items;
	}

	/**
	 * Raw Comparable bridge: any argument that is not an Item throws ClassCastException from the
	 * cast.
	 */
	@Override
	public int compareTo(Object obj) {
		return compareTo((Item) obj);
	}

}
