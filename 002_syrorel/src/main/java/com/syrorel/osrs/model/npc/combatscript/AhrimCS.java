/*
 * Combat script that overrides five NCombatScript hooks with empty bodies. The style hook hands
 * back null whatever style it is given. The three public static styles are never assigned in this
 * class, so they start as null.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class AhrimCS extends NCombatScript {
	public static NCombatStyle STUN;
	public static NCombatStyle ENFEEBLE;
	public static NCombatStyle VULNERABILITY;

	@Override
	public void setNpc(Npc npc) {
	}

	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		return null;
	}

	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity opponent, HitEvent hitEvent) {
	}
	
	@Override
	public void opponentAttackedActions(Entity opponent) {
	}

	@Override
	public void dropItem(Player killer, Tile tile, int itemId, double rate, boolean followKiller) {
	}
}
