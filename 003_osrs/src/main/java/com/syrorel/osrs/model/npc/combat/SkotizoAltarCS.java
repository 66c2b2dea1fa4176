/*
 * Changes only the damage an altar NPC takes: a player hit with weapon 19675 is raised to the
 * altar's current hitpoints, while any other attacker's damage passes through unchanged. setNPC
 * keeps the NPC in n so the hook can read those hitpoints.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class SkotizoAltarCS extends NCombatScript {
    private Npc n;

    public SkotizoAltarCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type initial, Hit.Type final_) {
        // Arclight (19675) breaks an altar in one hit.
        if (attacker instanceof Player && ((Player) attacker).getEquipment().getWeaponID() == 19675)
            return n.getHitpoints();
        // Non-player attackers, and players with any other weapon, are not adjusted.
        return damage;
    }

}
