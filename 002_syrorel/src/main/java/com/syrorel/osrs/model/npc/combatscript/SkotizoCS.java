/*
 * Combat script whose constructor and every override throw RuntimeException, so creating an
 * instance fails before any hook could run. Its two public static arrays stay null until other
 * code assigns them, and every instance would share the same arrays.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;

public class SkotizoCS extends NCombatScript {

    public static Tile[] ALTAR_TILES;
    public static int[] INTERFACE_CHILDREN;

    public SkotizoCS() {
        // The throw here makes every construction fail, including through a subclass, since any
        // subclass constructor must call this one.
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
    public double defenceHook(HitType hitType, CombatBonus combatBonus, double defence) {
        throw new RuntimeException();
    }

}
