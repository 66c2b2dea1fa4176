/*
 * Combat script for one NPC that sometimes replaces its attack with one of three zero-damage magic
 * curses, each lowering a different player skill. combatStyleHook picks the curse before an
 * attack, and applyAttackEndHook applies the skill loss once the attack ends. Every hook reads the
 * Npc stored by setNPC. In the wilderness the script also sets a PK skull delay on attacking
 * players and adds an extra drop; elsewhere it records a Barrows kill instead of dropping items.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

@SuppressWarnings("serial")
public class AhrimCS extends NCombatScript {
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		// Kept in this class's own field because every hook below reads it, so setNPC must run
		// before any hook.
		this.n = n;
	}

	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		if (!(n.getEngagingEntity() instanceof Player))
			return combatStyle;

		// chance to use curse 1/5
		if (Utils.randomE(5) != 0)
			return combatStyle;

		Player p = (Player) n.getEngagingEntity();
		// If type were outside 0 to 2, attemptedStyle would stay null and the null check below
		// would keep the normal style.
		int type = Utils.randomE(3);
		NCombatStyle attemptedStyle = null;
		int skillID = 0;
		if (type == 0) {
			attemptedStyle = STUN;
			skillID = 0;
		} else if (type == 1) {
			attemptedStyle = ENFEEBLE;
			skillID = 2;
		} else if (type == 2) {
			attemptedStyle = VULNERABILITY;
			skillID = 1;
		}

		int currentLevel = p.getSkills().getLevel(skillID);
		int maxLevel = p.getSkills().getLevelForXP(skillID);
		// A curse is only chosen while the skill is above 90% of its XP level, floored: with a
		// level of 99 the floor is 89, so 95 picks the curse and 89 does not.
		int maxReducedLevel = (int) (maxLevel * 0.90);
		if (currentLevel > maxReducedLevel && attemptedStyle != null) {
			return attemptedStyle;
		}

		return combatStyle;
	}

	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		if (!(entity instanceof Player))
			return;
		Player p = (Player) entity;
		// This drain runs after any attack style and before the curse check, so a curse below
		// reads the already lowered level.
		if (Utils.randomE(4) == 0) {
			p.getSkills().changeStat(2, -5);
			p.setGraphic(400, 100);
		}
		// Only a curse that was not blocked by defence lowers a skill.
		if ((combatStyle == STUN || combatStyle == ENFEEBLE || combatStyle == VULNERABILITY) && !hitEvent.getDefenceBlocked()) {
			int skillID = 0;
			if (combatStyle == STUN)
				skillID = 0;
			else if (combatStyle == ENFEEBLE)
				skillID = 2;
			else if (combatStyle == VULNERABILITY)
				skillID = 1;
			int currentLevel = p.getSkills().getLevel(skillID);
			int maxLevel = p.getSkills().getLevelForXP(skillID);
			// Takes 10% off the current level but never goes below the same floor as
			// combatStyleHook: current 99, maximum 99 gives 89, a loss of 10; current 92 gives 82,
			// raised to 89, a loss of 3.
			int reducedLevel = (int) (currentLevel * 0.90);
			int maxReducedLevel = (int) (maxLevel * 0.90);
			if (reducedLevel < maxReducedLevel)
				reducedLevel = maxReducedLevel;
			if (currentLevel != reducedLevel) {
				p.getSkills().changeStat(skillID, -(currentLevel - reducedLevel));
			}
		}
	}

	@Override
	public void opponentAttackedActions(Entity entity) {
		// The skull delay is only set in the wilderness, and only when the attacker is a player.
		if (n.getController().inWilderness()) {
			if (!(entity instanceof Player))
				return;
			Player p = (Player) entity;
			p.getCombat().setPKSkullDelay(2000);
		}
	}

	@Override
	public void dropItem(Player p, Tile dropTile, int roll, double chanceDivider, boolean hasRoWICharge) {
		if (n.getController().inWilderness()) {
			super.dropItem(p, dropTile, roll, chanceDivider, hasRoWICharge);
			// A roll of 0 adds one extra item, and which item depends on whether the kill counts
			// for the player's wilderness slayer task.
			if (roll == 0) {
				if (p.getSlayer().isWildernessTask(n)) {
					n.getController().addMapItem(new Item(994, 1), dropTile, p);
				} else {
					n.getController().addMapItem(new Item(993, 1), dropTile, p);
				}
			}
		} else {
			// Outside the wilderness no items drop at all; the kill is passed to the player's
			// Barrows state with index 0.
			p.getBarrows().killed(0);
		}
	}

	/**
	 * Attempts to stun the target, causing temporary attack damage.
	 */
	public static final NCombatStyle STUN = new NCombatStyle();
	static {
		STUN.setType(Hit.Type.MAGIC);
		STUN.setAnimation(729);
		// With a max hit of 0 the curse deals no damage; its effect comes only from
		// applyAttackEndHook.
		STUN.setMaxHit(0);
		STUN.setAttackSpeed(5);
		STUN.setCastGraphic(new Graphic(173, 92));
		STUN.setTargetGraphic(new Graphic(254, 124));
		STUN.setProjectileID(174);
		STUN.setUseSplash(true);
		STUN.setIgnorePrayer(true);
	}

	/**
	 * Attempts to enfeeble the target, causing temporary strength damage.
	 */
	public static final NCombatStyle ENFEEBLE = new NCombatStyle();
	static {
		ENFEEBLE.setType(Hit.Type.MAGIC);
		ENFEEBLE.setAnimation(729);
		ENFEEBLE.setMaxHit(0);
		ENFEEBLE.setAttackSpeed(5);
		ENFEEBLE.setCastGraphic(new Graphic(170, 92));
		ENFEEBLE.setTargetGraphic(new Graphic(172, 124));
		ENFEEBLE.setProjectileID(171);
		ENFEEBLE.setUseSplash(true);
		ENFEEBLE.setIgnorePrayer(true);
	}

	/**
	 * Attempts to make the target vulnerable, causing temporary defence damage.
	 */
	public static final NCombatStyle VULNERABILITY = new NCombatStyle();
	static {
		VULNERABILITY.setType(Hit.Type.MAGIC);
		VULNERABILITY.setAnimation(729);
		VULNERABILITY.setMaxHit(0);
		VULNERABILITY.setAttackSpeed(5);
		VULNERABILITY.setCastGraphic(new Graphic(167, 92));
		VULNERABILITY.setTargetGraphic(new Graphic(169, 124));
		VULNERABILITY.setProjectileID(168);
		VULNERABILITY.setUseSplash(true);
		VULNERABILITY.setIgnorePrayer(true);
	}

	private Npc n;

}
