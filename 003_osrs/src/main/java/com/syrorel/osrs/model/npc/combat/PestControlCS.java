/*
 * Keeps a portal NPC unattackable for SHIELD_TICKS ticks after each restore, counting the shield
 * down in tick. It announces to every player in the NPC's controller when the shield drops and
 * when a damaging hit leaves it at zero hitpoints. canBeAttackedHook reads the same counter, so if
 * tick ran before any restore the counter would start at 0 and the portal would be attackable at
 * once.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class PestControlCS extends NCombatScript {
    /**
     * A portal stays shielded for this many ticks after it appears.
     */
    private static final int SHIELD_TICKS = 50;

    private Npc n;
    /**
     * Ticks left on the shield; 0 means unshielded. It never goes below 0 because tick only
     * decrements while it is above 0.
     */
    private int shieldTicks;

    public PestControlCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void restore() {
        // Reset on every restore, so each restore gives a fresh 50-tick shield.
        shieldTicks = SHIELD_TICKS;
    }

    @Override
    public void tick() {
        // The pre-decrement fires the message exactly once: from 1 it becomes 0 and the loop runs,
        // and on later ticks the first check fails.
        if (shieldTicks > 0 && --shieldTicks == 0) {
            for (Player p : n.getController().getPlayers())
                p.getGameEncoder().sendMessage("The " + n.getName() + "'s shield has dropped!");
        }
    }

    @Override
    public void applyHitEndHook(Hit hit) {
        // The hit that takes the portal down is announced to everyone in the game.
        if (hit.getDamage() > 0 && n.getHitpoints() == 0) {
            // The damage check keeps a zero-damage hit from announcing the destruction.
            for (Player p : n.getController().getPlayers())
                p.getGameEncoder().sendMessage("The " + n.getName() + " has been destroyed!");
        }
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, Hit.Type hitType) {
        if (shieldTicks > 0) {
            // Whether or not the message is sent, a shielded portal refuses the attack.
            if (isQuickPray)
                p.getGameEncoder().sendMessage("The " + n.getName() + " is still shielded.");
            return false;
        }
        return true;
    }
}
