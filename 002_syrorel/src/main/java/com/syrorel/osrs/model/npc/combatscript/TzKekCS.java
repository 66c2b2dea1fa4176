/*
 * Combat script whose constructor and both hook overrides, one for drops and one for damage taken,
 * throw RuntimeException, so creating an instance always fails.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class TzKekCS extends NCombatScript {

    public TzKekCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        throw new RuntimeException();
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType initial, HitType final_) {
        throw new RuntimeException();
    }

}
