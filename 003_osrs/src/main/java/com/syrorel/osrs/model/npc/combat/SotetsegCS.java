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
    private int mazes;
    private int mazeTicks;

    public SotetsegCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void restore() {
        mazes = 0;
        mazeTicks = 0;
    }

    @Override
    public void tick() {
        if (mazeTicks > 0 && --mazeTicks == 0)
            n.unlock();
    }

    @Override
    public void opponentAttackedActions(Entity target) {
        // Whoever attacks it becomes its target.
        if (!n.getAttacking() && !n.isLocked())
            n.getCombat().startAttacking(target);
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, Hit.Type hitType) {
        if (mazeTicks > 0) {
            if (isQuickPray)
                p.getGameEncoder().sendMessage("Sotetseg is out of reach.");
            return false;
        }
        return true;
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type initial, Hit.Type final_) {
        if (mazeTicks > 0)
            return 0;
        // At two thirds and one third of its hitpoints the fight pauses for the maze; a hit can't
        // carry it past that mark.
        int mark = n.getMaxHitpoints() * (2 - mazes) / 3;
        if (mazes < 2 && n.getHitpoints() - damage <= mark) {
            damage = Math.max(0, n.getHitpoints() - mark);
            mazes++;
            mazeTicks = MAZE_TICKS;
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
