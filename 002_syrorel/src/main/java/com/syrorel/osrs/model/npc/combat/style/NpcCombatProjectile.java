package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.Hit;

import lombok.Builder;
import lombok.Getter;

//Projectile
@Getter
@Builder
public class NpcCombatProjectile {

	/**
	 * Built with nothing set, so id is 0 and speedType is null.
	 */
	public static NpcCombatProjectile DEFAULT = NpcCombatProjectile.builder().build();

	/**
	 * Get a {@link NpcCombatProjectile} initialized with an Id-value.
	 * 
	 * @param id The identifier for the {@link NpcCombatProjectile} Graphic.
	 * @return An instance of {@link NpcCombatProjectile} with an initilaized
	 *         Id-value.
	 */
	public static NpcCombatProjectile id(int id) {
		// Sets only the graphic id; start and end heights, curve and speedMinimumDistance stay 0
		// and speedType stays null.
		return builder().id(id).build();
	}

	/**
	 * The identifier for the {@link NpcCombatProjectile} Graphic.
	 */
	private int id;

	/**
	 * The y-offset of the projectile Graphic from the caster.
	 */
	private int startHeight;

	/**
	 * The y-offset of the projectile Graphic from the target.
	 */
	private int endHeight;

	/**
	 * The slope of the rotation of the projectile as it travels.
	 */
	private int curve;

	/**
	 * The tile-distance from center required for the projectile to impact (0-1)
	 * defection. -1 ~ Unlimited
	 */
	@Builder.Default
	private int radius = -1;

	/**
	 * The {@link Hit.Type} of the speed of the projectile, set to MELEE instead of
	 * NONE as it will still be spawned as a projectile but impact instantly. To
	 * attack instantly display no {@link NpcCombatProjectile}.
	 */
	private Hit.Type speedType;

	private int speedMinimumDistance;

}
