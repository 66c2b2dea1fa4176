package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class GiantMoleCS extends NCombatScript {
    private Npc n;
    /**
     * Shared by every instance because it is static. It is not final, so any class can replace the
     * array. It starts as null unless some code assigns it.
     * The tiles are offsets from the mole's spawn tile.
     */
    public static Tile[] BURROWS;
    public GiantMoleCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }
    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type attackType, Hit.Type currentType) {
        // Once a hit leaves her below half hitpoints she may dig away, 1 in 4.
        if (!n.isDead() && !n.isLocked() && n.getHitpoints() - damage > 0 && n.getHitpoints() - damage < n.getMaxHitpoints() / 2
                && Utils.randomE(4) == 0)
            burrow();
        return damage;
    }
    public void burrow() {
        if (BURROWS == null)
            BURROWS = new Tile[] { new Tile(-20, 10), new Tile(-15, -12), new Tile(12, 14), new Tile(18, -9), new Tile(0, 20), new Tile(0, -18) };
        Tile offset = BURROWS[Utils.randomE(BURROWS.length)];
        Tile tile = new Tile(n.getSpawnTile().getX() + offset.getX(), n.getSpawnTile().getY() + offset.getY(), n.getHeight());
        n.setAnimation(3314);
        n.getCombat().clear();
        n.setLock(3);
        n.getMovement().teleport(tile);
    }
    @Override
    public Item droppingItemHook(Player player, Item item, double killsNeeded) {
        // Her skin and claw come noted.
        if (item.getID() == 7416 || item.getID() == 7418)
            return new Item(item.getNotedID(), item.getAmount());
        return item;
    }
}
