/*
 * Runs a boss fight built around four altar NPCs. tick counts down a random timer and respawns at
 * most one missing altar, which goes to the ALTAR_TILES slot of the same index. It also shows
 * which altars stand on overlay 308 for a targeted player, and spawns minions once the boss drops
 * below half hitpoints. defenceHook scales defence by the standing altars.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SkotizoCS extends NCombatScript {
	public static final Tile[] ALTAR_TILES = { new Tile(1693, 9904), new Tile(1714, 9889), new Tile(1697, 9871), new Tile(1678, 9887) } ;
	/**
	 * Child ids on overlay 308, in the same index order as altars and ALTAR_TILES.
	 */
	public static final int[] INTERFACE_CHILDREN = { 7, 5, 6, 4 };
	private Npc n;
	private Npc[] altars = new Npc[4];
	/**
	 * Ticks left until the next altar spawn attempt; reset to 1 plus Utils.randomE(100) after each
	 * attempt and on restore.
	 */
	private int altarSpawnTime = 1 + Utils.randomE(100);
	private List<Npc> minions = new ArrayList<>();

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void restore() {
		n.getWorld().removeNPCs(altars);
		n.getWorld().removeNPCs(minions);
		altars = new Npc[4];
		altarSpawnTime = 1 + Utils.randomE(100);
		n.getWorld().removeNPCs(minions);
		minions.clear();
		if (n.getIndex() == 0 && n.getCombat().getTarget() instanceof Player) {
			Player p = (Player) n.getCombat().getTarget();
			if (p.getWidgetManager().getOverlay() == 308) {
				p.getWidgetManager().removeOverlay();
			}
		}
	}
	
	@Override
	public void tick() {
		// destroy altars
		if (n.isDead() && altars != null) {
			n.getWorld().removeNPCs(altars);
			// A null array marks the altars as already removed, so later ticks while dead skip
			// this block.
			altars = null;
		}
		// altar spawning
		if (n.isVisible() && !n.isDead() && --altarSpawnTime <= 0) {
			altarSpawnTime = 1 + Utils.randomE(100);
			// Makes up to four random slot picks; the first pick that is empty or holds a dead,
			// hidden altar gets a new altar, so each expiry adds at most one and may add none.
			for (int i = 0; i < altars.length; i++) {
				int index = Utils.randomE(altars.length);
				Npc altar = altars[index];
				if (altar == null || (!altar.isVisible() && altar.isDead())) {
					Tile tile = new Tile(ALTAR_TILES[index]).setHeight(n.getHeight());
					altar = altars[index] = new Npc(n.getController(), 7288, tile);
					altar.setRespawns(n.getRespawns());
					break;
				}
			}
		}
		// altar widget display
		if (n.isVisible() && !n.isDead() && altars != null && n.getCombat().getTarget() instanceof Player) {
			Player p = (Player) n.getCombat().getTarget();
			if (p.getWidgetManager().getOverlay() != 308) {
				p.getWidgetManager().sendOverlay(308);
				for (int j = 4; j <= 7; j++)
					p.getGameEncoder().sendHideWidget(308, 4, true);
			}
			// Each child is hidden while its slot is empty or its altar is invisible.
			for (int i = 0; i < altars.length; i++)
				p.getGameEncoder().sendHideWidget(308, INTERFACE_CHILDREN[i], altars[i] == null || !altars[i].isVisible());
		}
		// minion spawning
		if (minions.isEmpty() && n.getCombat().getTarget() != null && n.getHitpoints() < n.getMaxHitpoints() / 2) {
			// When Utils.randomI(1) returns 0, three 7287 minions spawn east of the boss;
			// otherwise a single 7296 spawns. All of them take the boss's target.
			if (Utils.randomI(1) == 0) {
				minions.add(new Npc(n.getController(), 7287, n.getX() + 1, n.getY(), n.getHeight()));
				minions.add(new Npc(n.getController(), 7287, n.getX() + 2, n.getY() + 1, n.getHeight()));
				minions.add(new Npc(n.getController(), 7287, n.getX() + 3, n.getY(), n.getHeight()));
			} else {
				minions.add(new Npc(n.getController(), 7296, n.getX() + 2, n.getY() + 1, n.getHeight()));
			}
			for (Npc minion : minions)
				minion.getCombat().setTarget(n.getCombat().getTarget());
			return;
		}
	}
	
	@Override
	public double defenceHook(Hit.Type type, ItemDef.Bonus meleeAttackStyle, double defence) {
		double boost = 1;
		// Each unlocked altar adds 2 to a base multiplier of 1, so two standing altars turn
		// defence 100 into 500.
		for (Npc altar : altars) {
			if (altar != null && !altar.isLocked()) {
				boost += 2;
			}
		}
		return defence * boost;
	}
}
