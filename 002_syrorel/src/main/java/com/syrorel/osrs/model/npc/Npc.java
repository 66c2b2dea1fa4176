package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Movement;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.combat.NpcCombat;
import com.syrorel.osrs.model.player.Player;

import java.util.List;

/**
 * Entity subtype for npcs. Most accessors here return fixed values whatever the arguments or
 * earlier setter calls.
 */
public class Npc extends Entity {
	
	/**
	 * The serialization id.
	 */
	public static final long serialVersionUID = 20180505L;
	
	
	/**
	 * Constructs a new {@code Npc} {@code Object}.
	 * @param c The controller.
	 * @param id The npc id.
	 * @param x The x coord.
	 * @param y The y coord.
	 * @param plane The height level.
	 */
	public Npc(Controller c, int id, int x, int y, int plane) {
		// The id argument is not passed on or stored. Only the controller and position reach
		// Entity.
		super(c, x, y, plane);
	}
	
	/**
	 * Constructs a new {@code Npc} {@code Object}.
	 * @param c The controller
	 * @param id The id.
	 * @param spawnTile The spawn tile.
	 */
	public Npc(Controller c, int id, Tile spawnTile) {
		// As with the coordinate constructor, id is dropped and only the spawn tile goes to
		// Entity.
		super(c, spawnTile);
	}
	
	/**
	 * Constructs a new {@code Npc} {@code Object}.
	 */
	public Npc() {
		super();
	}
	
	/**
	 * Initializes the npc.
	 */
	@Override
	public boolean init() {
		// Always false, so a caller checking the result never sees a successful init.
		return false;
	}
	
	/**
	 * Restores the npc.
	 */
	@Override
	public void restore() {
		
	}
	
	/**
	 * Checks if the npc is updating.
	 * @return {@code True} if the npc has updates, {@code False} otherwise.
	 */
	@Override
	public boolean hasUpdates() {
		// Always false. Anything that sends only npcs with updates will skip this one.
		return false;
	}
	
	/**
	 * Clears the npcs updates after a cycle.
	 */
	@Override
	public void clearUpdates() {
		
	}
	
	/**
	 * Ticks the npc.
	 */
	@Override
	public void tick() {
		
	}
	
	/**
	 * Sets a poison hit on the npc.
	 * @param damage The damage.
	 * @param delay The delay.
	 * @param count The count.
	 */
	@Override
	public void setPoison(int damage, int delay, int count) {
		
	}
	
	/**
	 * Checks if the npc is poison immune.
	 * @return {@code True} if the npc is poison immune, {@code False} otherwise.
	 */
	@Override
	public boolean isPoisonImmune() {
		// Fixed at true regardless of the definition's getPoisonImmune, so poison checks through
		// this method never pass.
		return true;
	}
	
	/**
	 * Checks if the npc is venom immune.
	 * @return {@code True} if the npc is venom immune, {@code False} otherwise.
	 */
	@Override
	public boolean isVenomImmune() {
		// Fixed at true, like isPoisonImmune, independent of getVenomImmune on the definition.
		return true;
	}
	
	/**
	 * Sets the entity to face.
	 * @param entity The entity.
	 */
	@Override
	public void setFaceEntity(Entity entity) {
		
	}
	
	/**
	 * Gets the npc movement.
	 * @return The npc movement.
	 */
	public NMovement getMovement_2() {
		// Always null, so any caller of getMovement_2 needs a null check before use.
		return null;
	}
	
	/**
	 * Applies a hit to the npc.
	 * @param hit The hit.
	 */
	@Override
	public void applyHit(Hit hit) {
		
	}
	
	/**
	 * Gets the size of the npc, this is used to get the parameters of the unit for tile occupation mainly.
	 * @return The size.
	 */
	@Override
	public int getSizeX() {
		// Both axes report 0, giving a 0 by 0 footprint rather than the definition's getSize.
		return 0;
	}
	
	/**
	 * Gets the size of the npc, this is used to get the parameters of the unit for tile occupation mainly.
	 * @return The size.
	 */
	@Override
	public int getSizeY() {
		return 0;
	}
	
	/**
	 * Sets the id of the npc.
	 * @param id The id.
	 */
	@Override
	public void setId(int id) {
		
	}
	
