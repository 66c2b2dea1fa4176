package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;

public class GelatinnothMotherCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}

	@Override
	public void restore() {
	}

	@Override
	public void tick() {
	}
	
	@Override
	public double damageReceivedHook(double hit, Entity opponent, HitType hitType, HitType opponentHitType) {
		return 0.0;
	}
	
	/**
	 * Public and not an override, so other classes can call it directly.
	 */
	public void setChangeDelay() {
	}
}
