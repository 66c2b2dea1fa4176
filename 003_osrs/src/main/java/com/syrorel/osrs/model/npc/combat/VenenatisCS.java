/*
 * Adjusts a boss's fights with three random rolls and a damage cap. Against a player, an attack
 * may be swapped for a curse that drains a stat. After any attack, a separate roll may web the
 * target and add an extra hit. Damage taken is capped outside multi-combat, and a kill may add a
 * bonus drop.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class VenenatisCS extends NCombatScript {
	
	/**
	 * The curse deals no damage and ignores prayer. Its only effect is the stat drain in
	 * applyAttackEndHook.
	 */
	public static final NCombatStyle CURSE = new NCombatStyle();
	static {
		CURSE.setType(Hit.Type.MAGIC);
		CURSE.setAnimation(5330);
		CURSE.setMaxHit(0);
		CURSE.setAttackSpeed(1);
		CURSE.setCastGraphic(new Graphic(177, 92));
		CURSE.setTargetGraphic(new Graphic(172, 124));
		CURSE.setProjectileID(171);
		CURSE.setUseSplash(true);
		CURSE.setIgnorePrayer(true);
	}
	
	private Npc n;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		// The curse is only offered against players, when Utils.randomE(16) rolls 0.
		if (n.getEngagingEntity() instanceof Player) {
			if (Utils.randomE(16) == 0)
				return CURSE;
		}
		return combatStyle;
	}
	
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity entity, HitEvent hitEvent) {
		// This web roll is independent of the chosen style. It locks the target for a tick and
		// queues an extra hit of Utils.randomI(50) from the boss.
		if (Utils.randomE(16) == 0) {
			entity.setLock(1);
			Graphic.ProjectileSpeed speed = n.getCombat().getSpeed(combatStyle, entity, Hit.Type.MAGIC, 1);
			int clientSpeed = speed.clientSpeed;
			int clientDelay = speed.clientDelay;
			n.getController().sendMapProjectile(entity, n, entity, 1254, 43, 31, clientDelay, clientSpeed, 16, 64);
			entity.setGraphic(245, 100);
			HitEvent hitEvent2 = new HitEvent(0, entity, n, new Hit(Utils.randomI(50)));
			entity.addHit(hitEvent2);
			if (entity instanceof Player) {
				Player p = (Player) entity;
				p.getGameEncoder().sendMessage("Venenatis hurls her web at you, sticking you to the ground.");
			}
		}
		if (!(entity instanceof Player))
			return;
		Player p = (Player) entity;
		// The drain needs the curse to have passed defence. It lowers stat 5 by 1 +
		// Utils.randomI(19).
		if (combatStyle == CURSE && !hitEvent.getDefenceBlocked()) {
			int amount = 1 + Utils.randomI(19);
			p.getSkills().changeStat(5, -amount);
		}
	}
	
	@Override
	public double damageReceivedHook(double damage, Entity entity, Hit.Type hitType, Hit.Type defenceType) {
		// Outside multi-combat, each hit taken is cut to at most 6. Example: 20 becomes 6.
		if (!n.getController().inMultiCombat()) {
			if (damage > 6)
				damage = 6;
		}
		return damage;
	}
	
	@Override
	public void dropItemHook(Player player, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		// This bonus item is rolled separately from the normal drop, on Utils.randomE(5) rolling
		// 0.
		if (Utils.randomE(5) == 0)
			n.getController().addMapItem(new Item(12746, 1), dropTile, player);
	}
	
}
