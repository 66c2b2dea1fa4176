/*
 * Combat script whose constructor and every method throw RuntimeException, so creating an instance
 * fails before any hook, projectile or widget call could run. It also declares public constants:
 * three ascending MAGE_RANGE_SPAWNS values (81, 600, 960) and three phase numbers counting 0, 1,
 * 2. The four static tiles are left for other code to fill.
 */
package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class TzKalZukCS extends NCombatScript {

    public static final int MAGE_RANGE_SPAWNS_1 = 81;
    public static final int MAGE_RANGE_SPAWNS_2 = 600;
    public static final int MAGE_RANGE_SPAWNS_3 = 960;

    /**
     * Zero-based and one apart, so the three phases order the same way as their numbers.
     */
    public static final int SPAWN_PHASE_1 = 0;
    public static final int SPAWN_PHASE_2 = 1;
    public static final int SPAWN_PHASE_3 = 2;

    /**
     * Static and non-final, so these tiles stay null until other code assigns them, and one
     * assignment is seen by every instance.
     */
    public static Tile MAGE_TILE;
    public static Tile RANGER_TILE;
    public static Tile JAD_TILE;
    public static Tile[] JAK_TILES;

    public TzKalZukCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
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

    @Override
    public void applyHitStartHook(Hit hit) {
        throw new RuntimeException();
    }

    @Override
    public void applyHitEndHook(Hit hit) {
        throw new RuntimeException();
    }

    @Override
    public double damageInflictedHook(NCombatStyle style, double dmg, Entity target) {
        throw new RuntimeException();
    }

    @Override
    public Entity applyAttackEntityHook(Entity e) {
        throw new RuntimeException();
    }

    @Override
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        throw new RuntimeException();
    }

    @Override
    public Graphic.ProjectileSpeed speedHook(NCombatStyle style, Graphic.ProjectileSpeed initialSpeed, Tile o, HitType hitType, int distance) {
        throw new RuntimeException();
    }

    /**
     * Shadows the base version, which forwards to the NPC's combat object; this one throws
     * instead.
     */
    @Override
    public void sendMapProjectile(Entity target, Tile from, Tile to, int projectileId, int startHeight, int endHeight, int startDelay, int speed, int curve, int angle) {
        throw new RuntimeException();
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

    /**
     * Neither entityIsSafe nor sendWidget is a base hook, so they are reached only through a
     * TzKalZukCS reference.
     */
    public boolean entityIsSafe(Entity e) {
        throw new RuntimeException();
    }

    public void sendWidget(boolean invis) {
        throw new RuntimeException();
    }

}
