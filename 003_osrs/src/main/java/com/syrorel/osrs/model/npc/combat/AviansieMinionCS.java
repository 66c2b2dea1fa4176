/*
 * Makes an NPC refuse melee attacks, sending "You can't reach that!" to the player only when
 * sendMessage is set.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.player.Player;

public class AviansieMinionCS extends NCombatScript {

	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type type) {
		if (type == Hit.Type.MELEE) {
			if (sendMessage)
				p.getGameEncoder().sendMessage("You can't reach that!");
			return false;
		}
		return true;
	}
}
