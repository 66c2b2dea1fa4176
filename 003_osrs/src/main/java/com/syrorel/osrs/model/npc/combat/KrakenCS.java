package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KrakenCS extends NCombatScript {
    /**
     * These ids are compile-time constants, so Java copies their values into any class that reads
     * them. After changing a value, recompile those readers too.
     */
    public static final int COMBAT_ID = 494;
    public static final int WHIRLPOOL_ID = 496;
    /**
     * Keep this equal to KrakenTentacleCS.COMBAT_ID (5535). Change the two together.
     */
    public static final int TENTACLE_COMBAT_ID = 5535;
    /**
     * Keep this equal to KrakenTentacleCS.WHIRLPOOL_ID (5534). Change the two together.
     */
    public static final int TENTACLE_WHIRLPOOL_ID = 5534;
    /**
     * Static and not final, so one array is shared by all instances and can be reassigned from
     * outside. It starts as null unless assigned.
     */
    public static Tile[] TENTACLE_TILES;
    public KrakenCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    public void loadTentacles() {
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
