/*
 * Combat script whose damage-inflicted hook returns 0.0 for every style, hit and opponent. Its
 * setup, opponent-attacked and drop overrides have empty bodies.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class DharokCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}

	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double hit, Entity opponent) {
		return 0.0;
	}
	
	@Override
	public void opponentAttackedActions(Entity opponent) {
	}

	@Override
	public void dropItem(Player killer, Tile tile, int itemId, double rate, boolean followKiller) {
	}
}
