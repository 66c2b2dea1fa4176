/*
 * Keeps the NPC in place while it attacks. While it is alive, a 1-in-100 roll each tick toggles
 * its visibility, and map graphic 68 is sent when it hides.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Utils;

public class SpinolypCS extends NCombatScript {
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void tick() {
		if(n.getAttacking())
			n.getMovement().clear();
		if(n.isDead()) return;
		if(Utils.randomE(100) == 0) {
			if(n.isVisible()) {
				n.getController().sendMapGraphic(n, 68, 0, 0);
				n.setVisible(false);
			} else
				n.setVisible(true);
			return;
		}
	}
}
