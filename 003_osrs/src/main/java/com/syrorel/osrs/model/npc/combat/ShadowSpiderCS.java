package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.player.Player;

/**
 * applyAttackEndHook is the only override; setup and every other hook come from the base.
 */
public class ShadowSpiderCS extends NCombatScript {

    public ShadowSpiderCS() {
    }

    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        // A hit that isn't blocked takes half of the player's prayer points, unless they
        // protect from melee.
        if (!(t instanceof Player) || hitEvent == null || hitEvent.getDefenceBlocked())
            return;
        Player p = (Player) t;
        if (p.getPrayer().hasActive("protect from melee"))
            return;
        p.getPrayer().adjustPoints(-(p.getSkills().getLevel(5) / 2));
    }
}
