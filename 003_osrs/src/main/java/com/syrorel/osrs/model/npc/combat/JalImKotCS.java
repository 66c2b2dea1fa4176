package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class JalImKotCS extends NCombatScript {


    public JalImKotCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public void tick() {
        throw new RuntimeException();
    }


    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, HitType hitType) {
        throw new RuntimeException();
    }
}
