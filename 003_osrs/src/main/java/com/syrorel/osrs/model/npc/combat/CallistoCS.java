package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class CallistoCS extends NCombatScript {
	
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public void tick() {
	}
	
	/**
	 * Receives a HitType and returns one, so the type reported back may differ from the one passed
	 * in.
	 */
	@Override
	public HitType hitTypeHook(HitType hitType) {
		return null;
	}
	
	/**
	 * Receives the finished HitEvent together with the style and the opponent.
	 */
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity opponent, HitEvent hitEvent) {
	}
	
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
	}
}
