/*
 * Runs a two-form boss with hellhound summons and an occasional area attack. At or below half
 * hitpoints, each form summons its own pair of hounds once. While any tracked hound lives, the
 * boss refuses attacks; tick drops dead hounds from the list, which ends that immunity. A
 * shockwave style is rolled only when its cooldown is clear, and restore removes the hounds and
 * resets all flags.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VetionCS extends NCombatScript {
	
	public static final NCombatStyle SHOCKWAVE = new NCombatStyle();
	static {
		SHOCKWAVE.setType(Hit.Type.MAGIC);
		SHOCKWAVE.setAnimation(5507);
		SHOCKWAVE.setMaxHit(45);
		SHOCKWAVE.setAttackSpeed(4);
		SHOCKWAVE.setMultiTarget(true);
		SHOCKWAVE.setIgnorePrayer(true);
	}
	
	private Npc n;
	/**
	 * Shockwave cooldown in ticks. It is set to 10 on use and decremented each tick.
	 */
	private int specialAttackDelay;
	/**
	 * Live summoned hounds. A non-empty list makes the boss immune, so dead ones must be pruned.
	 */
	private List<Npc> hellhounds = new ArrayList<Npc>();
	/**
	 * One flag per form, so each form summons once per fight.
	 */
	private boolean summonedHellhounds;
	private boolean summonedHellhounds2;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void restore() {
		specialAttackDelay = 0;
		summonedHellhounds = false;
		summonedHellhounds2 = false;
		if (!hellhounds.isEmpty())
			for (Npc hound : hellhounds)
				n.getWorld().removeNPC(hound);
		hellhounds.clear();
	}
	
	@Override
	public void tick() {
		if (specialAttackDelay > 0)
			specialAttackDelay--;
		if (!hellhounds.isEmpty()) {
			// Removing through the iterator avoids concurrent modification while pruning dead
			// hounds.
			Iterator<Npc> it = hellhounds.iterator();
			while (it.hasNext()) {
				Npc hound = it.next();
				if (hound.isDead())
					it.remove();
			}
		}
	}
	
	@Override
	public Hit.Type hitTypeHook(Hit.Type hitType) {
		// When the target is adjacent, Utils.randomE(2) rolling 0 turns the attack to melee.
		return n.withinDistance(n.getEngagingEntity(), 1) && Utils.randomE(2) == 0 ? Hit.Type.MELEE : hitType;
	}
	
	@Override
	public void applyHitEndHook(Hit hit) {
		// The threshold uses integer division. With 255 max hitpoints, 127 or fewer triggers the
		// summon.
		if (!n.isDead() && n.getHitpoints() <= n.getMaxHitpoints() / 2) {
			if (n.getID() == 6611 && !summonedHellhounds) {
				n.setForceMessage("Kill, my pets!");
				summonedHellhounds = true;
				hellhounds.add(new Npc(n.getController(), 6613, n.getX() - 1, n.getY() - 2, n.getHeight()));
				hellhounds.add(new Npc(n.getController(), 6613, n.getX() + 1, n.getY() - 2, n.getHeight()));
				// Both hounds spawn two tiles south of the boss, one tile to either side. The move
				// distance is set on every listed hound, including any still alive from earlier.
				for (Npc hound : hellhounds)
					hound.setMoveDistance(4);
			}
			else if (n.getID() == 6612 && !summonedHellhounds2) {
				n.setForceMessage("Bahh! Go, Dogs!!");
				summonedHellhounds2 = true;
				hellhounds.add(new Npc(n.getController(), 6614, n.getX() - 1, n.getY() - 2, n.getHeight()));
				hellhounds.add(new Npc(n.getController(), 6614, n.getX() + 1, n.getY() - 2, n.getHeight()));
				for (Npc hound : hellhounds)
					hound.setMoveDistance(4);
			}
		}
	}
	
	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		if (specialAttackDelay <= 0) {
			// Only rolled when the cooldown is clear. A hit then blocks it for 10 ticks.
			if (Utils.randomE(16) == 0) {
				specialAttackDelay = 10;
				return SHOCKWAVE;
			}
		}
		return combatStyle;
	}
	
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		if (combatStyle == SHOCKWAVE && entity instanceof Player) {
			Player p = (Player) entity;
			p.getGameEncoder().sendMessage("Vet'ion pummels the ground sending a shattering earthquake shockwave through you.");
		}
	}
	
	@Override
	public void dropItemHook(Player player, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		// A bonus item rolled separately from the normal drop, on Utils.randomE(5) rolling 0.
		if (Utils.randomE(5) == 0)
			n.getController().addMapItem(new Item(12746, 1), dropTile, player);
	}
	
	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		// Immunity lasts until tick has pruned the last dead hound, so it ends on the tick after
		// the final kill.
		if (!hellhounds.isEmpty()) {
			if (sendMessage)
				p.getGameEncoder().sendMessage("Vet'ion is currently immune to attacks.");
			return false;
		}
		return true;
	}
	
}
