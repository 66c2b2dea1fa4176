package com.syrorel.osrs.model;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.npc.NMovement;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.npc.controller.NController;
import com.syrorel.osrs.model.player.PMovement;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.controller.PController;
import com.syrorel.osrs.world.World;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A player or an NPC: a tile with an identity, a movement, a controller, hitpoints, a queue of
 * pending hits, poison and venom, combat state and the update masks sent to clients.
 */
public abstract class Entity extends Tile {

	public static final long serialVersionUID = 20180505L;

	/**
	 * Ticks between two poison or venom hits.
	 */
	public static final int POISON_INTERVAL = 30;

	/**
	 * Poison hits dealt before the poison damage drops by 1.
	 */
	public static final int POISON_COUNT = 5;

	/**
	 * Venom damage grows by 2 on each hit, up to 20.
	 */
	public static final int MAX_VENOM_DAMAGE = 20;

	/**
	 * The lock value set by lock(): it lasts until unlock().
	 */
	private static final int LOCKED_UNTIL_UNLOCK = -1;

	private static final int POISON_HIT_MARK = 2, VENOM_HIT_MARK = 5, HEAL_HIT_MARK = 6;

	private int id;
	private transient int index;
	private transient int loopIndex;
	private transient Movement movement;
	private transient Controller controller;
	private transient Map<String, Object> attributes = new HashMap<>();
	private transient int hitpoints;
	private transient int maxHitpoints;
	private transient List<HitEvent> hitEvents = new ArrayList<>();
	private transient List<Hit> hits = new ArrayList<>();
	/**
	 * Damage dealt to this entity by index: NPC indices as they are, player indices plus 32768.
	 */
	private transient Map<Integer, Integer> hitCount = new HashMap<>();
	private transient int lock;
	private transient int respawnDelay = -1;
	private transient int totalTicks;
	private transient boolean attacking;
	private transient Entity engagingEntity;
	private transient Entity attackingEntity;
	private transient Entity lastHitByEntity;
	private transient int lastHitByDelay;
	private transient int hitDelay;
	private transient int combatDelay;
	private transient int combatLastDamage;
	private transient int poisonDamage;
	private transient int poisonCount;
	private transient int poisonDelay;
	private transient int venomDamage;
	private transient int venomDelay;
	private transient int[] animation;
	private transient Graphic graphic;
	private transient Tile faceTile;
	private transient int faceEntityID = -1;
	private transient boolean faceEntityUpdate;
	private transient String forceMessage;
	private transient boolean alwaysShowHitpoints;

	/**
	 * Gives a player or an NPC its movement and controller the first time. Running it again keeps
	 * them, so a controller instance set in between survives.
	 * @return Whether or not it was successfully initialized.
	 */
	public boolean init() {
		if (movement == null) {
			if (this instanceof Npc) {
				movement = new NMovement((Npc) this);
			} else if (this instanceof Player) {
				movement = new PMovement((Player) this);
			}
		}
		if (controller == null) {
			if (this instanceof Npc) {
				setController(new NController());
			} else if (this instanceof Player) {
				setController(new PController());
			}
		}
		return true;
	}

	/**
	 * Brings the entity back to life: visible, alive, unlocked, no pending hits, no combat, poison
	 * or venom and no magic bind.
	 */
	public void restore() {
		setVisible(true);
		respawnDelay = -1;
		lock = 0;
		hitEvents.clear();
		hits.clear();
		hitCount.clear();
		attacking = false;
		engagingEntity = null;
		attackingEntity = null;
		lastHitByEntity = null;
		hitDelay = 0;
		combatDelay = 0;
		poisonDamage = poisonCount = poisonDelay = 0;
		venomDamage = venomDelay = 0;
		if (movement != null) {
			movement.restore();
		}
	}

