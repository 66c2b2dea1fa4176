package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class LizardmanShamanCS extends NCombatScript {
    private Npc n;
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
    private int jumpDelay;
    private int jumpTicks;
    private Tile jumpTile;
    public LizardmanShamanCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
        loadProfile();
    }
    /**
     * Makes ACIDIC the first time a shaman loads: a ranged spit at the target's tile that leaves
     * poison.
     */
    public void loadProfile() {
        if (ACIDIC != null)
            return;
        ACIDIC = new NCombatStyle();
        ACIDIC.setType(Hit.Type.RANGED);
        ACIDIC.setAnimation(7193);
        ACIDIC.setMaxHit(30);
        ACIDIC.setAttackSpeed(5);
        ACIDIC.setProjectileID(1293);
        ACIDIC.setTargetTile(true);
        ACIDIC.setTargetTileGraphic(new Graphic(1294, 0));
        ACIDIC.setPoison(10);
    }
    @Override
    public NCombatStyle combatStyleHook(NCombatStyle style) {
        // A ranged attack is the acid spit 1 in 4 times.
        if (style != null && style.getType() == Hit.Type.RANGED && Utils.randomE(4) == 0)
            return ACIDIC;
        return style;
    }
    @Override
    public double damageInflictedHook(NCombatStyle style, double maxDamage, Entity target) {
        // A full set of Shayzien armour keeps the acid and the landing off.
        if (target instanceof Player && ((Player) target).getEquipment().hasItemIC("Shayzien") && style == ACIDIC)
            return 0;
        return maxDamage;
    }
    @Override
    public void tileHitEventHook(NCombatStyle style, TileHitEvent event, Graphic.ProjectileSpeed speed) {
        // The acid pool stays for a few ticks.
        if (style == ACIDIC)
            event.setDuration(3);
    }
    @Override
    public Item droppingItemHook(Player player, Item item, double killsNeeded) {
        // Every item drops as the table gives it; the warhammer's news comes from the table's
        // lootBroadcast, as for any NPC.
        return item;
    }
    @Override
    public void restore() {
        jumpDelay = 0;
        jumpTicks = 0;
        jumpTile = null;
    }
    @Override
    public void tick() {
        if (n.isDead())
            return;
        if (jumpDelay > 0)
            jumpDelay--;
        // The jump: it leaps up for JUMP_TIME ticks and lands on the tile where its
        // target stood, hurting everyone beside it on JUMP_LAND.
        if (jumpTicks > 0) {
            jumpTicks--;
            if (jumpTicks == JUMP_LAND) {
                n.getMovement().teleport(jumpTile);
                n.setAnimation(7152);
                for (Player p : n.getController().getPlayers()) {
                    if (p.withinDistance(jumpTile, 1))
                        p.applyHit(new Hit(n, Utils.randomI(25), 1, Hit.Type.TYPELESS));
                }
            }
            return;
        }
        if (jumpDelay == 0 && n.getAttacking() && n.getEngagingEntity() instanceof Player && Utils.randomE(10) == 0) {
            jumpDelay = 30;
            jumpTicks = JUMP_TIME;
            jumpTile = new Tile(n.getEngagingEntity());
            n.setAnimation(7152);
            n.setLock(JUMP_TIME);
        }
    }
}
