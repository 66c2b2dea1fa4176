package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * Overrides setNPC, dropItemHook and canBeAggressiveHook; all damage and attack hooks are
 * inherited.
 */
public class SaradominGWDCS extends NCombatScript {
    private Npc n;

    public SaradominGWDCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        // The result is discarded. The call runs twice for gold members and once otherwise.
        p.getController().getVariable("increase_saradomin_killcount");
        if (p.getGoldMember())
            p.getController().getVariable("increase_saradomin_killcount");
    }

    @Override
    public boolean canBeAggressiveHook(Entity target) {
        if (!(target instanceof Player))
            return true;
        Player p = (Player) target;
        // Players wearing a "Saradomin" item are left alone.
        return !p.getEquipment().hasItemIC("Saradomin");
    }
}