	/**
	 * Counts down the timers of this tick, deals poison and venom, then ticks the movement and
	 * the controller.
	 */
	public void tick() {
		totalTicks++;
		if (lock > 0) {
			lock--;
		}
		// Keeps counting below 0, so callers can tell how long ago the last attack was.
		hitDelay--;
		lastHitByDelay++;
		if (combatDelay > 0 && --combatDelay == 0) {
			lastHitByEntity = null;
		}
		if (respawnDelay > 0) {
			respawnDelay--;
		}
		if (!isDead() && poisonDelay > 0 && --poisonDelay == 0) {
			applyHit(new Hit(poisonDamage, POISON_HIT_MARK));
			if (--poisonCount == 0) {
				poisonDamage--;
				poisonCount = POISON_COUNT;
			}
			poisonDelay = poisonDamage > 0 ? POISON_INTERVAL : 0;
		}
		if (!isDead() && venomDelay > 0 && --venomDelay == 0) {
			applyHit(new Hit(venomDamage, VENOM_HIT_MARK));
			venomDamage = Math.min(venomDamage + 2, MAX_VENOM_DAMAGE);
			venomDelay = POISON_INTERVAL;
		}
		if (movement != null) {
			movement.tick();
		}
		if (controller != null) {
			controller.tick();
		}
	}

	public boolean hasUpdates() {
		return !hits.isEmpty() || animation != null || graphic != null || faceEntityUpdate
				|| forceMessage != null || alwaysShowHitpoints;
	}

	/**
	 * Clears the masks sent this tick. The faced entity stays; only its update flag is cleared.
	 */
	public void clearUpdates() {
		hits.clear();
		animation = null;
		graphic = null;
		faceEntityUpdate = false;
		forceMessage = null;
	}

	/**
	 * Queues a hit that lands once its delay has passed.
	 */
	public void addHit(HitEvent hitEvent) {
		hitEvents.add(hitEvent);
	}

	/**
	 * Runs the queued hits. A hit is dropped once it has landed or was stopped.
	 */
	public void hitEventsTick() {
		for (int i = 0; i < hitEvents.size(); i++) {
			HitEvent hitEvent = hitEvents.get(i);
			if (hitEvent.complete() || !hitEvent.getRunning()) {
				hitEvents.remove(i--);
			}
		}
	}

	public void clearHits() {
		hitEvents.clear();
	}

	/**
	 * Lands a hit at once. Hit mark 6 heals; any other hit takes damage. A hit that takes an NPC
	 * to 0 hitpoints locks it and starts its death.
	 */
	public void applyHit(Hit hit) {
		if (isDead()) {
			return;
		}
		hits.add(hit);
		if (hit.getHitMark() == HEAL_HIT_MARK) {
			adjustHitpoints(hit.getDamage(), 0);
			return;
		}
		if (hit.getDamage() > 0) {
			adjustHitpoints(-hit.getDamage(), 0);
		}
		if (hitpoints == 0 && this instanceof Npc) {
			// A dying NPC stays where it is until it is restored.
			lock();
			((Npc) this).getCombat().timedDeath();
		}
	}

	/**
	 * Changes hitpoints by the amount, never below 0. A heal stops at max hitpoints plus
	 * overMax, and never lowers hitpoints already above that.
	 */
	public void adjustHitpoints(int amount, int overMax) {
		if (amount > 0) {
			hitpoints = Math.max(hitpoints, Math.min(hitpoints + amount, maxHitpoints + overMax));
		} else {
			hitpoints = Math.max(0, hitpoints + amount);
		}
	}

	/**
	 * Adds damage dealt by the entity to this entity's hit count.
	 */
	public void addHitCount(Entity entity, int damage) {
		int key = entity.getIndex() + (entity instanceof Player ? 32768 : 0);
		Integer current = hitCount.get(key);
		hitCount.put(key, (current != null ? current : 0) + damage);
	}

