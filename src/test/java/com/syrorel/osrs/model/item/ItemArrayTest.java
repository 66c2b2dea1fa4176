package com.syrorel.osrs.model.item;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.io.cache.ItemID;

/**
 * The slot rules of the array container that the inventory and equipment are built on.
 */
public class ItemArrayTest {

	@BeforeAll
	public static void loadItems() {
		ItemDef.init();
	}

	@Test
	public void itemsStackSpreadAndLeaveBySlot() {
		ItemArray inventory = new ItemArray(28);
		// Coins stack into the first stack; a whip takes one slot each, and a free preferred slot is kept.
		inventory.addItem(ItemID.COINS, 100);
		assertEquals(0, inventory.addItem(ItemID.COINS, 50).getSlot());
		assertEquals(Arrays.asList(1, 2, 3), inventory.addItem(ItemID.ABYSSAL_WHIP, 3).slots);
		assertEquals(10, inventory.addItem(ItemID.ABYSSAL_WHIP, 1, 10).getSlot());
		assertEquals(150, inventory.getAmount(0));
		assertEquals(4, inventory.getCount(ItemID.ABYSSAL_WHIP));
		assertEquals(5, inventory.getUsedSlots());
		// Only the free slots count for unstackable items.
		assertEquals(23, inventory.canAddAmount(ItemID.ABYSSAL_WHIP, 30));
		// Deleting takes the lowest slots first and partial stacks shrink in place.
		assertEquals(2, inventory.deleteItem(ItemID.ABYSSAL_WHIP, 2).successAmount);
		assertNull(inventory.getItem(1));
		assertEquals(ItemID.ABYSSAL_WHIP, inventory.getID(3));
		inventory.deleteItem(ItemID.COINS, 49);
		assertEquals(101, inventory.getAmount(0));
		// An id of -1 empties the slot.
		inventory.setItem(3, new Item(-1, 1));
		assertEquals(-1, inventory.getID(3));
	}

	@Test
	public void savedItemsRestoreIntoTheSameSlots() {
		ItemArray inventory = new ItemArray(28);
		inventory.addItem(ItemID.COINS, 1234);
		inventory.addItem(ItemID.ABYSSAL_WHIP, 1, 27);
		inventory.getItem(27).setAttachment(500);
		// The character file stores getItems() with Java serialization, and load hands it back.
		Object saved = FileManager.readObject(FileManager.objectStreamBuffer(inventory.getItems()));
		ItemArray restored = new ItemArray(28);
		restored.setItemsRaw(saved);
		assertEquals(28, restored.capacity());
		assertArrayEquals(inventory.getIDs(), restored.getIDs());
		assertEquals(1234, restored.getAmount(0));
		assertEquals(500, restored.getCharges(27));
	}
}
