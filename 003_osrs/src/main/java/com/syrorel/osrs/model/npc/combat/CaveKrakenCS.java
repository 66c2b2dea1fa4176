package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class CaveKrakenCS extends NCombatScript {
	/**
	 * Compile-time constants, so classes that read them keep the old values until they are
	 * recompiled.
	 */
	public static final int COMBAT_ID = 492;
	public static final int WHIRLPOOL_ID = 493;
	
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public void tick() {
	}
	
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, HitType hitType) {
		return false;
	}
	
}
