package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.npc.Npc;

public class SkeletalMysticCS extends NCombatScript {

    public SkeletalMysticCS() {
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

    /**
     * Not a base hook, so it can be reached only through a SkeletalMysticCS reference.
     */
    public void loadProfile() {
        throw new RuntimeException();
    }
}
