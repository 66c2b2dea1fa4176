package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.HitMark;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;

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

	public static NpcCombatStyleType melee(ItemDef.Bonus bonus) {
		// Melee uses MELEE for both type and subType; mark stays null and weight stays 0.
		return NpcCombatStyleType.builder().type(Hit.Type.MELEE).subType(Hit.Type.MELEE).meleeAttackStyle(bonus).build();
	}

	/**
	 * The {@link Hit.Type} of the style and its sub-type.
	 */
	private Hit.Type type;
	private Hit.Type subType;

	/**
	 * The {@link HitMark} shown for the delivered hit.
	 */
	private HitMark mark;

	/**
	 * The {@link ItemDef.Bonus} that is most effective at defending against the hit.
	 */
	private ItemDef.Bonus meleeAttackStyle;

	/**
	 * The relative weight of the {@link NPCCombatStyleTypeEnum} when compared to
	 * the other combat styles of the {@link NPC}. When determining which style will
	 * be applied to an attack a random value between 0 and the entire weight amount
	 * is generated.
	 */
	private int weight;

}
