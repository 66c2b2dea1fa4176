/*
 * Runs a boss fight as a tick-driven state machine. Until a player is present, tick only tries
 * loadProfile, which moves the boss to SPAWN_TILE and scales its hitpoints once. After that, the
 * boss sits in its rocks form until a player comes near. Then it alternates two cycles that share
 * the spawn tile and hit delay as gates: a special attack (specialAttackPhase START, then END,
 * then INACTIVE) and a crystal cycle (crystalPhase INACTIVE, then MOVING, then HEALING, then
 * INACTIVE). A crystal can only start once the special is INACTIVE, and only a crystal that
 * survives healing re-arms the special.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Magic;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.Collections;
import java.util.List;

public class VasaNistirioCS extends NCombatScript {
	
	public static final Tile SPAWN_TILE = new Tile(3309, 5293);
	
	public static final int
		COMBAT_ID = 7566,
		ROCKS_ID = 7565,
		HEALING_ID = 7567;
	
	public static final int
		ACTIVE_CRYSTAL_ID = 29774,
		INACTIVE_CRYSTAL_ID = 29775,
		CRYSTAL_NPC_ID = 7568;

	public static final int
		CRYSTAL_INACTIVE = 0,
		CRYSTAL_MOVING = 1,
		CRYSTAL_HEALING = 2;
	
	public static final Tile[] CRYSTAL_TILES = new Tile[] {
		new Tile(3301, 5285), // southwest
		new Tile(3319, 5285), // southeast
		new Tile(3319, 5302), // northeast
		new Tile(3301, 5302), // northwest
	};
	
	public static final int
		SPECIAL_ATTACK_INACTIVE = 0,
		SPECIAL_ATTACK_START = 1,
		SPECIAL_ATTACK_END = 2;
		
	public static final Tile[] SPECIAL_ATTACK_TILES = new Tile[] {
		new Tile(3308, 5292), new Tile(3311, 5292), new Tile(3314, 5292), // south
		new Tile(3308, 5298), new Tile(3311, 5298), new Tile(3314, 5298), // north
		new Tile(3308, 5295), // west
		new Tile(3314, 5295), // east
	};
	
	public static final Tile[] SPECIAL_ATTACK_AWAY_TILES = new Tile[] {
		new Tile(3316, 5285), 
		new Tile(3300, 5296),
		new Tile(3322, 5296),
		new Tile(3311, 5305),
	};
	
	public static final Tile[] SPECIAL_ATTACK_CLOSE_TILES = new Tile[] {
		new Tile(3311, 5298),
		new Tile(3314, 5295),
		new Tile(3311, 5292),
		new Tile(3308, 5295),
	};
	
	public static final Tile[][] CRYSTAL_PATHS = new Tile[][] {
		new Tile[] { // southwest
			new Tile(3309, 5293),
			new Tile(3307, 5293),
			new Tile(3307, 5294),
			new Tile(3299, 5294),
			new Tile(3299, 5293),
			new Tile(3299, 5289),
		},
		new Tile[] { // southeast
			new Tile(3309, 5293),
			new Tile(3309, 5284),
			new Tile(3310, 5284),
			new Tile(3314, 5284),
		},
		new Tile[] { // northeast
			new Tile(3309, 5293),
			new Tile(3319, 5293), 
			new Tile(3319, 5294), 
			new Tile(3319, 5297),
		},
		new Tile[] { // northwest
			new Tile(3309, 5293), 
			new Tile(3310, 5293),
			new Tile(3310, 5294), 
			new Tile(3310, 5302), 
			new Tile(3309, 5302), 
			new Tile(3305, 5302),
		},
	};
	
	/**
	 * The boss this script drives. Every method reads it, so setNPC must run before tick.
	 */
	private Npc n;
	private boolean loaded;
	private Npc crystalNPC;
	private MapObject[] crystalObjects;
	/**
	 * Countdown in ticks for the current special attack. It is set to 8 at the start and reaches 0
	 * when the damage volley fires.
	 */
	private int specialAttack;
	/**
	 * Starts at START, so the first thing the awakened boss does is a special attack, not a
	 * crystal.
	 */
	private int specialAttackPhase = SPECIAL_ATTACK_START;
	/**
	 * Ticks until the volley's tile hits land. It only fires when it reaches exactly 0, so once it
	 * is below 0 it sits idle until endSpecialAttack sets it again.
	 */
	private int specialAttackDamageDelay;
	/**
	 * Index into CRYSTAL_TILES, CRYSTAL_PATHS and crystalObjects. It starts at 0, so the first
	 * crystal picked is never the southwest one.
	 */
	private int crystalIndex;
	private int crystalPhase = CRYSTAL_INACTIVE;
	private int crystalHealingTime;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public void restore() {
		loaded = false;
		crystalPhase = CRYSTAL_INACTIVE;
		this.loadCrystals(); 
	}
	
	@Override
	public void tick() {
		if (!loaded)
			this.loadProfile();
		else {
			// Nothing runs until the region is loaded, including the damage countdown.
			if (!n.getController().isRegionLoaded())
				return;
			// The countdown is decremented before specialAttackTick. A volley sent this tick
			// therefore lands after eventDelay further ticks.
			if (--specialAttackDamageDelay == 0) {
				boolean reducedDamage = false;
				List<Player> players = n.getController().getPlayers();
				for (Player p : players) {
					// A single nearby player with magic protection switches every tile hit to the
					// reduced rule, including hits landing on other players.
					if (n.withinDistance(p, 1) && p.getPrayer().hasActive("protect from magic")) {
						reducedDamage = true;
						break;
					}
				}
				for (Tile t : SPECIAL_ATTACK_TILES) {
					TileHitEvent tileHit = new TileHitEvent(0, n.getController(), t, 0, Hit.Type.MAGIC);
					if (reducedDamage)
						tileHit.setLeaveHitpointsPercent(65);
					else
						tileHit.setLeaveHitpoints(5);
					n.getWorld().addEvent(tileHit);
				}
			}
			if (crystalObjects == null)
				this.loadCrystals();
			// In the rocks form, any player within 4 tiles wakes the boss. The hit delay and lock
			// of 5 then hold off the special attack while it wakes.
			if (n.getID() == ROCKS_ID) {
				List<Player> players = n.getController().getPlayers();
				for (Player p : players)
					if (n.withinDistance(p, 4)) {
						n.setTransformationID(COMBAT_ID);
						n.setAnimation(7408);
						n.setHitDelay(5);
						n.setLock(5);
						break;
					}
			}
			else {
				this.specialAttackTick();
				this.crystalTick();
			}
		}
	}
	
	@Override
	public boolean canAttackEntityHook(Entity entity, NCombatStyle combatStyle) {
		// The boss only attacks while unlocked, with the special countdown at zero, and in its
		// combat form.
		if (!n.isLocked() && specialAttack == SPECIAL_ATTACK_INACTIVE && n.getID() != ROCKS_ID && n.getID() != HEALING_ID)
			return true;
		return false;
	}
	
	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		// Mirrors canAttackEntityHook: the boss cannot be hit while locked, dormant, healing or
		// counting down a special.
		if (!n.isLocked() && n.getID() != ROCKS_ID && n.getID() != HEALING_ID && specialAttack <= 0)
			return true;
		return false;
	}
	
	public void loadProfile() {
		// The empty-list check also keeps the averaging below from dividing by zero.
		if (!loaded && !n.getController().getPlayers().isEmpty()) {
			loaded = true;
			n.getSpawnTile().setTile(SPAWN_TILE);
			n.setTile(n.getSpawnTile());
			int averageHP = 0;
			double playerMultiplier = 1.0;
			List<Player> players = n.getController().getPlayers();
			for (Player p : players) {
				averageHP += p.getMaxHitpoints();
				// Each player adds 0.5 to the multiplier. Example: two players with 99 max
				// hitpoints give an average of 99 and a multiplier of 2.0, so (50 + 50 + 198) * 2
				// = 596.
				playerMultiplier = Utils.addDoubles(new double[] { playerMultiplier, 0.5 });
			}
			// This is integer division, so fractional averages are truncated.
			averageHP /= players.size();
			int hitpoints = (int) ((50 + players.size() * 25 + averageHP * 2) * playerMultiplier);
			n.setMaxHitpoints(hitpoints);
			n.setHitpoints(n.getMaxHitpoints());
		}
	}
	
	public void loadCrystals() {
		// The array is created on the first call only. Later calls replace its entries with fresh
		// inactive objects, which undoes any active crystal.
		if (crystalObjects == null)
			crystalObjects = new MapObject[CRYSTAL_TILES.length];
		for (int i = 0; i < crystalObjects.length; i++) {
			MapObject crystal = crystalObjects[i] = new MapObject(INACTIVE_CRYSTAL_ID, CRYSTAL_TILES[i], 10, Utils.randomI(4));
			n.getController().addMapObject(crystal);
		}
		n.getWorld().removeNPC(crystalNPC);
	}
	
	public void specialAttackTick() {
		// The decrement runs before start and end, so endSpecialAttack fires on the tick the
		// countdown reaches 0.
		if (specialAttack > 0)
			specialAttack--;
		this.startSpecialAttack();
		this.endSpecialAttack();
	}
	
	public void startSpecialAttack() {
		// Fires only at the spawn tile with no hit delay. The phase moves to END straight away, so
		// the start runs once per cycle.
		if (n.matchesTile(SPAWN_TILE) && n.getHitDelay() <= 0 && specialAttackPhase == SPECIAL_ATTACK_START && specialAttack <= 0) {
			specialAttackPhase = SPECIAL_ATTACK_END;
			specialAttack = 8;
			// A hit delay of 16 and a lock of 12 outlast the 8-tick countdown, which keeps the
			// boss from attacking or being attacked during the channel.
			n.setHitDelay((specialAttack + 8));
			n.setLock((specialAttack + 4));
			n.setAnimation(7409);
			List<Player> players = n.getController().getPlayers();
			// The shuffle reorders the list returned by getPlayers, so which players are pulled
			// close is random.
			if (players.size() > 1)
				Collections.shuffle(players);
			for (int i = 0; i < players.size(); i++) {
				Player p = players.get(i);
				if (p.isVisible() && !p.isLocked() && n.withinDistance(p, 10)) {
					Tile t;
					// Index 0, plus any index below half the count, is pulled close. Example: 4
					// players put indices 0 and 1 close; 3 players put only index 0 close. Skipped
					// players still use up their index.
					if (i == 0 || i < players.size() / 2) {
						t = SPECIAL_ATTACK_CLOSE_TILES[Utils.randomE(SPECIAL_ATTACK_CLOSE_TILES.length)];
						// Close players are bound and stripped of protection prayers, and
						// re-enabling them is blocked for 14 ticks, which covers the countdown
						// until the volley.
						p.getController().setMagicBind(specialAttack + 6, n);
						p.getPrayer().deactivate("protect from magic");
						p.getPrayer().deactivate("protect from missiles");
						p.getPrayer().deactivate("protect from melee");
						p.getPrayer().setDamageProtectionPrayerBlock(specialAttack + 6);
					}
					else
						t = SPECIAL_ATTACK_AWAY_TILES[Utils.randomE(SPECIAL_ATTACK_AWAY_TILES.length)];
					p.getMovement().animatedTeleport(t, 3865, -1, Magic.ZEAH_MAGIC_GRAPHIC, new Graphic(80, 100), 2);
				}
			}
		}
	}

	public void endSpecialAttack() {
		// This needs the countdown at exactly 0 while in the END phase. Setting the phase to
		// INACTIVE lets the crystal cycle begin.
		if (n.matchesTile(SPAWN_TILE) && specialAttackPhase == SPECIAL_ATTACK_END && specialAttack == 0) {
			specialAttackPhase = SPECIAL_ATTACK_INACTIVE;
			n.setAnimation(7410);
			Graphic.ProjectileSpeed speed = n.getCombat().getSpeed(null, null, Hit.Type.MAGIC, 10);
			int serverSpeed = speed.eventDelay;
			int clientSpeed = speed.clientSpeed;
			int clientDelay = speed.clientDelay;
			// The server-side damage delay is taken from the same projectile timing as the client
			// visuals, so the hits land when the graphics arrive.
			specialAttackDamageDelay = serverSpeed;
			for (Tile t : SPECIAL_ATTACK_TILES) {
				n.getController().sendMapProjectile(null, n, t, 1327, 43, 1, clientDelay, clientSpeed, 16, 64);
				n.getController().sendMapGraphic(t, new Graphic(1328, 0, clientSpeed + clientDelay));
			}
		}
	}
	
	public void crystalTick() {
		if (crystalObjects == null)
			return;
		// The healing timer counts down here, before healingCrystal checks it on the same tick.
		if (crystalHealingTime > 0)
			crystalHealingTime--;
		this.startCrystal();
		this.movingCrystal();
		this.healingCrystal();
	}
	
	public void startCrystal() {
		// Also waits for the special to be INACTIVE and for any hit delay left by the previous
		// crystal, including the 4 set at the end of healing.
		if (n.matchesTile(SPAWN_TILE) && n.getHitDelay() <= 0 && crystalPhase == CRYSTAL_INACTIVE && specialAttackPhase == SPECIAL_ATTACK_INACTIVE) {
			int newCrystalIndex = -1;
			// pick a different crystal than last time
			while ((newCrystalIndex = Utils.randomE(CRYSTAL_PATHS.length)) == crystalIndex)
				;
			crystalIndex = newCrystalIndex;
			crystalPhase = CRYSTAL_MOVING;
			crystalObjects[crystalIndex].setID(ACTIVE_CRYSTAL_ID);
			n.getController().addMapObject(crystalObjects[crystalIndex]);
			crystalNPC = new Npc(n.getController(), CRYSTAL_NPC_ID, CRYSTAL_TILES[crystalIndex]);
			// The crystal gets a quarter of the boss's current max. With 596 max hitpoints, that
			// is 149.
			crystalNPC.setMaxHitpoints(n.getMaxHitpoints() / 4);
			crystalNPC.setHitpoints(crystalNPC.getMaxHitpoints());
			crystalNPC.getController().setMultiCombatFlag(true);
			n.getMovement().clear();
			// Each path starts at the spawn tile and ends beside its crystal, so queuing it walks
			// the boss there.
			for (Tile t : CRYSTAL_PATHS[crystalIndex])
				n.getMovement().addMovement(t);
		}
	}
	
	public void movingCrystal() {
		if (crystalPhase == CRYSTAL_MOVING && n.getHitDelay() <= 0) {
			// The boss stays in MOVING until it stands on the path's final tile.
			if (!n.matchesTile(CRYSTAL_PATHS[crystalIndex][CRYSTAL_PATHS[crystalIndex].length - 1]))
				return;
			crystalPhase = CRYSTAL_HEALING;
			// Healing lasts 50 plus Utils.randomI(25) ticks, and the boss is locked for the same
			// span.
			crystalHealingTime = 50 + Utils.randomI(25);
			n.setTransformationID(HEALING_ID);
			n.setAnimation(7412);
			n.setLock(crystalHealingTime);
		}
	}
	
	public void healingCrystal() {
		if (crystalPhase != CRYSTAL_HEALING)
			return;
		for (Player p : n.getController().getPlayers())
			if (!p.isLocked() && n.withinDistance(p, 0))
				p.applyHit(new Hit(n.getDef().getDamageUnder()));
		// Healing ends early when the crystal is killed or hidden, or when the timer runs out.
		if (crystalNPC.isVisible() && !crystalNPC.isDead() && crystalHealingTime > 0)
			return;
		crystalPhase = CRYSTAL_INACTIVE;
		crystalHealingTime = 0;
		n.setTransformationID(COMBAT_ID);
		n.setAnimation(7414);
		n.setHitDelay(4);
		n.unlock();
		crystalObjects[crystalIndex].setID(INACTIVE_CRYSTAL_ID);
		n.getController().addMapObject(crystalObjects[crystalIndex]);
		n.getMovement().clear();
		// The path is queued in reverse so the boss walks back to SPAWN_TILE, where the next
		// cycle's checks require it to be.
		for (int i = CRYSTAL_PATHS[crystalIndex].length - 1; i >= 0; i--)
			n.getMovement().addMovement(CRYSTAL_PATHS[crystalIndex][i]);
		// Only a surviving crystal re-arms the special attack. Killing it leaves the special
		// INACTIVE, so another crystal cycle follows.
		if (crystalNPC.isVisible() && !crystalNPC.isDead()) {
			specialAttackPhase = SPECIAL_ATTACK_START;
			// The amount is the lesser of missing hitpoints and a fifth of max. Example: max 596
			// at 500 gives min(96, 119.2), so 96, cast to int.
			n.applyHit(new Hit((int) Math.min(n.getMaxHitpoints() - n.getHitpoints(), n.getMaxHitpoints() * 0.2), 6));
		}
		n.getWorld().removeNPC(crystalNPC);
	}
	
}
