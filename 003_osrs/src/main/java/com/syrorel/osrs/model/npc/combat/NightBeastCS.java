package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * SPECIAL is static and not final: all NightBeastCS instances share one value, and any code can
 * reassign it.
 */
public class NightBeastCS extends NCombatScript {

    public static NCombatStyle SPECIAL;

    public NightBeastCS() {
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
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        throw new RuntimeException();
    }

    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        throw new RuntimeException();
    }

    /**
     * Named step1 here and inAcc in the base; the override binds by position, not by name.
     */
    @Override
    public double accuracyHook(NCombatStyle style, double step1) {
        throw new RuntimeException();
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        throw new RuntimeException();
    }

}
