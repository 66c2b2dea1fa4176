/*
 * Adds a special melee hit and custom drops to a boss. Any melee attack may be swapped for a crush
 * style that ignores prayer, which then gets one extra point of damage. In the wilderness,
 * attackers get skulled and the normal drop gains an extra item. Elsewhere, the kill is only
 * recorded as barrows progress.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class VeracCS extends NCombatScript {
	
	/**
	 * A typeless crush style with a max hit of 23 that ignores prayer. The identity checks below
	 * depend on this single instance.
	 */
	public static final NCombatStyle UNBLOCKABLE = new NCombatStyle();
	static {
		UNBLOCKABLE.setType(Hit.Type.MELEE);
		UNBLOCKABLE.setMeleeAttackStyle(ItemDef.Bonus.ATTACK_CRUSH);
		UNBLOCKABLE.setSubType(Hit.Type.TYPELESS);
		UNBLOCKABLE.setAnimation(2062);
		UNBLOCKABLE.setMaxHit(23);
		UNBLOCKABLE.setAttackSpeed(5);
		UNBLOCKABLE.setIgnorePrayer(true);
	}
	
	private Npc n;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		// One extra point of damage for the special style, so a roll of 10 lands as 11.
		if (combatStyle == UNBLOCKABLE)
			damage += 1;
		return damage;
	}
	
	@Override
	public NCombatStyle applyAttackCombatStyleHook(NCombatStyle combatStyle, Entity entity) {
		if (combatStyle.getType() == Hit.Type.MELEE) {
			// Only melee attacks can proc, when Utils.randomE(4) rolls 0. The target is shown
			// graphic 1041.
			boolean proc = Utils.randomE(4) == 0;
			if (proc) {
				entity.setGraphic(1041);
				return UNBLOCKABLE;
			}
		}
		return combatStyle;
	}
	
	@Override
	public void opponentAttackedActions(Entity entity) {
		if (n.getController().inWilderness() && entity instanceof Player) {
			Player p = (Player) entity;
			// Only applies in the wilderness, and only to players.
			p.getCombat().setPKSkullDelay(2000);
		}
	}
	
	@Override
	public void dropItem(Player p, Tile dropTile, int roll, double chanceDivider, boolean hasRoWICharge) {
		if (n.getController().inWilderness()) {
			// In the wilderness, the normal drop runs first, and a roll of 0 adds item 994 for a
			// wilderness slayer task or 993 otherwise.
			super.dropItem(p, dropTile, roll, chanceDivider, hasRoWICharge);
			if (roll == 0) {
				if (p.getSlayer().isWildernessTask(n))
					n.getController().addMapItem(new Item(994, 1), dropTile, p);
				else
					n.getController().addMapItem(new Item(993, 1), dropTile, p);
			}
		}
		else
			p.getBarrows().killed(5);
	}
}
