package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class JalAkCS extends NCombatScript {


    public JalAkCS() {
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
    public HitType hitTypeHook(HitType currentType) {
        throw new RuntimeException();
    }


    @Override
    public void dropItemHook(Player player, Tile dropTile, int pvpCount, boolean playerVsNpc) {
        throw new RuntimeException();
    }
}
