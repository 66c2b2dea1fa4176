package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KolodionCS extends NCombatScript {
    private Npc n;
    public KolodionCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }
    @Override
    public void dropItemHook(Player player, Tile dropTile, int pvpCount, boolean playerVsNpc) {
        // Each form but the last turns into the next; beating the last one ends the fight.
        if (pvpCount == 0 && n.getDef().getRespawnID() == -1)
            player.getGameEncoder().sendMessage("You have defeated Kolodion.");
    }
    @Override
    public double damageReceivedHook(double damage, Entity attacker, Hit.Type attackType, Hit.Type currentType) {
        // Only magic hurts him.
        if (attackType != Hit.Type.MAGIC)
            return 0;
        return damage;
    }
}
