package com.syrorel.osrs.model.player;

import java.util.Map;

/** The player's 23 skills: experience, and current (boosted or drained) levels. */
public class Skills implements PScript {

	/** Skill ids. */
	public static final int ATTACK = 0, DEFENCE = 1, STRENGTH = 2, HITPOINTS = 3, RANGED = 4, PRAYER = 5, MAGIC = 6,
			AGILITY = 16;

	public static final String[] SKILL_NAMES = { "Attack", "Defence", "Strength", "Hitpoints", "Ranged", "Prayer",
			"Magic", "Cooking", "Woodcutting", "Fletching", "Fishing", "Firemaking", "Crafting", "Smithing", "Mining",
			"Herblore", "Agility", "Thieving", "Slayer", "Farming", "Runecrafting", "Hunter", "Construction" };

	public static final int SKILL_COUNT = SKILL_NAMES.length;

	/** The highest experience a skill can hold. */
	public static final double MAX_XP = 200_000_000;

	/** XP_TABLE[level] is the experience needed for that level (1-99). */
	private static final int[] XP_TABLE = new int[100];

	static {
		int points = 0;
		for (int level = 1; level < 100; level++) {
			XP_TABLE[level] = points / 4;
			points += (int) Math.floor(level + 300 * Math.pow(2, level / 7.0));
		}
	}

	private Player p;
	private double[] xp = new double[SKILL_COUNT];
	private int[] levels = new int[SKILL_COUNT];
	private int antifireTime;
	private int superAntifireTime;

	public Skills(Player p) {
		this.p = p;
		// A new character has level 1 in every skill but Hitpoints, which starts at 10.
		xp[HITPOINTS] = getXPForLevel(10);
		for (int i = 0; i < SKILL_COUNT; i++) {
			levels[i] = getLevelForXP(i);
		}
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("skills.xp")) {
			xp = (double[]) map.get("skills.xp");
		}
		if (map.containsKey("skills.levels")) {
			levels = (int[]) map.get("skills.levels");
		}
		p.setMaxHitpoints(getLevelForXP(HITPOINTS));
	}

	@Override
	public boolean save(Map<String, Object> map) {
		map.put("skills.xp", xp);
		map.put("skills.levels", levels);
		return true;
	}

	@Override
	public void restore() {
		restoreLevels();
	}

	/** Sets every current level back to its base level. */
	public void restoreLevels() {
		for (int i = 0; i < SKILL_COUNT; i++) {
			levels[i] = getLevelForXP(i);
		}
	}

	/** The current level, boosts and drains included. */
	public int getLevel(int skill) {
		return levels[skill];
	}

	public int getXP(int skill) {
		return (int) xp[skill];
	}

	public void setXP(int skill, double amount) {
		xp[skill] = Math.min(MAX_XP, amount);
	}

	/** The base level the skill's experience gives. */
	public int getLevelForXP(int skill) {
		for (int level = 99; level > 1; level--) {
			if (xp[skill] >= XP_TABLE[level]) {
				return level;
			}
		}
		return 1;
	}

	/** Adds experience; each level gained also raises the current level. */
	public void addXP(int skill, double amount) {
		int oldLevel = getLevelForXP(skill);
		int oldCombatLevel = getCombatLevel();
		setXP(skill, xp[skill] + amount * p.getController().getXPMultiplier(skill));
		int gained = getLevelForXP(skill) - oldLevel;
		if (gained > 0) {
			levels[skill] += gained;
			if (skill == HITPOINTS) {
				p.setMaxHitpoints(getLevelForXP(HITPOINTS));
				p.setHitpoints(p.getHitpoints() + gained);
			}
			p.getGameEncoder().sendMessage("Congratulations, you've just advanced your " + SKILL_NAMES[skill]
					+ " level. You are now level " + getLevelForXP(skill) + ".");
		}
		if (getCombatLevel() != oldCombatLevel) {
			p.getAppearance().setUpdate(true);
		}
		p.getGameEncoder().sendSkillLevel(skill);
	}

	/** Raises or lowers the current level; Hitpoints and Prayer change the hitpoints and prayer points. */
	public void changeStat(int skill, int change) {
		if (skill == HITPOINTS) {
			p.setHitpoints(Math.max(0, p.getHitpoints() + change));
		} else if (skill == PRAYER) {
			p.getPrayer().adjustPoints(change);
		}
		levels[skill] = Math.max(0, levels[skill] + change);
		p.getGameEncoder().sendSkillLevel(skill);
	}

	/** The combat level from the base combat levels. */
	public int getCombatLevel() {
		int attack = p.getController().getLevelForXP(ATTACK);
		int defence = p.getController().getLevelForXP(DEFENCE);
		int strength = p.getController().getLevelForXP(STRENGTH);
		int hitpoints = p.getController().getLevelForXP(HITPOINTS);
		int prayer = p.getController().getLevelForXP(PRAYER);
		int ranged = p.getController().getLevelForXP(RANGED);
		int magic = p.getController().getLevelForXP(MAGIC);
		double base = 0.25 * (defence + hitpoints + prayer / 2);
		double melee = 0.325 * (attack + strength);
		double range = 0.325 * (ranged * 3 / 2);
		double mage = 0.325 * (magic * 3 / 2);
		return (int) (base + Math.max(melee, Math.max(range, mage)));
	}

	/** Ticks left of antifire protection. */
	public int getAntifireTime() {
		return antifireTime;
	}

	/** Ticks left of super antifire protection. */
	public int getSuperAntifireTime() {
		return superAntifireTime;
	}

	/** Sends the player's skills to the hiscores at logout. */
	public void sendHiscores() {
		// This world has no hiscores service; the skills stay in the saved character file.
	}

	public static int getXPForLevel(int level) {
		return XP_TABLE[Math.max(1, Math.min(99, level))];
	}

	/** The skill id for a skill name (any case), or -1. */
	public static int getIndexByName(String name) {
		for (int i = 0; i < SKILL_COUNT; i++) {
			if (SKILL_NAMES[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
}
