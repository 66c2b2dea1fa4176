/*
 * Makes the support unattackable by players and, on the last tick of its death, hits everything
 * standing on or next to it.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class InfernoSupportCS extends NCombatScript {
    private Npc n;


    public InfernoSupportCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public void applyDeadHook() {
        // When the support falls (the last tick of its death), everything next to it is crushed.
        if (n.getRespawnDelay() != 0)
            return;
        // Each player in the controller's area who is beside the support takes a fixed typeless
        // hit of 49.
        for (Player p : n.getController().getPlayers()) {
            if (besideSupport(p.getX(), p.getY()))
                p.applyHit(new Hit(n, 49, 1, Hit.Type.TYPELESS));
        }
        for (Npc n2 : n.getController().getNPCs()) {
            // Other living npcs are hit for their current hitpoints, which brings them to zero;
            // the support itself is skipped.
            if (n2 != n && !n2.isDead() && besideSupport(n2.getX(), n2.getY()))
                n2.applyHit(new Hit(n, n2.getHitpoints(), 1, Hit.Type.TYPELESS));
        }
    }


    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, Hit.Type hitType) {
        // Only the monsters wear the supports down.
        if (reciprocated)
            player.getGameEncoder().sendMessage("You can't attack that.");
        return false;
    }

    private boolean besideSupport(int x, int y) {
        // The box is the support's footprint widened by one tile; e.g. x 10 with size 3 accepts x
        // 9 to 13.
        return x >= n.getX() - 1 && x <= n.getX() + n.getSizeX() && y >= n.getY() - 1 && y <= n.getY() + n.getSizeY();
    }
}
