package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class MuttadileCS extends NCombatScript {
    private Npc n;
    /**
     * The three ids are compile-time constants that readers in other classes hold copies of.
     * Recompile those readers after changing any of them.
     */
    public static final int IDLE_ID = 7561;
    public static final int COMBAT_ID = 7563;
    public static final int BABY_ID = 7562;
    /**
     * Static and not final, so all instances share one tile and any class can replace it. It
     * starts as null unless assigned.
     */
    public static Tile SPAWN_TILE;
    /**
     * Same sharing rule as SPAWN_TILE: one static, reassignable tile for all instances.
     */
    public static Tile BABY_SPAWN_TILE;
    private Npc baby;
    public MuttadileCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }
    /**
     * Scales hitpoints with the players in the area (half again for each past the first) and,
     * when nothing assigned them, takes SPAWN_TILE from the first muttadile loaded and puts
     * BABY_SPAWN_TILE 6 tiles west of it.
     */
    public void loadProfile() {
        if (SPAWN_TILE == null)
            SPAWN_TILE = new Tile(n.getSpawnTile());
        if (BABY_SPAWN_TILE == null)
            BABY_SPAWN_TILE = new Tile(SPAWN_TILE.getX() - 6, SPAWN_TILE.getY(), SPAWN_TILE.getHeight());
        int players = Math.max(1, n.getController().getPlayers().size());
        int hitpoints = n.getDef().getHitpoints() + n.getDef().getHitpoints() * (players - 1) / 2;
        n.setMaxHitpoints(hitpoints);
        n.setHitpoints(hitpoints);
    }
    @Override
    public boolean canAttackEntityHook(Entity target, NCombatStyle style) {
        // Submerged, it doesn't fight.
        return n.getID() != IDLE_ID;
    }
    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, Hit.Type hitType) {
        if (n.getID() == IDLE_ID) {
            if (reciprocated)
                player.getGameEncoder().sendMessage("The muttadile is submerged.");
            return false;
        }
        return true;
    }
    @Override
    public void restore() {
        loadProfile();
        // The big muttadile waits under water while its baby fights.
        if (n.getID() != IDLE_ID)
            return;
        if (baby != null)
            n.getWorld().removeNPC(baby);
        baby = new Npc(n.getController(), BABY_ID, BABY_SPAWN_TILE.getX(), BABY_SPAWN_TILE.getY(), n.getHeight());
    }
    @Override
    public void tick() {
        // Once the baby is down, the big one surfaces.
        if (n.getID() == IDLE_ID && !n.isDead() && baby != null && baby.isDead()) {
            baby = null;
            n.setTransformationID(COMBAT_ID);
        }
    }
}
