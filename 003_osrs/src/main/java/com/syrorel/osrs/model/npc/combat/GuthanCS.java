/*
 * Gives the Guthan combat script a chance to heal on each damaging hit, skulls players it attacks
 * in the wilderness, and splits its death handling by location. Every hook reads the npc stored by
 * setNPC, so setNPC must run before them.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class GuthanCS extends NCombatScript {
    private Npc n;


    public GuthanCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        // A damaging hit has a 1 in 4 draw to heal Guthan by the damage dealt, up to his maximum.
        if (maxDamage > 0 && Utils.randomE(4) == 0) {
            // Heals by the incoming maxDamage cast to int, capped at max hitpoints; e.g. 80 of 100
            // hitpoints plus 30 gives 100, not 110.
            n.setHitpoints(Math.min(n.getMaxHitpoints(), n.getHitpoints() + (int) maxDamage));
            target.setGraphic(398, 0);
        }
        return maxDamage;
    }


    @Override
    public void opponentAttackedActions(Entity target) {
        // Only players get the skull delay; npcs it attacks are skipped.
        if (n.getController().inWilderness() && target instanceof Player)
            ((Player) target).getCombat().setPKSkullDelay(2000);
    }


    @Override
    public void dropItem(Player player, Tile dropTile, int pvpCount, double killsNeeded, boolean playerVsNpc) {
        // Outside the wilderness there is no normal drop; the kill goes to the Barrows tracker as 2.
        if (n.getController().inWilderness()) {
            super.dropItem(player, dropTile, pvpCount, killsNeeded, playerVsNpc);
            // The extra map item is added only when pvpCount is zero, after the superclass has
            // made the normal drop.
            if (pvpCount == 0) {
                if (player.getSlayer().isWildernessTask(n))
                    n.getController().addMapItem(new Item(994, 1), dropTile, player);
                else
                    n.getController().addMapItem(new Item(993, 1), dropTile, player);
            }
        } else
            player.getBarrows().killed(2);
    }
}
