package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class CerberusCS extends NCombatScript {
	/**
	 * Static and not final, so one value is shared by every CerberusCS instance and can be
	 * reassigned.
	 */
	public static NCombatStyle MELEE_ATTACK;

	/**
	 * Compile-time constants: other classes inline these values and need recompiling after any
	 * change.
	 */
	public static final int TRIPLE_DELAY = 66;
	public static final int SOULS_DELAY = 50;
	public static final int AOE_DELAY = 25;
	public static final int AOE_LENGTH = 14;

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
	public HitType hitTypeHook(HitType hitType) {
		return null;
	}

	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		return null;
	}

	@Override
	public int attackSpeedHook(NCombatStyle combatStyle) {
		return 0;
	}
	
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, HitType hitType) {
		return false;
	}

	public void checkTriple() {
	}

	public void checkSouls() {
	}

	public void soulAttack(Npc cerberus, Entity target) {
	}

	public void startSouls() {
	}

	public void removeSouls() {
	}

	public void checkAOE() {
	}

	public void startAOE() {
	}

	/**
	 * Package-private and static, so only combatscript classes can use it and it holds no
	 * CerberusCS reference.
	 */
	static class SpecialAOE {
	}
}
