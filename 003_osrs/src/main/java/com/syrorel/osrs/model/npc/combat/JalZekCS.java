package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class JalZekCS extends NCombatScript {


    public JalZekCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public Object script(String scriptName, Object... args) {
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
}
