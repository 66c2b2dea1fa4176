/*
 * Advances one entity's position on the map. Callers queue single-tile directions in a deque,
 * either directly through addMovement or through routing and following, and getNext takes one step
 * per call, or two when running. A pending teleport is applied instead of walking. While a viewing
 * tile is set, teleports move that tile instead of the entity. Subclasses receive the outcome
 * through finishNext and updateRegion. lastMoveTile marks the end of the queued path and must be
 * reset by clear() before a new path is queued. tick() counts down a magic bind and refreshes
 * following.
 */
package com.syrorel.osrs.model;

import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.route.EntityRS;
import com.syrorel.osrs.model.map.route.MapObjectRS;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.map.route.RouteStrategy;
import com.syrorel.osrs.model.map.route.TileRS;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public abstract class Movement {

    /**
     * Added on top of every bind duration. getNext lets the entity walk once magicBindDelay is 5
     * or less, but setMagicBindFromController still refuses a new bind until it reaches 0.
     * Example: a bind of 10 gives 15, so walking resumes after 10 decrements and rebinding after
     * 15.
     */
    public static final int MAGIC_REBIND_DELAY = 5;
    /**
     * Used by getFollowTile: closest targets the followed entity's own footprint, while front and
     * back target the tile ahead of or behind its facing.
     */
    public static final int FOLLOW_CLOSEST = 0;
    public static final int FOLLOW_FRONT = 1;
    public static final int FOLLOW_BACK = 2;

    /**
     * Appearance npc id shown for a player while a viewing tile is active. getNext refuses to walk
     * a player whose appearance still has this id.
     */
    public static final int VIEWING_NPC_ID = 21;

    private Entity entity;
    private boolean heightChanged;
    private boolean isInstanced;

    /**
     * Position at the start of the latest getNext. It is compared afterwards to tell finishNext
     * whether the entity moved, and teleport hooks receive it as the old position.
     */
    private Tile lastTile = new Tile();
    /**
     * Last direction stepped or set, starting at 1. getTileFront and getTileBack read it.
     */
    private int direction = 1;
    /**
     * Directions taken during the current getNext, or -1 when no step was taken; both are reset on
     * every call.
     */
    private int walkDir = -1;
    private int runDir = -1;
    private boolean teleporting;
    /**
     * Pending teleport destination. Non-zero x and y mean a teleport is pending, and getNext
     * resets it to 0,0,0 once applied.
     */
    private Tile teleportTile = new Tile();
    private boolean teleported;
    /**
     * Queue of single-step directions. addMovement rejects new targets once it holds 128, although
     * one call can still push it past that.
     */
    private Deque<Integer> moveList = new ArrayDeque<>();
    /**
     * Tile where the queued path ends. addMovement plans each new segment from here, not from the
     * entity's current tile.
     */
    private Tile lastMoveTile = new Tile();

    private boolean running;
    private int magicBindDelay;
    private Entity magicBindedByEntity;
    private Entity following;
    private int followRange;
    private int followType;
    private boolean noclip;
    private boolean immobile;
    private Tile viewing;
    private boolean clipNPCs;
    private boolean fullRoute;

    /**
     * When non-null, overrides running in getRunning; null defers to running.
     */
    private Boolean forceRunning;

    public Movement(Entity entity) {
        this.entity = entity;
    }

    /**
     * Releases the tiles and entity references held here.
     */
    public void discard() {
        teleportTile = null;
        moveList = null;
        lastMoveTile = null;
        magicBindedByEntity = null;
        following = null;
        viewing = null;
    }

    /**
     * Ends any magic bind at once, so the entity can move and be bound again immediately.
     */
    public void restore() {
        magicBindDelay = 0;
        magicBindedByEntity = null;
    }

    public void tick() {
        // The bind only ends early when the controller reports magic bound and the binder is
        // known.
        if (magicBindDelay > 0) {
            magicBindDelay--;
            // stop movement when target moves out of range
            if (magicBindedByEntity != null && entity.getController().isMagicBound()) {
                // Allowed separation is 10, plus 1 if either side is routing (2 if either runs),
                // plus 2 more in the check. Example: both walking gives 10+1+2 = 13 tiles before
                // the bind breaks.
                int range = 10;
                if (isRouting() || magicBindedByEntity.getMovement().isRouting())
                    range += (getRunning() || magicBindedByEntity.getMovement().getRunning()) ? 2 : 1;
                if (magicBindedByEntity.isDead() || !magicBindedByEntity.withinDistance(entity, range + 2))
                    magicBindDelay = 0;
            }
            // Covers both the natural countdown and the early release above.
            if (magicBindDelay == 0)
                magicBindedByEntity = null;
        }
        follow();
    }

    public abstract void finishNext(int oldRegionID, boolean moved);

    public abstract void updateRegion(int oldRegionX, int oldRegionY);

    public void getNext() {
        // Snapshot taken before any change, so the moved flag and teleport hooks see the true
        // starting tile.
        lastTile.setTile(entity);
        // Keeps a copy of an active viewing tile as its attachment. The return branch below reads
        // that attachment to restore the player's appearance.
        if (isViewing() && viewing.getX() != 0 && (viewing.getAttachmentAsTile() == null ||
                !viewing.getAttachmentAsTile().matchesTile(viewing)))
            viewing.setAttachment(new Tile(viewing));

        int oldRegionID = entity.getRegionID();
        // Per-call outputs are reset so they only describe this call.
        walkDir = runDir = -1;
        heightChanged = teleported = false;

        // teleporting
        if (teleportTile.getX() != 0 && teleportTile.getY() != 0) {
            // In viewing mode only the viewing tile jumps; the entity stays where it is.
            if (isViewing() && viewing.getX() != 0) {
                if (viewing.getHeight() != teleportTile.getHeight())
                    heightChanged = true;

                // teleport viewing tile
                viewing.setTile(teleportTile.getX(), teleportTile.getY(), teleportTile.getHeight());

                if (entity instanceof Player) {
                    Player p = (Player) entity;
                    if (p.getAppearance().getNpcID() != VIEWING_NPC_ID)
                        p.getAppearance().setNpcID(VIEWING_NPC_ID);
                }
            }
            else {
                // A height change is flagged separately, because the moved flag below only
                // compares x and y.
                if (entity.getHeight() != teleportTile.getHeight())
                    heightChanged = true;

                // teleport normally
                entity.setTile(teleportTile.getX(), teleportTile.getY(), teleportTile.getHeight());

                // Hooks run in this order (diary, internal controller hook, controller hook), each
                // with the old tile and the destination.
                if (entity instanceof Player)
                    AchievementDiary.teleportedHooks((Player) entity, lastTile);
                entity.getController().teleportedInternalHook(lastTile, teleportTile);
                entity.getController().teleportedHook(lastTile, teleportTile);

                // reset viewing tile/npc id
                if (isViewing() && viewing.getAttachmentAsTile() != null && entity instanceof Player) {
                    Player p = (Player) entity;
                    if (p.getAppearance().getNpcID() == VIEWING_NPC_ID)
                        p.getAppearance().setNpcID(-1);
                }
            }
            // Clears the pending destination and flags the teleport for this tick only.
            teleportTile.setTile(0, 0, 0);
            teleporting = false;
            teleported = true;

            // reset entity locks (used with scripts)
            if (entity.getLock() == 1)
                entity.unlock();
            // Drops any leftover path and moves lastMoveTile to the destination, so later paths
            // start there.
            clear();
        }
        // regular moving
        else if (!immobile && !moveList.isEmpty() && magicBindDelay <= MAGIC_REBIND_DELAY) {
            if (entity instanceof Player) {
                Player p = (Player) entity;
                // A path queued by fullRoute cancels the player's current action on every step it
                // takes.
                if (fullRoute)
                    p.clearAction(true);

                // no moving until we reset the viewing tile
                if (p.getAppearance().getNpcID() == VIEWING_NPC_ID)
                    clear();
            }

            // One walk step, plus a run step only when running with at least two queued. Example:
            // running with one step queued gives count 1.
            int count = (!moveList.isEmpty() ? 1 : 0) + (getRunning() && moveList.size() >= 2 ? 1 : 0);
            for (int i = 0; i < count; i++) {
                // move 1-2 tiles
                direction = moveList.removeFirst();
                int moveX = entity.getX() + Tile.DIRECTION_X[direction];
                int moveY = entity.getY() + Tile.DIRECTION_Y[direction];

                // validate tiles path is clear for NPCs
                if (npcsBlocked(moveX, moveY)) {
                    clear();
                    break;
                }

                entity.setTile(moveX, moveY);

                // The first step is reported as the walk direction and the second as the run
                // direction.
                if (i == 0) walkDir = direction;
                else runDir = direction;

            }
        }

        // moved is true only when x or y changed; a height-only teleport reports false here but
        // sets heightChanged.
        finishNext(oldRegionID, lastTile.getX() != entity.getX() || lastTile.getY() != entity.getY());
    }

    /**
     * Returns true when placing the entity's south-west corner at (moveX, moveY) would overlap an
     * npc that blocks it. An npc mover skips the check when it ignores npcs or the list holds a
     * single npc.
     */
    public boolean npcsBlocked(int moveX, int moveY) {
        List<Npc> npcs = entity.getController().getNPCs();
        if (npcs.isEmpty())
            return false;
        boolean defClip = false;
        if (entity instanceof Npc) {
            Npc n = (Npc) entity;
            if (n.getMovement().getIgnoreNPCs() || npcs.size() == 1)
                return false;
            // An npc mover can also clip through its definition, in addition to this movement's
            // clipNPCs.
            defClip = n.getDef().getClipNPCs();
        }
        for (Npc n : npcs) {
            // An npc counts only if clipping applies, it is visible, it is not the mover, it
            // doesn't ignore npcs, and it is not already on the mover's tile, so entities that
            // already overlap can separate.
            if ((clipNPCs || defClip || n.getDef().getBlockPath()) && n.isVisible() && entity != n &&
                    !n.getMovement().getIgnoreNPCs() && !entity.withinDistance(n, 0)) {
                // both are just 1x1
                if (entity.getSizeX() == 1 && n.getSizeX() == 1) {
                    if (moveX == n.getX() && moveY == n.getY())
                        return true;
                } else {
                    // figure out if distance in a axis's was reached
                    int distX = Math.abs(moveX - n.getX());
                    int distY = Math.abs(moveY - n.getY());
                    boolean xReached = distX == 0 || (moveX > n.getX() && distX - n.getSizeX() < 0) ||
                            (moveX < n.getX() && distX - entity.getSizeX() < 0);
                    boolean yReached = distY == 0 || (moveY > n.getY() && distY - n.getSizeY() < 0) ||
                            (moveY < n.getY() && distY - entity.getSizeY() < 0);
                    if (xReached && yReached)
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Call before queuing a fresh path: it re-anchors lastMoveTile, including size, to the entity
     * and empties the queue.
     */
    public void clear() {
        lastMoveTile.setTile(entity);
        lastMoveTile.setSize(entity.getSizeX(), entity.getSizeY());
        moveList.clear();
    }

    public void addMovement(Tile t) {
        addMovement(t.getX(), t.getY());
    }

    /**
     * A direction of -1 is ignored; otherwise the neighbouring tile in that direction becomes the
     * target.
     */
    public void addMovement(int direction) {
        if (direction != -1)
            addMovement(entity.getX() + Tile.DIRECTION_X[direction], entity.getY() + Tile.DIRECTION_Y[direction]);
    }

    public void addMovement(int x, int y) {
        // Ignored while viewing, when the queue holds 128 or more, or when the target is the
        // entity's current tile.
        if (isViewing() || moveList.size() >= 128 || (entity.getX() == x && entity.getY() == y))
            return;

        // Walks from lastMoveTile toward the target, shrinking each axis gap by one per step, so
        // diagonal steps come first. Example: from (0,0) to (3,1) it queues steps to (1,1), (2,1)
        // and (3,1).
        int diffX = x - lastMoveTile.getX();
        int diffY = y - lastMoveTile.getY();
        int max = Math.max(Math.abs(diffX), Math.abs(diffY));
        for (int i = 0; i < max; i++) {
            if (diffX < 0) diffX++;
            else if (diffX > 0) diffX--;
            if (diffY < 0) diffY++;
            else if (diffY > 0) diffY--;
            // The direction is the offset from the previous point; an offset with no direction
            // (-1) is skipped without advancing.
            int dir = Tile.getDirection(x - diffX - lastMoveTile.getX(), y - diffY - lastMoveTile.getY());
            if (dir != -1) {
                lastMoveTile.setTile(x - diffX, y - diffY);
                moveList.addLast(dir);
            }
        }
        // The path end becomes the target even if steps were skipped. fullRoute is cleared here,
        // and fullRoute() sets it back afterwards.
        lastMoveTile.setTile(x, y);
        fullRoute = false;
    }

    public void follow() {
        // Following pauses while locked or while the target is beyond map distance.
        if (entity.isLocked() || !entity.withinMapDistance(following))
            return;

        // set the tile to get followed to depending on follow type
        Tile t = getFollowTile();
        // follow range on same tile as target
        if (followRange > 0 && entity.withinDistance(t, 0)) {
            followSameTile(t);
            return;
        }

        // attempt to path diagonally to
        // entity if both have sizeX of 1
        // this gets the entity closer sooner
        // and allows us to continue diagonal pathing
        // if target continues moving in that direction
        if ((followRange > 1 || entity.getSizeX() != 1 || t.getSizeX() != 1 || entity.getX() == t.getX() ||
                entity.getY() == t.getY() || followType == FOLLOW_FRONT || followType == FOLLOW_BACK)) {
            boolean ap = followRange > 1;
            if (entity.withinDistance(t, followRange) && Route.canReachEntity(entity, following, ap))
                return;
        }

        // we need to move
        clear();
        if (entity instanceof Player)
            followRouting(t);
        else followNoRouting(t);

        // finally we need to make sure we follow the path that this target took
        // unless we are following behind them (we should only change our tile if they do)
        followLastTile(t);

    }

    // uses routing for follow
    private void followRouting(Tile t) {
        // Non-players leave the queue empty here.
        clear();
        if (!(entity instanceof Player))
            return;

        RouteStrategy rs;
        // Front and back follow aim for the exact tile; closest uses EntityRS against the target's
        // footprint from getFollowTile.
        if(followType == FOLLOW_FRONT || followType == FOLLOW_BACK)
            rs = new TileRS(t);
        else rs = new EntityRS(t);

        Route.find(entity, rs, true);
    }

    // uses no routing for follow
    private void followNoRouting(Tile t) {
        // Queues at most two steps from Route.getNextSteps, read as x,y pairs with -1 meaning no
        // step.
        clear();

        int[] steps = {-1, -1, -1, -1};
        int eX = entity.getX();
        int eY = entity.getY();
        int eSX = entity.getSizeX();
        int eSY = entity.getSizeY();
        int fX = t.getX();
        int fY = t.getY();
        int fSX = t.getSizeX();
        int fSY = t.getSizeY();

        // follow
        if (followRange == 0) {
            // With a range of 0, it heads for the target's own tile.
            steps = Route.getNextSteps(entity, fX, fY,false);
        }
        // attack
        else {
            // When any size exceeds 1, a diagonal offset aims at the spot touching the target's
            // corner. Example: a 2x2 mover at (5,5) and a 1x1 target at (8,9) aim at (8-2, 9-2) =
            // (6,7).
            boolean mts = eSX > 1 || eSY > 1 || fSX > 1 || fSY > 1;
            if (mts && eX < fX && eY < fY)
                steps = Route.getNextSteps(entity, fX - eSX, fY - eSY, false);
            else if (mts && eX > fX && eY > fY)
                steps = Route.getNextSteps(entity, fX + fSX, fY + fSY, false);
            else if (mts && eX > fX && eY < fY)
                steps = Route.getNextSteps(entity, fX + fSX, fY - eSY, false);
            else if (mts && eX < fX && eY > fY)
                steps = Route.getNextSteps(entity, fX - eSX, fY + fSY, false);
            // left
            else if (eX < fX)
                steps = Route.getNextSteps(entity, fX - eSX, fY, false);
            // right
            else if (eX > fX)
                steps = Route.getNextSteps(entity, fX + fSX, fY, false);
            // down
            else if (eY < fY)
                steps = Route.getNextSteps(entity, fX, fY - eSY, false);
            // up
            else if (eY > fY)
                steps = Route.getNextSteps(entity, fX, fY + fSY, false);
        }

        // add first step of movement if validated
        if(steps[0] == -1)
            return;
        addMovement(steps[0], steps[1]);

        // add next step of movement if validated
        if(steps[2] == -1)
            return;
        addMovement(steps[2], steps[3]);

    }

    private void followLastTile(Tile t) {
        // small hack to prevent this algorithm from going past followed entity
        // prevents units with sizeX of 1 from conjoining with other size 1 entities
        // it shouldn't feel off for the player
        if(entity.getSizeX() == 1 && t.getSizeX() == 1 && lastMoveTile.getX() != t.getX()
                && lastMoveTile.getY() != t.getY() && followType == FOLLOW_CLOSEST && entity.withinDistance(following, 2)) {
            int eX = lastMoveTile.getX();
            int eY = lastMoveTile.getY();
            int fX = t.getX();
            int fY = t.getY();
            // now we can try moving in y axis
            if(Math.abs(eX - fX) > Math.abs(eY - fY)) {
                if(eY < fY && Route.canMove(entity, lastMoveTile, eX, eY + 1))
                    addMovement(eX, eY + 1);
                else if(eY > fY && Route.canMove(entity, lastMoveTile, eX, eY - 1))
                    addMovement(eX, eY - 1);
                else if(eX < fX && Route.canMove(entity, lastMoveTile, eX + 1, eY))
                    addMovement(eX + 1, eY);
                else if(eX > fX && Route.canMove(entity, lastMoveTile, eX - 1, eY))
                    addMovement(eX - 1, eY);
            }
            else {
                if (eX < fX && Route.canMove(entity, lastMoveTile, eX + 1, eY))
                    addMovement(eX + 1, eY);
                else if (eX > fX && Route.canMove(entity, lastMoveTile, eX - 1, eY))
                    addMovement(eX - 1, eY);
                else if (eY < fY && Route.canMove(entity, lastMoveTile, eX, eY + 1))
                    addMovement(eX, eY + 1);
                else if (eY > fY && Route.canMove(entity, lastMoveTile, eX, eY - 1))
                    addMovement(eX, eY - 1);
            }
        }
    }

    // follow on top/in front of another entity
    private void followSameTile(Tile follow) {
        // Used when the follower is standing on the target. It picks a free tile on one of the
        // target's four sides, adding four corners when either entity is larger than 1x1.
        int h = entity.getHeight();
        int eX = entity.getX();
        int eY = entity.getY();
        int eSX = entity.getSizeX();
        int eSY = entity.getSizeY();
        int fX = follow.getX();
        int fY = follow.getY();
        int fSX = follow.getSizeX();
        int fSY = follow.getSizeY();

        // pick up script by default followers on same tile
        // or if npc/player is already on same tile
        if (isRouting() || (following.getMovement().isRouting() && following.getMovement().getFollowing() == entity))
            return;

        clear();

        // find open spece to same tile
        Tile[] tiles;
        if (eSX > 1 || eSY > 1 || fSX > 1 || fSY > 1)
            tiles = new Tile[]{new Tile(eX, fY + fSY, h), new Tile(fX + fSX, eY, h),
                    new Tile(eX, fY - eSY, h), new Tile(fX - eSX, eY, h),
                    new Tile(fX + fSX, fY + fSY, h), new Tile(fX - eSX, fY + fSY, h),
                    new Tile(fX + fSX, fY - eSY, h), new Tile(fX - eSX, fY - eSY, h)};
        else
            tiles = new Tile[]{new Tile(eX, fY + fSY, h), new Tile(fX + fSX, eY, h),
                    new Tile(eX, fY - eSY, h), new Tile(fX - eSX, eY, h)};

        // shuffle array (change order we attempt to stand on top of npc)
        Utils.shuffleArray(tiles);

        // move to open slot on top of npc
        for (Tile tile : tiles) {
            // Only the first reachable candidate is queued.
            if (Route.canMove(entity, tile)) {
                addMovement(tile);
                break;
            }
        }
    }

    private Tile getFollowTile() {
        Tile t;
        if (followType == FOLLOW_FRONT)
            t = following.getMovement().getTileFront();
        else if (followType == FOLLOW_BACK)
            t = following.getMovement().getTileBack();
        else {
            // A copy carrying the target's size, so range and route checks use its full footprint.
            t = new Tile(following);
            t.setSize(following.getSizeX(), following.getSizeY());
        }
        return t;
    }

    public void setViewing(Tile tile) {
        // Passing null stops viewing.
        if (tile == null)
            stopViewing();
        else setViewing(tile.getX(), tile.getY(), tile.getHeight());
    }

    public void setViewing(int x, int y, int height) {
        // Ignored while a teleport is pending or was just applied.
        if (getTeleporting() || getTeleported())
            return;
        // x of 0 means stop: the entity teleports onto its own tile, and getNext's non-viewing
        // branch then restores the appearance.
        if (x == 0) {
            teleport(entity.getX(), entity.getY(), entity.getHeight());
            return;
        }
        // Start point for the viewing tile: its current position when already viewing, otherwise
        // the entity's tile.
        Tile t = isViewing() ? new Tile(viewing) : new Tile(entity);

        if (viewing == null) {
            viewing = new Tile();
            // A new viewing tile keeps a copy of the entity's last saved tile.
            viewing.setLastSavedTile(new Tile(entity.getLastSavedTile()));
        }
        teleport(x, y, height);
        // teleport() just zeroed viewing; restoring it here makes getNext move the viewing tile
        // instead of the entity.
        viewing.setTile(t);
    }

    public void stopViewing() {
        setViewing(0, 0, 0);
    }

    public void nullViewing() {
        // The viewing tile is dropped only after stopViewing has zeroed it.
        if (isViewing() && viewing.getX() == 0)
            viewing = null;
    }

    public void teleport(Tile t) {
        teleport(t.getX(), t.getY(), t.getHeight());
    }

    public void teleport(int x, int y) {
        teleport(x, y, 0);
    }

    public void teleport(int x, int y, int height) {
        // Zeroing viewing makes getNext move the entity itself and run the viewing reset path.
        if (isViewing())
            viewing.setTile(0, 0, 0);

        teleporting = true;
        teleportTile.setTile(x, y, height);
        // Lock 1 marks a teleport lock, which getNext releases after applying the teleport.
        if (!entity.isLocked())
            entity.setLock(1);
        clear();

        // Load region to preload NPCs before next pulse
        if (entity instanceof Player && entity.getWorld() != null && entity.getController() != null)
            entity.getController().getRegion(teleportTile.getRegionID(), true);
    }

    public void animatedTeleport(Tile tile, int startAnimation, Graphic startGraphic, int tick) {
        // midAnimation -2 never plays because only values of -1 or more are applied; endAnimation
        // -1 is still applied.
        animatedTeleport(tile, startAnimation, -2, -1, startGraphic, null, null, -1, tick, null);
    }

    public void animatedTeleport(Tile tile, int startAnimation, int endAnimation, Graphic startGraphic, Graphic endGraphic, int tick) {
        animatedTeleport(tile, startAnimation, -2, endAnimation, startGraphic, null, endGraphic, -1, tick, null);
    }

    public void animatedTeleport(Tile tile, int startAnimation, int midAnimation, int endAnimation, Graphic startGraphic, Graphic midGraphic, Graphic endGraphic, int initialTick, int endTick) {
        animatedTeleport(tile, startAnimation, midAnimation, endAnimation, startGraphic, midGraphic, endGraphic, initialTick, endTick, null);
    }

    /**
     * Plays the start effects and locks the entity if it was unlocked. When secondTick is -1 it
     * teleports at once; otherwise a world event runs the optional mid stage and the end stage.
     * Passing a null tile plays the effects without moving.
     */
    public void animatedTeleport(Tile tile, int startAnimation, int midAnimation, int endAnimation, Graphic startGraphic, Graphic midGraphic,
                                 Graphic endGraphic, int firstTick, int secondTick, String message) {
        if (entity instanceof Player) {
            Player p = (Player) entity;
            p.clearAllActions(true, true);
        }

        boolean alreadyLocked = entity.isLocked();
        if (!alreadyLocked)
            entity.lock();

        if (startAnimation != -1)
            entity.setAnimation(startAnimation);
        if (startGraphic != null)
            entity.setGraphic(startGraphic);

        if (secondTick == -1) {
            if (!alreadyLocked)
                entity.unlock();
            teleport(tile);
            return;
        }

        // Example: firstTick 2 and secondTick 3 plays the mid effects at execution 2 and teleports
        // at execution 6; with firstTick -1 the teleport happens at execution 3.
        final int endTick = (firstTick != -1 ? firstTick + 1 : 0) + secondTick;
        // Set right away, so setViewing ignores calls while the event is waiting.
        teleporting = true;
        entity.getWorld().addEvent(action -> {
                    // A dead entity is unlocked and the event stops without teleporting.
                    if (entity.isDead()) {
                        entity.unlock();
                        action.stop();
                        return;
                    }

                    if (firstTick != -1 && action.getExecutions() == firstTick) {
                        if (midAnimation >= -1)
                            entity.setAnimation(midAnimation);
                        if (midGraphic != null)
                            entity.setGraphic(midGraphic);
                        // Returning here keeps the mid execution from reaching the end check.
                        return;
                    }

                    if (action.getExecutions() < endTick)
                        return;

                    if (!alreadyLocked)
                        entity.unlock();

                    if (tile != null)
                        teleport(tile);

                    if (endAnimation >= -1)
                        entity.setAnimation(endAnimation);
                    if (endGraphic != null)
                        entity.setGraphic(endGraphic);

                    if (message != null && entity instanceof Player) {
                        Player p = (Player) entity;
                        p.getGameEncoder().sendMessage(message);
                    }

                    action.stop();
                }, 0
        );
    }

    /**
     * Tile d steps beyond the side the entity faces, placed past its footprint on the far sides.
     * An npc's own direction wins unless it is 1. Example: direction 4 with a 2x2 at (10,10) and d
     * 0 gives (12,10); an unknown direction gives the entity's own tile.
     */
    public Tile getTileFront(int d) {
        int direction = this.direction;
        if (entity instanceof Npc) {
            Npc n = (Npc) entity;
            if (n.getDirection() != 1)
                direction = n.getDirection();
        }

        Tile tile;
        if (direction == 1)
            tile = new Tile(entity.getX(), entity.getY() - 1 - d);
        else if (direction == 6)
            tile = new Tile(entity.getX(), entity.getY() + entity.getSizeY() + d);
        else if (direction == 3)
            tile = new Tile(entity.getX() - 1 - d, entity.getY());
        else if (direction == 4)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY());
        else if (direction == 5)
            tile = new Tile(entity.getX() - 1 - d, entity.getY() + entity.getSizeY() + d);
        else if (direction == 7)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY() + entity.getSizeY() + d);
        else if (direction == 0)
            tile = new Tile(entity.getX() - 1 - d, entity.getY() - 1 - d);
        else if (direction == 2)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY() - 1 - d);
        else
            tile = new Tile(entity.getX(), entity.getY());
        tile.setHeight(entity.getHeight());
        return tile;
    }

    public Tile getTileFront() {
        return getTileFront(0);
    }

    /**
     * Mirror of getTileFront, using only this movement's direction with no npc override.
     */
    public Tile getTileBack(int d) {
        Tile tile;
        if (direction == 1)
            tile = new Tile(entity.getX(), entity.getY() + entity.getSizeY() + d);
        else if (direction == 6)
            tile = new Tile(entity.getX(), entity.getY() - 1 - d);
        else if (direction == 3)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY());
        else if (direction == 4)
            tile = new Tile(entity.getX() - 1 - d, entity.getY());
        else if (direction == 5)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY() - 1 - d);
        else if (direction == 7)
            tile = new Tile(entity.getX() - 1 - d, entity.getY() - 1 - d);
        else if (direction == 0)
            tile = new Tile(entity.getX() + entity.getSizeX() + d, entity.getY() + entity.getSizeY() + d);
        else if (direction == 2)
            tile = new Tile(entity.getX() - 1 - d, entity.getY() + entity.getSizeY() + d);
        else
            tile = new Tile(entity.getX(), entity.getY());
        tile.setHeight(entity.getHeight());
        return tile;
    }

    public Tile getTileBack() {
        return getTileBack(0);
    }

    public void fullRoute(int x, int y, int moveType) {
        fullRoute(new TileRS(x, y), true, moveType);
    }

    public void fullRoute(Entity e, int moveType) {
        fullRoute(new EntityRS(e), true, moveType);
    }

    public void fullRoute(MapObject mo, int moveType) {
        fullRoute(new MapObjectRS(mo), true, moveType);
    }

    /**
     * Clears player actions, then refuses while magic bound and reports the remaining seconds
     * excluding the rebind tail. Example: a delay of 15 reports 10 ticks' worth. fullRoute is set
     * after Route.find, so it survives any addMovement calls made during the search.
     */
    public void fullRoute(RouteStrategy rs, boolean useAlt, int moveType) {
        if (entity instanceof Player) {
            Player p = (Player) entity;
            p.clearAllActions(false, false);
        }

        if (entity.getController().isMagicBound()) {
            if (entity instanceof Player) {
                Player p = (Player) entity;
                p.getGameEncoder().sendMessage("A magical force stops you from moving for " +
                        Time.tickToSec(magicBindDelay - MAGIC_REBIND_DELAY) + " more seconds.");
            }
            return;
        }

        Route.find(entity, rs, useAlt);
        fullRoute = true;
    }

    /**
     * Steps greedily toward (x, y) with Route.getNextSteps, each round starting from the last
     * point reached (steps[2], steps[3]) and queuing up to two steps. The loop runs at most 15
     * rounds, which is 30 steps. It returns true once any step was queued.
     */
    public boolean quickRoute(int x, int y) {
        clear();

        // Invalid route to same tile
        if (entity.getX() == x && entity.getY() == y)
            return false;

        int[] steps = {-1, -1, entity.getX(), entity.getY()};
        boolean success = false;
        int loops = 0;

        do {
            steps = Route.getNextSteps(entity, steps[2], steps[3], x, y, noclip);

            // best get the run steps if any
            if (steps[0] == -1 || steps[1] == -1)
                break;
            success = true;
            addMovement(steps[0], steps[1]);

            // A missing second step ends the loop, since the next round would start from -1.
            if (steps[2] == -1 || steps[3] == -1)
                break;
            addMovement(steps[2], steps[3]);
        } while (steps[0] != -1 && steps[1] != -1 && loops++ < 14);

        return success;
    }

    public int getMagicBindDelay() {
        return magicBindDelay;
    }

    /**
     * Any active countdown, including the rebind tail, blocks a new bind. The stored delay
     * includes MAGIC_REBIND_DELAY, and the queued path is dropped.
     */
    public void setMagicBindFromController(int magicBindDelay, Entity magicBindedByEntity) {
        if (this.magicBindDelay > 0)
            return;

        this.magicBindDelay = magicBindDelay + MAGIC_REBIND_DELAY;
        this.magicBindedByEntity = magicBindedByEntity;
        clear();
    }

    public Entity getFollowing() {
        return following;
    }

    public void setFollowing(Entity e) {
        // Default following uses closest mode at range 1.
        setFollowClosest(e, 1);
    }

    public void setFollowClosest(Entity e, int range) {
        setFollowing(e, FOLLOW_CLOSEST, range);
    }

    public void setFollowBack(Entity e) {
        // Front and back following use range 0, so followSameTile never triggers for them.
        setFollowing(e, FOLLOW_BACK, 0);
    }

    public void setFollowFront(Entity e) {
        setFollowing(e, FOLLOW_FRONT, 0);
    }

    public void setFollowing(Entity e, int followType, int followRange) {
        this.followType = followType;
        this.followRange = followRange;
        this.following = e;
    }

    public int getFollowType() {
        return followType;
    }

    public int getFollowRange() {
        return followRange;
    }

    public boolean isRouting() {
        // True when a step was taken this call or steps are queued, unless the entity is immobile
        // or magic bound.
        return !immobile && (walkDir != -1 || !moveList.isEmpty()) && !entity.getController().isMagicBound();
    }

    public boolean inMotion() {
        // Stricter than isRouting: a step must actually have been taken this call.
        return isRouting() && walkDir != -1;
    }

    /**
     * Predicts the tile after the next step, or after two when running with at least two queued;
     * with an empty queue it returns the current tile. The head is removed and pushed back only to
     * read the second entry, so the queue ends unchanged.
     */
    public Tile getNextTile(boolean includeRunning) {
        int moveX = entity.getX();
        int moveY = entity.getY();
        int direction;

        // get the next walk dir to hover there
        if (!moveList.isEmpty()) {
            direction = moveList.getFirst();
            moveX += Tile.DIRECTION_X[direction];
            moveY += Tile.DIRECTION_Y[direction];
        }

        // get the next run dir
        if (includeRunning) {
            if (getRunning() && moveList.size() >= 2) {
                int walkDir = moveList.removeFirst();
                direction = moveList.getFirst();
                moveList.addFirst(walkDir);
                moveX += Tile.DIRECTION_X[direction];
                moveY += Tile.DIRECTION_Y[direction];
            }
        }
        return new Tile(moveX, moveY, entity.getHeight());
    }

    public Tile getNextTile() {
        return getNextTile(false);
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean getNoclip() {
        return noclip;
    }

    public void setNoclip(boolean noclip) {
        this.noclip = noclip;
    }

    public boolean getHeightChanged() {
        return heightChanged;
    }

    public boolean getImmobile() {
        return immobile;
    }

    public void setImmobile(boolean immobile) {
        this.immobile = immobile;
    }

    public Tile getViewing() {
        return viewing;
    }

    public boolean isViewing() {
        return viewing != null;
    }

    public boolean isInstanced() {
        return isInstanced;
    }

    public void setInstanced(boolean isInstanced) {
        this.isInstanced = isInstanced;
    }

    public void setClipNPCs(boolean clipNPCs) {
        this.clipNPCs = clipNPCs;
    }

    public boolean getFullRoute() {
        return fullRoute;
    }

    public void setFullRoute(boolean fullRoute) {
        this.fullRoute = fullRoute;
    }

    public Tile getTeleportTile() {
        return teleportTile;
    }

    public boolean getTeleported() {
        return teleported;
    }

    public Tile getLastTile() {
        return lastTile;
    }

    public int getWalkDir() {
        return walkDir;
    }

    public int getRunDir() {
        return runDir;
    }

    public boolean getRunning() {
        // A non-null forced value overrides the player's own run setting.
        if (forceRunning != null)
            return forceRunning;
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public int getMoveListSize() {
        return moveList.size();
    }

    public boolean getTeleporting() {
        return teleporting;
    }

    public void setTeleporting(boolean teleporting) {
        this.teleporting = teleporting;
    }

    public void setForceRunning(Boolean forceRunning) {
        this.forceRunning = forceRunning;
    }
}
