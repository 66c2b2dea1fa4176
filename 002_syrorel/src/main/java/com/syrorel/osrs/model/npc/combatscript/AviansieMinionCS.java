/*
 * Combat script whose only override refuses every attack: the attack check always returns false.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.player.Player;

public class AviansieMinionCS extends NCombatScript {
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, HitType hitType) {
		return false;
	}
}
