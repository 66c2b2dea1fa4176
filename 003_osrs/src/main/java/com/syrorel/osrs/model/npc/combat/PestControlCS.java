package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * Of the hit hooks only the end one is overridden, so the start of a hit uses the base behaviour.
 */
public class PestControlCS extends NCombatScript {

    public PestControlCS() {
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
    public void applyHitEndHook(Hit hit) {
        throw new RuntimeException();
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

}
