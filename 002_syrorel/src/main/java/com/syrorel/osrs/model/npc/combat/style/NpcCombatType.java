/*
 * Describes one NPC attack option: a main hit type, a sub type, a hit mark, a melee attack bonus
 * and an integer weight. The nested builder stores each value through a chained setter, and build
 * copies all five into a new object that exposes them only through getters.
 */
package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.HitMark;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;

public class NpcCombatType {
	private Hit.Type type;
	private Hit.Type subType;
	private HitMark mark;
	private ItemDef.Bonus meleeAttackStyle;
	private int weight;

	public static NpcCombatTypeBuilder builder() {
		return new NpcCombatTypeBuilder();
	}

	public Hit.Type getType() {
		return type;
	}

	public Hit.Type getSubType() {
		return subType;
	}

	public HitMark getMark() {
		return mark;
	}

	public ItemDef.Bonus getMeleeAttackStyle() {
		return meleeAttackStyle;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Each setter stores one value and returns this builder, so calls can be chained before build.
	 */
	public static class NpcCombatTypeBuilder {
		private Hit.Type type;
		private Hit.Type subType;
		private HitMark mark;
		private ItemDef.Bonus meleeAttackStyle;
		private int weight;

		public NpcCombatTypeBuilder type(final Hit.Type type) {
			this.type = type;
			return this;
		}

		/**
		 * The parameter is named type, but it fills subType and leaves type untouched.
		 */
		public NpcCombatTypeBuilder subType(final Hit.Type type) {
			this.subType = type;
			return this;
		}

		public NpcCombatTypeBuilder mark(final HitMark mark) {
			this.mark = mark;
			return this;
		}

		public NpcCombatTypeBuilder meleeAttackStyle(final ItemDef.Bonus attackStyle) {
			this.meleeAttackStyle = attackStyle;
			return this;
		}

		public NpcCombatTypeBuilder weight(final int weight) {
			this.weight = weight;
			return this;
		}

		/**
		 * Each call makes a fresh instance, so one builder can produce several; values never set
		 * stay null, and weight stays 0.
		 */
		public NpcCombatType build() {
			NpcCombatType combatType = new NpcCombatType();
			combatType.type = type;
			combatType.subType = subType;
			combatType.mark = mark;
			combatType.meleeAttackStyle = meleeAttackStyle;
			combatType.weight = weight;
			return combatType;
		}

		/**
		 * Reports the builder's pending values, not those of an object already built.
		 */
		@java.lang.Override
		public String toString() {
			return "NpcCombatType.NpcCombatTypeBuilder(type=" + type + ", subType=" + subType + ", mark=" + mark
					+ ", meleeAttackStyle=" + meleeAttackStyle + ", weight=" + weight + ")";
		}
	}
}
