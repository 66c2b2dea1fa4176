package com.syrorel.osrs.model.npc.combat.style;

import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.npc.combat.style.special.NpcCombatSpecialAttack;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;

//Style
@Getter
@Builder
public class NpcCombatStyle {

	/**
	 * Unique identifier for {@link NpcCombatStyle}.
	 */
	private int identifier;

	/**
	 * The main {@link NPCCombatStyleTypeEnum} of the style.
	 */
	private NpcCombatStyleType type;

	/**
	 * The {@link NPCCombatStyleDamage} that the {@link NPCCombatStyle} will inflict
	 * normally.
	 */
	private NpcCombatDamage damage;

	/**
	 * The animation {@link Id} that the {@link NPCCombatStyle} will use normally.
	 * Negative value is ignored, and the {@link NPC} will not use it's animation.
	 */
	private int animation;

	/**
	 * The speed at which the combat style is delivered/attacked. Can be any
	 * negative number to deliver instantly.
	 */
	private int attackSpeed;

	/**
	 * The maximum range of the combat style, requires line-of-sight.
	 */
	private int attackRange;

	/**
	 * The cast {@link NPCSpellGraphic} that is spawned when the {@link NPCSpell} is
	 * initialized.
	 */
	private Graphic castGraphic;

	/**
	 * The graphic that should be displayed when the {@link NPCSpell} impacts upon
	 * its primary target.
	 */
	private Graphic targetGraphic;

	/**
	 * The graphic that should be displayed when the {@link NPCSpell} impacts upon
	 * its primary target tile.
	 */
	private Graphic targetTileGraphic;

	/**
	 * The {@link NPCCombatStyleProjectile} associated with the
	 * {@link NPCCombatStyle}. Null projectiles will not display a projectile but
	 * will still attack with normal attack speeds.
	 */
	private NpcCombatProjectile projectile;

	/**
	 * The {@link NPCCombatStyleEffect} associated with the
	 * {@link NPCCombatStyle}. Creates damage splat and other effects on {@link HitTypeEnum} impact.
	 */
	private NpcCombatEffect effect;

	/**
	 * If other nearby targets should be selected for the spell.
	 */
	private boolean multiTarget;

	/**
	 * If multi-target is enabled, the maximum near targets that will be affected by
	 * the multi-target spell.
	 */
	private int multiNearTarget;

	/**
	 * The phrase that should be spoken when the {@link NPCSpell} is initialized.
	 */
	private String phrase;

	/**
	 * The amount of times that the {@link NPCCombatStyleType} will be delivered in
	 * succession.
	 */
	private int attackCount;

	/**
	 * The special attacks of this style.
	 */
	@Singular
	private List<NpcCombatSpecialAttack> specialAttacks;

}
