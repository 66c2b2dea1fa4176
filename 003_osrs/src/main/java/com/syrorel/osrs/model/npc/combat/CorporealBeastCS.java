/*
 * Runs a boss that stomps players inside its footprint, spawns one extra NPC as its core on heavy
 * incoming hits, and halves damage not from magic or spear-like melee. The core field is shared:
 * applyHitStartHook creates it, tick forgets it once it is invisible yet alive, and restore and
 * applyDeadHook remove it from the world.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class CorporealBeastCS extends NCombatScript {
	private Npc n;
	private Npc core;
	private int stompDelay;

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}

	@Override
	public void restore() {
		removeCore();
		stompDelay = 0;
	}

	@Override
	public void tick() {
		// Clearing the reference lets a later heavy hit spawn a new core.
		if (core != null && !core.isVisible() && !core.isDead())
			core = null;
		if (stompDelay > 0)
			stompDelay--;
		// A stomp sets the delay to 4, so the next check runs four ticks later; every player
		// inside is hit in the same tick.
		if (n.isDead() || stompDelay > 0)
			return;
		// Players standing under the beast are stomped.
		for (Player p : n.getController().getPlayers()) {
			// The footprint is half-open: with x 100 and size 5 it covers x 100 to 104.
			if (p.getX() >= n.getX() && p.getX() < n.getX() + n.getSizeX() && p.getY() >= n.getY() && p.getY() < n.getY() + n.getSizeY()
					&& p.getHeight() == n.getHeight()) {
				stompDelay = 4;
				n.setAnimation(1686);
				p.addHit(new HitEvent(0, p, n, new Hit(n, Utils.randomI(50), 1, Hit.Type.TYPELESS)));
			}
		}
	}

	@Override
	public void applyDeadHook() {
		removeCore();
	}

	/**
	 * Overrides applyHitStartHook, where ChaosElementalCS and DemonicGorillaCS override
	 * applyHitEndHook instead.
	 */
	@Override
	public void applyHitStartHook(Hit hit) {
		// A heavy hit may knock out the dark energy core, one at a time.
		if (core == null && !n.isDead() && hit.getDamage() > 32 && Utils.randomE(8) == 0)
			core = new Npc(n.getController(), 320, n.getX() + n.getSizeX(), n.getY(), n.getHeight());
	}
	
	@Override
	public double damageReceivedHook(double hit, Entity opponent, Hit.Type hitType, Hit.Type opponentHitType) {
		// Only magic and stab weapons of the spear kind do full damage.
		if (opponentHitType == Hit.Type.MAGIC)
			return hit;
		if (hitType == Hit.Type.MELEE && opponent instanceof Player && ((Player) opponent).getEquipment().getWeaponID() != -1) {
			String weapon = ItemDef.getName(((Player) opponent).getEquipment().getWeaponID()).toLowerCase();
			if (weapon.contains("spear") || weapon.contains("halberd"))
				return hit;
		}
		// Any other damage is halved, so a 40 becomes 20.
		return hit / 2;
	}

	private void removeCore() {
		if (core != null)
			n.getWorld().removeNPC(core);
		core = null;
	}
}
