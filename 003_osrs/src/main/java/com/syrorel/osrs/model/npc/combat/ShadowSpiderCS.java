package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;

/**
 * applyAttackEndHook is the only override; setup and every other hook come from the base.
 */
public class ShadowSpiderCS extends NCombatScript {

    public ShadowSpiderCS() {
        throw new RuntimeException();
    }

    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        throw new RuntimeException();
    }
}
