package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public abstract class NCombatScript {

    private Npc npc;

    public NCombatScript() {
    }

    /**
     * Overridden by most scripts in this package, so changing this signature touches all of them.
     */
    public void setNPC(Npc npc) {
        this.npc = npc;
    }

    /**
     * Takes a name and returns Object, so callers must cast the result.
     */
    public Object getVariable(String name) {
        return null;
    }

    public void setVariable(String name, Object object) {
    }

    public void respawnHook() {
    }
    public void restore() {
    }
    public void tick() {
    }

    public void tickEnd() {
    }

    /**
     * The start and end hit hooks are separate. PestControlCS overrides only the end hook, while
     * TzKalZukCS overrides both.
     */
    public void applyHitStartHook(Hit hit) {
    }
    public void applyHitEndHook(Hit hit) {
    }

    public void setPoisonHook(int poisonType, int damage, int poisonDelay) {
    }
    public void opponentAttackedActions(final Entity target) {
    }

    public Hit.Type hitTypeHook(Hit.Type hitType) {
        return hitType;
    }
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        return style;
    }
    public int animationHook(NCombatStyle combatStyle) {
        return combatStyle.getAnimation();
    }
    public Graphic castGraphicHook(NCombatStyle combatStyle) {
        return combatStyle.getCastGraphic();
    }
    public int maxHitHook(NCombatStyle style) {
        return style.getMaxHit();
    }
    /**
     * Damage hooks work in double, but proccessDragonfireDamage works in int, so passing a result
     * from one to the other needs an explicit narrowing cast.
     */
    public double damageInflictedHook(NCombatStyle style, double dmg, Entity target) {
        return dmg;
    }
    /**
     * Takes both the initial and the mitigation Hit.Type. Overrides here name the last one final_
     * because final is a Java keyword; only the position matters.
     */
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type initial, Hit.Type mitigation) {
        return damage;
    }
    public Graphic targetGraphicHook(NCombatStyle style) {
        return style.getTargetGraphic();
    }
    public Graphic targetTileGraphicHook(NCombatStyle style) {
        return style.getTargetTileGraphic();
    }
    public int projectileIDHook(NCombatStyle style) {
        return style.getProjectileID();
    }
    public int attackSpeedHook(NCombatStyle style) {
        return style.getAttackSpeed();
    }
    public void tileHitEventHook(NCombatStyle style, TileHitEvent e, Graphic.ProjectileSpeed speed) {
    }
    public Entity applyAttackEntityHook(Entity e) {
        return e;
    }
    public NCombatStyle applyAttackCombatStyleHook(NCombatStyle style, Entity e) {
        return style;
    }
    public void applyAttackStartHook(NCombatStyle style, Entity e, int attackSpeed) {
    }
    public void applyAttackEndHook(NCombatStyle style, Entity t, HitEvent hitEvent) {
    }
    public void attackEndHook() {
    }

    public int proccessDragonfireDamage(NCombatStyle style, int dmg, Entity target) {
        return npc.getCombat().proccessDragonfireDamage(style, dmg, target);
    }
    public int respawnDelayHook(int respawnDelayTicks) {
        return respawnDelayTicks;
    }

    public void clearHook() {
    }

    /**
     * NCombat.getSpeed works out the speed and passes it here, so a script can change it.
     */
    public Graphic.ProjectileSpeed speedHook(NCombatStyle style, Graphic.ProjectileSpeed initialSpeed, Tile o, Hit.Type hitType, int distance) {
        return initialSpeed;
    }

    public double accuracyHook(NCombatStyle style, double inAcc) {
        return inAcc;
    }
    public double defenceHook(Hit.Type hitType, ItemDef.Bonus bonus, double defence) {
        return defence;
    }

    public boolean canAttackEntityHook(Entity target, NCombatStyle style) {
        return true;
    }
    public boolean canBeAggressiveHook(Entity target) {
        return true;
    }
    /**
     * Overridden by PestControlCS, SotetsegCS, TektonCS, ThermonuclearSmokeDevilCS and TzKalZukCS;
     * a signature change must be carried to all five.
     */
    public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type hitType) {
        return true;
    }

    public void sendMapProjectile(Entity target, Tile from, Tile to, int projectileId,
                                  int startHeight, int endHeight, int startDelay, int speed, int curve, int angle) {
        npc.getCombat().sendMapProjectile(target, from, to, projectileId, startHeight, endHeight, startDelay, speed, curve, angle);
    }

    public void applyDeadStartHook(int deathTicks) {
    }
    public void applyDeadHook() {
    }

    public Item droppingItemHook(Player p, Item item, double dropChances) {
        return item;
    }
    /**
     * Overridden by NightBeastCS, SaradominGWDCS, SotetsegCS, SuperiorSlayerCS and TzKekCS.
     */
    public void dropItemHook(Player p, Tile tile, int itemId, boolean uniqueDrop) {
    }
    public double dropChanceHook(Player p, double chances, int drop) {
        return chances;
    }
    /**
     * ToragCS overrides this method itself rather than dropItemHook, and calls it through super for
     * the table drop.
     */
    public void dropItem(Player p, Tile tile, int itemId, double chances, boolean delayAdd) {
        npc.getCombat().dropItem(p, tile, itemId, chances, delayAdd);
    }

    /**
     * Returns the base type, so callers reach subclass-only members such as TektonCS.loadProfile
     * only after a cast. A new instance is made for every call, so no two NPCs share one script. A
     * null or unknown name gives a DefaultCS.
     */
    public static NCombatScript getCombatScript(String name) {
        try {
            return (NCombatScript) Class.forName(NCombatScript.class.getPackage().getName() + "." + name).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return new DefaultCS();
        }
    }

    /**
     * Overrides nothing, so every hook behaves exactly as the base defines it.
     */
    public static class DefaultCS extends NCombatScript {
        public DefaultCS() {
        }
    }
}
