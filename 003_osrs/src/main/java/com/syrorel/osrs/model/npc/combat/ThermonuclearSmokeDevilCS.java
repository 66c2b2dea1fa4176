/*
 * Blocks attacks from players without a matching Slayer task unless they are in usergroup 33, and
 * explains why only when sendMessage is set.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class ThermonuclearSmokeDevilCS extends NCombatScript {
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
		if (!p.getSlayer().isAnyTask(n) && !p.isUsergroup(33)) {
			if (sendMessage)
				p.getGameEncoder().sendMessage("This can only be attacked on an appropriate Slayer task.");
			return false;
		}
		return true;
	}
}
