package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Equipment;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class ChaosElementalCS extends NCombatScript {
	private Npc n;
	private int specialDelay;
	private int hitsTaken;

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}

	@Override
	public void restore() {
		specialDelay = 8;
		hitsTaken = 0;
	}

	@Override
	public void tick() {
		if (specialDelay > 0)
			specialDelay--;
		if (specialDelay > 0 || n.isDead() || !n.getAttacking() || !(n.getEngagingEntity() instanceof Player))
			return;
		Player p = (Player) n.getEngagingEntity();
		if (!n.withinDistance(p, 10))
			return;
		specialDelay = 8 + Utils.randomI(8);
		if (Utils.randomE(2) == 0) {
			// Confusion: the player is thrown to a reachable tile up to 5 tiles away.
			Tile tile = new Tile(p).randomize(5);
			if (Route.canReachTile(p, tile, false)) {
				p.getMovement().teleport(tile);
				p.setGraphic(553, 0);
			}
		} else if (p.getEquipment().getWeaponID() != -1) {
			// Madness: the weapon is knocked back into the inventory.
			p.getEquipment().unequip(Equipment.Slot.WEAPON);
			p.setGraphic(556, 0);
		}
	}

	@Override
	public void applyHitEndHook(Hit hit) {
		// Every fifth hit taken, the elemental blinks to a tile near where it spawned.
		if (n.isDead() || ++hitsTaken < 5)
			return;
		hitsTaken = 0;
		Tile tile = new Tile(n.getSpawnTile()).randomize(3);
		if (Route.canReachTile(n, tile, false)) {
			n.getMovement().teleport(tile);
			n.setGraphic(554, 0);
		}
	}

	@Override
	public void opponentAttackedActions(Entity opponent) {
		if (n.getController().inWilderness() && opponent instanceof Player)
			((Player) opponent).getCombat().setPKSkullDelay(2000);
	}

	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, Hit.Type hitType) {
		// Not while it is locked, as through its death.
		return !n.isLocked();
	}

	/**
	 * Both this NPC's incoming Hit.Type and the opponent's own Hit.Type are passed, so damage can
	 * depend on either.
	 */
	@Override
	public double damageReceivedHook(double hit, Entity opponent, Hit.Type hitType, Hit.Type opponentHitType) {
		// Typeless hits, which no defence roll checks, are halved.
		if (opponentHitType == Hit.Type.TYPELESS)
			hit /= 2;
		return hit;
	}
	
	/**
	 * Drops go through dropItemHook here, not through dropItem with a rate.
	 */
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
		// A 1 in 5 extra drop in the wilderness, on top of the table.
		if (n.getController().inWilderness() && Utils.randomE(5) == 0)
			n.getController().addMapItem(new Item(12746, 1), tile, killer);
	}
}
