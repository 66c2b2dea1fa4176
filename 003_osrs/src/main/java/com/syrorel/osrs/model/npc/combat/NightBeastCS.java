package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

/**
 * SPECIAL is static and not final: all NightBeastCS instances share one value, and any code can
 * reassign it.
 */
public class NightBeastCS extends NCombatScript {
    private Npc n;
    private int specialDelay;

    /**
     * A dark blast at everyone near its target, through prayer.
     */
    public static NCombatStyle SPECIAL;
    static {
        SPECIAL = new NCombatStyle();
        SPECIAL.setType(Hit.Type.MAGIC);
        SPECIAL.setAnimation(2731);
        SPECIAL.setMaxHit(30);
        SPECIAL.setAttackSpeed(4);
        SPECIAL.setProjectileID(1343);
        SPECIAL.setTargetGraphic(new Graphic(1344, 0));
        SPECIAL.setMultiNearTarget(1);
        SPECIAL.setIgnorePrayer(true);
    }

    public NightBeastCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void restore() {
        specialDelay = 0;
    }

    @Override
    public void tick() {
        if (specialDelay > 0)
            specialDelay--;
    }

    @Override
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        // The blast can come once every 20 ticks, 1 in 4 attacks.
        if (specialDelay == 0 && Utils.randomE(4) == 0) {
            specialDelay = 20;
            return SPECIAL;
        }
        return style;
    }

    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        if (style == SPECIAL && t instanceof Player)
            ((Player) t).getGameEncoder().sendMessage("The night beast's dark blast engulfs you.");
    }

    /**
     * Named step1 here and inAcc in the base; the override binds by position, not by name.
     */
    @Override
    public double accuracyHook(NCombatStyle style, double step1) {
        // The blast is twice as accurate.
        if (style == SPECIAL)
            return step1 * 2;
        return step1;
    }

    @Override
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        // As a superior slayer monster it has a 1 in 8 draw for an imbued heart, on top of the
        // table, for the killer only.
        if (itemId == 0 && Utils.randomE(8) == 0)
            n.getController().addMapItem(new Item(20724, 1), tile, p);
    }

}
