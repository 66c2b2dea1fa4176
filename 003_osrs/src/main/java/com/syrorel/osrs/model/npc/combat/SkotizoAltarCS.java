package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;

/**
 * damageReceivedHook is the only override; everything else is inherited.
 */
public class SkotizoAltarCS extends NCombatScript {

    public SkotizoAltarCS() {
        throw new RuntimeException();
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType initial, HitType final_) {
        throw new RuntimeException();
    }

}