	/**
	 * The entry of the hit count with the most damage, or null if none qualifies.
	 * @param playersOnly Only player entries (keys of 32768 and above).
	 * @param remove Remove the returned entry, so the next call returns the next highest.
	 * @param npcsOnly Only NPC entries (keys below 32768).
	 */
	public Map.Entry<Integer, Integer> getEntryFromHitCount(boolean playersOnly, boolean remove, boolean npcsOnly) {
		Map.Entry<Integer, Integer> highest = null;
		for (Map.Entry<Integer, Integer> entry : hitCount.entrySet()) {
			if (playersOnly && entry.getKey() < 32768 || npcsOnly && entry.getKey() >= 32768) {
				continue;
			}
			if (highest == null || entry.getValue() > highest.getValue()) {
				highest = entry;
			}
		}
		if (highest != null && remove) {
			highest = new AbstractMap.SimpleEntry<>(highest);
			hitCount.remove(highest.getKey());
		}
		return highest;
	}

	public boolean isPoisonImmune() {
		return false;
	}

	public void setPoison(int damage) {
		setPoison(damage, POISON_COUNT, POISON_INTERVAL);
	}

	/**
	 * Poisons the entity unless it is immune.
	 * @param damage The amount of poison damage.
	 * @param count The amount of hits before the damage drops by 1.
	 * @param delay The initial delay to start poison damage.
	 */
	public void setPoison(int damage, int count, int delay) {
		if (damage > 0 && isPoisonImmune()) {
			return;
		}
		poisonDamage = damage;
		poisonCount = count;
		poisonDelay = damage > 0 ? delay : 0;
	}

	public boolean isVenomImmune() {
		return false;
	}

	public void setVenom(int damage) {
		setVenom(damage, POISON_INTERVAL);
	}

	/**
	 * Envenoms the entity unless it is immune. Venom replaces poison.
	 * @param damage The damage of the first venom hit.
	 * @param delay The initial delay to start venom damage.
	 */
	public void setVenom(int damage, int delay) {
		if (damage > 0 && isVenomImmune()) {
			return;
		}
		venomDamage = damage;
		venomDelay = damage > 0 ? delay : 0;
		if (damage > 0) {
			setPoison(0, 0, 0);
		}
	}

	public int getPoisonDamage() {
		return poisonDamage;
	}

	public int getPoisonDelay() {
		return poisonDelay;
	}

