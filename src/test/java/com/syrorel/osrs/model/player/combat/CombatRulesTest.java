/*
 * Checks several combat rules without a running world. These are Elo rating changes, the fight
 * cave and inferno wave tables, emblem upgrades and the barrows chest, and the cap on Ahrim's stun
 * drain. Varbit definitions load once before the tests.
 */
package com.syrorel.osrs.model.player.combat;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.io.cache.VarbitDef;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.combat.AhrimCS;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.net.LoginSession;

public class CombatRulesTest {

	@BeforeAll
	public static void loadVarbits() {
		VarbitDef.init();
	}

	@Test
	public void eloMovesBySixteenBetweenEqualsAndLessForFavourites() {
		// getRating takes the player's rating, the opponent's rating, the result and a flag.
		EloRating elo = new EloRating(null);
		// Between two players rated 1200, a win adds 16, a loss takes 16 and a draw changes
		// nothing. With the flag set, a win adds only 8.
		assertEquals(1216, elo.getRating(1200, 1200, EloRating.WIN, false));
		assertEquals(1184, elo.getRating(1200, 1200, EloRating.LOSS, false));
		assertEquals(1200, elo.getRating(1200, 1200, EloRating.DRAW, false));
		assertEquals(1208, elo.getRating(1200, 1200, EloRating.WIN, true));
		// Beating a lower-rated opponent (1600 against 1200) gains fewer than 16 points.
		assertTrue(elo.getRating(1600, 1200, EloRating.WIN, false) - 1600 < 16);
	}

	@Test
	public void fightCaveWavesAddEachLevelToTheEarlierWaves() {
		// 63 fight cave waves, each an array of npc ids.
		assertEquals(63, TzHaar.FIGHT_CAVE_MONSTERS.length);
		assertArrayEquals(new int[] { 3116 }, TzHaar.FIGHT_CAVE_MONSTERS[0]);
		assertArrayEquals(new int[] { 3116, 3116 }, TzHaar.FIGHT_CAVE_MONSTERS[1]);
		// Wave 5 is one 3118 plus wave 2's two 3116s, wave 6 is two 3118s, and wave 7 starts over
		// with a single 3121.
		assertArrayEquals(new int[] { 3118, 3116, 3116 }, TzHaar.FIGHT_CAVE_MONSTERS[4]);
		assertArrayEquals(new int[] { 3118, 3118 }, TzHaar.FIGHT_CAVE_MONSTERS[5]);
		assertArrayEquals(new int[] { 3121 }, TzHaar.FIGHT_CAVE_MONSTERS[6]);
		assertArrayEquals(new int[] { 3127 }, TzHaar.FIGHT_CAVE_MONSTERS[62]);
		// The inferno table has 69 waves.
		assertEquals(69, TzHaar.INFERNO_MONSTERS.length);
	}

	@Test
	public void emblemsUpgradeOneTierAndBarrowsKillsOpenTheChest() {
		// getNextID moves 12746 up one tier to 12748, while 12756 maps to itself.
		assertEquals(12748, BountyHunter.MysteriousEmblem.getNextID(12746));
		assertEquals(12756, BountyHunter.MysteriousEmblem.getNextID(12756));
		assertFalse(BountyHunter.MysteriousEmblem.isEmblem(995));
		Player p = new Player(new LoginSession(null), 1, 1);
		assertFalse(p.getBountyHunter().hasEmblem());
		p.getInventory().addItem(12746, 1);
		// upgradeEmblem replaces the carried 12746 with 12748 and returns true.
		assertTrue(p.getBountyHunter().upgradeEmblem());
		assertTrue(p.getInventory().hasItem(12748));
		assertFalse(p.getInventory().hasItem(12746));

		Barrows barrows = p.getBarrows();
		for (int i = 0; i < 5; i++)
			barrows.killed(i);
		// With five of the six brothers (0 to 4) killed, opening the chest completes nothing.
		barrows.openChest(false);
		assertEquals(0, barrows.getTotalCompleted());
		barrows.killed(5);
		assertTrue(barrows.isKilled(5));
		// Once all six are killed, the chest counts one completion and the kills are cleared.
		barrows.openChest(false);
		assertEquals(1, barrows.getTotalCompleted());
		assertFalse(barrows.isKilled(0));
	}

	@Test
	public void ahrimsStunDrainsAttackToNinetyPercentOfItsBaseLevelAndNoFurther() {
		Player p = new Player(new LoginSession(null), 1, 1);
		// Attack xp is set for level 99, and restoreLevels brings the current level up to match.
		p.getSkills().setXP(Skills.ATTACK, Skills.getXPForLevel(99));
		p.getSkills().restoreLevels();
		AhrimCS ahrim = new AhrimCS();
		ahrim.applyAttackEndHook(AhrimCS.STUN, p, new HitEvent(0, p));
		// The stun drains to 90 percent of 99, which is 89.1, rounded down to 89.
		assertEquals(89, p.getSkills().getLevel(Skills.ATTACK));
		ahrim.applyAttackEndHook(AhrimCS.STUN, p, new HitEvent(0, p));
		// A second stun leaves 89, so the drain never goes below that floor.
		assertEquals(89, p.getSkills().getLevel(Skills.ATTACK));
	}
}
