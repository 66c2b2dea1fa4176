/*
 * Checks a player's bank using Player objects built directly. Coins move between inventory and
 * bank in both directions. The bank is written into a map and read back by another player's bank.
 * The PIN delay starts once four digits are entered. ItemDef.init runs once for the class, before
 * either test builds a player.
 */
package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.net.LoginSession;

public class BankTest {

	@BeforeAll
	public static void loadItems() {
		ItemDef.init();
	}

	@Test
	public void depositAndWithdrawMoveItemsAndSurviveSave() {
		Player p = new Player(new LoginSession(null), 1, 1);
		Bank bank = p.getBank();
		p.getInventory().addItem(ItemID.COINS, 100);
		// deposit takes the item id, the inventory slot that holds it and the amount: 60 of the
		// 100 carried leaves 40 in the inventory.
		bank.deposit(ItemID.COINS, p.getInventory().getSlotByID(ItemID.COINS), 60);
		assertEquals(60, bank.getCount(ItemID.COINS));
		assertEquals(40, p.getInventory().getCount(ItemID.COINS));
		// A deposit stacks onto the banked item; more than carried deposits what is carried.
		bank.deposit(ItemID.COINS, p.getInventory().getSlotByID(ItemID.COINS), 1000);
		assertEquals(100, bank.getCount(ItemID.COINS));
		assertEquals(0, p.getInventory().getCount(ItemID.COINS));
		// withdraw takes 0, then the bank slot, then an amount, and returns true here: 30 of the
		// 100 banked leaves 70 banked and 30 carried.
		assertTrue(bank.withdraw(0, bank.getSlotById(ItemID.COINS), 30));
		assertEquals(70, bank.getCount(ItemID.COINS));
		assertEquals(30, p.getInventory().getCount(ItemID.COINS));

		Map<String, Object> data = new HashMap<>();
		bank.save(data);
		Bank loaded = new Player(new LoginSession(null), 2, 2).getBank();
		loaded.load(data);
		assertEquals(70, loaded.getCount(ItemID.COINS));
		// Only coins are banked, so the loaded bank has exactly one of its Bank.CAPACITY slots in
		// use.
		assertEquals(Bank.CAPACITY - 1, loaded.getRemainingSlots());
	}

	@Test
	public void aNewPinWaitsThreeDaysBeforeItIsAsked() {
		Player p = new Player(new LoginSession(null), 1, 1);
		Bank bank = p.getBank();
		assertNull(bank.getPinAddTime());
		assertFalse(bank.getPinSet());
		for (int i = 0; i < 4; i++)
			bank.setEnteredPin(i, i + 1);
		// Index 0 holds days and index 1 hours, so days * 24 + hours is the total: 2 days 23 hours
		// gives 71.
		int[] time = bank.getPinAddTime();
		assertNotNull(time);
		// Just under (or, within the same millisecond, exactly) 3 days: 2 days 23 hours or 3 days.
		assertTrue(time[0] * 24 + time[1] == 71 || time[0] * 24 + time[1] == 72);
		assertFalse(bank.getPinSet());
		// The PIN is not counted as set while the delay runs, so needsPinInput(false) does not ask
		// for it yet.
		assertFalse(bank.needsPinInput(false));
	}
}
