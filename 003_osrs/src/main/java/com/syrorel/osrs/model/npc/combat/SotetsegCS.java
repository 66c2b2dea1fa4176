package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

/**
 * Overrides hooks on both sides of combat, opponentAttackedActions, canBeAttackedHook and
 * damageReceivedHook, as well as dropItemHook.
 */
public class SotetsegCS extends NCombatScript {
    /**
     * How long it stays out of reach after each third of its hitpoints is lost.
     */
    private static final int MAZE_TICKS = 20;

    private Npc n;

    public SotetsegCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void opponentAttackedActions(Entity target) {
        // Whoever attacks it becomes its target.
        if (!n.getAttacking() && !n.isLocked())
            n.getCombat().startAttacking(target);
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, Hit.Type hitType) {
        if (n.isLocked()) {
            if (isQuickPray)
                p.getGameEncoder().sendMessage("Sotetseg is out of reach.");
            return false;
        }
        return true;
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type initial, Hit.Type final_) {
        if (n.isLocked())
            return 0;
        // At two thirds and one third of its hitpoints the fight pauses (locked) for the maze; a
        // hit can't carry it past that mark.
        int third = n.getMaxHitpoints() / 3;
        int mark = n.getHitpoints() > 2 * third ? 2 * third : n.getHitpoints() > third ? third : 0;
        if (n.getHitpoints() - damage <= mark && mark > 0) {
            damage = n.getHitpoints() - mark;
            n.getCombat().clear();
            n.setLock(MAZE_TICKS);
        }
        return damage;
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        // A 1 in 50 extra drop, on top of the normal drop.
        if (Utils.randomE(50) == 0)
            n.getController().addMapItem(new Item(22446, 1), tile, p);
    }
}
