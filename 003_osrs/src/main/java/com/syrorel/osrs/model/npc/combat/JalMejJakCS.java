package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class JalMejJakCS extends NCombatScript {


    public JalMejJakCS() {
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
