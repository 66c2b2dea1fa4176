/*
 * Drives a boss NPC's ranged and magic attacks, spawns a group of healer NPCs once it drops below
 * half health, and removes them again on restore or death. `tick` manages the hit-delay countdown.
 * When the delay reaches 3 it picks the attack style and animation, and `hitTypeHook` returns that
 * stored style for the hit that follows. `speedHook` and `sendMapProjectile` adjust the
 * projectiles, and `restore` and `applyDeadHook` share the same healer cleanup.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class TzTokJadCS extends NCombatScript {
	
	private Npc npc;
	private Hit.Type hitType = Hit.Type.MELEE;
	/**
	 * Null means no healers have been spawned this life; once assigned, the spawn block in `tick`
	 * never runs again until `restore` or death clears it.
	 */
	private Npc[] healers;
	/**
	 * Set only through the "spawn_healers_north" variable and read only when placing healers
	 * during an Inferno wave.
	 */
	private boolean spawnHealersNorth;
	
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.npc = npc;
	}
	
	public void setVariable(String name, Object object) {
		if (name.equals("spawn_healers_north")) {
			spawnHealersNorth = (Boolean) object;
		}
	}
	
	public void restore() {
		// Resets the countdown and style, and despawns any healers so the next fight can spawn a
		// fresh set.
		npc.setHitDelay(7);
		hitType = Hit.Type.MAGIC;
		if (healers != null) {
			for (Npc healer : healers) {
				npc.getWorld().removeNPC(healer);
			}
			healers = null;
		}
	}

	public void tick() {
		// While the NPC cannot attack (not engaging, standing on the target's tile, blocked, or
		// melee but not adjacent), a delay of 0 or exactly 3 is pushed back to 4, so the style
		// choice at delay 3 only happens while an attack is possible.
		if (!npc.getAttacking() || npc.withinDistance(npc.getEngagingEntity(), 0) || !npc.getCombat().canAttackEntity(npc.getEngagingEntity(), null)
				|| (hitType == Hit.Type.MELEE && !npc.withinDistance(npc.getEngagingEntity(), 1))) {
			if (npc.getHitDelay() <= 0 || npc.getHitDelay() == 3)
				npc.setHitDelay(4);
		}
		if (npc.getHitDelay() == 3) {
			hitType = npc.getCombat().getHitType(npc.getEngagingEntity());
			if (hitType == Hit.Type.RANGED) {
				if (npc.getID() == 3127 || npc.getID() == 6506) {
					npc.setAnimation(2652);
				} else if (npc.getID() == 7700 || npc.getID() == 7704) {
					npc.setAnimation(7593);
				}
			} else if (hitType == Hit.Type.MAGIC) {
				if (npc.getID() == 3127 || npc.getID() == 6506) {
					npc.setAnimation(2656);
				} else if (npc.getID() == 7700 || npc.getID() == 7704) {
					npc.setAnimation(7592);
				}
			}
		}
		// Integer halving: with max hitpoints 250, healers spawn once hitpoints fall below 125.
		if (npc.getHitpoints() < npc.getMaxHitpoints() / 2 && !npc.isDead() && healers == null && npc.getEngagingEntity() instanceof Player) {
			Player p = (Player) npc.getEngagingEntity();
			int healerID = -1;
			if (npc.getID() == 3127 || npc.getID() == 6506) {
				healerID = 3128;
				healers = new Npc[4];
			} else if (npc.getID() == 7700 || npc.getID() == 7704) {
				healerID = 7701;
				// ID 7700 gets five healers, 7704 gets three, and the first ID pair gets four.
				healers = new Npc[npc.getID() == 7700 ? 5 : 3];
			}
			if (healerID == -1) {
				return;
			}
			for (int i = 0;i < healers.length; i++) {
				int[] coords = null;
				if (p.getTzHaar().getFightCaveWave() > 0) {
					coords = p.getTzHaar().getFightCaveCoords(healerID);
				} else if (p.getTzHaar().getInfernoWave() > 0) {
					if (spawnHealersNorth) {
						coords = new int[] { npc.getX() + Utils.randomI(4), npc.getY() + 4 + Utils.randomI(2) };
					} else {
						coords = new int[] { npc.getX() - 4 + Utils.randomI(8), npc.getY() - 4 + Utils.randomI(8) };
					}
				}
				// Outside both wave types no coordinates exist, so spawning stops, but `healers`
				// stays non-null and no retry happens.
				if (coords == null) {
					return;
				}
				healers[i] = new Npc(npc.getController(), healerID, coords[0], coords[1], npc.getHeight());
				healers[i].getMovement().setClipNPCs(true);
				// Each healer's script is handed this NPC under "jad".
				healers[i].getCombat().getCombatScript().setVariable("jad", npc);
			}
		}
	}
	
	public Hit.Type hitTypeHook(Hit.Type type) {
		return hitType;
	}
	
	public Graphic.ProjectileSpeed speedHook(NCombatStyle combatStyle, Graphic.ProjectileSpeed speed, Tile tile, Hit.Type hitType, int minDistance) {
		// Moves three quarters of the client delay into the speed, using integer division: a delay
		// of 40 and speed of 10 become a delay of 10 and speed of 20.
		speed.clientSpeed += speed.clientDelay / 4;
		speed.clientDelay /= 4;
		return speed;
	}

	public void sendMapProjectile(Entity receiver, Tile start, Tile end, int gfxID, int startHeight, int endHeight, int delay, int speed, int curve, int radius) {
		// Graphic 448 is sent as three projectiles: 449 four ticks later, 450 eight ticks later,
		// and 448 itself.
		if (gfxID == 448) {
			super.sendMapProjectile(receiver, start, end, 449, startHeight, endHeight, delay + 4, speed, curve, radius);
			super.sendMapProjectile(receiver, start, end, 450, startHeight, endHeight, delay + 8, speed, curve, radius);
		}
		super.sendMapProjectile(receiver, start, end, gfxID, startHeight, endHeight, delay, speed, curve, radius);
	}
	
	public void applyDeadHook() {
		if (healers != null) {
			for (Npc healer : healers) {
				npc.getWorld().removeNPC(healer);
			}
			healers = null;
		}
	}

}
