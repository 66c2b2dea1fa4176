package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class CaveKrakenCS extends NCombatScript {
	private Npc n;
	/**
	 * Compile-time constants, so classes that read them keep the old values until they are
	 * recompiled.
	 */
	public static final int COMBAT_ID = 492;
	public static final int WHIRLPOOL_ID = 493;
	
	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}
	
	@Override
	public void tick() {
		// The whirlpool surfaces as the kraken once something has hit it.
		if (n.getID() == WHIRLPOOL_ID && !n.isDead() && n.getLastHitByEntity() != null)
			n.setTransformationID(COMBAT_ID);
	}
	
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, Hit.Type hitType) {
		// Under water it can only be reached from range.
		if (hitType == Hit.Type.MELEE) {
			if (sendMessage)
				attacker.getGameEncoder().sendMessage("You can't reach that!");
			return false;
		}
		return true;
	}
	
}
