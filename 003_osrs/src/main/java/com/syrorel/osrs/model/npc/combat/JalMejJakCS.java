/*
 * Turns the npc's engagement with another npc into a timed heal with a projectile, stopping while
 * either is dead or they are more than 16 tiles apart.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Utils;

public class JalMejJakCS extends NCombatScript {
    private Npc n;
    private int healDelay;


    public JalMejJakCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public void tick() {
        // The healer's "attack" is on the npc it was set on: every 4 ticks it heals it a little.
        if (n.isDead() || !(n.getEngagingEntity() instanceof Npc))
            return;
        if (healDelay > 0) {
            healDelay--;
            return;
        }
        Npc healed = (Npc) n.getEngagingEntity();
        if (healed.isDead() || !n.withinDistance(healed, 16))
            return;
        // Setting 4 and counting down one per tick skips four ticks, so a heal lands on every
        // fifth tick.
        healDelay = 4;
        n.setAnimation(2637);
        n.getController().sendMapProjectile(null, n, healed, 660, 43, 31, 51, 56, 16, 64);
        // Adds 1 plus Utils.randomI(24), never above max hitpoints.
        healed.setHitpoints(Math.min(healed.getMaxHitpoints(), healed.getHitpoints() + 1 + Utils.randomI(24)));
    }
}
