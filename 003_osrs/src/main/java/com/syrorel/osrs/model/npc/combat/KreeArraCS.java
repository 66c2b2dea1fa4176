/*
 * Supplies the combat hooks for one npc, keeping the npc handed to setNPC so later hooks can read
 * it; setNPC must therefore run first. It turns melee into ranged or magic, refuses melee from
 * players, and sometimes pushes a target one tile away after an attack. It also times projectiles
 * by distance and restores three other npcs on respawn.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic.ProjectileSpeed;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Hit.Type;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class KreeArraCS extends NCombatScript {

	private Npc n;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public Type hitTypeHook(Type hitType) {
		var entity = n.getEngagingEntity();
		// Melee is swapped for a ranged or magic type when the engaged entity is attacking or its
		// hit delay is above -2.
		if (hitType == Type.MELEE && (entity.getAttacking() || entity.getHitDelay() > -2)) {
			return Hit.getType(Type.RANGED, Type.MAGIC);
		}
		return hitType;
	}

	@Override
	public NCombatStyle applyAttackCombatStyleHook(NCombatStyle combatStyle, Entity entity) {
		if (combatStyle.getType() == Type.MELEE) {
			return combatStyle;
		}
		return Utils.randomI(1) == 0 ? n.getDef().getRangedAttack() : n.getDef().getMagicAttack();
	}

	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		// Occasionally knock the target back one tile away from the npc
		if (Utils.randomI(4) == 0) {
			var x = entity.getX();
			var y = entity.getY();
			// Tries west or east when the target is on that side and not north of the npc, then
			// north, then west or east ignoring y. E.g. target (10,5), npc (12,5) moves to (9,5)
			// if free.
			if (x < n.getX() && y <= n.getY() && Route.canMove(entity, x, y, x - 1, y)) {
				x -= 1;
			} else if (x > n.getX() && y <= n.getY() && Route.canMove(entity, x, y, x + 1, y)) {
				x += 1;
			} else if (Route.canMove(entity, x, y, x, y + 1)) {
				y += 1;
			} else if (x < n.getX() && Route.canMove(entity, x, y, x - 1, y)) {
				x -= 1;
			} else if (x > n.getX() && Route.canMove(entity, x, y, x + 1, y)) {
				x += 1;
			}
			entity.setLock(1);
			entity.setGraphic(245, 100);
			// The lock and graphic apply even when no tile was free; only an actual move
			// teleports.
			if (!(entity.getX() == x && entity.getY() == y)) {
				entity.getMovement().teleport(x, y, entity.getHeight());
			}
		}
	}

	@Override
	public void respawnHook() {
		for (var id : new int[] { 3163, 3164, 3165 }) {
			var npc = n.getWorld().getNPC(id, n);
			// Only hidden npcs that are set to respawn are restored.
			if (npc != null && !npc.isVisible() && npc.getRespawns()) {
				npc.restore();
			}
		}
	}

	@Override
	public ProjectileSpeed speedHook(NCombatStyle combatStyle, ProjectileSpeed speed, Tile tile, Type hitType,
			int minDistance) {
		var distance = Math.max(minDistance, n.getDistance(tile));
		var eventDelay = 0;
		var clientSpeed = 0;
		var clientDelay = 0;
		if (hitType != Type.MELEE) {
			eventDelay = 1;
			// Distance 5 gives eventDelay 2 and clientSpeed 30; melee leaves all three at 0.
			if (distance >= 3 && distance <= 8) {
				eventDelay = 2;
			} else if (distance >= 9) {
				eventDelay = 3;
			}
			clientSpeed = 5 + distance * 5;
			clientDelay = 41;
		}
		return new ProjectileSpeed(eventDelay, clientDelay, clientSpeed);
	}

	@Override
	public boolean canBeAttackedHook(Player player, boolean sendMessage, Type hitType) {
		if (hitType == Type.MELEE) {
			if (sendMessage) {
				player.getGameEncoder().sendMessage("You can't reach that!");
			}
			return false;
		}
		return true;
	}
}
