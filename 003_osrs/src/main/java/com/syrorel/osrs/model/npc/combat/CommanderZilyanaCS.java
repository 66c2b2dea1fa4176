package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.npc.Npc;

public class CommanderZilyanaCS extends NCombatScript {

	// The NPC associated with this combat script
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	/**
	 * On respawn, hidden companions flagged to respawn are restored; visible ones are left alone,
	 * and ids with no NPC found are skipped.
	 */
	@Override
	public void respawnHook() {
		
		// Restore these NPCs if they are hidden and set to respawn
		int[] respawns = new int[] {2206, 2207, 2208};
		for(int id : respawns) {
			Npc npc = n.getWorld().getNPC(id, n);
			if(npc != null) {
				if(!npc.isVisible() && npc.getRespawns()) {
					npc.restore();
				}
			}
		}
	}
	
}
