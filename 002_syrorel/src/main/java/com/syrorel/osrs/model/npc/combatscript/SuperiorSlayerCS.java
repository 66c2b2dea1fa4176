/*
 * Combat script whose constructor and both overrides, the drop hook included, throw
 * RuntimeException, so creating an instance always fails before any drop could be handled.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class SuperiorSlayerCS extends NCombatScript {

    public SuperiorSlayerCS() {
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

}
