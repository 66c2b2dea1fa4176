/*
 * Combat script whose constructor and both overrides throw RuntimeException, so the attack check
 * it overrides is never reached because creating an instance already fails.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class ThermonuclearSmokeDevilCS extends NCombatScript {

    public ThermonuclearSmokeDevilCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

}
