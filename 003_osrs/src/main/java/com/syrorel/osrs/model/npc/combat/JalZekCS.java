package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Utils;

public class JalZekCS extends NCombatScript {
    private Npc n;
    /**
     * Each mager brings one fallen monster back, once.
     */
    private boolean resurrected;


    public JalZekCS() {
    }


    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }


    /**
     * "resurrected": whether this mager has used its resurrection.
     */
    @Override
    public Object getVariable(String scriptName) {
        if (scriptName.equals("resurrected"))
            return resurrected;
        return null;
    }


    @Override
    public void restore() {
        resurrected = false;
    }


    @Override
    public void tick() {
        // While fighting, a monster in its death throes nearby may be raised at half hitpoints.
        if (resurrected || n.isDead() || !n.getAttacking() || n.getHitDelay() > 0 || Utils.randomE(8) != 0)
            return;
        for (Npc n2 : n.getController().getNPCs()) {
            if (n2 == n || !n2.isDead() || !n2.isVisible() || n2.getRespawnDelay() < 2 || !n.withinDistance(n2, 10))
                continue;
            resurrected = true;
            n.setAnimation(7610);
            n2.setRespawnDelay(-1);
            n2.unlock();
            n2.setHitpoints(Math.max(1, n2.getMaxHitpoints() / 2));
            n2.setAnimation(-1);
            n.setHitDelay(4);
            return;
        }
    }
}
