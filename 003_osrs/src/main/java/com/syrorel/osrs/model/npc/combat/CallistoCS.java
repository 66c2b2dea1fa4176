package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class CallistoCS extends NCombatScript {
	private Npc n;
	private int roarDelay;
	
	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}
	
	@Override
	public void tick() {
		// The roar can come again only once this delay has run out.
		if (roarDelay > 0)
			roarDelay--;
	}
	
	/**
	 * Receives a Hit.Type and returns one, so the type reported back may differ from the one passed
	 * in.
	 */
	@Override
	public Hit.Type hitTypeHook(Hit.Type hitType) {
		// A target out of melee reach is hit by the shockwave, when the definition has one.
		if (!n.withinDistance(n.getEngagingEntity(), 1) && n.getDef().hasMagicAttack())
			return Hit.Type.MAGIC;
		return hitType;
	}
	
	/**
	 * Receives the finished HitEvent together with the style and the opponent.
	 */
	@Override
	public void applyAttackEndHook(NCombatStyle combatStyle, Entity opponent, HitEvent hitEvent) {
		// A 1 in 10 melee hit ends in a roar that throws the player 3 tiles away from the bear,
		// for 3 extra damage and a 2 tick stun. A throw into a blocked tile is skipped.
		if (roarDelay > 0 || combatStyle.getType() != Hit.Type.MELEE || !(opponent instanceof Player) || Utils.randomE(10) != 0)
			return;
		Player p = (Player) opponent;
		int moveX = Integer.signum(p.getX() - (n.getX() + n.getSizeX() / 2)) * 3;
		int moveY = Integer.signum(p.getY() - (n.getY() + n.getSizeY() / 2)) * 3;
		Tile tile = new Tile(p).moveX(moveX).moveY(moveY);
		if (!Route.canReachTile(p, tile, false))
			return;
		roarDelay = 10;
		p.getMovement().teleport(tile);
		p.setLock(2);
		p.addHit(new HitEvent(0, p, n, new Hit(3)));
		p.getGameEncoder().sendMessage("Callisto's roar throws you backwards.");
	}
	
	@Override
	public void dropItemHook(Player killer, Tile tile, int id, boolean followKiller) {
		// A 1 in 5 extra drop, on top of the normal drop.
		if (Utils.randomE(5) == 0)
			n.getController().addMapItem(new Item(12746, 1), tile, killer);
	}
}
