package com.syrorel.osrs.model.npc.combat.style.special;

/**
 * Being an NpcCombatSpecialAttack, an instance can be stored and passed wherever that type is
 * expected.
 */
public class NpcCombatTargetTile implements NpcCombatSpecialAttack {

	public static NpcCombatTargetTileBuilder builder() {
		return null;
	}

	public int getDuration() {
		return 0;
	}

	public boolean isTeleportOpponent() {
		return false;
	}

	public int getRadius() {
		return 0;
	}

	public boolean isRadiusProjectiles() {
		return false;
	}

	public boolean isRadiusXY() {
		return false;
	}

	public boolean isAdjacentHalfDamage() {
		return false;
	}

	/**
	 * BreakOff is its own nested type and is attached through the builder's breakOff method.
	 */
	public BreakOff getBreakOff() {
		return null;
	}

	/**
	 * Static nested, so a BreakOff can be built without any NpcCombatTargetTile instance and
	 * attached afterwards.
	 */
	public static class BreakOff {

		public static BreakOffBuilder builder() {
			return null;
		}

		public int getCount() {
			return 0;
		}

		public boolean isOnlyFocusedOpponent() {
			return false;
		}

		public int getDistance() {
			return 0;
		}

		public int getMaximumDamage() {
			return 0;
		}

		public boolean isAfterTargettedTile() {
			return false;
		}

		public static class BreakOffBuilder {
			public BreakOffBuilder count(int count) {
				return null;
			}

			public BreakOffBuilder onlyFocusedOpponent(boolean onlyFocusedOpponent) {
				return null;
			}

			public BreakOffBuilder distance(int distance) {
				return null;
			}

			public BreakOffBuilder maximumDamage(int maximumDamage) {
				return null;
			}

			public BreakOffBuilder afterTargettedTile(boolean afterTargettedTile) {
				return null;
			}

			public BreakOff build() {
				return null;
			}

			@Override
			public String toString() {
				// Fixed text with no field values, so logging a builder shows nothing of what was
				// set on it.
				return "NpcCombatTargetTile.BreakOff.BreakOffBuilder()";
			}

		}

	}

	public static class NpcCombatTargetTileBuilder {
		public NpcCombatTargetTileBuilder duration(int duration) {
			return null;
		}

		public NpcCombatTargetTileBuilder teleportOpponent(boolean teleportOpponent) {
			return null;
		}

		public NpcCombatTargetTileBuilder radius(int radius) {
			return null;
		}

		public NpcCombatTargetTileBuilder radiusProjectiles(boolean radiusProjectiles) {
			return null;
		}

		public NpcCombatTargetTileBuilder radiusXY(boolean radiusXY) {
			return null;
		}

		public NpcCombatTargetTileBuilder adjacentHalfDamage(boolean adjacentHalfDamage) {
			return null;
		}

		public NpcCombatTargetTileBuilder breakOff(BreakOff breakOff) {
			return null;
		}

		public NpcCombatTargetTile build() {
			return null;
		}

		@Override
		public String toString() {
			// Like the BreakOff builder, this prints only the class path and never the field
			// values.
			return "NpcCombatTargetTile.NpcCombatTargetTileBuilder()";
		}

	}

}
