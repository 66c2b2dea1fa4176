/*
 * Despawns an instanced NPC that does not respawn, after a delay, once getPlayers() is empty.
 */
package com.syrorel.osrs.model.npc.controller;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.Npc;

public class NController extends Controller {
	
	private Npc n;
	private int removeDelay;

	@Override
	public void setEntityHook(Entity entity) {
		n = (Npc) entity;
	}

	@Override
	public void tickHook() {
		// removeDelay only advances when the three checks before it pass, and it must exceed 50
		// before the players check runs.
		if (!n.isLocked() && isInstanced() && !n.getRespawns() && removeDelay++ > 50 && getPlayers().isEmpty())
			n.getWorld().removeNPC(n);
	}

}
