package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * Overrides hooks on both sides of combat, opponentAttackedActions, canBeAttackedHook and
 * damageReceivedHook, as well as dropItemHook.
 */
public class SotetsegCS extends NCombatScript {

    public SotetsegCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public void opponentAttackedActions(Entity target) {
        throw new RuntimeException();
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, HitType initial, HitType final_) {
        throw new RuntimeException();
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        throw new RuntimeException();
    }

}
