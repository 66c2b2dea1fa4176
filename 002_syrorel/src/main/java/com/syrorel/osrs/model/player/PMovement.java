package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Movement;
import com.syrorel.osrs.model.Tile;

import java.util.Map;

/**
 * A player script that contains methods and data for managing a player's movement.
 */
public class PMovement extends Movement implements PScript {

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

	/** Energy used by a tick with a run step. */
	private static final int ENERGY_DRAIN = 67;

	private Player player;
	private int energy = MAX_ENERGY;
	private boolean movementTypeUpdate;
	private int temporaryMovementType = -1;
	private int teleportBlock;
	private int teleportBlockImmunity;
	private int wildernessTeleportDelay;

	/**
	 * Creates a Player Movement script.
	 * @param player the player.
	 */
	public PMovement(Player player) {
		// Java requires the superclass constructor call to come first. The player is passed to
		// Movement before any of this class's own setup.
		super(player);
		this.player = player;
	}

	@Override
	public void load(Map<String, Object> data) {
		if (data.containsKey("movement.energy")) {
			energy = (int) data.get("movement.energy");
		}
		if (data.containsKey("movement.running")) {
			setRunning((boolean) data.get("movement.running"));
		}
		if (data.containsKey("movement.teleportBlock")) {
			teleportBlock = (int) data.get("movement.teleportBlock");
		}
		if (data.containsKey("movement.teleportBlockImmunity")) {
			teleportBlockImmunity = (int) data.get("movement.teleportBlockImmunity");
		}
	}

	@Override
	public boolean save(Map<String, Object> data) {
		data.put("movement.energy", energy);
		data.put("movement.running", getRunning());
		if (teleportBlock > 0) {
			data.put("movement.teleportBlock", teleportBlock);
		}
		if (teleportBlockImmunity > 0) {
			data.put("movement.teleportBlockImmunity", teleportBlockImmunity);
		}
		return true;
	}

	@Override
	public void discard() {
		super.discard();
		player = null;
	}

	@Override
	public void restore() {
		super.restore();
		setEnergy(MAX_ENERGY);
		teleportBlock = 0;
		teleportBlockImmunity = 0;
		wildernessTeleportDelay = 0;
	}

	@Override
	public void tick() {
		super.tick();
		if (teleportBlock > 0) {
			teleportBlock--;
		}
		if (teleportBlockImmunity > 0) {
			teleportBlockImmunity--;
		}
		if (wildernessTeleportDelay > 0) {
			wildernessTeleportDelay--;
		}
	}

	@Override
	public void finishNext(int finish, boolean preMovement) {
		// finish is the region id before this step, preMovement whether the player changed tile.
		int currentRegionID = player.getRegionID();
		if (finish != currentRegionID || isInstanced() != player.getController().isInstanced()) {
			updateRegion(finish, currentRegionID);
			setInstanced(player.getController().isInstanced());
		}
		// Running drains energy for each tick with a run step; any other tick restores it by the
		// agility based amount (in hundredths of a percent), except on the last step of a logout,
		// once the controller has let go of the player.
		int oldEnergy = energy;
		if (preMovement && getRunDir() != -1) {
			setEnergy(energy - ENERGY_DRAIN);
			if (energy == 0) {
				setRunning(false);
			}
		} else if (energy < MAX_ENERGY && player.getController().getEntity() != null) {
			setEnergy(energy + 8 + player.getController().getLevelForXP(Skills.AGILITY) / 6);
		}
		if (oldEnergy / 100 != energy / 100) {
			player.getGameEncoder().sendRunEnergy();
		}
	}

	@Override
	public void updateRegion(int regionX, int regionY) {
		// regionX is the region left, regionY the region entered (-1 when leaving the world).
		if (player.getWorld().getRegion(regionX, false) != null) {
			player.getWorld().getRegion(regionX, false).removePlayer(player);
		}
		if (player.getController().getRegion(regionX, false) != null) {
			player.getController().getRegion(regionX, false).removePlayer(player);
		}
		if (getLastTile() != null && getLastTile().getRegionID() != regionX) {
			if (player.getWorld().getRegion(getLastTile().getRegionID(), false) != null) {
				player.getWorld().getRegion(getLastTile().getRegionID(), false).removePlayer(player);
			}
			if (player.getController().getRegion(getLastTile().getRegionID(), false) != null) {
				player.getController().getRegion(getLastTile().getRegionID(), false).removePlayer(player);
			}
		}
		if (regionY == -1) {
			return;
		}
		if (player.isVisible()) {
			player.getController().getRegion(regionY, true).addPlayer(player);
		}
	}

