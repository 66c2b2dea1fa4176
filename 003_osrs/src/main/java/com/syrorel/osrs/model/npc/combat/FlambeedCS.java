/*
 * Combat script that, after this NPC finishes an attack on a player, takes that player's weapon
 * off, with item 1580 in the hands slot as the sole exception.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.player.Equipment;
import com.syrorel.osrs.model.player.Player;

public class FlambeedCS extends NCombatScript {

	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		// Only a Player has equipment to strip, so any other target makes the hook return with no
		// effect.
		if(!(entity instanceof Player))
			return;
		
		Player p = (Player) entity;
		
		// Unequip the weapon unless the hand slot holds item 1580
		if(p.getEquipment().getHandID() != 1580) {
			p.getEquipment().unequip(Equipment.Slot.WEAPON);
		}
	}
	
}
