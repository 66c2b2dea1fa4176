package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class LizardmanShamanCS extends NCombatScript {
    /**
     * JUMP_TIME (6) and JUMP_LAND (1) are compile-time constants, so Java copies their values into
     * the classes that read them. Recompile those classes after changing either value.
     */
    public static final int JUMP_TIME = 6;
    public static final int JUMP_LAND = 1;
    /**
     * One style object is shared by every instance because it is static. It is not final, so
     * reassigning it affects all instances. It starts as null unless assigned.
     */
    public static NCombatStyle ACIDIC;
    public LizardmanShamanCS() {
        throw new RuntimeException();
    }
    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    public void loadProfile() {
        throw new RuntimeException();
    }
    @Override
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        throw new RuntimeException();
    }
    @Override
    public void tileHitEventHook(NCombatStyle style, TileHitEvent event, Graphic.ProjectileSpeed speed) {
        throw new RuntimeException();
    }
    @Override
    public Item droppingItemHook(Player player, Item item, double killsNeeded) {
        throw new RuntimeException();
    }
    @Override
    public void restore() {
        throw new RuntimeException();
    }
    @Override
    public void tick() {
        throw new RuntimeException();
    }
}
