package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class JalImKotCS extends NCombatScript {
    private Npc n;
    /**
     * Ticks spent unable to reach the target, and ticks left underground.
     */
    private int stuckTicks, burrowTicks;


    public JalImKotCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public void tick() {
        if (n.isDead())
            return;
        // Underground: it comes up beside its target.
        if (burrowTicks > 0) {
            if (--burrowTicks == 0 && n.getEngagingEntity() != null) {
                Tile tile = new Tile(n.getEngagingEntity()).moveY(-n.getSizeY());
                n.getMovement().teleport(tile);
                n.setAnimation(7600);
                n.setVisible(true);
            }
            return;
        }
        // Ten ticks without reaching its target make it dig.
        if (n.getAttacking() && n.getEngagingEntity() != null && !Route.canReachEntity(n, n.getEngagingEntity(), false))
            stuckTicks++;
        else
            stuckTicks = 0;
        if (stuckTicks >= 10) {
            stuckTicks = 0;
            burrowTicks = 3;
            n.setAnimation(7600);
            n.setLock(burrowTicks + 1);
        }
    }


    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, Hit.Type hitType) {
        // Not while it is underground.
        return burrowTicks == 0;
    }
}
