package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KolodionCS extends NCombatScript {
    public KolodionCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    @Override
    public void dropItemHook(Player player, Tile dropTile, int pvpCount, boolean playerVsNpc) {
        throw new RuntimeException();
    }
    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType attackType, HitType currentType) {
        throw new RuntimeException();
    }
}
