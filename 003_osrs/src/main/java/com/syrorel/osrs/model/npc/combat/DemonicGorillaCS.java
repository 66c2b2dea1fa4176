package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class DemonicGorillaCS extends NCombatScript {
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
	public HitType hitTypeHook(HitType hitType) {
		return null;
	}

	/**
	 * With damageReceivedHook also overridden, both outgoing and incoming damage pass through this
	 * class.
	 */
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double hit, Entity opponent) {
		return 0.0;
	}

	@Override
	public double damageReceivedHook(double hit, Entity opponent, HitType hitType, HitType opponentHitType) {
		return 0.0;
	}
	
	@Override
	public void attackEndHook() {
	};
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
	}

	/**
	 * Public and takes a HitType, so the protection choice can be driven by a given attack type.
	 */
	public void chooseProtectionPrayer(HitType hitType) {
	}
	
	/**
	 * Public, so the attack style can be rechosen from outside this class.
	 */
	public void chooseAttackStyle() {
	}
}
