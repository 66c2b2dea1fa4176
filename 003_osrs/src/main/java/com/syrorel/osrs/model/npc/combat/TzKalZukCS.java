/*
 * Runs the TzKal-Zuk fight around a glyph NPC. restore spawns the glyph and clears earlier spawns,
 * while tick refreshes the health overlay and spawns helpers based on elapsed ticks and hitpoints.
 * The attack hooks divert attacks on an entity sheltered by the glyph onto the glyph, so that
 * entity takes no damage. Incoming hits are capped at 250, and all helpers share one list so they
 * can be removed together.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TzKalZukCS extends NCombatScript {
	/**
	 * Tick counts since restore at which the first, second and third ranger-and-mage wave may
	 * spawn.
	 */
	public static final int MAGE_RANGE_SPAWNS_1 = 81, MAGE_RANGE_SPAWNS_2 = 600, MAGE_RANGE_SPAWNS_3 = 960;
	public static final int SPAWN_PHASE_1 = 0, SPAWN_PHASE_2 = 1, SPAWN_PHASE_3 = 2;
	public static final Tile MAGE_TILE = new Tile(2266, 5351), RANGER_TILE = new Tile(2275, 5351), JAD_TILE = new Tile(2270, 5347);
	public static final Tile[] JAK_TILES = { new Tile(2262, 5363), new Tile(2266, 5363),
		new Tile(2276, 5363), new Tile(2280, 5363) };
	
	private Npc n;
	private int ticks;
	private Npc glyph;
	/**
	 * Index of the next wave; after the third wave it reaches 3 and no more waves spawn.
	 */
	private int spawnPhase;
	private boolean spawnedJad, spawnedHealers;
	private List<Npc> spawns = new ArrayList<>();
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void restore() {
		ticks = 0;
		spawnPhase = 0;
		spawnedJad = false;
		spawnedHealers = false;
		n.getWorld().removeNPC(glyph);
		n.getWorld().removeNPCs(spawns);
		// For index 0 the state is only cleared. Otherwise a new glyph is spawned, given this boss
		// as its "zuk" variable, and Zuk's attacks are held back 21 ticks.
		if(n.getIndex() == 0)
			return;
		glyph = new Npc(n.getController(), 7707, 2270, 5363, n.getHeight());
		glyph.getCombat().getCombatScript().setVariable("zuk", n);
		n.setHitDelay(21);
	}
	
	@Override
	public void tick() {
		// end if dead or invisible
		if(!n.isVisible() || n.isDead())
			return;
		
		// remove all dead spawns
		if(!spawns.isEmpty()) {
			// Removes dead spawns through the iterator so the list is not changed mid-loop; an
			// empty list is what lets the next wave spawn.
			for(Iterator<Npc> it = spawns.iterator(); it.hasNext(); )
				if(it.next().isDead())
					it.remove();
		}
		// send health bar
		sendWidget(true);
		
		// spawn mage/rangers
		ticks++;
		// A wave needs the previous wave gone and the current phase's tick threshold reached. If
		// the first wave dies at tick 700, the second spawns that same tick.
		if(spawns.isEmpty()) {
			if((spawnPhase == SPAWN_PHASE_1 && ticks >= MAGE_RANGE_SPAWNS_1)
					|| (spawnPhase == SPAWN_PHASE_2 && ticks >= MAGE_RANGE_SPAWNS_2)
					|| (spawnPhase == SPAWN_PHASE_3 && ticks >= MAGE_RANGE_SPAWNS_3)) {
				// spawn rangers
				Npc ranger = new Npc(n.getController(), 7702, RANGER_TILE.getX(), RANGER_TILE.getY(), n.getHeight());
				ranger.getMovement().setClipNPCs(true);
				ranger.setLargeVisibility();
				// Both ranger and mage open on the glyph, not on the player.
				ranger.getCombat().startAttacking(glyph);
				spawns.add(ranger);
				// spawn mages
				Npc mage = new Npc(n.getController(), 7703, MAGE_TILE.getX(), MAGE_TILE.getY(), n.getHeight());
				mage.getMovement().setClipNPCs(true);
				mage.setLargeVisibility();
				mage.getCombat().startAttacking(glyph);
				spawns.add(mage);
				spawnPhase++;
			}
		}
		// spawn jad
		if(n.getHitpoints() <= 480 && !spawnedJad) {
			spawnedJad = true;
			Npc jad = new Npc(n.getController(), 7704, JAD_TILE.getX(), JAD_TILE.getY(), n.getHeight());
			jad.setLargeVisibility();
			jad.getMovement().setClipNPCs(true);
			jad.getCombat().startAttacking(glyph);
			spawns.add(jad);
		}
		// spawn healers
		if(n.getHitpoints() <= 240 && !spawnedHealers) {
			spawnedHealers = true;
			for(Tile tile : JAK_TILES) {
				Npc jak = new Npc(n.getController(), 7708, tile.getX(), tile.getY(), n.getHeight());
				jak.getMovement().setClipNPCs(true);
				jak.setLargeVisibility();
				jak.getCombat().startAttacking(n);
				jak.getCombat().getCombatScript().setVariable("spawn_healers_north", true);
				spawns.add(jak);
			}
			return;
		}
	}
	
	@Override
	public void applyHitStartHook(Hit hit) {
		if(hit.getDamage() > 250)
			hit.setDamage(250);
	}
	
	@Override
	public void applyHitEndHook(Hit hit) {
		sendWidget(false);
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		if(entityIsSafe(entity))
			return 0;
		return damage;
	}
	
	@Override
	public Entity applyAttackEntityHook(Entity entity) {
		return entityIsSafe(entity) ? glyph : entity;
	}
	
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		// Stopping the hit event means attacks redirected onto the glyph deal it no damage.
		if(entity == glyph)
			hitEvent.stop();
	}
	
	@Override
	public Graphic.ProjectileSpeed speedHook(NCombatStyle combatStyle, Graphic.ProjectileSpeed speed, Tile tile, Hit.Type attackStyle, int minDistance) {
		// Below 4 tiles, projectile speed is computed as if the target were 4 tiles away.
		if (minDistance < 4)
			return n.getCombat().getSpeed(combatStyle, tile, attackStyle, Math.max(minDistance, 4));
		return speed;
	}
	
	@Override
	public void sendMapProjectile(Entity receiver, Tile start, Tile end, int gfxID, int startHeight, int endHeight, int delay, int speed, int curve, int radius) {
		if(receiver != null) {
			// Projectiles aimed at a sheltered receiver land on the glyph instead, matching the
			// redirected attack.
			if(entityIsSafe(receiver))
				end = receiver = glyph;
		}
		n.getCombat().sendMapProjectile(receiver, start, end, gfxID, startHeight, endHeight, delay, speed, curve, radius);
	}
	
	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		return !n.isLocked();
	}
	
	public boolean entityIsSafe(Entity entity) {
		// Safe means the glyph is unlocked and the entity's x lies from glyph x minus 1 to glyph x
		// plus 3; y is not checked. With the glyph at x 2270, columns 2269 to 2273 are safe.
		return !glyph.isLocked() && (entity.getX() + 1 == glyph.getX()
				|| entity.getX() == glyph.getX()
				|| entity.getX() - 1 == glyph.getX()
				|| entity.getX() - 2 == glyph.getX()
				|| entity.getX() - 3 == glyph.getX());
	}
	
	public void sendWidget(boolean onlyIfClosed) {
		if(n.getCombat().getTarget() instanceof Player) {
			Player p = (Player) n.getCombat().getTarget();
			if(p.isLocked() || !n.withinMapDistance(p))
				return;
			// tick passes onlyIfClosed as true, so it only reopens a missing overlay. Hits pass
			// false, so the varp is resent with the new hitpoints.
			if(p.getWidgetManager().getOverlay() != 596)
				p.getWidgetManager().sendOverlay(596);
			else if(onlyIfClosed)
				return;
			// Packs current hitpoints plus maximum times 2048. At 1200 of 1200 this gives 1200 +
			// 2457600 = 2458800; the two parts stay apart while hitpoints are under 2048.
			p.getGameEncoder().setVarp(1575, n.getHitpoints() + (n.getMaxHitpoints() * 2048));
		}
	}
}
