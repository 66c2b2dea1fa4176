/*
 * Swaps some of K'ril Tsutsaroth's melee attacks for a prayer-ignoring special, drains prayer
 * points after that special ends on a player, and brings back three other npcs when he respawns.
 * SPECIAL is one static instance, so the end hook can spot it by reference.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class KrilTsutsarothCS extends NCombatScript {
    /**
     * A melee hit through protection prayers that also halves the target's prayer points.
     */
    private static final NCombatStyle SPECIAL = new NCombatStyle();
    static {
        // The special is built once when the class loads and is shared by every instance; nothing
        // here changes it afterwards.
        SPECIAL.setType(Hit.Type.MELEE);
        SPECIAL.setMeleeAttackStyle(ItemDef.Bonus.ATTACK_SLASH);
        SPECIAL.setAnimation(6950);
        SPECIAL.setMaxHit(49);
        SPECIAL.setAttackSpeed(6);
        SPECIAL.setIgnorePrayer(true);
    }

    private Npc n;


    public KrilTsutsarothCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        // Against a player praying against melee, a melee attack is 1 in 4 the special.
        if (style != null && style.getType() == Hit.Type.MELEE && n.getEngagingEntity() instanceof Player
                && ((Player) n.getEngagingEntity()).getPrayer().hasActive("protect from melee") && Utils.randomE(4) == 0)
            return SPECIAL;
        return style;
    }


    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity target, HitEvent last) {
        // Identity check: only the SPECIAL object returned by combatStyleHook passes, not a style
        // with the same settings.
        if (style != SPECIAL || !(target instanceof Player))
            return;
        Player p = (Player) target;
        n.setForceMessage("YARRRRRRR!");
        // Takes half of the level of skill 5, rounded down; e.g. level 71 removes 35 points.
        p.getPrayer().adjustPoints(-(p.getSkills().getLevel(5) / 2));
        p.getGameEncoder().sendMessage("K'ril Tsutsaroth slams through your protection prayer, leaving you feeling drained.");
    }


    @Override
    public void respawnHook() {
        // His bodyguards come back with him when they are hidden and set to respawn.
        for (int id : new int[] { 3130, 3131, 3132 }) {
            Npc npc = n.getWorld().getNPC(id, n);
            // A missing npc, a visible one, or one not set to respawn is left as it is.
            if (npc != null && !npc.isVisible() && npc.getRespawns())
                npc.restore();
        }
    }
}
