/*
 * Runs Tekton as a state machine keyed on the NPC's transformation ID: idle at the anvil, walking
 * to a target, melee combat, then back to the anvil, with tick sending each state to moveTick,
 * combatTick or anvilTick. The delay field is one countdown shared by all states, so every
 * transition (startCombatMove, the switch into combat, startAnvil) resets it. After the first
 * anvil visit enraged stays true, picking the enraged IDs and the 65-max-hit styles until
 * applyDeadHook clears it. The static tiles are filled lazily by the first loadProfile and shared
 * by every instance.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.TileHitEvent;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

public class TektonCS extends NCombatScript {
    /**
     * Same NPC as the base's private field, kept here so this class can reach it.
     */
    private Npc n;

    public static Tile SPAWN_TILE;
    public static Tile ANVIL_TILE;

    /**
     * tick selects its branch by comparing the NPC's current ID against these transformation IDs.
     */
    public static final int IDLE_ID = 7540;
    public static final int ANVIL_ID = 7545;
    public static final int MOVE_ID = 7541;
    public static final int COMBAT_ID = 7542;
    public static final int ENRAGED_MOVE_ID = 7543;
    public static final int ENRAGED_COMBAT_ID = 7544;

    public static NCombatStyle STAB_ATTACK;
    public static NCombatStyle SLASH_ATTACK;
    public static NCombatStyle CRUSH_ATTACK;
    public static NCombatStyle ENRAGED_STAB_ATTACK;
    public static NCombatStyle ENRAGED_SLASH_ATTACK;
    public static NCombatStyle ENRAGED_CRUSH_ATTACK;
    static {
        // ATTACK_SPEED is declared below, but as a compile-time constant it already holds 6 here;
        // normal styles hit up to 50, enraged ones up to 65.
        STAB_ATTACK = style(ItemDef.Bonus.ATTACK_STAB, 7482, 50);
        SLASH_ATTACK = style(ItemDef.Bonus.ATTACK_SLASH, 7483, 50);
        CRUSH_ATTACK = style(ItemDef.Bonus.ATTACK_CRUSH, 7484, 50);
        ENRAGED_STAB_ATTACK = style(ItemDef.Bonus.ATTACK_STAB, 7492, 65);
        ENRAGED_SLASH_ATTACK = style(ItemDef.Bonus.ATTACK_SLASH, 7493, 65);
        ENRAGED_CRUSH_ATTACK = style(ItemDef.Bonus.ATTACK_CRUSH, 7494, 65);
    }

    public static final int MOVE_DELAY = 2;
    public static final int ANVIL_TIME = 20;
    public static final int SEARCH_TIME = 12;
    public static final int ATTACK_SPEED = 6;

    public static Tile[] LAVA_TILES;

    /**
     * Only players are targeted; noticePlayer is the single source.
     */
    private Player target;
    /**
     * Countdown whose meaning depends on the state: ticks to the next step while moving, attack
     * cooldown in combat, anvil time left.
     */
    private int delay;
    /**
     * Combat ticks left without a target in reach before he returns to the anvil.
     */
    private int searchTicks;
    private boolean enraged;

    public TektonCS() {
    }

    @Override
    public void setNPC(Npc npc) {
        super.setNPC(npc);
        this.n = npc;
    }

    @Override
    public void tick() {
        // Dead or invisible skips the whole machine, so every countdown pauses too.
        if (n.isDead() || !n.isVisible())
            return;
        int id = n.getID();
        if (id == IDLE_ID) {
            faceAnvil();
            // loadProfile runs each time the idle state notices a player, resetting hitpoints to
            // the full scaled amount.
            target = noticePlayer();
            if (target != null) {
                loadProfile();
                startCombatMove();
            }
        } else if (id == MOVE_ID || id == ENRAGED_MOVE_ID) {
            // delay 0 on entering combat means the first attack comes on the first combat tick
            // that has the target adjacent.
            if (moveTick()) {
                searchTicks = SEARCH_TIME;
                delay = 0;
                n.setTransformationID(enraged ? ENRAGED_COMBAT_ID : COMBAT_ID);
            }
        } else if (id == COMBAT_ID || id == ENRAGED_COMBAT_ID) {
            // combatTick returning false means SEARCH_TIME ticks passed without a target in reach.
            if (!combatTick())
                startAnvil();
        } else if (id == ANVIL_ID) {
            if (anvilTick()) {
                // Set before startCombatMove so the move ID chosen there is already the enraged
                // one.
                enraged = true;
                startCombatMove();
            }
        }
    }

    @Override
    public boolean canBeAttackedHook(Player p, boolean isQuickPray, Hit.Type hitType) {
        // While idle he can't be attacked, so a fight only starts when he notices a player
        // himself.
        if (n.getID() == IDLE_ID) {
            if (isQuickPray)
                p.getGameEncoder().sendMessage("Tekton is too busy smithing to notice you.");
            return false;
        }
        return true;
    }

    @Override
    public void applyDeadHook() {
        n.getMovement().clear();
        target = null;
        enraged = false;
    }

    public void loadProfile() {
        // Tiles nothing assigned are taken from where he spawned: the anvil 3 tiles north, lava
        // vents at the four corners around it.
        if (SPAWN_TILE == null)
            SPAWN_TILE = new Tile(n.getSpawnTile());
        if (ANVIL_TILE == null)
            ANVIL_TILE = new Tile(SPAWN_TILE.getX(), SPAWN_TILE.getY() + 3, SPAWN_TILE.getHeight());
        if (LAVA_TILES == null)
            LAVA_TILES = new Tile[] { new Tile(-5, -5), new Tile(-5, 5), new Tile(5, -5), new Tile(5, 5) };
        // Hitpoints grow by half again for each player past the first.
        int players = Math.max(1, n.getController().getPlayers().size());
        // Integer maths, for example base 300 with 3 players: 300 + 300*2/2 = 600; with 2 players
        // it is 450.
        int hitpoints = n.getDef().getHitpoints() + n.getDef().getHitpoints() * (players - 1) / 2;
        n.setMaxHitpoints(hitpoints);
        n.setHitpoints(hitpoints);
    }

    public void startCombatMove() {
        // Zero lets moveTick issue the first step at once.
        delay = 0;
        n.setTransformationID(enraged ? ENRAGED_MOVE_ID : MOVE_ID);
    }

    /**
     * Walks toward the target every MOVE_DELAY ticks; true once beside it, or when there is no
     * target left to walk to.
     */
    public boolean moveTick() {
        // Losing the target counts as arriving, which hands control to combatTick, where a new
        // player can be noticed.
        if (target == null || target.isDead() || !n.withinDistance(target, 16))
            return true;
        if (n.withinDistance(target, 1))
            return true;
        // Trace: a step sets delay 2; the next tick drops it to 1 and waits; the one after drops
        // it to 0 and steps, so one step every 2 ticks.
        if (delay > 0 && --delay > 0)
            return false;
        delay = MOVE_DELAY;
        n.getMovement().setFollowClosest(target, 1);
        return false;
    }

    /**
     * Attacks the target every ATTACK_SPEED ticks with one of the three styles; false once no
     * target has been in reach for SEARCH_TIME ticks.
     */
    public boolean combatTick() {
        // The cooldown runs down every combat tick, even while the target is out of reach.
        if (delay > 0)
            delay--;
        if (target == null || target.isDead() || !target.isVisible())
            target = noticePlayer();
        // Out of reach: he follows a living target within 10 tiles and burns one search tick. From
        // 12, the 12th such tick in a row brings it to 0 and returns false.
        if (target == null || target.isDead() || !target.isVisible() || !n.withinDistance(target, 1)) {
            if (target != null && !target.isDead() && n.withinDistance(target, 10))
                n.getMovement().setFollowClosest(target, 1);
            return --searchTicks > 0;
        }
        // Any tick with the target adjacent refills the search time.
        searchTicks = SEARCH_TIME;
        n.setFaceEntity(target);
        if (delay > 0)
            return true;
        delay = ATTACK_SPEED;
        int roll = Utils.randomE(3);
        // Roll 0 gives stab, 1 gives slash, anything else crush; the enraged flag picks which set.
        NCombatStyle style = roll == 0 ? (enraged ? ENRAGED_STAB_ATTACK : STAB_ATTACK)
                : roll == 1 ? (enraged ? ENRAGED_SLASH_ATTACK : SLASH_ATTACK)
                : (enraged ? ENRAGED_CRUSH_ATTACK : CRUSH_ATTACK);
        n.setAnimation(style.getAnimation());
        // Speed is worked out as melee at distance 1, since the target is adjacent here.
        n.getCombat().applyAttack(style, target, false, n.getCombat().getSpeed(style, target, Hit.Type.MELEE, 1), 0);
        return true;
    }

    /**
     * The first living, visible player within 8 tiles, or null.
     */
    private Player noticePlayer() {
        // With several players in range, the first in the controller's list wins.
        for (Player p : n.getController().getPlayers()) {
            if (!p.isDead() && p.isVisible() && n.withinDistance(p, 8))
                return p;
        }
        return null;
    }

    public void faceAnvil() {
        // The null check is needed because tick calls faceAnvil before loadProfile on the first
        // idle ticks.
        if (ANVIL_TILE != null)
            n.getMovement().setViewing(ANVIL_TILE);
    }

    public void startAnvil() {
        // SPAWN_TILE is set here because combat, the only caller's state, follows loadProfile.
        delay = ANVIL_TIME;
        n.getMovement().clear();
        // Keeps the NPC's current height rather than SPAWN_TILE's.
        n.getMovement().teleport(SPAWN_TILE.getX(), SPAWN_TILE.getY(), n.getHeight());
        n.setTransformationID(ANVIL_ID);
        faceAnvil();
    }

    /**
     * Lava bursts from the vents every 4 ticks while he smiths; true once ANVIL_TIME is over.
     */
    public boolean anvilTick() {
        // Checked before the decrement, so starting from 20 the vents burst at 20, 16, 12, 8 and
        // 4: five bursts in all.
        if (delay % 4 == 0) {
            for (Tile offset : LAVA_TILES) {
                Tile tile = new Tile(ANVIL_TILE.getX() + offset.getX(), ANVIL_TILE.getY() + offset.getY(), n.getHeight());
                for (Player p : n.getController().getPlayers()) {
                    // Each vent hits every player within 3 tiles of it.
                    if (p.withinDistance(tile, 3)) {
                        n.getController().sendMapProjectile(null, tile, p, 660, 0, 0, 0, 60, 16, 64);
                        n.getWorld().addEvent(new TileHitEvent(2, n.getController(), new Tile(p), 20, Hit.Type.TYPELESS));
                    }
                }
            }
        }
        // True on the 20th anvil tick, when the countdown reaches 0.
        return --delay <= 0;
    }

    /**
     * Builds one melee style; only the bonus, animation and max hit differ between the six.
     */
    private static NCombatStyle style(ItemDef.Bonus bonus, int animation, int maxHit) {
        NCombatStyle style = new NCombatStyle();
        style.setType(Hit.Type.MELEE);
        style.setMeleeAttackStyle(bonus);
        style.setAnimation(animation);
        style.setMaxHit(maxHit);
        style.setAttackSpeed(ATTACK_SPEED);
        return style;
    }

}
