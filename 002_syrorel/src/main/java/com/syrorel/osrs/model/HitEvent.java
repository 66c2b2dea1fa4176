package com.syrorel.osrs.model;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

/**
 * An event that handles a Hit on an Entity.
 */

public class HitEvent extends Event {

	private Entity entity;
	private Entity target;
	private Hit hit;
	private boolean autoRetaliate;
	private boolean defenceBlocked;
	private int animation;
	private Graphic graphic;
	private boolean prayerProtectable = true;
	private int damageProtectionPrayerBlock = -1;

	public HitEvent(int delay, Entity entity) {
		super(delay);
		this.entity = entity;
	}

	public HitEvent(int delay, Entity entity, Entity target) {
		super(delay);
		this.entity = entity;
		this.target = target;
	}

	public HitEvent(int delay, Entity entity, Hit hit) {
		super(delay);
		this.entity = entity;
		this.hit = hit;
	}

	public HitEvent(int delay, Entity entity, Entity target, Hit hit) {
		super(delay);
		this.entity = entity;
		this.target = target;
		this.hit = hit;
	}

	@Override
	public void execute() {
		// Stops without any effect if the attacker or target is dead, if there is no target or
		// hit, or if the damage is negative and the attacker is neither Npc nor Player. Every path
		// ends in stop(), so the event runs at most once.
		if (entity.isDead() || target == null || target.isDead() || hit == null
				|| (hit.getDamage() < 0 && !(entity instanceof Npc) && !(entity instanceof Player))) {
			super.stop();
			return;
		}
		// An id of 0 or below means no animation.
		if (animation > 0)
			entity.playAnimation(new Animation(animation));
		if (entity instanceof Player) {
			if (autoRetaliatePlayer((Player) entity)) {
				((Player) entity).getCombat().getCooldown().reset();
			}
		} else if (entity instanceof Npc) {
			if (autoRetaliateNPC((Npc) entity))
				((Npc) entity).getCombat().getCooldown()
						.reset(((Npc) entity).getSlotId() + ((Player) target).getSlotId());
		}
		// Only positive damage is queued. Zero and negative hits still play the block or hit
		// feedback below.
		if (this.hit.getDamage() > 0)
			handleHit();
		// A blocked hit replaces the configured graphic and the hit sound with graphic 89 and, for
		// players only, sound 2524.
		if (this.defenceBlocked) {
			target.playGraphic(new Graphic(89), 5);
			if (target instanceof Player)
				Sounds.sendSound((Player) target, 2524);
		} else {
			if (this.graphic != null)
				target.playGraphic(graphic);
			target.playHitSound(this.hit);
		}
		super.stop();
	}

	private void handleHit() {
		target.getHitQueue().add(hit);
	}

	/**
	 * Range is the NPC's attack distance against an NPC target and 1 tile otherwise. In single
	 * combat a target that Misc.isLogout reports is never retaliated against.
	 */
	public boolean autoRetaliateNPC(Npc npc) {
		boolean xLog = npc.getCombat().singleCombat() && Misc.isLogout(target);
		return target != null && !xLog && target.getMaxHitpoints() > 0 && Misc.goodDistance(npc.getCenterLocation(),
				target.getCenterLocation(), target instanceof Npc ? npc.getCombatDef().getAttackDistance() : 1) && npc.noMovingDistance()
				&& !npc.isDead() && npc.getCombat().getCooldown().elapsed() && !npc.frozen();
	}

	/**
	 * True when the player is within 1 tile of the target with the cooldown elapsed, or when
	 * autoRetaliate is set and the player is alive.
	 */
	public boolean autoRetaliatePlayer(Player player) {
		/* Auto Reply */
		boolean combatDelayReply = Misc.goodDistance(target.getCenterLocation(), player.getCenterLocation(), 1)
				&& player.getCombat().getCooldown().elapsed();

		/* Auto Retaliate. */
		boolean combatDelayRetaliate = autoRetaliate && !player.isDead();

		return combatDelayReply || combatDelayRetaliate;
	}

	public Hit getHit() {
		return this.hit;
	}

	public int getDamage() {
		// Throws NullPointerException when no hit is set.
		return this.hit.getDamage();
	}

	public void setHit(Hit hit) {
		this.hit = hit;
	}

	public void setAnimation(int animation) {
		this.animation = animation;
	}

	public void setGraphic(Graphic graphic) {
		this.graphic = graphic;
	}

	public boolean getDefenceBlocked() {
		return defenceBlocked;
	}

	public void setDefenceBlocked(boolean defenceBlocked) {
		this.defenceBlocked = defenceBlocked;
	}

	public void setPrayerProtectable(boolean prayerProtectable) {
		this.prayerProtectable = prayerProtectable;
	}

	public void setDamageProtectionPrayerBlock(int damageProtectionPrayerBlock) {
		this.damageProtectionPrayerBlock = damageProtectionPrayerBlock;
	}



}
