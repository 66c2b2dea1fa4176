package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;

public class GeneralGraardorCS extends NCombatScript {

	// The NPC associated with this combat script
	private Npc n;
	
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}
	
	@Override
	public double damageInflictedHook(NCombatStyle combatStyle, double damage, Entity entity) {
		
		if(combatStyle.getType() == Hit.Type.RANGED) { // Special Graardor mechanic
			// Ranged damage above 0 and below 15 is raised to 15; a zero stays a miss and larger
			// hits pass unchanged.
			if(damage > 0 && damage < 15) {
				damage = 15;
			}
		}
		
		return damage;
	}
	
	@Override
	public void respawnHook() {
		
		// Restore these NPCs if they are hidden and set to respawn
		int[] respawns = new int[] {2216, 2217, 2218};
		// Companions not found in the world are skipped; only hidden ones set to respawn are
		// restored.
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
