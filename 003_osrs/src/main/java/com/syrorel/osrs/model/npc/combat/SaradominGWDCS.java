package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * Overrides setNpc, dropItemHook and canBeAggressiveHook; all damage and attack hooks are
 * inherited.
 */
public class SaradominGWDCS extends NCombatScript {

    public SaradominGWDCS() {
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
    public boolean canBeAggressiveHook(Entity target) {
        throw new RuntimeException();
    }
}
