/*
 * Tests player prayers. Activating one by index needs both enough Prayer level and points, and it
 * turns off any active prayer in its group. The overhead icon and the boosts follow what is
 * active. Points drain each tick by a prayer's drain rate against a resistance, and running out
 * deactivates the prayer. Varbit, item and prayer definitions load once before the tests.
 */
package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.VarbitDef;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.net.LoginSession;

public class PrayerTest {

	/**
	 * Indices passed to activate; hasActive and deactivate take the prayer's name instead.
	 */
	private static final int PROTECT_ITEM = 8, PROTECT_FROM_MAGIC = 12, PROTECT_FROM_MELEE = 14, THICK_SKIN = 0,
			PIETY = 25;

	@BeforeAll
	public static void load() throws Exception {
		VarbitDef.init();
		ItemDef.init();
		Prayer.init();
	}

	@Test
	public void activationNeedsLevelAndPointsAndReplacesItsGroup() {
		Player p = new Player(new LoginSession(null), 1, 1);
		Prayer prayer = p.getPrayer();
		prayer.setPoints(1);
		// Level 1 with 1 point fails, and level 99 with 0 points also fails, so activation needs
		// both level and points.
		assertFalse(prayer.activate(PROTECT_FROM_MELEE));
		p.setBaseSkillLevel(Skills.PRAYER, 99, true);
		prayer.setPoints(0);
		assertFalse(prayer.activate(PROTECT_FROM_MELEE));
		prayer.setPoints(99);
		assertTrue(prayer.activate(PROTECT_FROM_MELEE));
		assertTrue(prayer.hasActive("protect from melee"));
		// The overhead icon is 0 for melee protection and 2 for magic protection.
		assertEquals(0, p.getAppearance().getPrayerIcon());
		// Overheads share a group: magic replaces melee.
		assertTrue(prayer.activate(PROTECT_FROM_MAGIC));
		assertFalse(prayer.hasActive("protect from melee"));
		assertEquals(2, p.getAppearance().getPrayerIcon());
		// Piety boosts attack, strength and defence; a defence prayer then replaces it.
		assertTrue(prayer.activate(PIETY));
		// Piety adds 0.23 to melee strength and nothing to ranged.
		assertEquals(0.23, prayer.getStrengthBoost(Hit.Type.MELEE), 1e-9);
		assertEquals(0.0, prayer.getStrengthBoost(Hit.Type.RANGED), 1e-9);
		// Thick skin ends piety and its boosts, leaving a defence boost of 0.05. Protect from
		// magic stays on, being in another group.
		assertTrue(prayer.activate(THICK_SKIN));
		assertFalse(prayer.hasActive("piety"));
		assertEquals(0.05, prayer.getDefenceBoost(), 1e-9);
		assertTrue(prayer.hasActive("protect from magic"));
		prayer.deactivate("protect from magic");
		assertFalse(prayer.hasActive("protect from magic"));
	}

	@Test
	public void drainUsesResistanceAndRunningOutDeactivates() {
		Player p = new Player(new LoginSession(null), 1, 1);
		Prayer prayer = p.getPrayer();
		p.setBaseSkillLevel(Skills.PRAYER, 99, true);
		prayer.setPoints(2);
		// Protect item drains 2 a tick against a resistance of 60: a point every 30 ticks.
		assertTrue(prayer.activate(PROTECT_ITEM));
		// At 2 a tick the drain reaches 60 after 30 ticks without costing a point; the 31st tick
		// makes 62 and takes one. The leftover 2 carries on, so 30 more ticks reach 62 again and
		// take the last point.
		for (int i = 0; i < 30; i++)
			prayer.tick();
		assertEquals(2, prayer.getPoints());
		prayer.tick();
		assertEquals(1, prayer.getPoints());
		for (int i = 0; i < 30; i++)
			prayer.tick();
		assertEquals(0, prayer.getPoints());
		// At 0 points protect item has been switched off.
		assertFalse(prayer.hasActive("protect item"));
		// Restoring stops at the prayer level.
		prayer.adjustPoints(500);
		assertEquals(99, prayer.getPoints());
		// isBone is true for item 526 and false for 995.
		assertTrue(Prayer.isBone(526));
		assertFalse(Prayer.isBone(995));
	}
}
