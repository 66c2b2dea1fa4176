package com.syrorel.osrs.model.item;

import com.syrorel.rs.GrandExchangeItem;

import java.io.Serializable;

/**
 * Comparable is raw here, so Collections.sort and Arrays.sort call compareTo(Object) below.
 * compareTo(Item) runs only when a caller passes an argument whose static type is Item.
 */
public class Item implements Comparable, Serializable {

	/**
	 * Changing this value makes previously serialized items fail to deserialize with
	 * InvalidClassException.
	 */
	public static final long serialVersionUID = 12142014L;

	/**
	 * A stack of 999,000,000 stays below Integer.MAX_VALUE (2,147,483,647). Two full stacks
	 * (1,998,000,000) still fit in an int, but three (2,997,000,000) do not.
	 */
	public static final int MAX_AMOUNT = 999000000;

	public static final int PLATINUM_TOKEN_VALUE = 1000;

	private int id;

	private int amount;
	
	/**
	 * This field is not transient, so default serialization of an Item writes it. A non-null
	 * attachment whose class isn't Serializable makes that fail with NotSerializableException.
	 */
	private Object attachment;

	public Item() {
		throw new RuntimeException();
	}

	public Item(final int id, final int amount, final Object attachment) {
		throw new RuntimeException();
	}

	public Item(final int id, final int amount) {
		throw new RuntimeException();
	}

	public Item(final int id) {
		throw new RuntimeException();
	}

	/**
	 * The int comes first here and is an amount, unlike the (id, amount) constructors. Swapping
	 * arguments between these overloads still compiles.
	 */
	public Item(final int amount, final Item item) {
		throw new RuntimeException();
	}

	public Item(final Item item) {
		throw new RuntimeException();
	}

	public Item(GrandExchangeItem gameItem) {
		throw new RuntimeException();
	}

	public int getID() {
		throw new RuntimeException();
	}

	public int getAmount() {
		throw new RuntimeException();
	}

	public void setAmount(int amount) {
		throw new RuntimeException();
	}
	
	public Object getAttachment() {
		throw new RuntimeException();
	}
	
	public void setAttachment(Object attachment) {
		throw new RuntimeException();
	}

	public int getCharges() {
		throw new RuntimeException();
	}
	
	public ItemDef getDef() {
		throw new RuntimeException();
	}

	public String getName() {
		throw new RuntimeException();
	}

	public String getLogName() {
		throw new RuntimeException();
	}

	public int getNotedID() {
		throw new RuntimeException();
	}

	public int getUnnotedID() {
		throw new RuntimeException();
	}

	public int compareTo(Item item) {
		throw new RuntimeException();
	}

	public static Item[] getItems(GrandExchangeItem[] gameItems) {
		throw new RuntimeException();
	}

	public static Item[] newItems(final Item[] originalItems) {
		throw new RuntimeException();
	}

	/**
	 * This is the override that the raw Comparable interface dispatches to.
	 */
	@Override
	public int compareTo(Object obj) {
		throw new RuntimeException();
	}

}
