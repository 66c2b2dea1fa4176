package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KrakenTentacleCS extends NCombatScript {
    /**
     * Keep this equal to KrakenCS.TENTACLE_COMBAT_ID (5535). Both are compile-time constants that
     * other classes may hold copies of.
     */
    public static final int COMBAT_ID = 5535;
    /**
     * Keep this equal to KrakenCS.TENTACLE_WHIRLPOOL_ID (5534).
     */
    public static final int WHIRLPOOL_ID = 5534;
    public KrakenTentacleCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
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
    @Override
    public Object script(String scriptIdentifier, Object... params) {
        throw new RuntimeException();
    }
}
