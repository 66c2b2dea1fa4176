package com.syrorel.osrs.model.npc.combat.style;

import lombok.Builder;
import lombok.Getter;

//Damage
@Getter
@Builder
public class NpcCombatDamage {

	/**
	 * Built with nothing set: minimum and maximum are 0, all flags false, and both effectiveness
	 * values 0.0, which the field comments define as no prevention.
	 */
	public static NpcCombatDamage DEFAULT = NpcCombatDamage.builder().build();

	/**
	 * Get {@link NpcCombatDamage} with maximum hit equal to {@code maximum}.
	 * 
	 * @param maximum The maximum hit for this {@link NpcCombatDamage}.
	 * @return An instance of {@link NpcCombatDamage} with maximum hit equal to
	 *         {@code maximum}.
	 */
	public static NpcCombatDamage maximum(int maximum) {
		// Only maximum is set; for example maximum(12) gives minimum 0, maximum 12, every flag
		// false and both effectiveness values 0.0.
		return NpcCombatDamage.builder().maximum(maximum).build();
	}

	/**
	 * Damages that the {@link NpcCombatStyle} will inflict.
	 */
	private int minimum;
	private int maximum;

	/**
	 * If the damage always hits the maximum.
	 */
	private boolean alwaysMaximum;

	/**
	 * If the primary target's defence is ignored.
	 */
	private boolean ignoreDefence;

	/**
	 * Damage that ignores the effect of {@link Prayer} protection.
	 */
	private boolean ignorePrayer;

	/**
	 * The effectiveness of a {@link Prayer} against the damage. 1 - Full
	 * prevention. 0 - No prevention.
	 */
	private double prayerEffectiveness;

	/**
	 * The effectiveness of {@link EffectType#POISON_IMMUNITY} against the damage. 1
	 * - Full prevention. 0 - No prevention.
	 */
	private double poisonImmunityEffectiveness;

	/**
	 * If a {@link Prayer} can protect the primary target at any given time.
	 */
	private boolean delayedPrayerProtectable;

	/**
	 * If {@link HitType#HIT_0} should have splash graphics on the primary target.
	 */
	private boolean splashOnMiss;

}
