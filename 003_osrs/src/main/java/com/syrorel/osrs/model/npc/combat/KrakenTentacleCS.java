package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KrakenTentacleCS extends NCombatScript {
    private Npc n;
    /**
     * Keep this equal to KrakenCS.TENTACLE_COMBAT_ID (5535). Both are compile-time constants that
     * other classes may hold copies of.
     */
    public static final int COMBAT_ID = 5535;
    /**
     * Keep this equal to KrakenCS.TENTACLE_WHIRLPOOL_ID (5534).
     */
    public static final int WHIRLPOOL_ID = 5534;
    private boolean awake;
    public KrakenTentacleCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }
    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, Hit.Type hitType) {
        // Under water it can only be reached from range.
        if (hitType == Hit.Type.MELEE) {
            if (reciprocated)
                player.getGameEncoder().sendMessage("You can't reach that!");
            return false;
        }
        return true;
    }
    @Override
    public void restore() {
        awake = false;
    }
    @Override
    public void tick() {
        // The whirlpool surfaces as a tentacle once something has hit it, and stays awake until
        // it is restored.
        if (!awake && !n.isDead() && n.getLastHitByEntity() != null) {
            awake = true;
            if (n.getID() == WHIRLPOOL_ID)
                n.setTransformationID(COMBAT_ID);
        }
    }
    /**
     * "awake": whether the tentacle has surfaced.
     */
    @Override
    public Object getVariable(String scriptIdentifier) {
        if (scriptIdentifier.equals("awake"))
            return awake;
        return null;
    }
}
