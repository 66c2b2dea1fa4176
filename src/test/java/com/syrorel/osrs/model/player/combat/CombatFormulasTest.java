/*
 * Checks a player's melee formulas. Max hit follows the strength level and piety's boost. Accuracy
 * falls when prayers are switched off. hitSuccess weighs an accuracy value against a defence value
 * with a whole-percent roll. Definitions load once before the tests.
 */
package com.syrorel.osrs.model.player.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.VarbitDef;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Prayer;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.net.LoginSession;

public class CombatFormulasTest {

	@BeforeAll
	public static void load() throws Exception {
		VarbitDef.init();
		ItemDef.init();
		Prayer.init();
	}

	@Test
	public void maxHitFollowsStrengthAndPrayer() {
		Player p = new Player(new LoginSession(null), 1, 1);
		// One CombatFormulas object is reused throughout, and its results change after level and
		// prayer changes without being rebuilt.
		CombatFormulas formulas = p.getCombat().getCombatFormulas();
		// Unarmed, accurate style: (1 + 8) * 64 / 640 + 0.5 = 1.4.
		assertEquals(1, (int) formulas.getMaxMeleeDamage());
		p.setBaseSkillLevel(Skills.STRENGTH, 99, true);
		// (99 + 8) * 64 / 640 + 0.5 = 11.2.
		assertEquals(11, (int) formulas.getMaxMeleeDamage());
		p.setBaseSkillLevel(Skills.PRAYER, 99, true);
		p.getPrayer().setPoints(99);
		// Index 25 is piety, which boosts strength by 23 percent.
		assertTrue(p.getPrayer().activate(25));
		// Piety: 99 * 1.23 = 121, (121 + 8) * 64 / 640 + 0.5 = 13.4.
		assertEquals(13, (int) formulas.getMaxMeleeDamage());
		// The accuracy roll rises with the attack boost too.
		p.setBaseSkillLevel(Skills.ATTACK, 99, true);
		// Accuracy is measured with piety on, then again after deactivateAll, and must be lower
		// the second time.
		int accuracy = formulas.getAccuracy(Hit.Type.MELEE, ItemDef.Bonus.ATTACK_CRUSH);
		p.getPrayer().deactivateAll();
		assertTrue(accuracy > formulas.getAccuracy(Hit.Type.MELEE, ItemDef.Bonus.ATTACK_CRUSH));
	}

	@Test
	public void hitSuccessFollowsAccuracyAgainstDefence() {
		Player p = new Player(new LoginSession(null), 1, 1);
		CombatFormulas formulas = p.getCombat().getCombatFormulas();
		// The roll is a whole percent, as NCombat's is: a hopeless attack still lands 1 in 100.
		int hopelessHits = 0;
		for (int i = 0; i < 1000; i++) {
			// With 1 as the third argument and 1,000,000 as the fourth, every one of 1000 tries
			// lands. With the two swapped, only the rare roll lands.
			assertTrue(formulas.hitSuccess(p, Hit.Type.MELEE, 1, 1_000_000));
			if (formulas.hitSuccess(p, Hit.Type.MELEE, 1_000_000, 1))
				hopelessHits++;
		}
		// About 10 of 1000 are expected at 1 in 100; the bound of 50 leaves room for chance.
		assertTrue(hopelessHits < 50);
	}
}
