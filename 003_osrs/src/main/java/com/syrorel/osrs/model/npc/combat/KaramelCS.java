package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.NCombatStyle;

public class KaramelCS extends NCombatScript {


    public KaramelCS() {
        throw new RuntimeException();
    }


    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        throw new RuntimeException();
    }


    @Override
    public void applyAttackStartHook(NCombatStyle style, Entity target, int hitIndex) {
        throw new RuntimeException();
    }
}