	@Override
	public void setRunning(boolean running) {
		// Without energy the player walks.
		super.setRunning(running && energy > 0);
		movementTypeUpdate = true;
		player.getGameEncoder().setVarp(173, getRunning() ? 1 : 0);
	}

	/**
	 * The parameter is a boxed Boolean, so null can be passed as a third value besides true and
	 * false. setRunning takes a primitive and cannot receive null.
	 */
	@Override
	public void setForceRunning(Boolean running) {
		super.setForceRunning(running);
		movementTypeUpdate = true;
	}

	@Override
	public void clear() {
		super.clear();
		// The client's destination flag goes with the route.
		player.getGameEncoder().sendMapFlag(null);
	}
	
	/**
	 * Teleports this player using a ladder up function.
	 * 
	 * @param finish The finish tile.
	 */
	public void ladderUpTeleport(Tile finish) {
		animatedTeleport(finish, LADDER_UP_ANIMATION, null, 1);
	}
	
	/**
	 * Teleports this player using a ladder down function.
	 * 
	 * @param finish The finish tile.
	 */
	public void ladderDownTeleport(Tile finish) {
		animatedTeleport(finish, LADDER_DOWN_ANIMATION, null, 1);
	}
	
	/**
	 * Gets the current energy level of this player.
	 * @return the energy
	 */
	public int getEnergy() {
		return energy;
	}
	
	/**
	 * Set this player's movement energy.
	 * @param energy the energy to set
	 */
	public void setEnergy(int energy) {
		this.energy = Math.max(0, Math.min(MAX_ENERGY, energy));
	}
	
	/**
	 * Returns if there will be a movement type update next update.
	 * @return if there will be a movement type update next update.
	 */
	public boolean getMovementTypeUpdate() {
		return movementTypeUpdate;
	}
	
	/**
	 * Sets if there will be a movement type update next update.
	 * @param change if there will be a movement type update next update.
	 */
	public void setMovementTypeUpdate(boolean change) {
		movementTypeUpdate = change;
	}
	
	/**
	 * Returns the temporary movement type ID of this player.
	 * @return The temporary movement type ID.
	 */
	public int getTemporaryMovementType() {
		return temporaryMovementType;
	}
	
	/**
	 * Sets the temporary movement type ID of this player.
	 * @param temporaryMovementType The temporary movement type ID.
	 */
	public void setTemporaryMovementType(int temporaryMovementType) {
		this.temporaryMovementType = temporaryMovementType;
	}
	
	/**
	 * Returns the teleport block remaining of this player.
	 * @return The teleport block remaining of this player.
	 */
	public int getTeleportBlock() {
		return teleportBlock;
	}
	
	/**
	 * Sets the teleport block remaining of this player.
	 * @param teleportBlock The teleport block remaining of this player.
	 */
	public void setTeleportBlock(int teleportBlock) {
		this.teleportBlock = teleportBlock;
	}
	
	/**
	 * Returns the teleport block immunity remaining of this player.
	 * @return The teleport block immunity remaining of this player.
	 */
	public int getTeleportBlockImmunity() {
		return teleportBlockImmunity;
	}
	
	/**
	 * Sets the teleport block immunity remaining of this player.
	 * @param teleportBlockImmunity The teleport block immunity remaining of this player.
	 */
	public void setTeleportBlockImmunity(int teleportBlockImmunity) {
		this.teleportBlockImmunity = teleportBlockImmunity;
	}
	
	/**
	 * Returns the wilderness teleport delay remaining of this player.
	 * @return The wilderness teleport delay remaining of this player.
	 */
	public int getWildernessTeleportDelay() {
		return wildernessTeleportDelay;
	}
	
	/**
	 * Sets the wilderness teleport delay remaining of this player.
	 * @param wildernessTeleportDelay The wilderness teleport delay remaining of this player.
	 */
	public void setWildernessTeleportDelay(int wildernessTeleportDelay) {
		this.wildernessTeleportDelay = wildernessTeleportDelay;
	}
	
	/**
	 * Returns the string representation of the teleport block remaining of this player.
	 * @return The string representation of the teleport block remaining of this player.
	 */
	public String getTeleportBlockRemaining() {
		// Ticks are 600 ms: 100 ticks are one minute.
		int seconds = teleportBlock * 6 / 10;
		return (seconds / 60) + " minutes, " + (seconds % 60) + " seconds";
	}
}
