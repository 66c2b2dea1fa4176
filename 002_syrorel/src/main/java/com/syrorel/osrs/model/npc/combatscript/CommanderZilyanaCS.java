/*
 * Combat script overriding the setup and spawn hooks, both with empty bodies.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class CommanderZilyanaCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public void spawn() {
	}
}
