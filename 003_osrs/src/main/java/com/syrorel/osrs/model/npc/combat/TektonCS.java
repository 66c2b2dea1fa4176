package com.syrorel.osrs.model.npc.combatscript;

import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

public class TektonCS extends NCombatScript {

    /**
     * Static, non-final tiles shared by every TektonCS instance.
     */
    public static Tile SPAWN_TILE;
    public static Tile ANVIL_TILE;

    /**
     * Six distinct ids running 7540 to 7545 with no gaps. ANVIL_ID is the highest value even
     * though it is declared second.
     */
    public static final int IDLE_ID = 7540;
    public static final int ANVIL_ID = 7545;
    public static final int MOVE_ID = 7541;
    public static final int COMBAT_ID = 7542;
    public static final int ENRAGED_MOVE_ID = 7543;
    public static final int ENRAGED_COMBAT_ID = 7544;

    /**
     * A normal and an ENRAGED_ style for each of stab, slash and crush. All six are static and
     * non-final, so they are shared and reassignable.
     */
    public static NCombatStyle STAB_ATTACK;
    public static NCombatStyle SLASH_ATTACK;
    public static NCombatStyle CRUSH_ATTACK;
    public static NCombatStyle ENRAGED_STAB_ATTACK;
    public static NCombatStyle ENRAGED_SLASH_ATTACK;
    public static NCombatStyle ENRAGED_CRUSH_ATTACK;

    public static final int MOVE_DELAY = 2;
    public static final int ANVIL_TIME = 20;
    public static final int SEARCH_TIME = 12;
    public static final int ATTACK_SPEED = 6;

    /**
     * Static, non-final array; any code can replace both the reference and its elements.
     */
    public static Tile[] LAVA_TILES;

    public TektonCS() {
        throw new RuntimeException();
    }

    @Override
    public void setNpc(Npc npc) {
        throw new RuntimeException();
    }

    @Override
    public void tick() {
        throw new RuntimeException();
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, HitType hitType) {
        throw new RuntimeException();
    }

    @Override
    public void applyDeadHook() {
        throw new RuntimeException();
    }

    /**
     * loadProfile through anvilTick are not base hooks and can be reached only through a TektonCS
     * reference.
     */
    public void loadProfile() {
        throw new RuntimeException();
    }

    public void startCombatMove() {
        throw new RuntimeException();
    }

    public boolean moveTick() {
        throw new RuntimeException();
    }

    public boolean combatTick() {
        throw new RuntimeException();
    }

    public void faceAnvil() {
        throw new RuntimeException();
    }

    public void startAnvil() {
        throw new RuntimeException();
    }

    public boolean anvilTick() {
        throw new RuntimeException();
    }

}
