package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class ChaosElementalCS extends NCombatScript {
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
	public void applyHitEndHook(Hit hit) {
	}

	@Override
	public void opponentAttackedActions(Entity opponent) {
	}

	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, HitType hitType) {
		return false;
	}

	/**
	 * Both this NPC's incoming HitType and the opponent's own HitType are passed, so damage can
	 * depend on either.
	 */
	@Override
	public double damageReceivedHook(double hit, Entity opponent, HitType hitType, HitType opponentHitType) {
		return 0.0;
	}
	
	/**
	 * Drops go through dropItemHook here, not through dropItem with a rate.
	 */
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
	}
}
