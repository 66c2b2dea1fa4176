/*
 * Adds the side effects of the King Black Dragon's poison, ice and shock breaths, recognised by
 * the projectile id of the style used, and leaves dragonfire damage to the superclass rules.
 * setNPC must run first so the ice bind can name the dragon as its source.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;

public class KingBlackDragonCS extends NCombatScript {
    /**
     * The breath projectiles: fire, poison, ice and shock.
     */
    private static final int FIRE_BREATH = 393, POISON_BREATH = 394, ICE_BREATH = 395, SHOCK_BREATH = 396;

    private Npc n;


    public KingBlackDragonCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity target, HitEvent last) {
        // The three special breaths add their effect when they do damage.
        if (last == null || last.getHit() == null || last.getHit().getDamage() <= 0)
            return;
        // The style's projectile id picks the effect; a breath whose id matches none of the three
        // branches adds nothing.
        int projectileID = style.getProjectileID();
        if (projectileID == POISON_BREATH) {
            if (!target.isPoisonImmune())
                target.setPoison(8);
        } else if (projectileID == ICE_BREATH) {
            // The target's controller decides whether a bind may apply; when it may,
            // setMagicBind(5, n) binds it with the dragon as source.
            if (target.getController().canMagicBind())
                target.getController().setMagicBind(5, n);
        } else if (projectileID == SHOCK_BREATH && target instanceof Player) {
            Player p = (Player) target;
            // Each of the five combat stats drops by two levels.
            p.getSkills().changeStat(Skills.ATTACK, -2);
            p.getSkills().changeStat(Skills.DEFENCE, -2);
            p.getSkills().changeStat(Skills.STRENGTH, -2);
            p.getSkills().changeStat(Skills.RANGED, -2);
            p.getSkills().changeStat(Skills.MAGIC, -2);
        }
    }


    @Override
    public int proccessDragonfireDamage(NCombatStyle style, int maxDamage, Entity target) {
        // Every breath, the plain one (FIRE_BREATH) included, is dragonfire: shields and antifire
        // reduce it as usual.
        return super.proccessDragonfireDamage(style, maxDamage, target);
    }
}
