package com.syrorel.osrs.model;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

/**
 * An event that handles a Hit on an Entity.
 */

public class HitEvent extends Event {

	private Entity entity;
	private Entity source;
	private Hit hit;
	private boolean defenceBlocked;
	private int animation;
	private Graphic graphic;
	private boolean prayerProtectable = true;
	private int damageProtectionPrayerBlock = -1;

	public HitEvent(int delay, Entity entity) {
		super(delay);
		this.entity = entity;
	}

	/**
	 * @param delay  Ticks until the hit lands.
	 * @param entity The entity receiving the hit.
	 * @param source The entity dealing the hit, may be null.
	 */
	public HitEvent(int delay, Entity entity, Entity source) {
		super(delay);
		this.entity = entity;
		this.source = source;
	}

	public HitEvent(int delay, Entity entity, Hit hit) {
		super(delay);
		this.entity = entity;
		this.hit = hit;
	}

	public HitEvent(int delay, Entity entity, Entity source, Hit hit) {
		super(delay);
		this.entity = entity;
		this.source = source;
		this.hit = hit;
	}

	@Override
	public void execute() {
		// Runs once. A dead or hidden receiver takes nothing; an event without a hit only keeps
		// its timing and still makes the receiver fight back.
		super.stop();
		if (entity.isDead() || !entity.isVisible()) {
			return;
		}
		// An id of 0 or below means no animation.
		if (animation > 0 && source != null)
			source.setAnimation(animation);
		if (hit != null)
			handleHit();
		if (!defenceBlocked && graphic != null)
			entity.setGraphic(graphic);
		if (source != null && !entity.isDead() && !source.isDead()) {
			if (entity instanceof Npc) {
				autoRetaliateNPC((Npc) entity);
			} else if (entity instanceof Player) {
				autoRetaliatePlayer((Player) entity);
			}
		}
	}

	private void handleHit() {
		entity.applyHit(hit);
	}

	/**
	 * An NPC that is not already fighting turns on the entity that hit it.
	 */
	public void autoRetaliateNPC(Npc npc) {
		if (npc.getCombat().getDisableAutoRetaliate() || npc.getAttacking() && npc.getEngagingEntity() != null) {
			return;
		}
		npc.getCombat().startAttacking(source);
	}

	/**
	 * A player with auto retaliate on, who is not already fighting or walking, turns on the
	 * entity that hit them.
	 */
	public void autoRetaliatePlayer(Player player) {
		if (!player.getCombat().getAutoRetaliate() || player.getAttacking() || player.getMovement().isRouting()) {
			return;
		}
		player.setAttacking(true);
		player.setEngagingEntity(source);
		player.setFaceEntity(source);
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
