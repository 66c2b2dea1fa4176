package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.net.LoginSession;

public class SkillsTest {

	@Test
	public void experienceLevelsBoostsAndCombatLevel() {
		Player p = new Player(new LoginSession(null), 1, 1);
		Skills skills = p.getSkills();
		assertEquals(3, skills.getCombatLevel());
		assertEquals(10, p.getMaxHitpoints());

		// 1154 xp is level 10: the current level follows the gained levels.
		skills.addXP(Skills.ATTACK, 1153);
		assertEquals(9, skills.getLevel(Skills.ATTACK));
		skills.addXP(Skills.ATTACK, 1);
		assertEquals(10, skills.getLevelForXP(Skills.ATTACK));
		assertEquals(10, skills.getLevel(Skills.ATTACK));

		// A hitpoints level raises the maximum and the current hitpoints.
		skills.addXP(Skills.HITPOINTS, Skills.getXPForLevel(11) - skills.getXP(Skills.HITPOINTS));
		assertEquals(11, p.getMaxHitpoints());
		assertEquals(11, p.getHitpoints());

		// A drain lowers only the current level; a boost stops at the base unless allowed over it.
		skills.changeStat(Skills.ATTACK, -3);
		assertEquals(7, p.getBoostedSkillLevel(Skills.ATTACK));
		p.boost(Skills.ATTACK, 5, false, false);
		assertEquals(10, p.getBoostedSkillLevel(Skills.ATTACK));
		p.boost(Skills.ATTACK, 20, true, true);
		assertEquals(12, p.getBoostedSkillLevel(Skills.ATTACK));
		skills.restoreLevels();
		assertEquals(10, skills.getLevel(Skills.ATTACK));

		// Levels 99 in every combat skill give combat level 126.
		for (int skill : new int[] { Skills.ATTACK, Skills.DEFENCE, Skills.STRENGTH, Skills.HITPOINTS, Skills.RANGED,
				Skills.PRAYER, Skills.MAGIC }) {
			p.setBaseSkillLevel(skill, 99, true);
		}
		assertEquals(126, skills.getCombatLevel());
		assertEquals(-1, Skills.getIndexByName("Sailing"));
		assertEquals(Skills.AGILITY, Skills.getIndexByName("agility"));
	}
}
