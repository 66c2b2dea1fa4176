package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;

public class TheIllusiveCS extends NCombatScript {

    /**
     * Static, non-final array shared by all instances; any code can replace its elements.
     */
    public static Tile[] BURROWS;

    public TheIllusiveCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType initial, HitType final_) {
        throw new RuntimeException();
    }

    /**
     * Not a base hook, so it can be reached only through a TheIllusiveCS reference.
     */
    public void burrow() {
        throw new RuntimeException();
    }

}
