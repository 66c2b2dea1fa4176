/*
 * Loads the item, NPC and object definitions from the cache through each type's init and checks
 * names, flags, menu options and how many definitions were loaded.
 */
package com.syrorel.osrs.io.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.map.ObjectDef;
import com.syrorel.osrs.model.npc.NPCDef;

/**
 * The server's item, NPC and object definitions load from the placeholder cache.
 */
public class CacheDefinitionsTest {

    @Test
    public void definitionsLoadFromTheCache() {
        // init must run before getItemDef; the NPC and object lookups below keep the same
        // init-then-lookup order.
        ItemDef.init();
        assertEquals("Coins", ItemDef.getItemDef(ItemID.COINS).getName());
        assertTrue(ItemDef.getItemDef(ItemID.COINS).getStackable());
        assertEquals("Wield", ItemDef.getItemDef(ItemID.ABYSSAL_WHIP).getOption(1));
        // 20609 is one past item 20608, the highest id in the items archive that CacheManagerTest
        // lists.
        assertEquals(20609, ItemDef.size());
        NPCDef.init();
        assertEquals("Chaos Elemental", NPCDef.getNPCDef(16016).getName());
        assertEquals(3, NPCDef.getNPCDef(16016).getSize());
        assertEquals(305, NPCDef.getNPCDef(16016).getCombatLevel());
        assertEquals("Attack", NPCDef.getNPCDef(16016).getOption(1));
        ObjectDef.init();
        assertEquals("bank booth", ObjectDef.getObjectDef(10355).getName());
        assertEquals("Bank", ObjectDef.getObjectDef(10355).getOption(1));
        // Likewise, 10356 is one past object 10355.
        assertEquals(10356, ObjectDef.size());
    }
}
