/*
 * Combat script with empty setup and drop hooks, whose aggression check returns false for any
 * opponent.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class BandosGWDCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
	}
	
	@Override
	public boolean canBeAggressiveHook(Entity opponent) {
		return false;
	}
}
