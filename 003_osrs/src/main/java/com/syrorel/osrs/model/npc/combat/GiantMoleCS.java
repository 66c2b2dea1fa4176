package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class GiantMoleCS extends NCombatScript {
    /**
     * Shared by every instance because it is static. It is not final, so any class can replace the
     * array. It starts as null unless some code assigns it.
     */
    public static Tile[] BURROWS;
    public GiantMoleCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType attackType, HitType currentType) {
        throw new RuntimeException();
    }
    public void burrow() {
        throw new RuntimeException();
    }
    @Override
    public Item droppingItemHook(Player player, Item item, double killsNeeded) {
        throw new RuntimeException();
    }
}
