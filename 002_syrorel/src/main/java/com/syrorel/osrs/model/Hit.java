package com.syrorel.osrs.model;

import com.syrorel.osrs.model.player.Player;

public class Hit {

	private Entity source;
	private HitMark hitMark;
	private int damage;
	private HitType attackType;
	public static int[] BAR_SIZE = { 3, 4, 5, 6 };

	public Hit(int damage) {
		this.damage = damage;
		this.hitMark = HitMark.DAMAGE;
		this.attackType = HitType.MELEE;
	}

	public Hit(int damage, HitMark mark) {
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = HitType.MELEE;
	}

	public Hit(Entity source, int damage) {
		this.source = source;
		this.damage = damage;
		this.hitMark = HitMark.DAMAGE;
		this.attackType = HitType.MELEE;
	}

	public Hit(int damage, HitMark mark, HitType attackType) {
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = attackType;
	}

	public Hit(Entity source, int damage, HitMark mark, HitType attackType) {
		this.source = source;
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = attackType;
	}

	public boolean interactingWith(Entity source, Entity target) {
		return target.getCombat().interactingWith(source);
	}

	/**
	 * The effective value of this hitmark.
	 */
	public int getHitMark(Entity source, Entity target) {
		// Returns the hitmark id to send. A resisted poison or stun returns 0, the same value as
		// DAMAGE.
		switch (hitMark) {
		case POISON: {
			// A null or non-player target never resists poison. This case is the only one that
			// checks for null.
			if (target == null || !(target instanceof Player))
				return hitMark.getValue();
			Player player = (Player) target;
			// Either an active immunity delay or a roll of 0..100 at or below the immunity chance
			// blocks the effect and extends the delay by 1200. An immunity of 0 still blocks a
			// roll of 0.
			if (player.getCombat().poisonImmunityDelay() > 0
					|| Misc.randomInclusive(0, 100) <= player.getCombat().getPoisonImmunity()) {
				player.getCombat().incrementPoisonImmunityDelay(1200);
				return 0;
			}
			return hitMark.getValue();
		}
		case REGENERATE: {
			// TODO: Add regen modifiers
			return damage;
		}
		case STUN: {
			// The target must be non-null here. When not resisted, this case falls through to
			// default.
			if (target.getCombat().stunImmunityDelay() > 0
					|| Misc.randomInclusive(0, 100) <= target.getCombat().getStunImmunity()) {
				target.getCombat().incrementStunImmunityDelay(1200);
				return 0;
			}
		}
		default: {
			// Negative damage is always shown as PROTECTED_DAMAGE, whatever the mark.
			return damage >= 0 ? hitMark.getValue() : HitMark.PROTECTED_DAMAGE.getValue();
		}
		}
	}

	public Entity getSource() {
		return source;
	}

	public HitMark getHitMark() {
		return hitMark;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public HitType getAttackType() {
		return attackType;
	}

	public static HitType getType(HitType... types) {
		// The types array must not be empty, or indexing throws ArrayIndexOutOfBoundsException.
		return types[Misc.randomInclusive(0, types.length - 1)];
	}

}
