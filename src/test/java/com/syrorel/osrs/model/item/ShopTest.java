package com.syrorel.osrs.model.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.LoginSession;

/**
 * Runs against ./data/json/item/shop/shop_general.json: a general store (it buys items) that
 * lists 5 abyssal whips at their cache value, 120001 coins.
 */
public class ShopTest {

	@BeforeAll
	public static void loadShops() {
		ItemDef.init();
		Shop.init();
	}

	@Test
	public void buyAndSellMoveItemsCoinsAndStock() {
		Shop shop = Shop.getShop("general");
		Player p = new Player(new LoginSession(null), 1, 1);
		p.getInventory().addItem(ItemID.COINS, 400000);
		assertTrue(shop.buyShopItem(p, ItemID.ABYSSAL_WHIP, 0, 1));
		assertEquals(1, p.getInventory().getCount(ItemID.ABYSSAL_WHIP));
		assertEquals(400000 - 120001, p.getInventory().getCount(ItemID.COINS));
		assertEquals(4, shop.getAmount(0));
		// Buying more than one hands out the noted id.
		assertTrue(shop.buyShopItem(p, ItemID.ABYSSAL_WHIP, 0, 2));
		assertEquals(1, p.getInventory().getCount(ItemID.ABYSSAL_WHIP));
		assertEquals(2, p.getInventory().getCount(ItemDef.getNotedID(ItemID.ABYSSAL_WHIP)));
		assertEquals(400000 - 3 * 120001, p.getInventory().getCount(ItemID.COINS));
		assertEquals(2, shop.getAmount(0));
		// Too few coins for another: nothing changes.
		assertFalse(shop.buyShopItem(p, ItemID.ABYSSAL_WHIP, 0, 1));
		assertEquals(1, p.getInventory().getCount(ItemID.ABYSSAL_WHIP));
		assertEquals(2, shop.getAmount(0));
		// A general store pays low alch (40% of 120001) to a player who is no gold member, and
		// the whip goes back to its listed stock.
		int whipSlot = p.getInventory().getSlotByID(ItemID.ABYSSAL_WHIP);
		shop.sellInventoryItem(p, ItemID.ABYSSAL_WHIP, whipSlot, 1);
		assertEquals(0, p.getInventory().getCount(ItemID.ABYSSAL_WHIP));
		assertEquals(400000 - 3 * 120001 + 48000, p.getInventory().getCount(ItemID.COINS));
		assertEquals(3, shop.getAmount(0));
		// Currency is never bought.
		shop.sellInventoryItem(p, ItemID.COINS, p.getInventory().getSlotByID(ItemID.COINS), 10);
		assertEquals(400000 - 3 * 120001 + 48000, p.getInventory().getCount(ItemID.COINS));
	}

	@Test
	public void stockReturnsToItsBaseOneUnitPerRestore() {
		Shop shop = Shop.getShop("general");
		shop.getItem(0).setAmount(3);
		for (int i = 0; i < Shop.RESTORE_DELAY; i++) {
			shop.tick();
		}
		assertEquals(4, shop.getAmount(0));
		assertTrue(shop.getUpdate());
		for (int i = 0; i < Shop.RESTORE_DELAY; i++) {
			shop.tick();
		}
		assertEquals(5, shop.getAmount(0));
		// At the base amount nothing moves, and no update is sent.
		for (int i = 0; i < Shop.RESTORE_DELAY; i++) {
			shop.tick();
		}
		assertEquals(5, shop.getAmount(0));
		assertFalse(shop.getUpdate());
	}
}
