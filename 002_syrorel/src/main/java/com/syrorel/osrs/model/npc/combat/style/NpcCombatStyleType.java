package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.HitMark;
import com.syrorel.osrs.model.HitType;

import lombok.Builder;
import lombok.Getter;

//Style Type
@Getter
@Builder
public class NpcCombatStyleType {

	/**
	 * None of these four is assigned in this class, so each is null until something sets it.
	 */
	public static NpcCombatStyleType DEFAULT;
	public static NpcCombatStyleType MAGIC;
	public static NpcCombatStyleType RANGED;
	public static NpcCombatStyleType DRAGONFIRE;

	public static NpcCombatStyleType melee(CombatBonus bonus) {
		// Melee uses MELEE for both type and subType; mark stays null and weight stays 0.
		return NpcCombatStyleType.builder().type(HitType.MELEE).subType(HitType.MELEE).meleeAttackStyle(bonus).build();
	}

	/**
	 * The {@link HitType} of the style and its sub-type.
	 */
	private HitType type;
	private HitType subType;

	/**
	 * The {@link HitMark} shown for the delivered hit.
	 */
	private HitMark mark;

	/**
	 * The {@link CombatBonus} that is most effective at defending against the hit.
	 */
	private CombatBonus meleeAttackStyle;

	/**
	 * The relative weight of the {@link NPCCombatStyleTypeEnum} when compared to
	 * the other combat styles of the {@link NPC}. When determining which style will
	 * be applied to an attack a random value between 0 and the entire weight amount
	 * is generated.
	 */
	private int weight;

}
