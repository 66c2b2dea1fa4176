package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class JalAkCS extends NCombatScript {
    private static final int MELEE_SPLIT_ID = 7694, RANGED_SPLIT_ID = 7695, MAGIC_SPLIT_ID = 7696;

    private Npc n;
    /**
     * The blob looks at the player's prayer on one attack and hits with a style it doesn't protect
     * on the next.
     */
    private boolean scanned;
    private Hit.Type nextType;


    public JalAkCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    @Override
    public void restore() {
        scanned = false;
        nextType = null;
    }


    @Override
    public void tick() {
        if (!scanned && n.getAttacking() && n.getHitDelay() <= 0 && n.getEngagingEntity() instanceof Player) {
            Player p = (Player) n.getEngagingEntity();
            scanned = true;
            if (p.getPrayer().hasActive("protect from magic"))
                nextType = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED);
            else if (p.getPrayer().hasActive("protect from missiles"))
                nextType = Hit.getType(Hit.Type.MELEE, Hit.Type.MAGIC);
            else if (p.getPrayer().hasActive("protect from melee"))
                nextType = Hit.getType(Hit.Type.RANGED, Hit.Type.MAGIC);
            else
                nextType = Hit.getType(Hit.Type.MELEE, Hit.Type.RANGED, Hit.Type.MAGIC);
            n.setHitDelay(3);
        }
    }


    @Override
    public Hit.Type hitTypeHook(Hit.Type currentType) {
        if (nextType == null)
            return currentType;
        Hit.Type hitType = nextType;
        nextType = null;
        scanned = false;
        // Melee needs the blob beside its target; otherwise it falls back to the given type.
        if (hitType == Hit.Type.MELEE && !n.withinDistance(n.getEngagingEntity(), 1))
            return currentType;
        return hitType;
    }


    @Override
    public void dropItemHook(Player player, Tile dropTile, int pvpCount, boolean playerVsNpc) {
        // On death it splits into one small blob of each style, all after its killer.
        if (pvpCount != 0)
            return;
        int[] ids = { MELEE_SPLIT_ID, RANGED_SPLIT_ID, MAGIC_SPLIT_ID };
        for (int i = 0; i < ids.length; i++) {
            Npc split = new Npc(n.getController(), ids[i], n.getX() + i, n.getY(), n.getHeight());
            split.getMovement().setClipNPCs(true);
            split.getCombat().startAttacking(player);
        }
    }
}
