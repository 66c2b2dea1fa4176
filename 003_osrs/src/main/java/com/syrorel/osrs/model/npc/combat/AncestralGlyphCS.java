/*
 * Moves an NPC that players cannot attack back and forth on a fixed path set relative to its spawn
 * tile. tick waits while the NPC is locked or routing, counts down moveDelay, then sends it to its
 * next point.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class AncestralGlyphCS extends NCombatScript {

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void restore() {
		moveDelay = 2;
	}

	@Override
	public void tick() {
		if (n.isLocked())
			return;
		if (n.getMovement().isRouting())
			return;
		if (moveDelay > 0)
			moveDelay--;
		if (moveDelay == 0) {
			moveDelay = 4;
			n.getMovement().clear();
			// On the spawn row it steps to 2 below the spawn Y; off it, it goes 13 tiles past
			// spawn X on the side opposite its position, so with a spawn X of 100 it heads to 113
			// from 95 and to 87 otherwise.
			if (n.getY() == n.getSpawnTile().getY()) {
				n.getMovement().addMovement(n.getSpawnTile().getX(), n.getSpawnTile().getY() - 2);
			} else {
				if (n.getX() < n.getSpawnTile().getX())
					n.getMovement().addMovement(n.getSpawnTile().getX() + 13, n.getSpawnTile().getY() - 2);
				else
					n.getMovement().addMovement(n.getSpawnTile().getX() - 13, n.getSpawnTile().getY() - 2);
			}
		}
	}

	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		return false;
	}

	private Npc n;
	private int moveDelay;
}