	public int getVenomDelay() {
		return venomDelay;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLoopIndex(int loopIndex) {
		this.loopIndex = loopIndex;
	}

	public World getWorld() {
		return Main.getWorld();
	}

	public Movement getMovement() {
		return movement;
	}

	public Controller getController() {
		return controller;
	}

	/**
	 * Replaces the controller. The old one lets go of this entity, the new one takes it.
	 */
	public void setController(Controller controller) {
		if (this.controller != null && this.controller != controller) {
			this.controller.setEntity(null);
		}
		this.controller = controller;
		if (controller != null) {
			controller.setEntity(this);
		}
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	/**
	 * Missing or non-numeric values give 0.
	 */
	public int getAttributeInt(String key) {
		Object value = attributes.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	/**
	 * Missing or non-numeric values give 0.
	 */
	public double getAttributeDouble(String key) {
		Object value = attributes.get(key);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * Missing or non-boolean values give false.
	 */
	public boolean getAttributeBool(String key) {
		Object value = attributes.get(key);
		return value instanceof Boolean && (Boolean) value;
	}

	public boolean hasAttribute(String key) {
		return attributes.containsKey(key);
	}

	public void putAttribute(String key, Object value) {
		attributes.put(key, value);
	}

	/**
	 * Returns the removed value, or null.
	 */
	public Object removeAttribute(String key) {
		return attributes.remove(key);
	}

	public int getHitpoints() {
		return hitpoints;
	}

	public void setHitpoints(int hitpoints) {
		this.hitpoints = hitpoints;
	}

	public int getMaxHitpoints() {
		return maxHitpoints;
	}

	public void setMaxHitpoints(int maxHitpoints) {
		this.maxHitpoints = maxHitpoints;
	}

	/**
	 * Dead from the start of the death until the respawn: the respawn delay is -1 while alive.
	 */
	public boolean isDead() {
		return respawnDelay != -1;
	}

	public int getRespawnDelay() {
		return respawnDelay;
	}

	public void setRespawnDelay(int respawnDelay) {
		this.respawnDelay = respawnDelay;
	}

	public int getTotalTicks() {
		return totalTicks;
	}

	public List<Hit> getHits() {
		return hits;
	}

	/**
	 * Locks the entity until unlock() is called.
	 */
	public void lock() {
		lock = LOCKED_UNTIL_UNLOCK;
	}

	/**
	 * Locks the entity for the given ticks.
	 */
	public void setLock(int ticks) {
		lock = ticks;
	}

	public void unlock() {
		lock = 0;
	}

	public int getLock() {
		return lock;
	}

	public boolean isLocked() {
		return lock != 0;
	}

	/**
	 * No attack starts while a teleport is pending.
	 */
	public boolean isAttackLocked() {
		return movement != null && movement.getTeleporting();
	}

	public boolean getAttacking() {
		return attacking;
	}

	public void setAttacking(boolean attacking) {
		this.attacking = attacking;
	}

	public Entity getEngagingEntity() {
		return engagingEntity;
	}

	public void setEngagingEntity(Entity engagingEntity) {
		this.engagingEntity = engagingEntity;
	}

	public Entity getAttackingEntity() {
		return attackingEntity;
	}

	public void setAttackingEntity(Entity attackingEntity) {
		this.attackingEntity = attackingEntity;
	}

	public Entity getLastHitByEntity() {
		return lastHitByEntity;
	}

	public void setLastHitByEntity(Entity lastHitByEntity) {
		this.lastHitByEntity = lastHitByEntity;
	}

	public int getLastHitByDelay() {
		return lastHitByDelay;
	}

	public void setLastHitByDelay(int lastHitByDelay) {
		this.lastHitByDelay = lastHitByDelay;
	}

	public int getHitDelay() {
		return hitDelay;
	}

	public void setHitDelay(int hitDelay) {
		this.hitDelay = hitDelay;
	}

	/**
	 * Ticks the entity stays in combat. When it runs out, the last attacker is forgotten.
	 */
	public void setCombatDelay(int combatDelay) {
		this.combatDelay = combatDelay;
	}

	public void setCombatLastDamage(int combatLastDamage) {
		this.combatLastDamage = combatLastDamage;
	}

	public int[] getAnimation() {
		return animation;
	}

	public void setAnimation(int id) {
		setAnimation(id, 0);
	}

	/**
	 * -1 stops the current animation.
	 */
	public void setAnimation(int id, int delay) {
		animation = new int[] { id, delay };
	}

	public Graphic getGraphic() {
		return graphic;
	}

	public void setGraphic(Graphic graphic) {
		this.graphic = graphic;
	}

	public void setGraphic(int id) {
		setGraphic(new Graphic(id));
	}

	public void setGraphic(int id, int height) {
		setGraphic(new Graphic(id, height));
	}

	public Tile getFaceTile() {
		return faceTile;
	}

	/**
	 * NPCs are faced by index, players by index plus 32768, and -1 faces nothing.
	 */
	public void setFaceEntity(Entity entity) {
		int newID = entity == null ? -1 : entity.getIndex() + (entity instanceof Player ? 32768 : 0);
		if (newID != faceEntityID) {
			faceEntityID = newID;
			faceEntityUpdate = true;
		}
	}

	public int getFaceEntityID() {
		return faceEntityID;
	}

	public boolean getFaceEntityUpdate() {
		return faceEntityUpdate;
	}

	public String getForceMessage() {
		return forceMessage;
	}

	public void setForceMessage(String forceMessage) {
		this.forceMessage = forceMessage;
	}

	public boolean getAlwaysShowHitpoints() {
		return alwaysShowHitpoints;
	}

	public void setAlwaysShowHitpoints(boolean alwaysShowHitpoints) {
		this.alwaysShowHitpoints = alwaysShowHitpoints;
	}

}
