/*
 * dropItemHook splits the NPC into two 3120 NPCs, one at its position and one a tile east. Each
 * targets the player and is registered with that player's TzHaar state. damageReceivedHook strikes
 * back at melee attackers.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class TzKekCS extends NCombatScript {
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void dropItemHook(Player p, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		Npc monster = new Npc(n.getController(), 3120, n);
		monster.getMovement().setClipNPCs(true);
		monster.getCombat().setTarget(p);
		p.getTzHaar().addMonster(monster);
		Npc monsterEast = new Npc(n.getController(), 3120, n.getX() + 1, n.getY(), n.getHeight());
		monsterEast.getMovement().setClipNPCs(true);
		monsterEast.getCombat().setTarget(p);
		p.getTzHaar().addMonster(monsterEast);
	}
	
	@Override
	public double damageReceivedHook(double damage, Entity entity, Hit.Type hitType, Hit.Type defenceType) {
		if (hitType == Hit.Type.MELEE) {
			// Each melee hit queues a 1-damage HitEvent with no delay on the attacker, while the
			// damage taken passes through unchanged.
			HitEvent hitEvent = new HitEvent(0, entity, new Hit(1));
			entity.addHit(hitEvent);
		}
		return damage;
	}
}
