package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;

public class KingBlackDragonCS extends NCombatScript {


    public KingBlackDragonCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity target, HitEvent last) {
        throw new RuntimeException();
    }


    @Override
    public int proccessDragonfireDamage(NCombatStyle style, int maxDamage, Entity target) {
        throw new RuntimeException();
    }
}
