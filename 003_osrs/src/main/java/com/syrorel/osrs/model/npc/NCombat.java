/*
 * Runs one NPC's combat every game tick. Each tick counts down the aggression and
 * underneath-attack delays, scans for player and NPC targets, picks an attack type and style, and
 * turns each hit into a HitEvent on an entity or a TileHitEvent on a tile. Damage comes from an
 * accuracy-versus-defence roll, then prayer and gear reductions, then a chain of hooks on both
 * sides. When the NPC dies, applyDead steps through the death animation, hiding, drop rolls for
 * one or more players, and respawn. The attached NCombatScript is consulted at almost every step,
 * so setCombatScript must run before tick or any attack or death path, since those call it without
 * a null check.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.item.ItemDef.Bonus;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.combat.NCombatScript;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.CombatSpellDef;
import com.syrorel.osrs.model.player.Equipment;
import com.syrorel.osrs.model.player.Familiar;
import com.syrorel.osrs.model.player.Herblore;
import com.syrorel.osrs.model.player.Magic;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Prayer;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds one NPC's changing combat state. The NPC definition returned by n.getDef() supplies the
 * fixed rules, such as ranges, levels, bonuses and flags.
 */
public class NCombat implements NScript {
	private Npc n;
	private NCombatScript combatScript;
	/**
	 * Encoded fixed target. -1 means none, values of 32768 and above are player indices plus
	 * 32768, and smaller values are NPC indices. While it is set, canAttackEntity refuses every
	 * other entity.
	 */
	private int targetID = -1;
	/**
	 * Current defence level. It starts at the definition's value, can be changed through
	 * setDefenceLevel and is reset by restore. getDefence uses it for melee and ranged, but uses
	 * the magic level for magic.
	 */
	private int defenceLevel;
	/**
	 * Ticks left before checkPlayerAggression may run again. tick lowers it by one and stops at
	 * zero, and zero means the scan is allowed.
	 */
	private int playerAggressionDelay;
	/**
	 * Ticks left before checkNPCAggression may run again. It counts down the same way as the
	 * player delay.
	 */
	private int npcAggressionDelay;
	/**
	 * Cooldown used only by UNDERNEATH attacks, so hitting a target on the NPC's own tile does not
	 * share the normal hit delay.
	 */
	private int underneathHitDelay;
	/**
	 * When true, tick stops calling startAttacking on the fixed target each tick.
	 */
	private boolean disableAutoRetaliate;
	
	public NCombat(Npc n) {
		setNPC(n);
		defenceLevel = n.getDef().getDefenceLevel();
	}
	
	@Override
	public void setNPC(Npc n) {
		this.n = n;
	}

	@Override
	public Object getVariable(String name) {
		// Exposes no named variables, so every name yields null.
		return null;
	}
	
	@Override
	public void restore() {
		// The null check lets restore run before a combat script has been attached.
		if (combatScript != null)
			combatScript.restore();
		defenceLevel = n.getDef().getDefenceLevel();
		playerAggressionDelay = 0;
		npcAggressionDelay = 0;
		underneathHitDelay = 0;
		disableAutoRetaliate = false;
	}

	@Override
	public void tick() {
		if (playerAggressionDelay > 0)
			playerAggressionDelay--;
		if (npcAggressionDelay > 0)
			npcAggressionDelay--;
		if (underneathHitDelay > 0)
			underneathHitDelay--;
		// The script's tick runs before death handling and attacking, and its tickEnd runs after
		// them, so a script can adjust state around the whole step.
		combatScript.tick();
		// applyDead is called on every tick while the NPC is dead, because it acts only when the
		// respawn delay reaches set values.
		if (n.isDead())
			applyDead();
		//Aggressive
		if (n.isVisible() && !n.isLocked() && !n.isAttackLocked() && n.getTransformationID() == -1) {
			if (playerAggressionDelay == 0)
				checkPlayerAggression();
			if (npcAggressionDelay == 0)
				checkNPCAggression();
		}
		// Hit events are advanced after the aggression scans and before the attack step, so a
		// target chosen this tick is engaged in the same tick.
		n.hitEventsTick();
		//Attack
		if (n.getAttacking())
			processAttack();
		//Follow
		if (targetID != -1 && !n.isLocked() && !n.isAttackLocked() && !n.isDead()) {
			// Re-engaging on every tick keeps the NPC on its fixed target even after clear has
			// stopped it.
			if (!disableAutoRetaliate)
				startAttacking(getTarget());
			//Despawn if target is out of map distance
			if (n.getTotalTicks() > 10 && !n.withinMapDistance(getTarget()))
				n.getWorld().removeNPC(n);
		}
		combatScript.tickEnd();
	}

	/**
	 * Binds the script to this NPC. This must happen before tick, clear or any attack or death
	 * path uses the script.
	 */
	public void setCombatScript(NCombatScript combatScript) {
		this.combatScript = combatScript;
		this.combatScript.setNPC(n);
	}
	
	/**
	 * Ends the current engagement. It drops the attacking flag, clears movement unless the
	 * definition forbids following, and follows nothing. clearHook then lets the script reset its
	 * own state.
	 */
	public void clear() {
		n.setAttacking(false);
		if (!n.getDef().getNoFollowing())
			n.getMovement().clear();
		setFollowing(null, 0);
		combatScript.clearHook();
	}
	
	/**
	 * Picks a follow range, starts following the entity at it and returns it. Later rules override
	 * earlier ones: 10 for ranged, magic or long-range dragonfire, then the definition's attack
	 * range, then a cap of 3, then a forced 1. A positive distance argument beats all of them.
	 * Example: a ranged NPC that keeps within three tiles gets 10 and then 3, while passing
	 * distance 5 gives 5.
	 */
	public int setFollowing(Entity e, int distance) {
		int range = 1;
		if (n.getDef().hasRangedAttack() || n.getDef().hasMagicAttack())
			range = 10;
		if (n.getDef().hasDragonfireAttack() && !n.getDef().getDragonfireAttack().getRequireCloseCombat())
			range = 10;
		if (n.getDef().getAttackRange() > 0)
			range = n.getDef().getAttackRange();
		if (n.getDef().getKeepWithinThreeCombatTiles() && range > 3)
			range = 3;
		// The melee-unless-unreachable rule forces range 1 only against an entity that did not
		// last hit this NPC and is not attacking it.
		if (n.getDef().getKeepWithinOneCombatTile() ||
				(n.getDef().getMeleeUnlessUnreachable() && e != null &&
				n.getLastHitByEntity() != e && e.getAttackingEntity() != n))
			range = 1;
		if (distance > 0)
			range = distance;
		// clear calls this with null, so facing and following are both set to null as well.
		n.setFaceEntity(e);
		n.getMovement().setFollowClosest(e, range);
		return range;
	}
	
