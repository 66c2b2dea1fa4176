package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class DarkEnergyCoreCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}

	@Override
	public void restore() {
	}

	@Override
	public void tick() {
	}
	
	/**
	 * Poison amount, delay and info arrive as three separate ints.
	 */
	@Override
	public void setPoisonHook(int poisonHit, int poisonDelay, int poisonInfo) {
	}
}
