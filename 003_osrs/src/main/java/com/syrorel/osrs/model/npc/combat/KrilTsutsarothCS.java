package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;

public class KrilTsutsarothCS extends NCombatScript {


    public KrilTsutsarothCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        throw new RuntimeException();
    }


    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity target, HitEvent last) {
        throw new RuntimeException();
    }


    @Override
    public void spawn() {
        throw new RuntimeException();
    }
}
