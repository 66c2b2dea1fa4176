/*
 * Combat script whose constructor and every override throw RuntimeException, so creating an
 * instance fails at once, before any tick, hit-type or damage hook could run.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;

public class TorturedGorillaCS extends NCombatScript {

    public TorturedGorillaCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public void restore() {
        throw new RuntimeException();
    }

    @Override
    public void tick() {
        throw new RuntimeException();
    }

    @Override
    public HitType hitTypeHook(HitType hitType) {
        throw new RuntimeException();
    }

    @Override
    public double damageInflictedHook(NCombatStyle style, double dmg, Entity target) {
        throw new RuntimeException();
    }

    /**
     * Public but not a base hook, so only code holding a TorturedGorillaCS reference could call
     * it.
     */
    public void chooseAttackStyle() {
        throw new RuntimeException();
    }
}
