package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.npc.Npc;

public class SkeletalMysticCS extends NCombatScript {
    private Npc n;
    private int healDelay;

    public SkeletalMysticCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void restore() {
        healDelay = 0;
        loadProfile();
    }

    @Override
    public void tick() {
        // Every 10 ticks a mystic heals a hurt mystic beside it, itself included, by a tenth.
        if (n.isDead() || healDelay > 0 && --healDelay > 0)
            return;
        healDelay = 10;
        for (Npc n2 : n.getController().getNPCs()) {
            if (n2.getID() != n.getID() || n2.isDead() || n2.getHitpoints() >= n2.getMaxHitpoints() || !n.withinDistance(n2, 5))
                continue;
            n.setAnimation(5523);
            n2.setHitpoints(Math.min(n2.getMaxHitpoints(), n2.getHitpoints() + n2.getMaxHitpoints() / 10));
            return;
        }
    }

    /**
     * Not a base hook, so it can be reached only through a SkeletalMysticCS reference.
     * Scales the mystic's hitpoints with the players in its area: half again for each player past
     * the first.
     */
    public void loadProfile() {
        int players = Math.max(1, n.getController().getPlayers().size());
        int hitpoints = n.getDef().getHitpoints() + n.getDef().getHitpoints() * (players - 1) / 2;
        n.setMaxHitpoints(hitpoints);
        n.setHitpoints(hitpoints);
    }
}
