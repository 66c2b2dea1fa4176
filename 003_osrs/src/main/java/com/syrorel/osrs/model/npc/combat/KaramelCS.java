package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;

public class KaramelCS extends NCombatScript {


    public KaramelCS() {
    }


    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        // Her ice chills: a damaging hit lowers the player's attack and strength by one level.
        if (maxDamage > 0 && target instanceof Player) {
            Player p = (Player) target;
            p.getSkills().changeStat(Skills.ATTACK, -1);
            p.getSkills().changeStat(Skills.STRENGTH, -1);
        }
        return maxDamage;
    }


    @Override
    public void applyAttackStartHook(NCombatStyle style, Entity target, int hitIndex) {
        // Each magic cast lands with an ice graphic, once per attack.
        if (hitIndex == 0 && style.getType() == Hit.Type.MAGIC)
            target.setGraphic(369, 0);
    }
}
