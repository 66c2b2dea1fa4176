package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class DemonicGorillaCS extends NCombatScript {
	private static final int MELEE_PROTECTION_ID = 7144, RANGED_PROTECTION_ID = 7145, MAGIC_PROTECTION_ID = 7146;

	private Npc n;
	private Hit.Type attackStyle;
	private Hit.Type protectionPrayer;
	/**
	 * Damage taken of each style since the last prayer switch, and misses since the last style
	 * switch.
	 */
	private int meleeDamage, rangedDamage, magicDamage, misses;

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
		attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
	}

	@Override
	public void restore() {
		meleeDamage = rangedDamage = magicDamage = misses = 0;
		protectionPrayer = null;
		attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
	}

	@Override
	public void tick() {
		// Boulder: a ranged or magic gorilla sometimes throws a boulder at the target's tile.
		if (n.getHitDelay() == 0 && n.getAttacking() && attackStyle != Hit.Type.MELEE && Utils.randomE(6) == 0
				&& n.getCombat().canAttackEntity(n.getEngagingEntity(), null) && n.withinDistance(n.getEngagingEntity(), 10)) {
			n.getWorld().addEvent(new TileHitEvent(4, n.getController(), new Tile(n.getEngagingEntity()), 30, Hit.Type.TYPELESS));
			n.getController().sendMapProjectile(null, n, n.getEngagingEntity(), 856, 100, 1, 0, 126, 16, 64);
			n.setAnimation(7228);
			n.setHitDelay(5);
		}
	}

	@Override
	public void applyHitEndHook(Hit hit) {
		// After 50 damage of one style the gorilla prays against that style.
		if (hit.getDamage() <= 0 || n.isDead())
			return;
		if (hit.getAttackType() == Hit.Type.MELEE && (meleeDamage += hit.getDamage()) >= 50)
			chooseProtectionPrayer(Hit.Type.MELEE);
		else if (hit.getAttackType() == Hit.Type.RANGED && (rangedDamage += hit.getDamage()) >= 50)
			chooseProtectionPrayer(Hit.Type.RANGED);
		else if (hit.getAttackType() == Hit.Type.MAGIC && (magicDamage += hit.getDamage()) >= 50)
			chooseProtectionPrayer(Hit.Type.MAGIC);
	}

	@Override
	public Hit.Type hitTypeHook(Hit.Type hitType) {
		return attackStyle;
	}

	/**
	 * With damageReceivedHook also overridden, both outgoing and incoming damage pass through this
	 * class.
	 */
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double hit, Entity opponent) {
		if (hit <= 0)
			misses++;
		return hit;
	}

	@Override
	public double damageReceivedHook(double hit, Entity opponent, Hit.Type hitType, Hit.Type opponentHitType) {
		// The style it prays against does no damage.
		if (protectionPrayer != null && hitType == protectionPrayer)
			return 0;
		return hit;
	}
	
	@Override
	public void attackEndHook() {
		// Three misses in a row make it change style.
		if (misses >= 3)
			chooseAttackStyle();
	};

	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
		// A 1 in 300 zenyte shard, on top of the table.
		if (Utils.randomE(300) == 0)
			n.getController().addMapItem(new Item(19529, 1), tile, killer);
	}

	/**
	 * Public and takes a Hit.Type, so the protection choice can be driven by a given attack type.
	 */
	public void chooseProtectionPrayer(Hit.Type hitType) {
		meleeDamage = rangedDamage = magicDamage = 0;
		protectionPrayer = hitType;
		if (hitType == Hit.Type.MELEE)
			n.setTransformationID(MELEE_PROTECTION_ID);
		else if (hitType == Hit.Type.RANGED)
			n.setTransformationID(RANGED_PROTECTION_ID);
		else if (hitType == Hit.Type.MAGIC)
			n.setTransformationID(MAGIC_PROTECTION_ID);
	}
	
	/**
	 * Public, so the attack style can be rechosen from outside this class.
	 */
	public void chooseAttackStyle() {
		misses = 0;
		if (attackStyle == Hit.Type.MELEE)
			attackStyle = Hit.getType(Hit.Type.RANGED, Hit.Type.MAGIC);
		else if (attackStyle == Hit.Type.RANGED)
			attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.MAGIC);
		else
			attackStyle = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED);
	}
}
