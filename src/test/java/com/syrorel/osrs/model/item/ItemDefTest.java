package com.syrorel.osrs.model.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.item.ItemDef.Bonus;
import com.syrorel.osrs.model.item.ItemDef.ClueChestType;
import com.syrorel.osrs.model.item.ItemDef.WeaponType;
import com.syrorel.osrs.model.player.Equipment;

/**
 * ItemDef.init lays ./data/json/item/** over the placeholder cache's definitions.
 */
public class ItemDefTest {

	@Test
	public void itemJsonIsLaidOverTheCacheDefinitions() {
		ItemDef.init();
		ItemDef whip = ItemDef.getItemDef(ItemID.ABYSSAL_WHIP);
		// item_equipment.json: only the equipment fields are copied; the cache name stays.
		assertEquals("Abyssal whip", whip.getName());
		assertEquals(Equipment.Slot.WEAPON, whip.getEquipSlot());
		assertEquals(WeaponType.TYPE_20, whip.getWeaponType());
		assertEquals(82, whip.getBonus(Bonus.ATTACK_SLASH));
		assertEquals(0, whip.getBonus(Bonus.ATTACK_STAB));
		assertEquals(70, whip.getRequirement(0));
		assertEquals(0.453, whip.getWeight());
		// exchange.json sets the exchange price; the configured price never drops below high alch.
		assertEquals(1500000, whip.getConfiguredExchangePrice());
		// item_untradeable.json
		assertTrue(ItemDef.getUntradable(ItemID.BLOODIER_KEY));
		assertFalse(ItemDef.getUntradable(ItemID.ABYSSAL_WHIP));
		// clue_chest_easy.json: one set of two entries; the other chests have no file.
		ClueChestSet set = ItemDef.getClueChest(ClueChestType.EASY).get("Wilderness keys");
		assertEquals(2, set.size());
		assertTrue(set.containsID(ItemID.BLOODIER_KEY));
		assertFalse(set.containsID(ItemID.COINS));
		assertTrue(ItemDef.getClueChest(ClueChestType.MASTER).isEmpty());
	}
}
