package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KarilCS extends NCombatScript {


    public KarilCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        throw new RuntimeException();
    }


    @Override
    public void opponentAttackedActions(Entity target) {
        throw new RuntimeException();
    }


    @Override
    public void dropItem(Player player, Tile dropTile, int pvpCount, double killsNeeded, boolean playerVsNpc) {
        throw new RuntimeException();
    }
}
