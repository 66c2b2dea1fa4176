/*
 * Controls a trio of NPCs that share one array and coordinate only through string-keyed
 * `getVariable`/`setVariable` calls on each other's scripts. The first to load sizes its hitpoints
 * from the players present, spawns the other two on the remaining fixed tiles, and gives each
 * member the shared array plus a melee, ranged or magic style. All three wait idle until a player
 * comes within 4 tiles, then switch to a moving form. They take their combat form only once every
 * live member stands on its tile. In combat a shared countdown triggers a rotation to the next
 * tile. Hitpoints more than 33 percentage points apart force an early move, and each live member
 * then receives a hit equal to its missing hitpoints.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.List;

public class VanguardCS extends NCombatScript {
	
	/**
	 * Rotation order: each member advances `tileIndex` modulo 3, so the three stay on distinct
	 * tiles.
	 */
	public static final Tile TILES[] = {new Tile(3316, 5329), new Tile(3309, 5333), new Tile(3309, 5324)};
	public static final int IDLE_ID = 7525;
	public static final int MOVE_ID = 7526;
	public static final int MELEE_ID = 7527;
	public static final int RANGED_ID = 7528;
	public static final int MAGIC_ID = 7529;
	
	private Npc npc;
	private boolean loaded;
	private boolean vanguardsLoaded;
	private Npc[] vanguards;
	private Hit.Type hitType;
	/**
	 * Stays -1 until `loadProfile` matches the spawn tile or picks one at random.
	 */
	private int tileIndex = -1;
	/**
	 * Counted down in `combatTick`, and a move starts when it hits 0. The member that completes a
	 * move with `loadAll` picks the value and copies it to the others, so all of them rotate
	 * together.
	 */
	private int moveDelay;
	
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.npc = npc;
	}
	
	public Object getVariable(String name) {
		if (name.equals("loaded")) {
			return loaded;
		} else if (name.equals("tile_index")) {
			return tileIndex;
		}
		return null;
	}
	
	public void setVariable(String name, Object object) {
		if (name.equals("vanguards")) {
			vanguards = (Npc[]) object;
		} else if (name.equals("hit_type")) {
			hitType = (Hit.Type) object;
		} else if (name.equals("move_delay")) {
			moveDelay = (Integer) object;
		} else if (name.equals("start_combat")) {
			startCombat((Boolean)object);
		} else if (name.equals("move_tick")) {
			moveTick((Boolean)object);
		}
	}
	
	public void restore() {
		loaded = false;
		vanguardsLoaded = false;
		moveDelay = 0;
	}

	public void tick() {
		if (!loaded) {
			loadProfile();
			return;
		}
		if (!npc.getController().isRegionLoaded()) {
			return;
		}
		// Only the member in slot 0, the one that spawned the others, waits until both other
		// scripts report "loaded".
		if (npc == vanguards[0]) {
			if (!vanguardsLoaded) {
				boolean loaded1 = (Boolean) vanguards[1].getCombat().getCombatScript().getVariable("loaded");
				boolean loaded2 = (Boolean) vanguards[2].getCombat().getCombatScript().getVariable("loaded");
				if (!loaded1 || !loaded2) {
					return;
				}
				vanguardsLoaded = true;
			}
		}
		// `moveTick` returns true while this NPC is still in its moving form, which skips combat
		// handling for that tick.
		if (!moveTick(true)) {
			combatTick();
		}
		if (npc.getID() == IDLE_ID) {
			List<Player> players = npc.getController().getPlayers();
			for (Player p : players) {
				if (npc.withinDistance(p, 4)) {
					startCombat(true);
					break;
				}
			}
		}
	}

	/**
	 * Only the three combat forms can attack or be attacked; the idle and moving forms return
	 * false.
	 */
	public boolean canAttackEntityHook(Entity entity, NCombatStyle combatStyle) {
		if (npc.getID() == MELEE_ID || npc.getID() == RANGED_ID || npc.getID() == MAGIC_ID) {
			return true;
		}
		return false;
	}
	
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		if (npc.getID() == MELEE_ID || npc.getID() == RANGED_ID || npc.getID() == MAGIC_ID) {
			return true;
		}
		return false;
	}

	public void loadProfile() {
		// Loading waits until at least one player is present, which also keeps the division by
		// `players.size()` below from dividing by zero.
		if (loaded || npc.getController().getPlayers().isEmpty()) {
			return;
		}
		loaded = true;
		int averageHP = 0;
		double playerMultiplier = 1.0;
		List<Player> players = npc.getController().getPlayers();
		for (Player p : players) {
			averageHP += p.getMaxHitpoints();
			playerMultiplier += 0.5;
		}
		averageHP /= players.size();
		// The `(int)` cast applies before the integer division by 3. For example, two players with
		// 99 and 80 max hitpoints give average 89 and multiplier 2.0, so (50 + 50 + 178) × 2 =
		// 556, and 556 / 3 = 185.
		int hitpoints = (int) ((50 + (players.size() * 25) + (averageHP * 2)) * playerMultiplier) / 3;
		npc.setMaxHitpoints(hitpoints);
		npc.setHitpoints(npc.getMaxHitpoints());
		npc.setTransformationID(IDLE_ID);
		for (int i = 0; i < TILES.length; i++) {
			if (npc.matchesTile(TILES[i])) {
				tileIndex = i;
				break;
			}
		}
		if (tileIndex == -1) { // Not on one of the known tiles: move to a random one.
			tileIndex = Utils.randomE(3);
			npc.getSpawnTile().setTile(TILES[tileIndex]);
			npc.setTile(npc.getSpawnTile());
		}
		if (vanguards == null) {
			// The other two spawn on the next tiles in rotation; for tileIndex 2 they take tiles 0
			// and 1.
			int altTileIndex = (tileIndex + 1) % TILES.length;
			vanguards = new Npc[3];
			vanguards[0] = npc;
			vanguards[1] = new Npc(npc.getController(), IDLE_ID, TILES[altTileIndex]);
			vanguards[1].getController().setMultiCombatFlag(true);
			vanguards[1].setMoveDistance(npc.getMoveDistance());
			altTileIndex = (altTileIndex + 1) % TILES.length;
			vanguards[2] = new Npc(npc.getController(), IDLE_ID, TILES[altTileIndex]);
			vanguards[2].getController().setMultiCombatFlag(true);
			vanguards[2].setMoveDistance(npc.getMoveDistance());
			// Styles follow slot order: 0 melee, 1 ranged, 2 magic. Because the array is passed
			// in, the spawned members skip this creation block when they load.
			vanguards[0].getCombat().getCombatScript().setVariable("vanguards", vanguards);
			vanguards[0].getCombat().getCombatScript().setVariable("hit_type", Hit.Type.MELEE);
			vanguards[1].getCombat().getCombatScript().setVariable("vanguards", vanguards);
			vanguards[1].getCombat().getCombatScript().setVariable("hit_type", Hit.Type.RANGED);
			vanguards[2].getCombat().getCombatScript().setVariable("vanguards", vanguards);
			vanguards[2].getCombat().getCombatScript().setVariable("hit_type", Hit.Type.MAGIC);
		}
	}
	
	public void startCombat(boolean loadAll) {
		if (vanguards == null) {
			return;
		}
		npc.setTransformationID(MOVE_ID);
		npc.setAnimation(7428);
		npc.setLock(2);
		npc.getController().setMagicBind(2, null);
		// Other members are started with `loadAll` false, so they do not call back into the rest.
		if (loadAll) {
			for (Npc vanguard : vanguards) {
				if (npc != vanguard) {
					vanguard.getCombat().getCombatScript().setVariable("start_combat", false);
				}
			}
		}
	}

	public void startMove() {
		if (!npc.isVisible() || npc.isDead() || vanguards == null) {
			return;
		}
		npc.setTransformationID(MOVE_ID);
		if (hitType == Hit.Type.MELEE) {
			npc.setAnimation(7442);
		} else if (hitType == Hit.Type.RANGED) {
			npc.setAnimation(7447);
		} else if (hitType == Hit.Type.MAGIC) {
			npc.setAnimation(7437);
		}
		// When hitpoints are uneven, each visible, living member receives a hit sized to its
		// missing hitpoints.
		if (hitpointsOutOfRange()) {
			if (vanguards[0].isVisible() && !vanguards[0].isDead()) {
				vanguards[0].applyHit(new Hit(vanguards[0].getMaxHitpoints() - vanguards[0].getHitpoints(), 6));
			}
			if (vanguards[1].isVisible() && !vanguards[1].isDead()) {
				vanguards[1].applyHit(new Hit(vanguards[1].getMaxHitpoints() - vanguards[1].getHitpoints(), 6));
			}
			if (vanguards[2].isVisible() && !vanguards[2].isDead()) {
				vanguards[2].applyHit(new Hit(vanguards[2].getMaxHitpoints() - vanguards[2].getHitpoints(), 6));
			}
		}
		tileIndex = (tileIndex + 1) % TILES.length;
		npc.getController().setMagicBind(2, null);
		npc.getMovement().clear();
		npc.getCombat().clear();
		npc.clearHits();
		npc.getMovement().addMovement(TILES[tileIndex]);
		// The lock covers the walk to the next tile plus two ticks.
		npc.setLock(npc.getMovement().getMoveListSize() + 2);
	}
	
	public boolean moveTick(boolean loadAll) {
		if (npc.getID() != MOVE_ID || npc.isLocked() || vanguards == null) {
			return false;
		}
		// Until this NPC reaches its tile it stays in moving form, and returning true keeps `tick`
		// from running combat.
		if (!npc.matchesTile(TILES[tileIndex])) {
			return true;
		}
		// With `loadAll`, it also waits until every other visible, living member is on its own
		// tile.
		if (loadAll) {
			for (Npc vanguard : vanguards) {
				if (npc != vanguard && vanguard.isVisible() && !vanguard.isDead()) {
					int ti = (Integer) vanguard.getCombat().getCombatScript().getVariable("tile_index");
					if (!vanguard.matchesTile(TILES[ti])) {
						return true;
					}
				}
			}
		}
		if (hitType == Hit.Type.MELEE) {
			npc.setTransformationID(MELEE_ID);
			npc.setAnimation(7438);
		} else if (hitType == Hit.Type.RANGED) {
			npc.setTransformationID(RANGED_ID);
			npc.setAnimation(7443);
		} else if (hitType == Hit.Type.MAGIC) {
			npc.setTransformationID(MAGIC_ID);
			npc.setAnimation(7433);
		}
		npc.setLock(2);
		npc.getController().setMagicBind(2, null);
		if (loadAll) {
			// After each other member's `moveTick` runs, their delay is overwritten with this
			// value, 14 plus a random amount.
			moveDelay = 14 + Utils.randomI(14);
			for (Npc vanguard : vanguards) {
				if (npc != vanguard && vanguard.isVisible() && !vanguard.isDead()) {
					vanguard.getCombat().getCombatScript().setVariable("move_tick", true);
					vanguard.getCombat().getCombatScript().setVariable("move_delay", moveDelay);
				}
			}
		}
		return true;
	}
	
	public boolean combatTick() {
		if (npc.getID() != MELEE_ID && npc.getID() != RANGED_ID && npc.getID() != MAGIC_ID) {
			return false;
		}
		if (moveDelay > 0) {
			moveDelay--;
		}
		// Setting every member's delay to 1 means the next decrement reaches 0 and starts the
		// move.
		if (moveDelay > 1) { // Move on the next tick if vanguard health is uneven.
			if (hitpointsOutOfRange()) {
				for (Npc vanguard : vanguards) {
					vanguard.getCombat().getCombatScript().setVariable("move_delay", 1);
				}
			}
		}
		if (moveDelay == 0) {
			startMove();
		}
		return true;
	}
	
	public boolean hitpointsOutOfRange() {
		// Each value is truncated to a whole percentage, and an invisible member counts as 0,
		// which excludes it from every comparison. For example, 80 against 40 differs by 40, which
		// exceeds 33 and returns true.
		int hp0 = vanguards[0].isVisible() ? (int) (((double)vanguards[0].getHitpoints() / vanguards[0].getMaxHitpoints()) * 100) : 0;
		int hp1 = vanguards[1].isVisible() ? (int) (((double)vanguards[1].getHitpoints() / vanguards[0].getMaxHitpoints()) * 100) : 0;
		int hp2 = vanguards[2].isVisible() ? (int) (((double)vanguards[2].getHitpoints() / vanguards[0].getMaxHitpoints()) * 100) : 0;
		if ((hp0 > 0 && hp1 > 0 && Math.abs(hp0 - hp1) > 33) || (hp0 > 0 && hp2 > 0 && Math.abs(hp0 - hp2) > 33) || (hp1 > 0 && hp2 > 0 && Math.abs(hp1 - hp2) > 33)) {
			return true;
		}
		return false;
	}

}
