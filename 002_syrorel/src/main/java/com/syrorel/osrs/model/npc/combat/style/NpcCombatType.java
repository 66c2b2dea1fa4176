package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.HitMark;
import com.syrorel.osrs.model.HitType;

public class NpcCombatType {
	public static NpcCombatTypeBuilder builder() {
		throw new RuntimeException();
	}

	public HitType getType() {
		throw new RuntimeException();
	}

	public HitType getSubType() {
		throw new RuntimeException();
	}

	public HitMark getMark() {
		throw new RuntimeException();
	}

	public CombatBonus getMeleeAttackStyle() {
		throw new RuntimeException();
	}

	public int getWeight() {
		throw new RuntimeException();
	}

	public static class NpcCombatTypeBuilder {
		public NpcCombatTypeBuilder type(final HitType type) {
			throw new RuntimeException();
		}

		public NpcCombatTypeBuilder subType(final HitType type) {
			throw new RuntimeException();
		}

		public NpcCombatTypeBuilder mark(final HitMark mark) {
			throw new RuntimeException();
		}

		public NpcCombatTypeBuilder meleeAttackStyle(final CombatBonus attackStyle) {
			throw new RuntimeException();
		}

		public NpcCombatTypeBuilder weight(final int weight) {
			throw new RuntimeException();
		}

		public NpcCombatType build() {
			throw new RuntimeException();
		}

		@java.lang.Override
		public String toString() {
			throw new RuntimeException();
		}
	}
}