	//Attack
	public void processAttack() {
		// The engaging entity is the one stored by startAttacking. The attack-closest rule can
		// swap it for a nearer player that canAttackEntity accepts, and the swap is saved so later
		// ticks keep the new choice.
		Entity entity = n.getEngagingEntity();
		if (n.getDef().getAttackClosest()) {
			int distance = n.getDistance(entity);
			List<Player> players = n.getController().getPlayers();
			for (Player p : players) {
				int distance2 = n.getDistance(p);
				if (distance2 < distance && canAttackEntity(p, null)) {
					entity = p;
					n.setEngagingEntity(p);
					distance = distance2;
				}
			}
		}
		// A lock, hidden state, disabled attacks, death or a target that can no longer be attacked
		// ends the engagement through clear, instead of waiting for the next tick.
		if (n.isLocked() || n.isAttackLocked() || !n.isVisible() || n.getDef().getAttackingDisabled() ||
				n.isDead() || !canAttackEntity(entity, null)) {
			clear();
			return;
		}
		//Range
		int followRange = setFollowing(entity, 0);
		// When the target stands on the NPC's tile and the definition has no underneath attack,
		// nothing more happens this tick beyond the follow just set.
		boolean sameTile = n.withinDistance(entity, 0);
		if (sameTile && !n.getDef().hasUnderneathAttack())
			return;
		boolean withinOneTile = n.withinDistance(entity, 1);
		int tileSize = n.getSizeX();
		int attackingTileSize = entity.getSizeX();
		//Attack Type
		Hit.Type hitType = getHitType(entity);
		hitType = combatScript.hitTypeHook(hitType);
		//Combat Style
		NCombatStyle combatStyle = n.getDef().getRandomCombatStyle(n, hitType);
		combatStyle = combatScript.combatStyleHook(combatStyle);
		if (combatStyle == null)
			return;
		// Non-melee styles that do not require close combat reach 10 tiles, and all others reach
		// 1. A style with its own positive range overrides this.
		int attackRange = hitType != Hit.Type.MELEE && !combatStyle.getRequireCloseCombat() ? 10 : 1;
		if (combatStyle.getAttackRange() > 0)
			attackRange = combatStyle.getAttackRange();
		//Min Attack Range
		if (((attackRange == 1 || combatStyle.getRequireCloseCombat()) && (!withinOneTile ||
				tileSize == 1 && attackingTileSize == 1 && (entity.getX() != n.getX() && entity.getY() != n.getY()))) ||
				!n.withinDistance(entity, attackRange))
			setFollowing(entity, attackRange);
		//Blocked Attack Path
		else if (!n.getDef().getIgnoreCanReach() && !Route.canReachEntity(n, entity,
				(hitType != Hit.Type.MELEE && !combatStyle.getRequireCloseCombat()))) {
			n.getMovement().setFollowClosest(entity, 1);
		} else {
			//In Range
			if (hitType != Hit.Type.UNDERNEATH && n.withinDistance(entity, followRange) && !n.getDef().getNoFollowing())
				n.getMovement().clear();
			//Attack
			if ((hitType != Hit.Type.UNDERNEATH && n.getHitDelay() > 0) || (hitType == Hit.Type.UNDERNEATH && underneathHitDelay > 0) || entity.isLocked())
				return;
			n.setAttackingEntity(entity);
			// The hook returns -1 when no attack animation should play.
			int animationID = combatScript.animationHook(combatStyle);
			if (animationID != -1)
				n.setAnimation(animationID);
			Graphic castGraphic = combatScript.castGraphicHook(combatStyle);
			if (castGraphic != null)
				n.setGraphic(castGraphic);
			// A style can time its projectile as a different type from the one it damages with;
			// NONE falls back to the hit type.
			Hit.Type projectileSpeedType = combatStyle.getProjectileSpeedType() != Hit.Type.NONE ? combatStyle.getProjectileSpeedType() : hitType;
			// This speed covers only the main target. Each extra target below gets its own speed
			// from its own distance.
			Graphic.ProjectileSpeed speed = getSpeed(combatStyle, entity, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1);
			if (combatStyle.getPhrase() != null && combatStyle.getPhrase().length() > 0)
				n.setForceMessage(combatStyle.getPhrase());
			// Applies attackCount hits to the main target, passing each hit's index as count. Only
			// the hit with count 0 sends graphics and projectiles.
			for (int count = 0; count < combatStyle.getAttackCount(); count++)
				applyAttack(combatStyle, entity, false, speed, count);
			// Splash to nearby targets: other players when the main target is a Player, other NPCs
			// except this one when it is an Npc. Each extra target must be within attackRange,
			// within multiNearTarget of the main target when that is positive, and reachable
			// unless reach is ignored. Passing true for attackCheck makes applyAttack check it
			// again.
			if ((combatStyle.getMultiTarget() || combatStyle.getMultiNearTarget() > 0) && entity instanceof Player) {
				List<Player> players = n.getController().getPlayers();
				for (Player p : players) {
					if (entity.getIndex() != p.getIndex() && n.withinDistance(p, attackRange) &&
							(combatStyle.getMultiNearTarget() <= 0 || p.withinDistance(entity, combatStyle.getMultiNearTarget())) &&
							(n.getDef().getIgnoreCanReach() || Route.canReachEntity(n, p,
							(hitType != Hit.Type.MELEE && !combatStyle.getRequireCloseCombat())))) {
						speed = getSpeed(combatStyle, p, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1);
						for (int count = 0; count < combatStyle.getAttackCount(); count++)
							applyAttack(combatStyle, p, true, speed, count);
					}
				}
			} else if ((combatStyle.getMultiTarget() || combatStyle.getMultiNearTarget() > 0) && entity instanceof Npc) {
				List<Npc> npcs = n.getController().getNPCs();
				for (Npc n2 : npcs) {
					if (n.getIndex() != n2.getIndex() && entity.getIndex() != n2.getIndex() && n.withinDistance(n2, attackRange) &&
							(combatStyle.getMultiNearTarget() <= 0 || n2.withinDistance(entity, combatStyle.getMultiNearTarget())) &&
							(n.getDef().getIgnoreCanReach() || Route.canReachEntity(n, n2,
							(hitType != Hit.Type.MELEE && !combatStyle.getRequireCloseCombat())))) {
						speed = getSpeed(combatStyle, n2, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1);
						for (int count = 0; count < combatStyle.getAttackCount(); count++)
							applyAttack(combatStyle, n2, true, speed, count);
					}
				}
			}
			// The cooldown is set only after every hit is applied. Underneath attacks store it in
			// their own counter and all others in the NPC's hit delay; attackEndHook runs last.
			int attackSpeed = combatScript.attackSpeedHook(combatStyle);
			if (hitType == Hit.Type.UNDERNEATH)
				underneathHitDelay = attackSpeed;
			else
				n.setHitDelay(attackSpeed);
			combatScript.attackEndHook();
		}
	}
	
