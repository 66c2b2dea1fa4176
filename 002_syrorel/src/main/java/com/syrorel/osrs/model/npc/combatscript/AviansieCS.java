/*
 * Combat script with empty setup and drop hooks. The item-drop hook returns null for any item, and
 * both the aggression check and the attack check return false whatever the opponent or attacker.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class AviansieCS extends NCombatScript {
	@Override
	public void setNpc(Npc npc) {
	}
	
	@Override
	public Item droppingItemHook(Player killer, Item item, double rollTo) {
		return null;
	}
	
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
	}
	
	@Override
	public boolean canBeAggressiveHook(Entity opponent) {
		return false;
	}
	
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, HitType hitType) {
		return false;
	}
}
