/*
 * Combat script with one override, an attack-end hook that does nothing with the style, opponent
 * or hit event.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;

public class FlambeedCS extends NCombatScript {
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity opponent, HitEvent hitEvent) {
	}
}