	/**
	 * Resolves one hit of a style on one entity and returns the queued HitEvent. It returns null
	 * for a target that is neither Player nor Npc, a style dropped by a hook, a failed
	 * extra-target check, or a tile-targeted style. Tile styles schedule TileHitEvents instead,
	 * and break-off tiles can add more tile events in either case. Hooks run in order around
	 * targeting, damage, graphics and effects.
	 */
	public HitEvent applyAttack(NCombatStyle combatStyle, Entity entity, boolean attackCheck, Graphic.ProjectileSpeed speed, int count) {
		int serverSpeed = speed.eventDelay;
		int clientSpeed = speed.clientSpeed;
		int clientDelay = speed.clientDelay;
		combatScript.applyAttackStartHook(combatStyle, entity, count);
		Player p = null;
		Npc n2 = null;
		// The hook may redirect the attack, so the Player and Npc split is made on the entity it
		// returns.
		entity = combatScript.applyAttackEntityHook(entity);
		if (entity instanceof Player)
			p = (Player) entity;
		else if (entity instanceof Npc)
			n2 = (Npc) entity;
		else
			return null;
		combatStyle = combatScript.applyAttackCombatStyleHook(combatStyle, entity);
		if (combatStyle == null)
			return null;
		Hit.Type hitType = combatStyle.getType();
		// Defence is resolved against the subtype when one is set, so a style can deal one type of
		// damage and be defended as another. A HEAL subtype marks healing.
		Hit.Type defenceStyle = combatStyle.getSubType() != Hit.Type.NONE ? combatStyle.getSubType() : combatStyle.getType();
		if (attackCheck && (!canAttackEntity(entity, combatStyle) || entity.isLocked()))
			return null;
		// Attack bookkeeping runs before damage, so combat timers and last-hit-by are set even
		// when the hit misses.
		attackedActions(entity);
		// The defending NPC's script is told about the attack unless the style heals.
		if (n2 != null && defenceStyle != Hit.Type.HEAL)
			n2.getCombat().getCombatScript().opponentAttackedActions(n);
		int maxHit = combatScript.maxHitHook(combatStyle);
		Graphic targetGraphic = combatStyle.getTargetGraphic();
		Graphic targetTileGraphic = combatStyle.getTargetTileGraphic();
		int projectileID = combatScript.projectileIDHook(combatStyle);
		//Tile
		if (combatStyle.getTargetTile()) {
			Hit.Type projectileSpeedType = combatStyle.getProjectileSpeedType() != Hit.Type.NONE ? combatStyle.getProjectileSpeedType() : hitType;
			// Tile styles recompute timing without a target tile, and the result replaces every
			// server and client delay used below.
			Graphic.ProjectileSpeed speed2 = getSpeed(combatStyle, null, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1);
			serverSpeed = speed2.eventDelay;
			clientSpeed = speed2.clientSpeed;
			clientDelay = speed2.clientDelay;
			targetGraphic = combatScript.targetGraphicHook(combatStyle);
			targetTileGraphic = combatScript.targetTileGraphicHook(combatStyle);
			if (targetGraphic != null && count == 0)
				n.getController().sendMapGraphic(entity, targetGraphic.delay(clientSpeed + clientDelay));
			if (targetTileGraphic != null && count == 0)
				n.getController().sendMapGraphic(entity, targetTileGraphic.delay(clientSpeed + clientDelay));
			if (projectileID > 0 && count == 0) {
				// Tile projectiles default to a start height of 40 and curve of 15 for ranged, and
				// 43 and 16 otherwise. A style value above -1 overrides either one.
				int projectileStartHeight = hitType == Hit.Type.RANGED ? 40 : 43;
				if (combatStyle.getProjectileStartHeight() > -1)
					projectileStartHeight = combatStyle.getProjectileStartHeight();
				int projectileCurve = hitType == Hit.Type.RANGED ? 15 : 16;
				if (combatStyle.getProjectileCurve() > -1)
					projectileCurve = combatStyle.getProjectileCurve();
				//Multi Projectile
				if (combatStyle.getTargetTileRadiusProjectiles()) {
					int radius = combatStyle.getTargetTileRadius();
					Tile currentTile = new Tile();
					for (int tX = entity.getX() - radius; tX <= entity.getX() + radius; tX++) {
						for (int tY = entity.getY() - radius; tY <= entity.getY() + radius; tY++) {
							currentTile.setTile(tX, tY);
							if (hitType == Hit.Type.RANGED)
								combatScript.sendMapProjectile(null, n, currentTile, projectileID, projectileStartHeight, 1, clientDelay, clientSpeed, projectileCurve, 11);
							else
								combatScript.sendMapProjectile(null, n, currentTile, projectileID, projectileStartHeight, 1, clientDelay, clientSpeed, projectileCurve, 64);
						}
					}
				}
				//Projectile
				else {
					if (hitType == Hit.Type.RANGED) {
						combatScript.sendMapProjectile(null, n, entity, projectileID, projectileStartHeight,
								1, clientDelay, clientSpeed, projectileCurve, 11);
					} else {
						combatScript.sendMapProjectile(null, n, entity, projectileID, projectileStartHeight,
								1, clientDelay, clientSpeed, projectileCurve, 64);
					}
				}
			}
			//Target Tile
			Tile baseTile = new Tile(entity);
			// Every tile setting of the style is copied onto the event. Break-off events below
			// copy the same list, so a new tile setting must be added in both places.
			TileHitEvent the = new TileHitEvent(serverSpeed, n.getController(), baseTile, maxHit, hitType);
			the.setDuration(combatStyle.getTargetTileDuration());
			the.setMinDamage(combatStyle.getMinDamage());
			the.setRadius(combatStyle.getTargetTileRadius());
			the.setRadiusXY(combatStyle.getTargetTileRadiusXY());
			the.setAdjacentHalfDamage(combatStyle.getTargetTileAdjacentHalfDamage());
			the.setFullDamage(combatStyle.getFullDamage());
			the.setIgnorePrayer(combatStyle.getIgnorePrayer());
			the.setPrayerEffectiveness(combatStyle.getPrayerEffectiveness());
			the.setPoison(combatStyle.getPoison());
			the.setPoisonImmunityEffectiveness(combatStyle.getTargetTilePoisonImmunityEffectiveness());
			the.setBind(combatStyle.getMagicBind());
			// The teleport tile is the first one reachable from the NPC among x−1, y−1, x+sizeX
			// and y+sizeY from its corner tile. If none is reachable, no teleport tile is set.
			if (combatStyle.getTargetTileTeleportNear()) {
				if (Route.canReachTile(n, new Tile(n).moveX(-1), false))
					the.setTeleportTile(new Tile(n).moveX(-1));
				else if (Route.canReachTile(n, new Tile(n).moveY(-1), false))
					the.setTeleportTile(new Tile(n).moveY(-1));
				else if (Route.canReachTile(n, new Tile(n).moveX(n.getSizeX()), false))
					the.setTeleportTile(new Tile(n).moveX(n.getSizeX()));
				else if (Route.canReachTile(n, new Tile(n).moveY(n.getSizeY()), false))
					the.setTeleportTile(new Tile(n).moveY(n.getSizeY()));
			}
			// The hook gets the speed passed into applyAttack, not the recomputed tile speed.
			combatScript.tileHitEventHook(combatStyle, the, speed);
			n.getWorld().addEvent(the);
		}
		//Break Off Tiles
		if (combatStyle.getTargetTileBreakOff() > 0 && combatStyle.getTargetTileBreakOffDistance() > 0 &&
				(!combatStyle.getTargetTileBreakOffTargetOnly() || entity == n.getAttackingEntity())) {
			Hit.Type projectileSpeedType = combatStyle.getProjectileSpeedType() != Hit.Type.NONE ? combatStyle.getProjectileSpeedType() : hitType;
			Graphic.ProjectileSpeed speed2 = getSpeed(combatStyle, null, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1);
			Tile baseTile = new Tile(entity);
			NCombatStyle style = combatStyle;
			int breakOffDistance = combatStyle.getTargetTileBreakOffDistance();
			// Starts with one random tile per break-off, within breakOffDistance of the target's
			// tile.
			Tile[] tiles = new Tile[style.getTargetTileBreakOff()];
			for (int i = 0; i < tiles.length; i++) {
				tiles[i] = new Tile(baseTile).randomize(breakOffDistance);
			}
			boolean success = true;
			int attempts = 0;
			// Re-rolls a bad tile in place and restarts the scan. A tile is bad if it is the
			// target tile, lies under the NPC, cannot be reached by either side (unless reach is
			// ignored), or copies another tile. Retries are capped at count × distance × 4, so 3
			// tiles at distance 2 allow 24 retries and some bad tiles may remain.
			do {
				success = true;
				for (Tile tile1 : tiles) {
					if (tile1.matchesTile(baseTile) || n.withinDistance(tile1, 0) || (!n.getDef().getIgnoreCanReach() &&
							!Route.canReachTile(n, tile1, true) && !Route.canReachTile(entity, tile1, true))) {
						tile1.setTile(baseTile).randomize(breakOffDistance);
						success = false;
						break;
					}
					for (Tile tile2 : tiles) {
						if (tile1 != tile2 && tile1.matchesTile(tile2)) {
							tile1.setTile(baseTile).randomize(breakOffDistance);
							success = false;
						}
					}
				}
			//Retry up to breakoff count * breakoff distance * 4 times
			} while (!success && attempts++ < style.getTargetTileBreakOff() * breakOffDistance * 4);
			// A final pass nulls any tile still on the target tile, unreachable by both sides, or
			// equal to a later tile. When tiles are duplicates, only the last copy survives.
			for (int i = 0; i < tiles.length; i++) {
				Tile tile1 = tiles[i];
				if (tile1.matchesTile(baseTile) || (!n.getDef().getIgnoreCanReach() &&
						!Route.canReachTile(n, tile1, true) && !Route.canReachTile(entity, tile1, true))) {
					tiles[i] = null;
					tile1 = null;
				}
				if (tile1 != null) {
					for (int i2 = i + 1; i2 < tiles.length; i2++) {
						Tile tile2 = tiles[i2];
						if (tile2 != null && tile1.matchesTile(tile2)) {
							tiles[i] = null;
							tile1 = null;
							break;
						}
					}
				}
			}
			// After-contact break-offs take a fresh speed object, then rewrite its delays so they
			// start when the main projectile lands.
			Graphic.ProjectileSpeed breakOffSpeed = combatStyle.getTargetTileBreakOffAfterContact() ?
					getSpeed(combatStyle, null, projectileSpeedType, combatStyle.getSpeedMinDistance() > 0 ? combatStyle.getSpeedMinDistance() : 1) : speed2;
			int breakOffServerSpeed = breakOffSpeed.eventDelay;
			int breakOffClientSpeed = breakOffSpeed.clientSpeed;
			int breakOffClientDelay = breakOffSpeed.clientDelay;
			if (combatStyle.getTargetTileBreakOffAfterContact()) {
				// Example: a main server delay of 3 and a break-off delay of 2 give 3 + 1 = 4
				// ticks. The client delay becomes 1 plus the main projectile's client speed and
				// delay. Both are written back into breakOffSpeed so tileHitEventHook sees them.
				breakOffServerSpeed = breakOffSpeed.eventDelay = serverSpeed + (breakOffServerSpeed > 0 ? breakOffServerSpeed - 1 : 0);
				breakOffClientDelay = breakOffSpeed.clientDelay = 1 + clientSpeed + clientDelay;
			}
			// Break-off tiles hit as hard as the main attack unless the style sets its own
			// positive break-off maximum.
			int breakOffMaxHit = maxHit;
			if (style.getTargetTileBreakOffMaxHit() > 0)
				breakOffMaxHit = style.getTargetTileBreakOffMaxHit();
			for (Tile tile : tiles) {
				if (tile != null) {
					// The graphic hooks are called again for each tile, so a script can vary the
					// graphics per tile.
					targetGraphic = combatScript.targetGraphicHook(combatStyle);
					targetTileGraphic = combatScript.targetTileGraphicHook(combatStyle);
					Graphic tg = targetGraphic;
					Graphic ttg = targetTileGraphic;
					if (tg != null)
						n.getController().sendMapGraphic(tile, tg.delay(breakOffClientSpeed + breakOffClientDelay));
					if (ttg != null)
						n.getController().sendMapGraphic(tile, ttg.delay(breakOffClientSpeed + breakOffClientDelay));
					if (projectileID > 0) {
						// Before-contact projectiles fly from the NPC. After-contact ones start
						// from the target's tile at height 1.
						Tile fromTile = n;
						int startHeight = hitType == Hit.Type.RANGED ? 40 : 43;
						if (combatStyle.getTargetTileBreakOffAfterContact()) {
							fromTile = baseTile;
							startHeight = 1;
						}
						if (hitType == Hit.Type.RANGED)
							combatScript.sendMapProjectile(null, fromTile, tile, projectileID, startHeight,
									1, breakOffClientDelay, breakOffClientSpeed, 15, 11);
						else
							combatScript.sendMapProjectile(null, fromTile, tile, projectileID, startHeight,
									1, breakOffClientDelay, breakOffClientSpeed, 16, 64);
					}
					TileHitEvent the2 = new TileHitEvent(breakOffServerSpeed, n.getController(),
							tile, breakOffMaxHit, hitType);
					the2.setDuration(combatStyle.getTargetTileDuration());
					the2.setMinDamage(combatStyle.getMinDamage());
					the2.setRadius(combatStyle.getTargetTileRadius());
					the2.setRadiusXY(combatStyle.getTargetTileRadiusXY());
					the2.setAdjacentHalfDamage(combatStyle.getTargetTileAdjacentHalfDamage());
					the2.setFullDamage(combatStyle.getFullDamage());
					the2.setIgnorePrayer(combatStyle.getIgnorePrayer());
					the2.setPrayerEffectiveness(combatStyle.getPrayerEffectiveness());
					the2.setPoison(combatStyle.getPoison());
					the2.setPoisonImmunityEffectiveness(combatStyle.getTargetTilePoisonImmunityEffectiveness());
					the2.setBind(combatStyle.getMagicBind());
					combatScript.tileHitEventHook(combatStyle, the2, breakOffSpeed);
					n.getWorld().addEvent(the2);
				}
			}
		}
		//Tile
		if (combatStyle.getTargetTile()) {
			// Tile styles end here: the end hook receives a null hit event and no direct damage is
			// dealt.
			combatScript.applyAttackEndHook(combatStyle, entity, null);
			return null;
		}
		//Entity
		boolean defenceBlocked = false;
		// Damage convention from here on: -1 means blocked or no hitsplat, while 0 is a landed hit
		// of zero.
		double damage;
		// Full-damage styles check defence with maxHit itself, and other styles with a random roll
		// up to maxHit.
		if (combatStyle.getFullDamage())
			damage = getDamage(entity, maxHit, combatStyle);
		else
			damage = getRandomizedDamage(entity, maxHit, combatStyle);
		if (damage == -1) {
			damage = 0;
			defenceBlocked = true;
		}
		// A style with no max hit that dealt 0 is marked -1, so no Hit is attached below.
		if (maxHit == 0 && damage == 0)
			damage = -1;
		//Animation
		if (entity.getAnimation() == null && count == 0 && defenceStyle != Hit.Type.HEAL) {
			if (n2 != null)
				n2.setAnimation(n2.getDef().getBlockAnimation(), clientSpeed + clientDelay);
			else if (p != null)
				p.setAnimation(p.getCombat().getBlockAnimation(), clientSpeed + clientDelay);
		}
		//Target Graphic
		targetGraphic = combatScript.targetGraphicHook(combatStyle);
		targetTileGraphic = combatScript.targetTileGraphicHook(combatStyle);
		// A blocked hit from a splash-using style shows the splash graphic and no hitsplat.
		if (defenceBlocked && combatStyle.useSplash()) {
			damage = -1;
			targetGraphic = Magic.SPLASH_GRAPHIC;
		}
		if (targetGraphic != null && count == 0) {
			entity.setGraphic(targetGraphic.delay(clientSpeed + clientDelay));
		}
		if (targetTileGraphic != null && count == 0) {
			n.getController().sendMapGraphic(entity, targetTileGraphic.delay(clientSpeed + clientDelay));
		}
		//Projectile
		if (projectileID > 0 && count == 0) {
			int projectileStartHeight = hitType == Hit.Type.RANGED ? 40 : 43;
			if (combatStyle.getProjectileStartHeight() > -1)
				projectileStartHeight = combatStyle.getProjectileStartHeight();
			int projectileEndHeight = hitType == Hit.Type.RANGED ? 36 : 31;
			if (combatStyle.getProjectileEndHeight() > -1)
				projectileEndHeight = combatStyle.getProjectileEndHeight();
			int projectileCurve = hitType == Hit.Type.RANGED ? 15 : 16;
			if (combatStyle.getProjectileCurve() > -1)
				projectileCurve = combatStyle.getProjectileCurve();
			int projectileRadius = hitType == Hit.Type.RANGED ? 11 : 64;
			if (combatStyle.getProjectileRadius() > -1)
				projectileRadius = combatStyle.getProjectileRadius();
			combatScript.sendMapProjectile(entity, n, entity, projectileID, projectileStartHeight, projectileEndHeight,
					clientDelay, clientSpeed, projectileCurve, projectileRadius);
		}
		if (hitType == Hit.Type.DRAGONFIRE)
			damage = combatScript.proccessDragonfireDamage(combatStyle, (int) damage, entity);
		// Bind lengths are halved for players praying protect from magic, using integer division:
		// 20 becomes 10 and 5 becomes 2. A bound NPC also has its movement cleared.
		if (combatStyle.getMagicBind() > 0) {
			int magicBind = combatStyle.getMagicBind();
			if (p != null && p.getController().canMagicBind()) {
				if (p.getPrayer().hasActive("protect from magic"))
					magicBind /= 2;
				p.getController().setMagicBind(magicBind, n);
				p.getGameEncoder().sendMessage("<col=ef1020>You have been frozen!</col>");
			} else if (n2 != null && n2.getController().canMagicBind()) {
				n2.getController().setMagicBind(magicBind, n);
				n2.getMovement().clear();
			}
		}
		//Venom
		if (combatStyle.getVenom() > 0 && !entity.isVenomImmune() && entity.getVenomDelay() == 0 && Utils.randomE(4) == 0) {
			entity.setVenom(combatStyle.getVenom());
			if (p != null)
				p.getGameEncoder().sendMessage("You have been poisoned by venom!");
		}
		//Poison
		if (combatStyle.getPoison() > 0 && !entity.isPoisonImmune() && (entity.getPoisonDelay() == 0 ||
				entity.getPoisonDamage() < combatStyle.getPoison()) && Utils.randomE(4) == 0) {
			if (entity.getPoisonDelay() == 0 && p != null)
				p.getGameEncoder().sendMessage("You have been poisoned!");
			entity.setPoison(combatStyle.getPoison());
		}
		//Stat Drain
		if (combatStyle.getStatDrain() != null && (damage > 0 || combatStyle.getAlwaysStatDrain()) && p != null) {
			for (int i = 0; i < combatStyle.getStatDrain().length; i++) {
				int stat = combatStyle.getStatDrain()[i];
				p.getSkills().changeStat(stat, -1);
			}
		}
		//Run Drain
		if (combatStyle.getRunDrain() > 0 && (damage > 0 || combatStyle.getAlwaysRunDrain()) && p != null) {
			// The run drain is scaled by 100, so a drain of 5 removes 500 from the energy value.
			p.getMovement().setEnergy(p.getMovement().getEnergy() - (combatStyle.getRunDrain() * 100));
		}
		//Hit Event
		HitEvent hitEvent = new HitEvent(serverSpeed, entity, n);
		// A hitsplat is attached only when damage is not -1 and the max hit is positive. Heals use
		// hitmark 6 instead of the style's hitmark.
		if (damage > -1 && maxHit > 0) {
			if (defenceStyle == Hit.Type.HEAL)
				hitEvent.setHit(new Hit(n, (int) damage, 6, hitType));
			else
				hitEvent.setHit(new Hit(n, (int) damage, combatStyle.getHitMark(), hitType));
			// Only positive damage is added to the target's hit count and resets the
			// combat-last-damage value. applyDead later reads this NPC's own hit count to choose
			// who gets drops.
			if (damage > 0) {
				n.setCombatLastDamage(0);
				entity.addHitCount(n, (int) damage);
			}
		}
		hitEvent.setDefenceBlocked(defenceBlocked);
		entity.addHit(hitEvent);
		combatScript.applyAttackEndHook(combatStyle, entity, hitEvent);
		return hitEvent;
	}
	
