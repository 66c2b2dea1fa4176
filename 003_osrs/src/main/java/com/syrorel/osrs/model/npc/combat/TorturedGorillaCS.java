/*
 * Gives the NPC a rotating attack style that starts as a random pick of melee, ranged or magic.
 * The style switches after a timed period or after four misses, and hitTypeHook makes every attack
 * use it. While the style is not melee, tick can add a laser strike on the target.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Utils;

public class TorturedGorillaCS extends NCombatScript {
	private Npc n;
	private Hit.Type attackStyle;
	private int lastStyleChange, misses;
	
	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
		attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
	}

	@Override
	public void restore() {
		lastStyleChange = 0;
		misses = 0;
		attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
	}
	
	@Override
	public void tick() {
		// The counter is compared before it is incremented, so the timed switch lands on the 51st
		// tick after the last change.
		if(lastStyleChange++ >= 50)
			chooseAttackStyle();
		// laser attack
		if(n.getHitDelay() == 0 && n.getAttacking() && attackStyle != Hit.Type.MELEE
				&& Utils.randomE(5) == 0
				&& n.getCombat().canAttackEntity(n.getEngagingEntity(), null)
				&& n.withinDistance(n.getEngagingEntity(), 10)) {
			// Needs a 1-in-5 roll on a tick when the attack is ready and the target is attackable
			// within 10 tiles. The projectile starts one tile south of the target, and the hit
			// delay of 5 holds back the next attack.
			n.getWorld().addEvent(new TileHitEvent(4, n.getController(), n.getEngagingEntity(), 30, Hit.Type.TYPELESS));
			n.getWorld().sendMapGraphic(n.getController(), n.getEngagingEntity(), 71, 0, 126);
			Tile tile = new Tile(n.getEngagingEntity());
			tile.setY(tile.getY() - 1);
			n.getController().sendMapProjectile(null, tile, n.getEngagingEntity(), 856, 200, 1, 0, 126, 16, 64);
			n.setAnimation(7228);
			n.setHitDelay(5);
		}
	}
	
	@Override
	public Hit.Type hitTypeHook(Hit.Type type) {
		return attackStyle;
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		// Only restore and a miss-driven switch reset the miss count, so four non-damaging hits
		// trigger a switch even if damaging hits come between them.
		if(damage <= 0) {
			misses++;
			if(misses >= 4) {
				misses = 0;
				chooseAttackStyle();
			}
		}
		return damage;
	}
	
	public void chooseAttackStyle() {
		lastStyleChange = 0;
		// Always moves to one of the two other styles, so a switch never keeps the same style.
		if(attackStyle == Hit.Type.MELEE)
			attackStyle = Hit.getType(Hit.Type.RANGED, Hit.Type.MAGIC);
		else if(attackStyle == Hit.Type.RANGED)
			attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.MAGIC);
		else if(attackStyle == Hit.Type.MAGIC)
			attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED);
	}
}
