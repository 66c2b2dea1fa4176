/*
 * Gives the NPC its combat effects: damaging hits can drain the engaged player's run energy, and
 * in the Wilderness attackers get a skull delay and the normal drop table runs.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class ToragCS extends NCombatScript {
	private Npc n;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		// Fires only on hits that deal damage, and only when Utils.randomE(4) returns 0; each
		// drain subtracts 2000 from the stored energy.
		if (n.getEngagingEntity() instanceof Player && damage > 0 && Utils.randomE(4) == 0) {
			Player p = (Player)n.getEngagingEntity();
			p.getMovement().setEnergy((int) (p.getMovement().getEnergy() - 2000));
			p.setGraphic(399, 100);
		}
		return damage;
	}
	
	@Override
	public void opponentAttackedActions(Entity entity) {
		if (n.getController().inWilderness() && entity instanceof Player) {
			Player p = (Player)entity;
			p.getCombat().setPKSkullDelay(2000);
		}
	}
	
	@Override
	public void dropItem(Player p, Tile dropTile, int roll, double chanceDivider, boolean hasRoWICharge) {
		// Outside the Wilderness no items drop; the kill is only passed to getBarrows().killed(4).
		if (n.getController().inWilderness()) {
			super.dropItem(p, dropTile, roll, chanceDivider, hasRoWICharge);
			// A roll of 0 adds one extra item: 994 when the player's Wilderness Slayer task covers
			// this NPC, and 993 otherwise.
			if (roll == 0) {
				if (p.getSlayer().isWildernessTask(n)) {
					n.getController().addMapItem(new Item(994, 1), dropTile, p);
				} else {
					n.getController().addMapItem(new Item(993, 1), dropTile, p);
				}
			}
		} else {
			p.getBarrows().killed(4);
		}
	}
}
