package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * The combat script associated with Dharok.
 */
public class DharokCS extends NCombatScript {

	// The NPC associated with this combat script
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		
		// Special Dharok mechanic: damage grows with missing hitpoints
		damage = damage * (1 + ((n.getMaxHitpoints() - n.getHitpoints()) / 100D) * (n.getMaxHitpoints() / 100D));
		return damage;
	}
	
	@Override
	public void opponentAttackedActions(Entity entity) {
		
		if(n.getController().inWilderness()) {
			if(entity instanceof Player) {
				Player p = (Player) entity;
				p.getCombat().setPKSkullDelay(2000);
			}
		}
		
	}
	
	@Override	
	public void dropItem(Player p, Tile dropTile, int roll, double chanceDivider, boolean hasRoWICharge) {
		
		if(n.getController().inWilderness()) { // Wilderness drop tables
			super.dropItem(p, dropTile, roll, chanceDivider, hasRoWICharge);
			
			// Wilderness drop path slayer task check
			if(roll == 0) {
				if(p.getSlayer().isWildernessTask(n)) {	
					n.getController().addMapItem(new Item(994, 1), dropTile, p);
				} else { // No slayer task
					n.getController().addMapItem(new Item(993, 1), dropTile, p);
				}
			}
		} else { // Barrows kill if not in wilderness
			p.getBarrows().killed(1);
		}
	}

}
