/*
 * Holds the settings of a target-tile special attack, filled only through the nested builders
 * because the class has getters but no setters. A BreakOff is built on its own with
 * BreakOff.builder() and handed to NpcCombatTargetTileBuilder.breakOff before build(). Any setting
 * left unset stays at 0, false or null. No value is checked anywhere.
 */
package com.syrorel.osrs.model.npc.combat.style.special;

public class NpcCombatTargetTile implements NpcCombatSpecialAttack {
	private int duration;
	private boolean teleportOpponent;
	private int radius;
	private boolean radiusProjectiles;
	private boolean radiusXY;
	private boolean adjacentHalfDamage;
	/**
	 * Stays null unless the builder's breakOff(...) was given one, so callers of getBreakOff()
	 * must allow for null.
	 */
	private BreakOff breakOff;

	/**
	 * The implicit constructor leaves every field at 0, false or null, so this builder is the only
	 * way to get an instance with values.
	 */
	public static NpcCombatTargetTileBuilder builder() {
		return new NpcCombatTargetTileBuilder();
	}

	public int getDuration() {
		return duration;
	}

	public boolean isTeleportOpponent() {
		return teleportOpponent;
	}

	public int getRadius() {
		return radius;
	}

	public boolean isRadiusProjectiles() {
		return radiusProjectiles;
	}

	public boolean isRadiusXY() {
		return radiusXY;
	}

	public boolean isAdjacentHalfDamage() {
		return adjacentHalfDamage;
	}

	public BreakOff getBreakOff() {
		return breakOff;
	}

	/**
	 * Nested settings group kept by a target-tile attack; it is read-only after build() in the
	 * same way as the outer class.
	 */
	public static class BreakOff {
		private int count;
		private boolean onlyFocusedOpponent;
		private int distance;
		private int maximumDamage;
		private boolean afterTargettedTile;

		public static BreakOffBuilder builder() {
			return new BreakOffBuilder();
		}

		public int getCount() {
			return count;
		}

		public boolean isOnlyFocusedOpponent() {
			return onlyFocusedOpponent;
		}

		public int getDistance() {
			return distance;
		}

		public int getMaximumDamage() {
			return maximumDamage;
		}

		public boolean isAfterTargettedTile() {
			return afterTargettedTile;
		}

		/**
		 * Mutable staging copy of BreakOff's fields; each setter returns this so calls can be
		 * chained, and negative counts or distances pass through unchanged.
		 */
		public static class BreakOffBuilder {
			private int count;
			private boolean onlyFocusedOpponent;
			private int distance;
			private int maximumDamage;
			private boolean afterTargettedTile;

			public BreakOffBuilder count(int count) {
				this.count = count;
				return this;
			}

			public BreakOffBuilder onlyFocusedOpponent(boolean onlyFocusedOpponent) {
				this.onlyFocusedOpponent = onlyFocusedOpponent;
				return this;
			}

			public BreakOffBuilder distance(int distance) {
				this.distance = distance;
				return this;
			}

			public BreakOffBuilder maximumDamage(int maximumDamage) {
				this.maximumDamage = maximumDamage;
				return this;
			}

			public BreakOffBuilder afterTargettedTile(boolean afterTargettedTile) {
				this.afterTargettedTile = afterTargettedTile;
				return this;
			}

			/**
			 * Writes BreakOff's private fields directly, which the nesting permits. Each call
			 * yields a new object, so one builder can produce several variants in turn.
			 */
			public BreakOff build() {
				BreakOff breakOff = new BreakOff();
				breakOff.count = count;
				breakOff.onlyFocusedOpponent = onlyFocusedOpponent;
				breakOff.distance = distance;
				breakOff.maximumDamage = maximumDamage;
				breakOff.afterTargettedTile = afterTargettedTile;
				return breakOff;
			}

			@Override
			public String toString() {
				return "NpcCombatTargetTile.BreakOff.BreakOffBuilder(count=" + count + ", onlyFocusedOpponent="
						+ onlyFocusedOpponent + ", distance=" + distance + ", maximumDamage=" + maximumDamage
						+ ", afterTargettedTile=" + afterTargettedTile + ")";
			}

		}

	}

	/**
	 * Same pattern as BreakOffBuilder: staged values, chained setters, no checks.
	 */
	public static class NpcCombatTargetTileBuilder {
		private int duration;
		private boolean teleportOpponent;
		private int radius;
		private boolean radiusProjectiles;
		private boolean radiusXY;
		private boolean adjacentHalfDamage;
		private BreakOff breakOff;

		public NpcCombatTargetTileBuilder duration(int duration) {
			this.duration = duration;
			return this;
		}

		public NpcCombatTargetTileBuilder teleportOpponent(boolean teleportOpponent) {
			this.teleportOpponent = teleportOpponent;
			return this;
		}

		public NpcCombatTargetTileBuilder radius(int radius) {
			this.radius = radius;
			return this;
		}

		public NpcCombatTargetTileBuilder radiusProjectiles(boolean radiusProjectiles) {
			this.radiusProjectiles = radiusProjectiles;
			return this;
		}

		public NpcCombatTargetTileBuilder radiusXY(boolean radiusXY) {
			this.radiusXY = radiusXY;
			return this;
		}

		public NpcCombatTargetTileBuilder adjacentHalfDamage(boolean adjacentHalfDamage) {
			this.adjacentHalfDamage = adjacentHalfDamage;
			return this;
		}

		public NpcCombatTargetTileBuilder breakOff(BreakOff breakOff) {
			this.breakOff = breakOff;
			return this;
		}

		/**
		 * Values are copied, but the BreakOff reference is shared, so one BreakOff object may sit
		 * in several built attacks.
		 */
		public NpcCombatTargetTile build() {
			NpcCombatTargetTile targetTile = new NpcCombatTargetTile();
			targetTile.duration = duration;
			targetTile.teleportOpponent = teleportOpponent;
			targetTile.radius = radius;
			targetTile.radiusProjectiles = radiusProjectiles;
			targetTile.radiusXY = radiusXY;
			targetTile.adjacentHalfDamage = adjacentHalfDamage;
			targetTile.breakOff = breakOff;
			return targetTile;
		}

		@Override
		public String toString() {
			// BreakOff defines no toString, so breakOff prints through Object.toString as a class
			// name and hash rather than its fields.
			return "NpcCombatTargetTile.NpcCombatTargetTileBuilder(duration=" + duration + ", teleportOpponent="
					+ teleportOpponent + ", radius=" + radius + ", radiusProjectiles=" + radiusProjectiles + ", radiusXY="
					+ radiusXY + ", adjacentHalfDamage=" + adjacentHalfDamage + ", breakOff=" + breakOff + ")";
		}

	}

}
