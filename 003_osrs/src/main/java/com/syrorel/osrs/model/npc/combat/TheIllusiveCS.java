package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Utils;

public class TheIllusiveCS extends NCombatScript {
    private Npc n;

    /**
     * Static, non-final array shared by all instances; any code can replace its elements.
     * The tiles are offsets from its spawn tile.
     */
    public static Tile[] BURROWS;

    public TheIllusiveCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type initial, Hit.Type final_) {
        // Every hit it takes has a 1 in 3 draw to make it vanish to another burrow.
        if (damage > 0 && !n.isDead() && !n.isLocked() && n.getHitpoints() - damage > 0 && Utils.randomE(3) == 0)
            burrow();
        return damage;
    }

    /**
     * Not a base hook, so it can be reached only through a TheIllusiveCS reference.
     */
    public void burrow() {
        if (BURROWS == null)
            BURROWS = new Tile[] { new Tile(-4, -4), new Tile(-4, 4), new Tile(4, -4), new Tile(4, 4) };
        Tile offset = BURROWS[Utils.randomE(BURROWS.length)];
        n.setAnimation(3314);
        n.getCombat().clear();
        n.setLock(2);
        n.getMovement().teleport(new Tile(n.getSpawnTile().getX() + offset.getX(), n.getSpawnTile().getY() + offset.getY(), n.getHeight()));
    }

}
