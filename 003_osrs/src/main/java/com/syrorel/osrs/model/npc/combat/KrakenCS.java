/*
 * Runs the kraken: each tick while it is visible and alive it makes sure its tentacle NPCs exist
 * around its spawn tile, and it switches from the whirlpool form to the combat form once something
 * has hit it. When it dies, its visible tentacles are put to death. It refuses melee, and refuses
 * any style while a living tentacle's script does not report "awake" as true. Restore removes the
 * tentacles, so the next live tick spawns a fresh set.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class KrakenCS extends NCombatScript {
    private Npc n;
    private Npc[] tentacles;
    public static final int COMBAT_ID = 494;
    public static final int WHIRLPOOL_ID = 496;
    public static final int TENTACLE_COMBAT_ID = 5535;
    public static final int TENTACLE_WHIRLPOOL_ID = 5534;
    public static Tile[] TENTACLE_TILES;
    public KrakenCS() {
    }
    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }
    /**
     * Spawns the four tentacles as whirlpools on TENTACLE_TILES, taken as offsets from the kraken's
     * spawn tile (two west and two east of its whirlpool) when nothing assigned them.
     */
    public void loadTentacles() {
        if (tentacles != null)
            return;
        if (TENTACLE_TILES == null)
            TENTACLE_TILES = new Tile[] { new Tile(-3, 0), new Tile(-3, 4), new Tile(6, 0), new Tile(6, 4) };
        // The count follows TENTACLE_TILES, so an array assigned elsewhere changes how many
        // tentacles spawn.
        tentacles = new Npc[TENTACLE_TILES.length];
        for (int i = 0; i < tentacles.length; i++) {
            Tile spawn = n.getSpawnTile();
            // With a spawn tile of (100, 200) and an offset of (-3, 4), the tentacle appears at
            // (97, 204) on the kraken's height.
            tentacles[i] = new Npc(n.getController(), TENTACLE_WHIRLPOOL_ID, spawn.getX() + TENTACLE_TILES[i].getX(),
                    spawn.getY() + TENTACLE_TILES[i].getY(), n.getHeight());
        }
    }
    @Override
    public boolean canBeAttackedHook(Player player, boolean reciprocated, Hit.Type hitType) {
        if (hitType == Hit.Type.MELEE) {
            if (reciprocated)
                player.getGameEncoder().sendMessage("You can't reach that!");
            return false;
        }
        // The kraken surfaces only once every tentacle is awake.
        if (tentacles != null) {
            for (Npc tentacle : tentacles) {
                // Boolean.TRUE.equals counts a null or non-Boolean answer as not awake, and dead
                // tentacles are skipped. Before the tentacles exist, nothing blocks ranged or
                // magic.
                if (!tentacle.isDead() && !Boolean.TRUE.equals(tentacle.getCombat().getCombatScript().getVariable("awake"))) {
                    if (reciprocated)
                        player.getGameEncoder().sendMessage("The whirlpool protects the Kraken from harm.");
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    public void restore() {
        if (tentacles != null)
            n.getWorld().removeNPCs(tentacles);
        tentacles = null;
    }
    @Override
    public void tick() {
        if (n.isVisible() && !n.isDead())
            loadTentacles();
        if (n.getID() == WHIRLPOOL_ID && !n.isDead() && n.getLastHitByEntity() != null)
            n.setTransformationID(COMBAT_ID);
        // The tentacles go down with the kraken.
        if (n.isDead() && tentacles != null) {
            for (Npc tentacle : tentacles) {
                if (tentacle.isVisible())
                    tentacle.getCombat().timedDeath();
            }
        }
    }
}