	/**
	 * Chooses the attack type from the kinds of attack the definition has and whether the target
	 * is within meleeAttackRange. Without random-by-count, fixed rules pick melee, ranged, magic
	 * or a mix, then may force melee or dragonfire. A target on the NPC's own tile always gives
	 * UNDERNEATH, whichever branch ran.
	 */
	public Hit.Type getHitType(Entity entity) {
		Hit.Type hitType = Hit.Type.NONE;
		boolean withinMeleeDistance = n.withinDistance(entity, n.getDef().getMeleeAttackRange());
		boolean hasMeleeAttack = n.getDef().hasMeleeAttack();
		boolean hasRangeAttack = n.getDef().hasRangedAttack();
		boolean hasMagicAttack = n.getDef().hasMagicAttack();
		// Dragonfire counts as a separate type only when it does not require close combat.
		int totalTypes = (hasMeleeAttack ? 1 : 0) +
				(hasRangeAttack ? 1 : 0) +
				(hasMagicAttack ? 1 : 0) +
				((n.getDef().hasDragonfireAttack() && !n.getDef().getDragonfireAttack().getRequireCloseCombat()) ? 1 : 0);
		// Draws the types of random styles from the definition's list, so a type listed on more
		// styles comes up more often. The loop condition involves melee reach and a 16-try
		// counter.
		if (n.getDef().getRandomHitTypeByCount() && totalTypes > 1) {
			NCombatStyle[] styles = n.getDef().getCombatStyles();
			int tries = 0;
			do {
				hitType = styles[Utils.randomE(styles.length)].getType();
			} while ((hitType == Hit.Type.MELEE && !withinMeleeDistance) || (++tries) < 16);
		} else {
			//Melee only
			if (hasMeleeAttack && !hasRangeAttack && !hasMagicAttack) {
				hitType = Hit.Type.MELEE;
			}
			//Melee + Range + Magic
			else if (withinMeleeDistance && hasMeleeAttack && hasRangeAttack && hasMagicAttack) {
				// MELEE appears twice in the candidate list given to Hit.getType here, and in the
				// two mixed cases below.
				hitType = Hit.getType(Hit.Type.MELEE, Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
			}
			//Melee + Range
			else if (withinMeleeDistance && hasMeleeAttack && hasRangeAttack && !hasMagicAttack) {
				hitType = Hit.getType(Hit.Type.MELEE, Hit.Type.MELEE, Hit.Type.RANGED);
			}
			//Melee + Magic
			else if (withinMeleeDistance && hasMeleeAttack && !hasRangeAttack && hasMagicAttack) {
				hitType = Hit.getType(Hit.Type.MELEE, Hit.Type.MELEE, Hit.Type.MAGIC);
			}
			//Range + Magic
			else if (hasRangeAttack && hasMagicAttack) {
				hitType = Hit.getType(Hit.Type.RANGED, Hit.Type.MAGIC);
			}
			//Range only or MeleeRange
			else if ((!hasMeleeAttack && !hasMagicAttack || !withinMeleeDistance) && hasRangeAttack) {
				hitType = Hit.Type.RANGED;
			}
			//Magic only or MeleeMagic
			else if ((!hasMeleeAttack && !hasRangeAttack || !withinMeleeDistance) && hasMagicAttack) {
				hitType = Hit.Type.MAGIC;
			}
			//Melee Attack Priority
			if (hasMeleeAttack && hitType != Hit.Type.MELEE && n.getDef().getMeleeUnlessUnreachable() && 
					(n.getLastHitByEntity() != entity && entity.getAttackingEntity() != n && !n.getMovement().getImmobile() ||
					withinMeleeDistance)) {
				hitType = Hit.Type.MELEE;
			}
			//Dragon
			if (n.getDef().hasDragonfireAttack() && (withinMeleeDistance || !n.getDef().getDragonfireAttack().getRequireCloseCombat()) &&
					((!withinMeleeDistance && hitType == Hit.Type.MELEE) || Utils.randomI(3) == 0))
				hitType = Hit.Type.DRAGONFIRE;
		}
		//Underneath
		if (n.withinDistance(entity, 0))
			hitType = Hit.Type.UNDERNEATH;
		return hitType;
	}
	
	/**
	 * Works out projectile timing from distance, clamped to between minDistance and 10, so
	 * distances above 10 occur only when minDistance is larger. Types other than ranged and the
	 * magic-like ones get all zeros. The script's speed hook has the final say.
	 */
	public Graphic.ProjectileSpeed getSpeed(NCombatStyle combatStyle, Tile tile, Hit.Type hitType, int minDistance) {
		int distance = Math.max(minDistance, Math.min(n.getDistance(tile), 10));
		int eventDelay = 0;
		int clientSpeed = 0;
		int clientDelay = 0;
		if (hitType == Hit.Type.RANGED) {
			eventDelay = 2;
			if (distance >= 9)
				eventDelay = 3;
			// Example: ranged at distance 4 gives event delay 2, client speed 5 + 6 × 5 = 35 and
			// client delay 41; at distance 9, the delay is 3 and the speed is 60.
			clientSpeed = 5 + ((distance + 2) * 5);
			clientDelay = 41;
		} else if (hitType == Hit.Type.MAGIC || hitType == Hit.Type.DRAGONFIRE || hitType == Hit.Type.TYPELESS || hitType == Hit.Type.HEAL) {
			eventDelay = 2;
			if (distance >= 5 && distance <= 7)
				eventDelay = 3;
			else if (distance >= 8 && distance <= 10)
				eventDelay = 4;
			else if (distance >= 11 && distance <= 13)
				eventDelay = 5;
			else if (distance >= 14)
				eventDelay = 6;
			// Example: magic at distance 6 gives event delay 3, client speed 5 + 60 = 65 and
			// client delay 51.
			clientSpeed = 5 + (distance * 10);
			clientDelay = 51;
		}
		Graphic.ProjectileSpeed speed = new Graphic.ProjectileSpeed(eventDelay, clientDelay, clientSpeed);
		speed = combatScript.speedHook(combatStyle, speed, tile, hitType, minDistance);
		return speed;
	}
	
	public void sendMapProjectile(Entity receiver, Tile start, Tile end,
			int gfxID, int startHeight, int endHeight, int delay, int speed,
			int curve, int radius) {
		// Forwards the projectile to the NPC's controller, which sends it.
		n.getController().sendMapProjectile(receiver, start, end, gfxID,
				startHeight, endHeight, delay, speed, curve, radius);
	}
	
	/**
	 * Rejects null, dead or hidden entities, and NPCs with no attack unless aggression is forced.
	 * With a fixed target, anything else is rejected. With no fixed target, entities beyond 16
	 * tiles are rejected, as are idle or elsewhere-engaged entities while the NPC is outside its
	 * move range of 10. Single-combat rules, logged-out players and the script hook come last;
	 * combatStyle is passed only to the hook.
	 */
	public boolean canAttackEntity(Entity entity, NCombatStyle combatStyle) {
		if (entity == null || entity.isDead() || !entity.isVisible() || (!n.getDef().getForceAggression() &&
				!n.getDef().hasAttack()) || (targetID != -1 && entity != getTarget()) ||
				(targetID == -1 && !n.withinDistance(entity, 16)) ||
				(targetID == -1 && ((!entity.getAttacking() && entity.getHitDelay() <= -2) ||
						entity.getAttackingEntity() != n) && n.getMovement().hasMoveRange() &&
						!n.getMovement().inMoveRange(10)))
			return false;
		Player p = null;
		if (entity instanceof Player)
			p = (Player) entity;
		//Multi Combat
		if (!entity.getController().inMultiCombat() && entity.getLastHitByEntity() != null && n != entity.getLastHitByEntity())
			return false;
		//Multi Combat
		if (!entity.getController().inMultiCombat() && n.getLastHitByEntity() != null && entity != n.getLastHitByEntity())
			return false;
		//Logged out
		if (p != null && !p.getSession().isOpen())
			return false;
		return combatScript.canAttackEntityHook(entity, combatStyle);
	}
	
	public void attackedActions(Entity entity) {
		// Both sides get a combat delay of 16. The target's last-hit-by is set to this NPC with
		// its timer reset, which the single-combat checks in canAttackEntity then read.
		n.setCombatDelay(16);
		entity.setCombatDelay(16);
		entity.setLastHitByDelay(0);
		entity.setLastHitByEntity(n);
		//Player Attacked Actions
		if (entity instanceof Player) {
			Player p = (Player) entity;
			// An attacked player gets the game viewport back, has interactive widgets closed and
			// loses the current action.
			if (!p.getWidgetManager().hasGameViewport())
				p.getWidgetManager().sendGameViewport();
			p.getWidgetManager().removeInteractiveWidgets(true);
			p.setAction(null);
		}
	}

	public int getRandomizedDamage(Entity entity, int maxHit, NCombatStyle combatStyle) {
		// The random roll goes through getDamage, so defence, prayer and hooks all apply to the
		// rolled amount.
		return getDamage(entity, Utils.randomI(maxHit), combatStyle);
	}
	
	/**
	 * Returns final damage as an int, or -1 when blocked and no hook restored any damage. Heals
	 * return maxHit untouched. Only melee, ranged and magic defence types use a defence rating;
	 * other types roll against the floor of 1 that hitSuccess applies.
	 */
	public int getDamage(Entity entity, int maxHit, NCombatStyle combatStyle) {
		double damage = maxHit;
		Hit.Type hitType = combatStyle.getType();
		Bonus meleeAttackStyle = combatStyle.getMeleeAttackStyle();
		Hit.Type defenceType = combatStyle.getSubType() != Hit.Type.NONE ? combatStyle.getSubType() : combatStyle.getType();
		if (defenceType == Hit.Type.HEAL)
			return (int) damage;
		boolean normalDefenceType = defenceType == Hit.Type.MELEE || defenceType == Hit.Type.RANGED || defenceType == Hit.Type.MAGIC;
		int accuracy = getAccuracy(combatStyle);
		int defence = 0;
		boolean defenceBlocked = false;
		if (entity instanceof Player) {
			Player p = (Player) entity;
			if (normalDefenceType)
				defence = p.getCombat().getCombatFormulas().getDefence(defenceType, meleeAttackStyle);
			// Players skip the defence roll for ignore-defence styles; NPC targets always roll.
			if (!combatStyle.getIgnoreDefence() && !hitSuccess(entity, hitType, accuracy, defence)) {
				damage = 0;
				defenceBlocked = true;
			}
			// Protection prayers are matched against the hit type, not the defence type.
			// Typeless-defence and ignore-prayer styles bypass them. An effectiveness of 0.5 turns
			// 30 into 15, and 0 blocks fully.
			if (!combatStyle.getIgnorePrayer() && defenceType != Hit.Type.TYPELESS &&
					((hitType == Hit.Type.MELEE && p.getPrayer().hasActive("protect from melee")) ||
					(hitType == Hit.Type.RANGED && p.getPrayer().hasActive("protect from missiles")) ||
					(hitType == Hit.Type.MAGIC && p.getPrayer().hasActive("protect from magic")))) {
				if (combatStyle.getPrayerEffectiveness() != 0)
					damage *= combatStyle.getPrayerEffectiveness();
				else {
					damage = 0;
					defenceBlocked = true;
				}
			}
			if (normalDefenceType && damage > 0) {
				//Dinh's Bulwark
				if (p.getEquipment().getWeaponID() == 21015 && p.getCombat().getDinhsBulwarkDelay() == 0)
					damage = (int) (damage * 0.8);
				//Justiciar
				if (p.getEquipment().wearinJusticiar()) {
					// Example: an equipment defence of 300 gives a factor of 1 − 300 / 3000 = 0.9.
					double damageReduction = 1 - (p.getCombat().getCombatFormulas().getEquipmentDefence(defenceType, meleeAttackStyle) / 3000.00);
					damage *= damageReduction;
				}
			}
			//Staff of the Dead Special
			if (hitType == Hit.Type.MELEE && p.getMagic().getStaffOfTheDeadSpecial() > 0)
				damage /= 2;
			//Vesta's Spear
			if (hitType == Hit.Type.MELEE && p.getCombat().getVestasSpearSpecial() > 0)
				damage = 0;
		} else if (entity instanceof Npc) {
			Npc n2 = (Npc) entity;
			if (normalDefenceType)
				defence = n2.getCombat().getDefence(defenceType, meleeAttackStyle);
			if (!hitSuccess(entity, hitType, accuracy, defence)) {
				damage = 0;
				defenceBlocked = true;
			}
			// The defending NPC's script can change the damage after the defence roll.
			damage = n2.getCombat().getCombatScript().damageReceivedHook(damage, n, hitType, defenceType);
		}
		// Damage hooks run in a fixed order: the target's controller, this NPC's script, then this
		// NPC's controller.
		damage = entity.getController().damageReceivedHook(damage, n, hitType, defenceType);
		damage = combatScript.damageInflictedHook(combatStyle, damage, entity);
		damage = n.getController().damageInflictedHook(damage, entity, hitType, defenceType);
		// A hit stays blocked only if the hooks left it at 0, so a hook that adds damage turns a
		// blocked hit into a landed one.
		if (defenceBlocked && damage == 0)
			damage = -1;
		return (int) damage;
	}
	
	/**
	 * The attack rating is level × (bonus + 64), divided by the base-4096 log of that product when
	 * that log exceeds 1. Example: level 100 and bonus 36 give 10000, whose log is about 1.107, so
	 * about 9031. Level 50 and bonus 0 give 3200, which is not divided. Other types use level 1
	 * and bonus 1, so 65.
	 */
	public int getAccuracy(NCombatStyle combatStyle) {
		Hit.Type type = combatStyle.getType();
		Bonus meleeAttackStyle = combatStyle.getMeleeAttackStyle();
		int level = 1;
		if (type == Hit.Type.MELEE)
			level = n.getDef().getAttackLevel();
		else if (type == Hit.Type.RANGED)
			level = n.getDef().getRangedLevel();
		else if (type == Hit.Type.MAGIC)
			level = n.getDef().getMagicLevel();
		int equipmentBonus = 1;
		if (type == Hit.Type.MELEE) {
			if (meleeAttackStyle == Bonus.ATTACK_STAB)
				equipmentBonus = n.getDef().getMeleeStabAttackBonus();
			else if (meleeAttackStyle == Bonus.ATTACK_SLASH)
				equipmentBonus = n.getDef().getMeleeSlashAttackBonus();
			else if (meleeAttackStyle == Bonus.ATTACK_CRUSH)
				equipmentBonus = n.getDef().getMeleeCrushAttackBonus();
			else {
				int stabAttack = n.getDef().getMeleeStabAttackBonus();
				int slashAttack = n.getDef().getMeleeSlashAttackBonus();
				int crushAttack = n.getDef().getMeleeCrushAttackBonus();
				equipmentBonus = Math.max(stabAttack, Math.max(slashAttack, crushAttack));
			}
		} else if (type == Hit.Type.RANGED)
			equipmentBonus = n.getDef().getRangedAttackBonus();
		else if (type == Hit.Type.MAGIC)
			equipmentBonus = n.getDef().getMagicAttackBonus();
		double max = level * (equipmentBonus + 64.0);
		max = max/Math.max(1, Math.log(max) / Math.log(4096));
		max = combatScript.accuracyHook(combatStyle, max);
		return (int) max;
	}
	
	/**
	 * The defence rating uses the same scale as getAccuracy, built from the current defenceLevel,
	 * or the magic level for magic. The best melee defence bonus is used when no melee style is
	 * given, and the script's defence hook has the final say.
	 */
	public int getDefence(Hit.Type type, Bonus meleeAttackStyle) {
		int level = defenceLevel;
		if (type == Hit.Type.MAGIC)
			level = n.getDef().getMagicLevel();
		int equipmentBonus = 1;
		if (type == Hit.Type.MELEE) {
			if (meleeAttackStyle == Bonus.ATTACK_STAB)
				equipmentBonus = n.getDef().getMeleeStabDefenceBonus();
			else if (meleeAttackStyle == Bonus.ATTACK_SLASH)
				equipmentBonus = n.getDef().getMeleeSlashDefenceBonus();
			else if (meleeAttackStyle == Bonus.ATTACK_CRUSH)
				equipmentBonus = n.getDef().getMeleeCrushDefenceBonus();
			else {
				int stabDefence = n.getDef().getMeleeStabDefenceBonus();
				int slashDefence = n.getDef().getMeleeSlashDefenceBonus();
				int crushDefence = n.getDef().getMeleeCrushDefenceBonus();
				equipmentBonus = Math.max(stabDefence, Math.max(slashDefence, crushDefence));
			}
		} else if (type == Hit.Type.RANGED)
			equipmentBonus = n.getDef().getRangedDefenceBonus();
		else if (type == Hit.Type.MAGIC)
			equipmentBonus = n.getDef().getMagicDefenceBonus();
		double max = level * (equipmentBonus + 64.0);
		max = max/Math.max(1, Math.log(max) / Math.log(4096));
		max = combatScript.defenceHook(type, meleeAttackStyle, max);
		return (int) max;
	}
	
	/**
	 * Both ratings are floored at 1. Example: accuracy 3000 against defence 6000 gives 3000 /
	 * 12002 ≈ 25%. Accuracy 9000 against defence 3000 gives 1 − 3002 / 18002 ≈ 83%. The chance is
	 * then compared with a draw from Utils.randomE(100).
	 */
	public boolean hitSuccess(Entity entity, Hit.Type hitType, double accuracy, double defence) {
		accuracy = Math.max(1, accuracy);
		defence = Math.max(1, defence);
		double hitChance = 0;
		if (accuracy < defence) {
			hitChance = (accuracy / (2.0 * (defence + 1))) * 100.0;
		} else {
			hitChance = (1.0 - (defence + 2.0) / (2.0 * (accuracy + 1))) * 100.0;
		}
		if (Utils.randomE(100) < hitChance)
			return true;
		return false;
	}
	
	public int proccessDragonfireDamage(NCombatStyle combatStyle, int damage, Entity entity) {
		// Metal dragons are recognised only by these words in the definition's name. Protect from
		// magic does not reduce their dragonfire.
		boolean metalDragon = n.getDef().getName().contains("Bronze") || n.getDef().getName().contains("Iron") ||
		n.getDef().getName().contains("Steel") || n.getDef().getName().contains("Mithril") ||
		n.getDef().getName().contains("Adamant") || n.getDef().getName().contains("Rune");
		if (entity instanceof Player) {
			Player p = (Player) entity;
			//Antifire Potions
			if (p.getSkills().getSuperAntifireTime() > 0)
				damage = 0;
			else if (p.getSkills().getAntifireTime() > 0)
				damage *= 0.75;
			//Anti-Dragon Shield and Dragonfire Shield
			if (p.getEquipment().wearingDragonfireShield() ||
					(p.getPrayer().hasActive("protect from magic") && !metalDragon))
				damage *= 0.08;
			//Shield or prayer combined with antifire
			if ((p.getEquipment().wearingDragonfireShield() ||
					(p.getPrayer().hasActive("protect from magic") && !metalDragon)) &&
					p.getSkills().getAntifireTime() > 0 &&
					!n.getDef().getName().startsWith("Elvarg"))
				damage = 0;
		}
		return damage;
	}
	
	/**
	 * A magic attack casting bind, snare or entangle can target an NPC whose definition forbids
	 * attacks, if it can be bound. The script hook must still agree in every case.
	 */
	public boolean canBeAttacked(Player p, boolean sendMessage, Hit.Type type) {
		CombatSpellDef spellDef = p.getMagic().getActiveSpell();
		boolean binding = n.getDef().getCanBeBound() && type == Hit.Type.MAGIC && spellDef != null &&
				(spellDef.getName().equals("bind") ||
				spellDef.getName().equals("snare") ||
				spellDef.getName().equals("entangle"));
		if (!( (n.getDef().getCanBeAttacked() || binding) &&
				combatScript.canBeAttackedHook(p, sendMessage, type)))
			return false;
		return true;
	}
	
	/**
	 * Runs each tick while dead. It acts when the respawn delay reaches deathDelay − 2 (animation,
	 * or transformation when there is no death animation) and when it reaches 0 (hide and drops,
	 * or transformation). A hidden NPC whose delay reads 0 respawns once respawnsWithReady agrees.
	 */
	public void applyDead() {
		if (n.isVisible() && n.getRespawnDelay() >= 0) {
			n.getController().applyDead();
			combatScript.applyDeadHook();
			//Set respawn mob
			if (n.getDef().getRespawnID() != -1 &&
					(n.getRespawnDelay() == 0 ||
					(n.getRespawnDelay() == n.getDef().getDeathDelay() - 2 && (n.getDef().getRespawnID() != -1 && n.getDef().getDeathAnimation() == -1)))) {
				n.setTransformationID(n.getDef().getRespawnID());
				n.setHitpoints(n.getDef().getHitpoints());
				n.setMaxHitpoints(n.getDef().getHitpoints());
				// The new form comes back to life: not dead, no longer locked by the death.
				n.setRespawnDelay(-1);
				n.unlock();
				n.spawnActions();
				startAttacking(null);
				return;
			}
			//Death Animation
			else if (n.getRespawnDelay() == n.getDef().getDeathDelay() - 2)
				n.setAnimation(n.getDef().getDeathAnimation());
			//Death
			else if (n.getRespawnDelay() == 0) {
				// The NPC is hidden and its respawn delay reloaded through the hook. NPCs that
				// neither respawn nor transform are removed from the world, but their drops are
				// still rolled below.
				n.setVisible(false);
				n.setRespawnDelay(combatScript.respawnDelayHook(n.getDef().getRespawnDelay()));
				if (!n.getRespawns() && n.getDef().getRespawnID() == -1)
					n.getWorld().removeNPC(n);
				// IP addresses that have received a drop from this death; each address gets at
				// most one drop.
				List<String> ips = new ArrayList<String>();
				// Iteration 0 is the main killer and later iterations are extra players, up to the
				// definition's extra count. The loop stops at the first slot that finds no player.
				for (int i = 0; i < (1 + n.getDef().getDropForAdditionalPlayers()) && !n.getController().getDisableMonsterDrops(); i++) {
					Map.Entry<Integer, Integer> entry = null;
					Player p = null;
					//3 extra tries to get a player that isn't null (logged out)
					for (int i2 = 0; i2 < 4; i2++) {
						entry = n.getEntryFromHitCount(true, true, false);
						p = (entry != null && entry.getKey() >= 32768) ? n.getWorld().getPlayerByIndex(entry.getKey() - 32768) : null;
						if (p != null)
							break;
					}
					//Fall back to the last player that hit the npc
					if (p == null && i == 0 && n.getLastHitByEntity() instanceof Player)
						p = (Player) n.getLastHitByEntity();
					//Additional drops require at least 20% of max hitpoints in damage
					if (i > 0 && entry != null && entry.getValue() < n.getMaxHitpoints() * 0.2)
						p = null;
					if (p == null)
						break;
					//Level for Slayer
					if (p.getController().inWilderness() && p.getController().getLevelForXP(18) < n.getDef().getSlayerLevel())
						continue;
					//Disabled Drops
					if (p.getController().getDisableMonsterDrops())
						continue;
					//Already received drop
					if (ips.contains(p.getIP()))
						continue;
					boolean isWildernessTask = p.getSlayer().isWildernessTask(n);
					ips.add(p.getIP());
					int dropX = n.getX();
					int dropY = n.getY();
					int dropHeight = n.getHeight();
					if (n.getDef().getDropUnderKiller()) {
						dropX = p.getX();
						dropY = p.getY();
					}
					Tile dropTile = new Tile(dropX, dropY, dropHeight);
					//Kill Count
					if (n.getDef().getSaveKillCount()) {
						p.getCombat().logNPCKill(n.getDef().getKillCountName(), n.getID());
					}
					if (n.getDef().getSendKillCount()) {
						p.getGameEncoder().sendMessage("Your " + n.getDef().getKillCountName() + " kill count is: <col=ff0000>" +
							p.getCombat().getNPCKillCount(n.getDef().getKillCountName()) + "</col>.");
					}
					//Achievement Diary
					AchievementDiary.npcKilledHooks(p, n);
					//Drops
					double chanceDivider = i > 0 ? (i + 1) * 10.0 : 1;
					// Coins and key halves need a drop table plus a player who may teleport, or an
					// NPC in the wilderness. NPC ids 2844 and 7269 never give them.
					boolean allowSpecialDrops = ((n.getDef().getDrops() != null && !n.getDef().getDrops().isEmpty() &&
							p.getController().canTeleport(false)) || n.getController().inWilderness()) &&
							n.getID() != 2844 && n.getID() != 7269;
					//RoWI charge
					boolean hasRoWICharge = p.getCharges().hasRoWICharge(0);
					if (hasRoWICharge && p.getCharges().shouldDepleteRoWI(n.getID()))
						p.getCharges().depleteRoWICharge(0);
					//Coins
					int coinRate = 8;
					// Coins are rolled 1 in 8, or 1 in 32 when multiCombatNonBossNonWilderness is
					// true.
					if (n.multiCombatNonBossNonWilderness())
						coinRate = 32;
					if (allowSpecialDrops && Utils.randomE(coinRate) == 0) {
						// Example: combat 30 and hitpoints 40 give a value of 50, and a multiplier
						// of √50 × 4 ≈ 28.28 with a random part of 0. The result is ⌊ln 50 × 256⌋
						// = 1001, giving 28312 coins, which gold membership raises by a quarter.
						double value = Math.hypot(n.getDef().getCombatLevel(), n.getDef().getHitpoints());
						double multiplier = Math.min(16, Math.sqrt(value)) * 4.0 + Utils.randomI(8);
						double result = (int) Math.scalb(Math.log(value), 8);
						int coins = (int) (result * multiplier / chanceDivider);
						double coinMultiplier = 1.0;
						if (p.getGoldMember())
							coinMultiplier = Utils.addDoubles(new double[] { coinMultiplier, 0.25 });
						if (isWildernessTask)
							coinMultiplier = Utils.addDoubles(new double[] { coinMultiplier, 0.25 });
						coins = (int) (coins * coinMultiplier);
						if (coins > 0) {
							if (n.getDef().getSaveKillCount())
					        	p.getCombat().logNPCItem(n.getDef().getKillCountName(), 995, coins);
							n.getController().addMapItem(new Item(995, coins), dropTile, p);
						}
					}
					//Key halves
					if (allowSpecialDrops && Utils.randomE(n.getController().inMultiCombat() ? 100 : 50) == 0) {
						// Picks the half (985 or 987) of which the player owns fewer, counting 985
						// with 986 and 987 with 988. Ties are random; gold members get the noted
						// id. The half goes to the inventory when a RoWI charge is present and
						// there is room.
						int half1Count = (int) Math.min(p.getItemCount(985) + p.getItemCount(986), 999000000);
						int half2Count = (int) Math.min(p.getItemCount(987) + p.getItemCount(988), 999000000);
						int keyHalfID;
						if (half1Count < half2Count)
							keyHalfID = 985;
						else if (half2Count < half1Count)
							keyHalfID = 987;
						//Same Count
						else
							keyHalfID = Utils.randomI(1) == 0 ? 985 : 987;
						if (p.getGoldMember())
							keyHalfID = ItemDef.getNotedID(keyHalfID);
						if (hasRoWICharge && p.getInventory().canAddItem(keyHalfID, 1))
							p.getInventory().addItem(keyHalfID, 1);
						else
							n.getController().addMapItem(new Item(keyHalfID, 1), dropTile, p);
					}
					//Wilderness Task
					if (isWildernessTask) {
						//Bounty Hunter Emblem
						if (p.getBountyHunter().hasEmblem()) {
							p.getInventory().addOrDropItem(13307, n.getDef().getCombatLevel());
							if (Utils.randomE(8) == 0)
								n.getController().addMapItem(new Item(Utils.randomI(1) == 0 ? 11936 : 139, 1), dropTile, p);
						}
						// Example: with 100 max hitpoints, the first roll is 1 in 155 − 50 = 105,
						// and the second is 1 in (320 − 80) / 4 = 60.
						if (n.getMaxHitpoints() / 2 < 155 && Utils.randomE(155 - (n.getMaxHitpoints() / 2)) == 0)
							n.getController().addMapItem(new Item(12746, 1), dropTile, p);
						if (n.getMaxHitpoints() * 0.8 < 320 && Utils.randomE((int) (320 - (n.getMaxHitpoints() * 0.8)) / 4) == 0)
							n.getController().addMapItem(new Item(21257, 1), dropTile, p);
					}
					//Wilderness
					if (n.getController().inWilderness() && Utils.randomE(30) == 0 && !p.hasItem(11941))
						n.getController().addMapItem(new Item(11941, 1), dropTile, p);
					//Custom Drops
					combatScript.dropItemHook(p, dropTile, i, hasRoWICharge);
					//Drop Table
					if (n.getDef().getDrops() != null) {
						//Roll count
						int dropTableRolls = n.getDef().getDropTableRolls();
						//Add 1 roll for task
						if (isWildernessTask)
							dropTableRolls++;
						for (int i2 = 0; i2 < dropTableRolls; i2++)
							combatScript.dropItem(p, dropTile, i2, chanceDivider, hasRoWICharge);
					} else {
						combatScript.dropItem(p, dropTile, 0, chanceDivider, hasRoWICharge);
					}
					//Slayer
					p.getSlayer().npcKilled(n);
				}
			}
		} else if (n.getRespawnDelay() == 0 && respawnsWithReady()) {
			// Restores a hidden NPC once its delay reads 0 and any partner NPCs are ready.
			n.restore();
			combatScript.respawnHook();
		}
	}
	
	/**
	 * Returns true if the definition lists no partners or any partner is missing from the world.
	 * Returns false if any found partner is visible or still waiting to respawn. Otherwise all
	 * partners are restored together with this NPC.
	 */
	public boolean respawnsWithReady() {
		if (n.getDef().getRespawnWithIDs() == null)
			return true;
		Npc[] npcs = new Npc[n.getDef().getRespawnWithIDs().length];
		for (int i = 0; i < n.getDef().getRespawnWithIDs().length; i++) {
			int id = n.getDef().getRespawnWithIDs()[i];
			Npc npc = n.getWorld().getNPC(id, n);
			if (npc == null)
				return true;
			if (npc.isVisible() || (npc.getRespawns() && npc.getRespawnDelay() > 0))
				return false;
			npcs[i] = npc;
		}
		for (Npc npc : npcs)
			npc.restore();
		return true;
	}
	
	/**
	 * Gives the always-drop entry, if there is one, then rolls the other entries in order. It
	 * stops at the first success, so each call drops at most one rolled entry. A chanceDivider
	 * above 1 shrinks always-drop amounts and rolled chances.
	 */
	public void dropItem(Player p, Tile dropTile, int roll, double chanceDivider, boolean hasRoWICharge) {
		//No Drops
		if (n.getDef().getDrops() == null || n.getDef().getDrops().size() == 0)
			return;
		boolean isTask = p.getSlayer().isAnyTask(n);
		// The last entry counts as an always-drop only when its chance is exactly 100; rolled
		// entries with that chance are skipped below.
		NDrop alwaysDrop = n.getDef().getDrops().get(n.getDef().getDrops().size() - 1);
		//Always Drops (Bones)
		if (alwaysDrop.getChance() == 100) {
			for (int i = 0; i < alwaysDrop.size(); i++) {
				for (RandomItem item : alwaysDrop.getItems(i)) {
					int itemID = item.getID();
					int itemAmount = item.getAmount();
					int itemMaxAmount = item.getMaxAmount();
					//Slayer ring notes bones on task
					if (isTask && itemID != 526 && Prayer.isBone(itemID) &&
							ItemDef.getNotedID(itemID) != -1 &&
							p.getCharges().depleteSlayerRingCharge())
						itemID = item.getNotedID();
					if (p.getGoldMember() && (Herblore.isHerb(itemID) || Prayer.isEnsouledHead(itemID)))
						itemID = item.getNotedID();
					// Carrying item 13226 doubles both the minimum and maximum amounts of herbs.
					if (p.getInventory().hasItem(13226) && Herblore.isHerb(itemID)) {
						itemAmount *= 2;
						itemMaxAmount *= 2;
					}
					// Each pass multiplies by 0.8 and truncates. A divider of 20 gives 19 passes,
					// so an amount of 10 goes 8, 6, 4, 3, 2, 1 and then 0.
					for (int i2 = 0; chanceDivider > 1 && i2 < (chanceDivider - 1.0); i2++) {
						itemAmount *= 0.8;
						itemMaxAmount *= 0.8;
					}
					if (itemAmount != itemMaxAmount)
						itemAmount += Utils.randomI(itemMaxAmount - itemAmount);
					//Ethereum
					if (itemID == 21820 &&
							p.getCharges().getEthereumAutoAbsorb() &&
							(p.getEquipment().getHandID() == 21816 ||
							p.getEquipment().getHandID() == 21817))
						itemAmount -= p.getCharges().charge(21816,
								Equipment.Slot.HAND.ordinal() + 65536,
								itemAmount, new Item(itemID, 1), 1);
					// Passing 100 as the chance marks this as the always-drop. A null from the
					// hook cancels the item.
					Item droppingItem = combatScript.droppingItemHook(p, new Item(itemID, itemAmount), 100);
					if (droppingItem != null) {
						itemID = droppingItem.getID();
						itemAmount = droppingItem.getAmount();
						if (p.getCharges().shouldRoWCollect(itemID) && hasRoWICharge && p.getInventory().canAddItem(droppingItem))
							p.getInventory().addItem(droppingItem);
						else
							n.getController().addMapItem(droppingItem, dropTile, p);
					}
				}
			}
		}
		//All Drops
		for (int i = 0; i < n.getDef().getDrops().size(); i++) {
			NDrop drop = n.getDef().getDrops().get(i);
			if (drop.size() == 0)
				continue;
			// The script hook adjusts the chance first, then the player's drop rate keyed by the
			// entry's first item. Below 99, extra players divide it: 50 with a divider of 20
			// becomes 2.5.
			double chance = combatScript.dropChanceHook(p, drop.getChance(), roll);
			chance = p.getCombat().getDropRate(drop.getItems(0)[0].getID(), chance, n.getDef());
			if (chanceDivider > 1.0 && chance < 99.0) {
				chance /= chanceDivider;
				if (chance >= 8.0)
					chance = Math.floor(chance);
			}
			//Drop
			if ((isTask || !drop.getSlayerTask()) && Utils.inRange(chance) && drop.getChance() != 100) {
				int itemIndex = -1;
				//Drop In Order
				if (drop.getDropInOrder()) {
					for (int i2 = 0; i2 < drop.size(); i2++) {
						if (!p.hasItem(drop.getItems(i2)[0].getID())) {
							itemIndex = i2;
							break;
						}
					}
				//Drop In Random Order
				} else if (drop.getDropInRandomOrder()) {
					List<Integer> validIDs = new ArrayList<Integer>();
					for (int i2 = 0; i2 < drop.size(); i2++) {
						if (!p.hasItem(drop.getItems(i2)[0].getID()))
							validIDs.add(i2);
					}
					//Valid
					if (!validIDs.isEmpty())
						itemIndex = validIDs.get(Utils.randomE(validIDs.size()));
					//Least Owned Type
					else {
						int lowest = Integer.MAX_VALUE;
						for (int i2 = 0; i2 < drop.size(); i2++) {
							int itemID = drop.getItems(i2)[0].getID();
							int ownedCount = (int) p.getItemCount(itemID);
							if (ItemDef.getNotedID(itemID) != -1) {
								int ownedNotedCount = (int) p.getItemCount(ItemDef.getNotedID(itemID));
								ownedCount = Utils.addInt(ownedCount, ownedNotedCount, 999000000);
							}
							if (ownedCount < lowest) {
								itemIndex = i2;
								lowest = ownedCount;
							}
						}
					}
				}
				// Entries without an ordering rule, or whose search found nothing, use the entry's
				// own random index.
				if (itemIndex == -1)
					itemIndex = drop.getRandomItemIndex();
				for (RandomItem item : drop.getItems(itemIndex)) {
					int itemID = item.getID();
					int itemAmount = item.getRandomAmount();
					if (p.getGoldMember() && (Herblore.isHerb(itemID) ||
							Prayer.isEnsouledHead(itemID)))
						itemID = item.getNotedID();
					if (p.getInventory().hasItem(13226) && Herblore.isHerb(itemID))
						itemAmount *= 2;
					Item droppingItem = combatScript.droppingItemHook(p, new Item(itemID, itemAmount), drop.getChance());
					if (droppingItem != null) {
						itemID = droppingItem.getID();
						itemAmount = droppingItem.getAmount();
						//Save kill count
						if (itemID != -1) {
							if (n.getDef().getSaveKillCount() &&
									(drop.getLogLoot() || itemID == 995)) {
								int unnotedID = ItemDef.getUnnotedID(itemID) != -1 ?
										ItemDef.getUnnotedID(itemID) : itemID;
					        	p.getCombat().logNPCItem(
					        			n.getDef().getKillCountName(),
					        			unnotedID, itemAmount);
							}
							//News
							if ((n.getDef().getLootBroadcast() && drop.getChance() < 5) ||
									drop.getLootBroadcast()) {
								if (!Familiar.isPetItem(itemID)) {
									if (n.inRevenantCaves()) {
										n.getWorld().sendRevenantCavesMessage("<col=005500>" +
											p.getUsername() + " received a drop: " +
											(itemAmount > 1 ? itemAmount + " x " : "") +
											ItemDef.getName(itemID));
									} else {
										n.getWorld().sendItemDropNews(p, itemID);
									}
									if (n.getDef().getSendKillCount())
										RequestManager.addPlayerLog(
												"bossloot/" + p.getLogFilename(),
												"[" + p.getID() + "; " + p.getIP() + "] " + p.getUsername() +
												" received [" + droppingItem.getID() + "] " +
												droppingItem.getDef().getName() + " x" +
												Utils.formatNumber(droppingItem.getAmount()) +
												" from " + n.getDef().getName() + " (Level-" + n.getDef().getCombatLevel() + ").");
								}
							}
							// Collectable items go straight to the inventory with a RoWI charge
							// and room. Pets are unlocked instead of dropped, and everything else
							// goes to the ground for the player.
							if (p.getCharges().shouldRoWCollect(itemID) &&
									hasRoWICharge && p.getInventory().canAddItem(droppingItem)) {
								p.getInventory().addItem(droppingItem);
							} else {
								if (Familiar.isPetItem(itemID))
									p.getFamiliar().unlockPet(itemID);
								else
									n.getController().addMapItem(droppingItem, dropTile, p);
							}
						}
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Kills the NPC at once whatever its hitpoints, but only if it is visible and not already
	 * dying (a respawn delay of -1). Max hitpoints are raised from 0 to 1 before hitpoints are
	 * zeroed. The delay then counts through applyDead on later ticks.
	 */
	public void timedDeath() {
		if (n.isVisible() && n.getRespawnDelay() == -1) {
			if (n.getMaxHitpoints() == 0)
				n.setMaxHitpoints(1);
			n.adjustHitpoints(-n.getHitpoints(), 0);
			n.setRespawnDelay(n.getDef().getDeathDelay());
			//Death Animation
			n.setAnimation(n.getDef().getDeathAnimation());
			combatScript.applyDeadStartHook(n.getRespawnDelay());
		}
	}
	
	/**
	 * Same as timedDeath, but with a given number of ticks instead of the definition's death
	 * delay.
	 */
	public void timedDeath(int time) {
		if (n.isVisible() && n.getRespawnDelay() == -1) {
			if (n.getMaxHitpoints() == 0)
				n.setMaxHitpoints(1);
			n.adjustHitpoints(-n.getHitpoints(), 0);
			n.setRespawnDelay(time);
			n.setAnimation(n.getDef().getDeathAnimation());
			combatScript.applyDeadStartHook(time);
		}
	}
	
	/**
	 * Looks for a player to attack, visiting nearby players in shuffled order and starting on the
	 * first that passes every check and is reachable. A fixed target, no attack without forced
	 * aggression, hidden or dead state stop the scan.
	 */
	public void checkPlayerAggression() {
		Entity ae = n.getAttackingEntity();
		if ((!n.getDef().hasAttack() && !n.getDef().getForceAggression()) || targetID != -1 || !n.isVisible() || n.isDead())
			return;
		List<Player> players = null;
		//Multi combat target switching
		if (!n.getDef().getForceSameAggression() && playerAggressionDelay == 0 && n.getController().inMultiCombat() && ae != null &&
				((!n.getDef().getSingleTargetFocus() && !n.getMovement().isRouting()) || ae.getHitDelay() <= -8)) {
			players = n.getController().getPlayers();
			//Only one player around and already attacking a player
			if (n.getAttacking() && ae instanceof Player && players.size() == 1)
				return;
		} else
			if (n.getAttacking()) return;
		//Randomize aggro delay, longer while already attacking
		playerAggressionDelay = 2 + Utils.randomI(2) + (n.getAttacking() ? Math.max(0, n.getHitDelay()) : 0);
		//Aggro range
		int range = n.getController().inWilderness() ? 1 : 2;
		if (n.getDef().getAggressiveRange() != 0)
			range = n.getDef().getAggressiveRange();
		//Get players if required
		if (players == null)
			players = n.getController().getPlayers();
		// Shuffling the list returned by the controller spreads aggression, so no player is always
		// checked first.
		Collections.shuffle(players);
		for (Player p : players) {
			// A player with a RoWI charge and setting 256 draws aggression even from NPCs that are
			// not aggressive or are below the combat-level limit.
			boolean rowForceAggression = p.getCharges().hasRoWICharge(0) &&
				p.getCharges().rowSetting(256);
			//Different height, dead, locked or logged out
			if (n.getHeight() != p.getHeight() || p.isDead() || p.isLocked() || !p.getSession().isOpen())
				continue;
			//And a player is within range
			if (!n.withinDistance(p, range))
				continue;
			//Not Aggressive
			if (!n.getDef().getAggressive() && 
				//Not Forced Aggression
				(n.getHitpoints() == 0 ||
					(!n.getDef().getForceAggression() && !rowForceAggression)))
				continue;
			//Skip the developer account on localhost
			if (p.getUsername().equals("Developer") && p.getIP().equals("127.0.0.1"))
				continue;
			//Combat level check
			boolean combatTooHigh = p.getSkills().getCombatLevel() / 2 - n.getDef().getCombatLevel() > 0;
			//Combat too high outside the wilderness
			if (combatTooHigh && !n.getController().inWilderness() &&
				//Not Forced Aggression
				!n.getDef().getForceAggression() && !rowForceAggression)
				continue;
			if (!combatScript.canBeAggressiveHook(p))
				continue;
			if (!canAttackEntity(p, null))
				continue;
			//Ignoring can reach or can reach target
			if (n.getDef().getIgnoreCanReach() || Route.canReachEntity(n, p, true)) {
				startAttacking(p);
				break;
			}
		}
	}
	
	/**
	 * NPCs flagged to attack other NPCs scan every 2 plus Utils.randomI(2) ticks when idle, or
	 * when their hit delay is at or below -8. They engage the first reachable NPC in shuffled
	 * order that passes the script hook and canAttackEntity.
	 */
	public void checkNPCAggression() {
		if (n.getDef().getAggressiveNPCs() && n.isVisible() && !n.isDead() && (!n.getAttacking() || n.getHitDelay() <= -8)) {
			npcAggressionDelay = 2 + Utils.randomI(2);
			//Aggro range
			int range = n.getController().inWilderness() ? 1 : 2;
			if (n.getDef().getAggressiveRange() != 0)
				range = n.getDef().getAggressiveRange();
			List<Npc> npcs = n.getController().getNPCs();
			Collections.shuffle(npcs);
			for (Npc n2 : npcs) {
				if (n2.isDead() || n2.isLocked() || !n.withinDistance(n2, range))
					continue;
				if (!combatScript.canBeAggressiveHook(n2))
					continue;
				if (!canAttackEntity(n2, null))
					continue;
				//Attack
				if (Route.canReachEntity(n, n2, true)) {
					startAttacking(n2);
					break;
				}
			}
		}
	}
	
	/**
	 * Accepts null, as applyDead does after a transformation, which sets the attacking flag with
	 * no engaging entity.
	 */
	public void startAttacking(Entity e) {
		n.setAttacking(true);
		n.setEngagingEntity(e);
		setFollowing(e, 0);
	}

	public NCombatScript getCombatScript() {
		return combatScript;
	}

	public int getDefenceLevel() {
		return defenceLevel;
	}

	public void setDefenceLevel(int defenceLevel) {
		this.defenceLevel = defenceLevel;
	}

	public int getPlayerAggressionDelay() {
		return playerAggressionDelay;
	}

	public void setPlayerAggressionDelay(int playerAggressionDelay) {
		this.playerAggressionDelay = playerAggressionDelay;
	}

	public int getNPCAggressionDelay() {
		return npcAggressionDelay;
	}

	public void setNPCAggressionDelay(int npcAggressionDelay) {
		this.npcAggressionDelay = npcAggressionDelay;
	}

	public Entity getTarget() {
		// Decodes targetID: 32773 is player index 5, while 5 is NPC index 5.
		return targetID >= 32768 ? n.getWorld().getPlayerByIndex(targetID - 32768) :
			n.getWorld().getNPCByIndex(targetID);
	}

	public void setTarget(Entity target) {
		// Encodes players with a 32768 offset and clears the target on null. Setting a target also
		// turns off respawning for this NPC.
		this.targetID = target != null ? target.getIndex() + (target instanceof Player ? 32768 : 0) : -1;
		n.setRespawns(false);
	}

	public boolean getDisableAutoRetaliate() {
		return disableAutoRetaliate;
	}

	public void setDisableAutoRetaliate(boolean disableAutoRetaliate) {
		this.disableAutoRetaliate = disableAutoRetaliate;
	}
	
}