	/**
	 * Gets the name of the npc.
	 * @return The name of the npc.
	 */
	public String getName() {
		// Null, not an empty string, so string operations on the result need a guard.
		return null;
	}
	
	/**
	 * Gets the npc combat and info def.
	 * @return The npc def.
	 */
	public NpcDef getDef() {
		// Null for every npc, so chained calls such as getDef().getName() throw
		// NullPointerException.
		return null;
	}
	
	/**
	 * Runs the spawn actions.
	 */
	public void spawnActions() {
		
	}

	/**
	 * Gets a basic script.
	 * @param idx The index of the script.
	 * @return The basic script.
	 */
	public NScript getBasicScript(int idx) {
		// Null for every index, including negative or out-of-range ones; nothing here throws on a
		// bad index.
		return null;
	}
	
	/**
	 * Gets the basic script.
	 * @return The basic script.
	 */
	public NScript getBasicScript() {
		return null;
	}

	/**
	 * Gets the direction.
	 * @return The direction.
	 */
	public int getDirection() {
		return 0;
	}

	/**
	 * Sets the direction of the npc.
	 * @param direction The direction.
	 */
	public void setDirection(int direction) {
		
	}
	
	/**
	 * Gets the combat of the npc.
	 * @return The npc combat.
	 */
	public NCombat getCombat() {
		// Both combat getters return null, so neither can be used without a check.
		return null;
	}
	
	/**
	 * Gets the npc combat.
	 * @return The npc combat.
	 */
	public NpcCombat getCombat2() {
		return null;
	}
	
	/**
	 * Gets the spawn tile.
	 * @return The spawn tile.
	 */
	public Tile getSpawnTile() {
		return null;
	}
	
	/**
	 * Sets the spawn tile.
	 * @param tile The tile.
	 */
	public void setSpawnTile(Tile tile) {
		
	}
	
	/**
	 * Gets the movement range.
	 * @return The range.
	 */
	public int[] getMoveRange() {
		// Null rather than an empty array.
		return null;
	}
	
	/**
	 * Gets the npc transformation id.
	 * @return The npc transformation id.
	 */
	public int getTransformationId() {
		// Fixed at -1, and setTransformationId does not change it.
		return -1;
	}
	
	/**
	 * Sets the transformation id of the npc.
	 * @param id The id.
	 */
	public void setTransformationId(int id) {
		
	}
	
	/**
	 * Checks if the npc respawns.
	 * @return {@code True} if the npc respawns, {@code False} otherwise.
	 */
	public boolean getRespawns() {
		// Always true; setRespawns has no effect on this result.
		return true;
	}
	
	/**
	 * Makes the npc respawnable or unrespawnable.
	 * @param bool The flag.
	 */
	public void setRespawns(boolean bool) {
		
	}
	
	/**
	 * Gets the distance the npc is able to move.
	 * @return The move distance.
	 */
	public int getMoveDistance() {
		// Always 0; setMoveDistance does not change it.
		return 0;
	}
	
	/**
	 * Sets the amount of tiles the npc is able to move.
	 * @param i The amount.
	 */
	public void setMoveDistance(int i) {
		
	}
	
	/**
	 * Sets the npc as a familiar for the player.
	 * @param player The player that owns the familiar.
	 * @param itemId The item id.
	 */
	public void setAsFamiliar(Player player, int itemId) {
		
	}
	
	/**
	 * Gets the owner of the npc.
	 * @return The owner.
	 */
	public Player getOwner() {
		// Null even after setAsFamiliar, because that call stores nothing.
		return null;
	}
	
	/**
	 * Gets the view id of the npc.
	 * @return The view id.
	 */
	public int getViewId() {
		return 0;
	}
	
	/**
	 * Loads the npcs.
	 * @param forced The flag.
	 * @return The list of npcs.
	 */
	public static List<Npc> loadNPCs(boolean forced) {
		// Returns null rather than an empty list, whatever the forced flag.
		return null;
	}

	/**
	 * Gets the movement.
	 * @return The movement.
	 */
	@Override
	public Movement getMovement() {
		// Null, the same as getMovement_2.
		return null;
	}
}
