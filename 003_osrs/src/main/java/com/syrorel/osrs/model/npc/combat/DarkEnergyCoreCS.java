package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.List;

public class DarkEnergyCoreCS extends NCombatScript {
	private Npc n;
	private int jumpDelay;
	private Player target;

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}

	@Override
	public void restore() {
		jumpDelay = 0;
		target = null;
	}

	@Override
	public void tick() {
		if (n.isDead() || !n.isVisible())
			return;
		Npc beast = n.getWorld().getNPC(319, n);
		// The core feeds on whoever it lands on and gives the damage to the beast as hitpoints.
		if (target != null && n.withinDistance(target, 0) && !target.isDead()) {
			int damage = 1 + Utils.randomI(12);
			target.applyHit(new Hit(n, damage, 1, Hit.Type.TYPELESS));
			if (beast != null && !beast.isDead())
				beast.setHitpoints(Math.min(beast.getMaxHitpoints(), beast.getHitpoints() + damage));
		}
		if (jumpDelay > 0) {
			jumpDelay--;
			return;
		}
		// It jumps onto a random player near it every 4 ticks.
		List<Player> players = n.getController().getPlayers();
		players.removeIf(p -> !n.withinDistance(p, 10) || p.isDead());
		if (players.isEmpty())
			return;
		jumpDelay = 4;
		target = players.get(Utils.randomE(players.size()));
		n.setAnimation(1689);
		n.getMovement().teleport(target);
	}
	
	/**
	 * Poison amount, delay and info arrive as three separate ints.
	 */
	@Override
	public void setPoisonHook(int poisonHit, int poisonDelay, int poisonInfo) {
		// Poison makes the core jump away at once.
		jumpDelay = 0;
	}
}
