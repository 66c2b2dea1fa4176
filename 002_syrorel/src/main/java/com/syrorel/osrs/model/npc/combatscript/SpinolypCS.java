/*
 * Combat script whose constructor and both overrides throw RuntimeException, so creating an
 * instance always fails.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class SpinolypCS extends NCombatScript {

    public SpinolypCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public void tick() {
        throw new RuntimeException();
    }
}
