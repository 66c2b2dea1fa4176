/*
 * Extends the base movement for NPCs with three behaviours. After each step, finishNext
 * re-registers the NPC with region lists when its region or instance state changes. It also counts
 * down randomPathDelay and then asks generateRandomPath for a wander target inside the NPC's move
 * range, the {minX, maxX, minY, maxY} array built by Npc. While routing, tick hurts players
 * sharing the NPC's tile.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Movement;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.List;

public class NMovement extends Movement implements NScript {

	private Npc npc;
	/**
	 * Ticks left before the next wander attempt; reaching 0 in finishNext rolls a new delay and
	 * tries a path.
	 */
	private int randomPathDelay;
	private boolean ignoreNPCs;
	
	public NMovement(Npc npc) {
		super(npc);
		this.npc = npc;
	}
	
	@Override
	public void setNPC(Npc npc) {
		this.npc = npc;
	}

	@Override
	public Object getVariable(String name) {
		return null;
	}

	@Override
	public void restore() {
		super.restore();
		// Zeroing the delay makes the next finishNext roll a delay and try a path straight away.
		randomPathDelay = 0;
	}
	
	@Override
	public void tick() {
		super.tick();
		// Damages unlocked players standing under the NPC while it is moving.
		if (npc.getDef().getDamageUnder() > 0 && isRouting()) {
			List<Player> players = npc.getController().getPlayers();
			for (Player p : players) {
				if (p.isLocked()) {
					continue;
				}
				if (npc.withinDistance(p, 0)) {
					p.applyHit(new Hit(npc.getDef().getDamageUnder()));
				}
			}
		}
	}
	
	@Override
	public void finishNext(int oldRegionID, boolean didMove) {
		int currentRegionID = npc.getRegionID();
		// Also re-registers when this movement's instance flag differs from the controller's, even
		// if the region ID is unchanged.
		if (oldRegionID != currentRegionID || isInstanced() != npc.getController().isInstanced()) {
			updateRegion(oldRegionID, currentRegionID);
		}
		if (randomPathDelay > 0) {
			randomPathDelay--;
		}
		// If the new roll is 0, another wander attempt happens on the following tick.
		if (randomPathDelay == 0) {
			randomPathDelay = Utils.randomI(6);
			generateRandomPath();
		}
	}

	@Override
	public void updateRegion(int oldRegionID, int newRegionID) {
		// NPCs with index 0 skip region bookkeeping entirely.
		if (npc.getIndex() == 0) {
			return;
		}
		// Stale entries are cleared from the old region, the last tile's region and the last saved
		// tile's region, each in both the world and the controller, before any re-add.
		if (npc.getWorld().getRegion(oldRegionID, false) != null) {
			npc.getWorld().getRegion(oldRegionID, false).removeNPC(npc);
		}
		if (npc.getController().getRegion(oldRegionID, false) != null) {
			npc.getController().getRegion(oldRegionID, false).removeNPC(npc);
		}
		if (getLastTile() != null) {
			if (npc.getWorld().getRegion(getLastTile().getRegionID(), false) != null) {
				npc.getWorld().getRegion(getLastTile().getRegionID(), false).removeNPC(npc);
			}
			if (npc.getController().getRegion(getLastTile().getRegionID(), false) != null) {
				npc.getController().getRegion(getLastTile().getRegionID(), false).removeNPC(npc);
			}
		}
		if (npc.getLastSavedTile() != null) {
			if (npc.getWorld().getRegion(npc.getLastSavedTile().getRegionID(), false) != null) {
				npc.getWorld().getRegion(npc.getLastSavedTile().getRegionID(), false).removeNPC(npc);
			}
			if (npc.getController().getRegion(npc.getLastSavedTile().getRegionID(), false) != null) {
				npc.getController().getRegion(npc.getLastSavedTile().getRegionID(), false).removeNPC(npc);
			}
		}
		// A new region of -1 means remove only.
		if (newRegionID == -1) {
			return;
		}
		// Removing from the target region first stops the NPC from being listed there twice.
		if (npc.getWorld().getRegion(newRegionID, false) != null) {
			npc.getWorld().getRegion(newRegionID, false).removeNPC(npc);
		}
		if (npc.getController().getRegion(newRegionID, false) != null) {
			npc.getController().getRegion(newRegionID, false).removeNPC(npc);
		}
		if (npc.isVisible()) {
			npc.getController().getRegion(newRegionID, false).addNPC(npc);
		}
	}

	@Override
	public void setFollowing(Entity following, int followType, int followRange) {
		// Definitions flagged noFollowing drop every follow request.
		if (npc.getDef().getNoFollowing()) {
			return;
		}
		super.setFollowing(following, followType, followRange);
	}
	
	public void generateRandomPath() {
		if (!npc.isVisible() || npc.isLocked()) {
			return;
		}
		// Leash: an ownerless, targetless NPC that has left its range and is beyond map distance
		// of its spawn is teleported back.
		if (npc.getMoveRange() != null && npc.getOwner() == null && npc.getCombat().getTarget() == null && !inMoveRange() && !npc.withinMapDistance(npc.getSpawnTile())) {
			teleport(npc.getSpawnTile());
		}
		// && binds tighter than ||, so a queued move list blocks only while also routing.
		if (getFollowing() != null || getMoveListSize() > 0 && isRouting() || npc.getAttacking() || npc.getController().isMagicBound()) {
			return;
		}
		// The path is cleared before the range, region and player checks, so a stale path is
		// dropped even when no new one is made.
		clear();
		if (npc.getMoveRange() == null || !npc.getController().getRegion(npc.getRegionID(), false).isLoaded() || npc.getController().getPlayers().isEmpty()) {
			return;
		}
		// Room to each range bound from the current tile, e.g. x 3205 in range 3200..3210 gives 5
		// back and 5 forward.
		int maxBackX = npc.getX() - npc.getMoveRange()[0];
		int maxForwardX = npc.getMoveRange()[1] - npc.getX();
		int maxBackY = npc.getY() - npc.getMoveRange()[2];
		int maxForwardY = npc.getMoveRange()[3] - npc.getY();
		int xWalk = Utils.randomI(1);
		int yWalk = Utils.randomI(1);
		int moveX = 0;
		int moveY = 0;
		if (Utils.randomI(3) == 0) {
			// When the backward room is 0 this falls through to a forward step; when the forward
			// room is also 0 the axis stays put.
			if (xWalk == 0 && maxBackX > 0) {
				moveX = -Utils.randomI(maxBackX);
			} else if (maxForwardX > 0) {
				moveX = Utils.randomI(maxForwardX);
			}
		} 
		if (Utils.randomI(3) == 0) {
			if (yWalk == 0 && maxBackY > 0) {
				moveY = -Utils.randomI(maxBackY);
			} else if (maxForwardY > 0) {
				moveY = Utils.randomI(maxForwardY);
			}
		}
		int newRegionID = Tile.getRegionID(Tile.getRegionX(npc.getX() + moveX), Tile.getRegionY(npc.getY() + moveY));
		// The target's region must be loaded, and a zero offset on both axes makes no route.
		if ((moveX != 0 || moveY != 0) && npc.getController().getRegion(newRegionID, false).isLoaded()) {
			quickRoute(npc.getX() + moveX, npc.getY() + moveY);
		}
	}
	
	public boolean hasMoveRange() {
		if (npc.getMoveRange() != null) {
			return true;
		}
		return false;
	}
	
	public boolean inMoveRange() {
		return inMoveRange(0);
	}
	
	/**
	 * Bounds are measured from the spawn tile, and minRange widens any side narrower than it: with
	 * spawn x 3205 and minX 3203 the allowed back distance is 2, or 4 with minRange 4.
	 */
	public boolean inMoveRange(int minRange) {
		if (npc.getMoveRange() == null) {
			if (npc.getX() == npc.getSpawnTile().getX() && npc.getY() == npc.getSpawnTile().getY()) {
				return true;
			}
			return false;
		}
		int minXRange = Math.max(npc.getSpawnTile().getX() - npc.getMoveRange()[0], minRange);
		int maxXRange = Math.max(npc.getMoveRange()[1] - npc.getSpawnTile().getX(), minRange);
		int minYRange = Math.max(npc.getSpawnTile().getY() - npc.getMoveRange()[2], minRange);
		int maxYRange = Math.max(npc.getMoveRange()[3] - npc.getSpawnTile().getY(), minRange);
		int minX = npc.getSpawnTile().getX() - npc.getX();
		int maxX = npc.getX() - npc.getSpawnTile().getX();
		int minY = npc.getSpawnTile().getY() - npc.getY();
		int maxY = npc.getY() - npc.getSpawnTile().getY();
		if (minX > minXRange || maxX > maxXRange || minY > minYRange || maxY > maxYRange) {
			return false;
		}
		return true;
	}

	public boolean getIgnoreNPCs() {
		return ignoreNPCs;
	}

	public void setIgnoreNPCs(boolean ignoreNPCs) {
		this.ignoreNPCs = ignoreNPCs;
	}

	public int getRandomPathDelay() {
		return randomPathDelay;
	}

	public void setRandomPathDelay(int randomPathDelay) {
		this.randomPathDelay = randomPathDelay;
	}
}
