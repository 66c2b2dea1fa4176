package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class MuttadileCS extends NCombatScript {
    /**
     * The three ids are compile-time constants that readers in other classes hold copies of.
     * Recompile those readers after changing any of them.
     */
    public static final int IDLE_ID = 7561;
    public static final int COMBAT_ID = 7563;
    public static final int BABY_ID = 7562;
    /**
     * Static and not final, so all instances share one tile and any class can replace it. It
     * starts as null unless assigned.
     */
    public static Tile SPAWN_TILE;
    /**
     * Same sharing rule as SPAWN_TILE: one static, reassignable tile for all instances.
     */
    public static Tile BABY_SPAWN_TILE;
    public MuttadileCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    public void loadProfile() {
        throw new RuntimeException();
    }
    @Override
    public boolean canAttackEntityHook(Entity target, NCombatStyle style) {
        throw new RuntimeException();
    }
    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, HitType hitType) {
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
}
