/*
 * Empty marker type that special NPC attack descriptions, such as the target-tile attack,
 * implement.
 */
package com.syrorel.osrs.model.npc.combat.style.special;

public interface NpcCombatSpecialAttack {

}
