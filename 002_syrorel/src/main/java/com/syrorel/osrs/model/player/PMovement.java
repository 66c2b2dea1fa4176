package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Movement;
import com.syrorel.osrs.model.Tile;

import java.util.Map;

/**
 * A player script that contains methods and data for managing a player's movement.
 */
public class PMovement extends Movement implements PlayerScript {

	// Movement type IDs
	
	/** Walk movement type. */
	public static final int WALK_MOVEMENT_TYPE = 1;
	
	/** Run movement type. */
	public static final int RUN_MOVEMENT_TYPE = 2;
	
	/** Teleport movement type. */
	public static final int TELE_MOVEMENT_TYPE = 127;
	
	/** Maximum energy a player can have. */
	public static final int MAX_ENERGY = 10000;
	
	/** Ladder up animation ID. */
	public static final int LADDER_UP_ANIMATION = 828;
	
	/** Ladder down animation ID. */
	public static final int LADDER_DOWN_ANIMATION = 832;

	/**
	 * Creates a Player Movement script.
	 * @param player the player.
	 */
	public PMovement(Player player) {
		// Java requires the superclass constructor call to come first. The player is passed to
		// Movement before any of this class's own setup.
		super(player);
		throw new RuntimeException();
	}

	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}

	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}

	@Override
	public void discard() {
		throw new RuntimeException();
	}

	@Override
	public void restore() {
		throw new RuntimeException();
	}

	@Override
	public void tick() {
		throw new RuntimeException();
	}

	@Override
	public void finishNext(int finish, boolean preMovement) {
		throw new RuntimeException();
	}

	@Override
	public void updateRegion(int regionX, int regionY) {
		throw new RuntimeException();
	}

	@Override
	public void setRunning(boolean running) {
		throw new RuntimeException();
	}

	/**
	 * The parameter is a boxed Boolean, so null can be passed as a third value besides true and
	 * false. setRunning takes a primitive and cannot receive null.
	 */
	@Override
	public void setForceRunning(Boolean running) {
		throw new RuntimeException();
	}

	@Override
	public void clear() {
		throw new RuntimeException();
	}
	
	/**
	 * Teleports this player using a ladder up function.
	 * 
	 * @param finish The finish tile.
	 */
	public void ladderUpTeleport(Tile finish) {
		throw new RuntimeException();
	}
	
	/**
	 * Teleports this player using a ladder down function.
	 * 
	 * @param finish The finish tile.
	 */
	public void ladderDownTeleport(Tile finish) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the current energy level of this player.
	 * @return the energy
	 */
	public int getEnergy() {
		throw new RuntimeException();
	}
	
	/**
	 * Set this player's movement energy.
	 * @param energy the energy to set
	 */
	public void setEnergy(int energy) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns if there will be a movement type update next update.
	 * @return if there will be a movement type update next update.
	 */
	public boolean getMovementTypeUpdate() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets if there will be a movement type update next update.
	 * @param change if there will be a movement type update next update.
	 */
	public void setMovementTypeUpdate(boolean change) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the temporary movement type ID of this player.
	 * @return The temporary movement type ID.
	 */
	public int getTemporaryMovementType() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the temporary movement type ID of this player.
	 * @param temporaryMovementType The temporary movement type ID.
	 */
	public void setTemporaryMovementType(int temporaryMovementType) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the teleport block remaining of this player.
	 * @return The teleport block remaining of this player.
	 */
	public int getTeleportBlock() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the teleport block remaining of this player.
	 * @param teleportBlock The teleport block remaining of this player.
	 */
	public void setTeleportBlock(int teleportBlock) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the teleport block immunity remaining of this player.
	 * @return The teleport block immunity remaining of this player.
	 */
	public int getTeleportBlockImmunity() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the teleport block immunity remaining of this player.
	 * @param teleportBlockImmunity The teleport block immunity remaining of this player.
	 */
	public void setTeleportBlockImmunity(int teleportBlockImmunity) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the wilderness teleport delay remaining of this player.
	 * @return The wilderness teleport delay remaining of this player.
	 */
	public int getWildernessTeleportDelay() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the wilderness teleport delay remaining of this player.
	 * @param wildernessTeleportDelay The wilderness teleport delay remaining of this player.
	 */
	public void setWildernessTeleportDelay(int wildernessTeleportDelay) {
		throw new RuntimeException();
	}
	
	/**
	 * Returns the string representation of the teleport block remaining of this player.
	 * @return The string representation of the teleport block remaining of this player.
	 */
	public String getTeleportBlockRemaining() {
		throw new RuntimeException();
	}
}
