/*
 * Every member of this combat script for an NPC, the constructor included, throws a
 * RuntimeException with no message. Creating it therefore always ends in that exception, and none
 * of the hooks it overrides ever returns a value or changes state.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KreeArraCS extends NCombatScript {


    /**
     * Because this constructor always throws, and a subclass constructor must call it, no instance
     * can exist, so the overrides below can never run.
     */
    public KreeArraCS() {
        throw new RuntimeException();
    }


    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }


    @Override
    public HitType hitTypeHook(HitType currentHitType) {
        throw new RuntimeException();
    }


    @Override
    public NCombatStyle applyAttackCombatStyleHook(NCombatStyle style, Entity target) {
        throw new RuntimeException();
    }


    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity target, HitEvent last) {
        throw new RuntimeException();
    }


    @Override
    public void spawn() {
        throw new RuntimeException();
    }


    @Override
    public Graphic.ProjectileSpeed speedHook(NCombatStyle style, Graphic.ProjectileSpeed currentSpeed, Tile target, HitType hitType, int hitIndex) {
        throw new RuntimeException();
    }


    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, HitType hitType) {
        throw new RuntimeException();
    }
}
