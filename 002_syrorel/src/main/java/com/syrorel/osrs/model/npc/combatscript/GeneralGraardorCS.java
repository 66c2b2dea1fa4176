/*
 * Combat script whose damage-inflicted hook returns 0.0 for any input; its setup and spawn
 * overrides have empty bodies.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;

public class GeneralGraardorCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double hit, Entity opponent) {
		return 0.0;
	}
	
	@Override
	public void spawn() {
	}
}
