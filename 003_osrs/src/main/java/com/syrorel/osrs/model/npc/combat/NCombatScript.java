package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.npc.combat.NpcCombatDefinition;
import com.syrorel.osrs.model.player.Player;

import java.util.List;

public abstract class NCombatScript {

    public NCombatScript() {
        throw new RuntimeException();
    }

    /**
     * Overridden by most scripts in this package, so changing this signature touches all of them.
     */
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }
    public List<NpcCombatDefinition> getCombatDefs() {
        throw new RuntimeException();
    }

    public void setNpcHook(Npc npc) {
        throw new RuntimeException();
    }

    /**
     * Takes a name and untyped varargs and returns Object, so the arguments get no compile-time
     * type checks and callers must cast the result.
     */
    public Object script(String script, Object... o) {
        throw new RuntimeException();
    }

    public void spawn() {
        throw new RuntimeException();
    }
    public void despawn() {
        throw new RuntimeException();
    }
    public void restore() {
        throw new RuntimeException();
    }
    public void tick() {
        throw new RuntimeException();
    }

    public void tickEnd() {
        throw new RuntimeException();
    }

    /**
     * The start and end hit hooks are separate. PestControlCS overrides only the end hook, while
     * TzKalZukCS overrides both.
     */
    public void applyHitStartHook(Hit hit) {
        throw new RuntimeException();
    }
    public void applyHitEndHook(Hit hit) {
        throw new RuntimeException();
    }

    public void setPoisonHook(int poisonType, int damage, int poisonDelay) {
        throw new RuntimeException();
    }
    public void opponentAttackedActions(final Entity target) {
        throw new RuntimeException();
    }

    public HitType hitTypeHook(HitType hitType) {
        throw new RuntimeException();
    }
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    public int animationHook(NCombatStyle combatStyle) {
        throw new RuntimeException();
    }
    public Graphic castGraphicHook(NCombatStyle combatStyle) {
        throw new RuntimeException();
    }
    public int maxHitHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    /**
     * Damage hooks work in double, but proccessDragonfireDamage works in int, so passing a result
     * from one to the other needs an explicit narrowing cast.
     */
    public double damageInflictedHook(NCombatStyle style, double dmg, Entity target) {
        throw new RuntimeException();
    }
    /**
     * Takes both the initial and the mitigation HitType. Overrides here name the last one final_
     * because final is a Java keyword; only the position matters.
     */
    public double damageReceivedHook(double damage, Entity attacker, HitType initial, HitType mitigation) {
        throw new RuntimeException();
    }
    public Graphic targetGraphicHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    public Graphic targetTileGraphicHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    public int projectileIdHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    public int attackSpeedHook(NCombatStyle style) {
        throw new RuntimeException();
    }
    public void tileHitEventHook(NCombatStyle style, TileHitEvent e, Graphic.ProjectileSpeed speed) {
        throw new RuntimeException();
    }
    public Entity applyAttackEntityHook(Entity e) {
        throw new RuntimeException();
    }
    public NCombatStyle applyAttackCombatStyleHook(NCombatStyle style, Entity e) {
        throw new RuntimeException();
    }
    public void applyAttackStartHook(NCombatStyle style, Entity e, int attackSpeed) {
        throw new RuntimeException();
    }
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
        throw new RuntimeException();
    }
    public void attackEndHook() {
        throw new RuntimeException();
    }

    public int proccessDragonfireDamage(NCombatStyle style, int dmg, Entity target) {
        throw new RuntimeException();
    }
    public int respawnDelayHook(int respawnDelayTicks) {
        throw new RuntimeException();
    }

    public void clearHook() {
        throw new RuntimeException();
    }

    /**
     * The getSpeed overloads below are final, so of the speed methods only this one can be
     * overridden by a script.
     */
    public Graphic.ProjectileSpeed speedHook(NCombatStyle style, Graphic.ProjectileSpeed initialSpeed, Tile o, HitType hitType, int distance) {
        throw new RuntimeException();
    }

    public double accuracyHook(NCombatStyle style, double inAcc) {
        throw new RuntimeException();
    }
    public double defenceHook(HitType hitType, CombatBonus bonus, double defence) {
        throw new RuntimeException();
    }

    public boolean canAttackEntityHook(Entity target, NCombatStyle style) {
        throw new RuntimeException();
    }
    public boolean canBeAggressiveHook(Entity target) {
        throw new RuntimeException();
    }
    /**
     * Overridden by PestControlCS, SotetsegCS, TektonCS, ThermonuclearSmokeDevilCS and TzKalZukCS;
     * a signature change must be carried to all five.
     */
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

    public void sendMapProjectile(Entity target, Tile from, Tile to, int projectileId,
                                  int startHeight, int endHeight, int startDelay, int speed, int curve, int angle) {
        throw new RuntimeException();
    }

    public void applyDeadStartHook(int deathTicks) {
        throw new RuntimeException();
    }
    public void applyDeadHook() {
        throw new RuntimeException();
    }

    public Item droppingItemHook(Player p, Item item, double dropChances) {
        throw new RuntimeException();
    }
    /**
     * Overridden by NightBeastCS, SaradominGWDCS, SotetsegCS, SuperiorSlayerCS and TzKekCS.
     */
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
        throw new RuntimeException();
    }
    public double dropChanceHook(Player p, double chances, int drop) {
        throw new RuntimeException();
    }
    /**
     * ToragCS overrides this method itself rather than dropItemHook. Its last parameter is named
     * delayDrop but fills this delayAdd position.
     */
    public void dropItem(Player p, Tile tile, int itemId, double chances, boolean delayAdd) {
        throw new RuntimeException();
    }

    /**
     * None of the three getSpeed overloads can be overridden in a subclass.
     */
    public final Graphic.ProjectileSpeed getSpeed(int distance) {
        throw new RuntimeException();
    }
    public final Graphic.ProjectileSpeed getSpeed(Tile target) {
        throw new RuntimeException();
    }
    public final Graphic.ProjectileSpeed getSpeed(NCombatStyle style, Tile target, HitType hitType, int distance) {
        throw new RuntimeException();
    }

    /**
     * Returns the base type, so callers reach subclass-only members such as TektonCS.loadProfile
     * only after a cast.
     */
    public static NCombatScript getCombatScript(String name) {
        throw new RuntimeException();
    }

    /**
     * Overrides nothing, so every hook behaves exactly as the base defines it.
     */
    public static class DefaultCS extends NCombatScript {
        public DefaultCS() {
            throw new RuntimeException();
        }
    }
}
