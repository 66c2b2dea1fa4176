package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;

public class CorporealBeastCS extends NCombatScript {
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
	public void applyDeadHook() {
	}

	/**
	 * Overrides applyHitStartHook, where ChaosElementalCS and DemonicGorillaCS override
	 * applyHitEndHook instead.
	 */
	@Override
	public void applyHitStartHook(Hit hit) {
	}
	
	@Override
	public double damageReceivedHook(double hit, Entity opponent, HitType hitType, HitType opponentHitType) {
		return 0.0;
	}
}
