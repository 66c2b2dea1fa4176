/*
 * Combat script whose constructor and every override throw RuntimeException, so creating an
 * instance fails before any damage, retaliation or drop hook could run.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class ToragCS extends NCombatScript {

    public ToragCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public double damageInflictedHook(NCombatStyle style, double dmg, Entity target) {
        throw new RuntimeException();
    }

    @Override
    public void opponentAttackedActions(Entity target) {
        throw new RuntimeException();
    }

    /**
     * The last parameter is named delayDrop here and delayAdd in the base; overriding goes by
     * position, so this still overrides the base dropItem.
     */
    @Override
    public void dropItem(Player p, Tile tile, int itemId, double chances, boolean delayDrop) {
        throw new RuntimeException();
    }

}
