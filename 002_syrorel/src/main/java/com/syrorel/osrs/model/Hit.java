package com.syrorel.osrs.model;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class Hit {

	/**
	 * The attack styles a hit can come from. MELEE, RANGED and MAGIC are the standard styles;
	 * NONE stands for no style.
	 */
	public enum Type {
		NONE, MELEE, RANGED, MAGIC, TYPELESS, DRAGONFIRE, HEAL, UNDERNEATH
	}

	/**
	 * Client hit marks: 0 is a blocked (zero) hit and 1 a damage hit; heals use 6.
	 */
	private static final int BLOCK_MARK = 0, DAMAGE_MARK = 1;

	private Entity source;
	private int hitMark;
	private int damage;
	private Type attackType;
	public static int[] BAR_SIZE = { 3, 4, 5, 6 };

	public Hit(int damage) {
		this.damage = damage;
		this.hitMark = DAMAGE_MARK;
		this.attackType = Type.MELEE;
	}

	public Hit(int damage, int mark) {
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = Type.MELEE;
	}

	public Hit(Entity source, int damage) {
		this.source = source;
		this.damage = damage;
		this.hitMark = DAMAGE_MARK;
		this.attackType = Type.MELEE;
	}

	public Hit(int damage, int mark, Type attackType) {
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = attackType;
	}

	public Hit(Entity source, int damage, int mark, Type attackType) {
		this.source = source;
		this.damage = damage;
		this.hitMark = mark;
		this.attackType = attackType;
	}

	public boolean interactingWith(Entity source, Entity target) {
		return target.getAttackingEntity() == source || target.getLastHitByEntity() == source;
	}

	/**
	 * The effective value of this hitmark.
	 */
	public int getHitMark(Entity source, Entity target) {
		// A damage hit that dealt nothing shows as blocked; every other mark is sent as it is.
		if (hitMark == DAMAGE_MARK && damage <= 0)
			return BLOCK_MARK;
		return hitMark;
	}

	public Entity getSource() {
		return source;
	}

	public int getHitMark() {
		return hitMark;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public Type getAttackType() {
		return attackType;
	}

	public static Type getType(Type... types) {
		// The types array must not be empty, or indexing throws ArrayIndexOutOfBoundsException.
		return types[Utils.randomE(types.length)];
	}

}
