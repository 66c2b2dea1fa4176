package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.PScript;
import com.syrorel.osrs.model.player.Player;

import java.util.Map;

/**
 * This class manages the bounty hunter mini game.
 */
public class BountyHunter implements PScript {

	/**
	 * Compile-time constants: javac copies ENABLED and OPT_OUT_ALLOWED into every class that reads
	 * them, so changing either means recompiling those classes too.
	 */
	public static final boolean ENABLED = true;
	public static final boolean OPT_OUT_ALLOWED = false;
	/**
	 * Both limits are 6 and share one declaration. Their unit comes from whatever code compares
	 * against them.
	 */
	public static final int MAX_COMBAT_DIFFERENCE = 6, MAX_WILDERNESS_LEVEL_DIFFERENCE = 6;
	/**
	 * These are also compile-time constants, inlined into any class that reads them just like the
	 * flags above.
	 */
	public static final int LOSE_TARGET_TIME = 200, NEXT_TARGET_SEARCH_TIME = 25, TARGET_UPDATE_TIME = 25, TARGET_KILLED_TIME = 200;
	public static final int ABANDON_TARGET_TIME = 25;

	/**
	 * The enumeration to keep track of Mysterious Emblem IDs.
	 */
	public static enum MysteriousEmblem {
		/**
		 * The lone semicolon ends an empty constant list. Java requires it before fields and
		 * methods, and with no constants values() returns an empty array.
		 */
		;
		/**
		 * These fields are public and non-final on an enum, so assigning one changes the single
		 * shared constant for every user of it.
		 */
		public int itemID;
		public int value;
		public int configValue;

		/**
		 * Gets the value of the emblem with given id.
		 */
		public static int getValue(int id) {
			throw new RuntimeException();
		}

		/**
		 * Gets the value of the emblem with given id against a blood key.
		 */
		public static int getBloodValue(int id) {
			throw new RuntimeException();
		}

		/**
		 * Gets the next highest emblem id.
		 * @param id The current emblem id.
		 * @return The next emblem id.
		 */
		public static int getNextID(int id) {
			throw new RuntimeException();
		}

		/**
		 * Returns true if the id given is an emblem id.
		 */
		public static boolean isEmblem(int id) {
			throw new RuntimeException();
		}
	}

	public BountyHunter(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Loads player data from the specified object.
	 */
	@Override
	public void load(Map<String, Object> map) {
		throw new RuntimeException();
	}

	/**
	 * Saves all data associated with the script.
	 */
	@Override
	public boolean save(Map<String, Object> map) {
		throw new RuntimeException();
	}

	/**
	 * Discards any external data associated with the script.
	 */
	@Override
	public void discard() {
		throw new RuntimeException();
	}

	@Override
	public void tick() {
		throw new RuntimeException();
	}

	/**
	 * Upgrades the player's emblem, if possible.
	 * @return True if the player's emblem was upgraded, otherwise false.
	 */
	public boolean upgradeEmblem() {
		throw new RuntimeException();
	}

	/**
	 * Returns true if the player has a mysterious emblem.
	 * @return if player has emblem.
	 */
	public boolean hasEmblem() {
		throw new RuntimeException();
	}

	/**
	 * Abandons the current target.
	 */
	public void abandonTarget() {
		throw new RuntimeException();
	}

	/**
	 * Cancels the current target.
	 */
	public void cancelTarget() {
		throw new RuntimeException();
	}

	/**
	 * Checks the player's bounty hunter status.
	 */
	public void checkStatus() {
		throw new RuntimeException();
	}

	/**
	 * Checks the target still exists and is within combat bounds.
	 */
	public void checkTarget() {
		throw new RuntimeException();
	}

	/**
	 * Finds a target if one is not yet assigned.
	 */
	public void findTarget() {
		throw new RuntimeException();
	}

	/**
	 * Assigns the given player as the target.
	 * @param player The new target.
	 */
	public void assignTarget(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Sends the current target to the player.
	 */
	public void sendTarget() {
		throw new RuntimeException();
	}

	/**
	 * Sets the status varp for the bounty hunter status overlay.
	 */
	public void setVarp1130() {
		throw new RuntimeException();
	}

	/**
	 * Called when the given player has been killed.
	 */
	public boolean killed(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Ends all processes related to the mysterious emblem and bounty hunter.
	 */
	public void reset() {
		throw new RuntimeException();
	}

	/**
	 * Changes the text when the player opens the wilderness interface.
	 */
	public void checkWildernessInterface() {
		throw new RuntimeException();
	}

	/**
	 * Asks the player if they want to teleport to their target.
	 */
	public void selectTeleportToTarget() {
		throw new RuntimeException();
	}

	/**
	 * Teleports the player to their target.
	 */
	public void teleportToTarget() {
		throw new RuntimeException();
	}

	/**
	 * Returns true if the player has killed, or been killed by, another player
	 * recently.
	 */
	public boolean isRecentTargetBlock(Player player, boolean increment) {
		throw new RuntimeException();
	}

	public Player getTarget() {
		throw new RuntimeException();
	}

	public boolean getShow() {
		throw new RuntimeException();
	}

	public void setShow(boolean show) {
		throw new RuntimeException();
	}

	public boolean getTeleportUnlocked() {
		throw new RuntimeException();
	}

	public void setTeleportUnlocked(boolean unlocked) {
		throw new RuntimeException();
	}

	public boolean getOptedOut() {
		throw new RuntimeException();
	}

	public void setOptedOut(boolean optedOut) {
		throw new RuntimeException();
	}

	public int getTargetKills() {
		throw new RuntimeException();
	}

	public void setTargetKills(int targetKills) {
		throw new RuntimeException();
	}

	public boolean getTargetIndicator() {
		throw new RuntimeException();
	}

	public void setTargetIndicator(boolean targetIndicator) {
		throw new RuntimeException();
	}

	public int getfindTargetDelay() {
		throw new RuntimeException();
	}

	public void setfindTargetDelay(int findTargetDelay) {
		throw new RuntimeException();
	}

	public boolean getTeleportWarning() {
		throw new RuntimeException();
	}

	public void setTeleportWarning(boolean teleportWarning) {
		throw new RuntimeException();
	}
}
