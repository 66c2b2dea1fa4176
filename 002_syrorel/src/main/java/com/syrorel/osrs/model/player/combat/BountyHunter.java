package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

import java.util.Map;

/**
 * Manages the interactions of the Bounty Hunter minigame.
 */

public class BountyHunter implements PlayerScript {
	
	/**
	 * These are compile-time constants, so Java copies their values into every class that reads
	 * them; after changing one, recompile those classes too.
	 */
	public static final boolean ENABLED = true;
	
	public static final boolean OPT_OUT_ALLOWED = false;
	
	/**
	 * The combat and wilderness level limits are separate constants that happen to share the value
	 * 6; tuning one leaves the other alone.
	 */
	public static final int MAX_COMBAT_DIFFERENCE = 6;
	
	public static final int MAX_WILDERNESS_LEVEL_DIFFERENCE = 6;
	
	/**
	 * All the timings share one unit. LOSE_TARGET_TIME and TARGET_KILLED_TIME are both 200, eight
	 * times the 25 used for searching, updating and abandoning.
	 */
	public static final int LOSE_TARGET_TIME = 200;
	
	public static final int NEXT_TARGET_SEARCH_TIME = 25;
	
	public static final int TARGET_UPDATE_TIME = 25;
	
	public static final int TARGET_KILLED_TIME = 200;
	
	public static final int ABANDON_TARGET_TIME = 25;
	
	/**
	 * One instance per Player; the static settings above are shared by all instances.
	 */
	public BountyHunter(Player player) {
		throw new RuntimeException();
	}
	
	/**
	 * Loads the bounty hunter script.
	 */
	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Saves the bounty hunter script.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Discards the bounty hunter script.
	 */
	@Override
	public void discard() {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the {@code BountyHunter} status.
	 */
	@Override
	public void tick() {
		throw new RuntimeException();
	}
	
	/**
	 * Attempts to upgrade a {@code MysteriousEmblem}.
	 * @return Whether the emblem was upgraded.
	 */
	public boolean upgradeEmblem() {
		throw new RuntimeException();
	}
	
	/**
	 * True if the {@code Player} has at least one {@code MysteriousEmblem}
	 * item.
	 * @return {@code True} if the emblem exists.
	 */
	public boolean hasEmblem() {
		throw new RuntimeException();
	}
	
	/**
	 * Abandons the target to find another opponent.
	 */
	public void abandonTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Cancels the {@code Player}'s target.
	 */
	public void cancelTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Checks the current status of the {@code Player}'s target.
	 */
	public void checkStatus() {
		throw new RuntimeException();
	}
	
	/**
	 * Checks the current target.
	 */
	public void checkTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Finds a new target if no target exists.
	 */
	public void findTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Assigns the {@code Player} a target.
	 * @param target The new target.
	 */
	public void assignTarget(Player target) {
		throw new RuntimeException();
	}
	
	/**
	 * Sends the {@code Player}'s current target info via an interface.
	 */
	public void sendTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets varp 1130.
	 */
	public void setVarp1130() {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the {@code Player}'s target status.
	 * @param player The player opponent.
	 * @return Whether the {@code Player} has killed their target.
	 */
	public boolean killed(Player player) {
		// Takes the opponent and reports whether that opponent was this player's target.
		throw new RuntimeException();
	}
	
	/**
	 * Resets the {@code Player} target.
	 */
	public void reset() {
		throw new RuntimeException();
	}
	
	/**
	 * Checks whether to show the wilderness interface.
	 */
	public void checkWildernessInterface() {
		throw new RuntimeException();
	}
	
	/**
	 * Selects the teleport option to the target.
	 */
	public void selectTeleportToTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Teleports the {@code Player} to their current target.
	 */
	public void teleportToTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Whether the target is blocked as a recent target.
	 * @param target The target to check.
	 * @param checkProtect Whether to include the protected state.
	 * @return The requested value.
	 */
	public boolean isRecentTargetBlock(Player target, boolean checkProtect) {
		// checkProtect widens the test to the protected state, so the same target can pass with
		// false and be blocked with true.
		throw new RuntimeException();
	}
	
	/**
	 * Gets the current target.
	 * @return The current target.
	 */
	public Player getTarget() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the value restricting display of the wilderness interface.
	 * @return the show value
	 */
	public boolean getShow() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the value restricting display of the wilderness interface.
	 * @param show the show value to set
	 */
	public void setShow(boolean show) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the value determining whether the teleport has been unlocked.
	 * @return the teleportUnlocked
	 */
	public boolean getTeleportUnlocked() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the value determining whether the teleport has been unlocked.
	 * @param teleportUnlocked the teleportUnlocked to set
	 */
	public void setTeleportUnlocked(boolean teleportUnlocked) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the value determining whether the {@code Player} has opted out.
	 * @return the optedOut
	 */
	public boolean getOptedOut() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the value determining whether the {@code Player} has opted out.
	 * @param optedOut the optedOut to set
	 */
	public void setOptedOut(boolean optedOut) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the number of target kills.
	 * @return The quantity of kills.
	 */
	public int getTargetKills() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the number of target kills.
	 * @param amt The quantity of kills.
	 */
	public void setTargetKills(int amt) {
		throw new RuntimeException();
	}
	
	/**
	 * Whether the target indicator should show.
	 * @return The indicator status.
	 */
	public boolean getTargetIndicator() {
		throw new RuntimeException();
	}
	
	/**
	 * Whether the target indicator should show.
	 * @param targetIndicator The targetIndicator to set.
	 */
	public void setTargetIndicator(boolean targetIndicator) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the delay before the next target search.
	 * @return The delay value.
	 */
	public int getfindTargetDelay() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the delay before the next target search.
	 * @param delay The delay value.
	 */
	public void setfindTargetDelay(int delay) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the bounty teleport warning status.
	 * @return The warning status.
	 */
	public boolean getTeleportWarning() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the bounty teleport warning status.
	 * @param bountyTeleportWarning The warning status.
	 */
	public void setTeleportWarning(boolean bountyTeleportWarning) {
		throw new RuntimeException();
	}
	
	/**
	 * The mysterious emblem bounty hunter item.
	 */
	public static enum MysteriousEmblem {
		;
		
		/**
		 * These fields are public and not final, and each enum constant exists once, so a write
		 * here is seen by every user of that constant.
		 */
		public int itemId;
		
		public int value;
		
		public int configValue;
		
		/**
		 * Gets the value of the mysterious emblem.
		 * @param itemId The item Id.
		 * @return The requested value.
		 */
		public static int getValue(int itemId) {
			throw new RuntimeException();
		}
		
		/**
		 * Gets the blood value of the emblem.
		 * @param index The index.
		 * @return The requested value.
		 */
		public static int getBloodValue(int index) {
			// Unlike getValue, this takes an index, not an item id.
			throw new RuntimeException();
		}
		
		/**
		 * Gets the previous id of the given {@code MysteriousEmblem} item id.
		 * @param target The target item id.
		 * @return The previous id.
		 */
		public static int getPreviousId(int target) {
			throw new RuntimeException();
		}
		
		/**
		 * Gets the next id of the given {@code MysteriousEmblem} item id.
		 * @param target The target item id.
		 * @return The next item id.
		 */
		public static int getNextId(int target) {
			// Takes and returns item ids, the same kind isEmblem accepts.
			throw new RuntimeException();
		}
		
		/**
		 * Returns {@code true} if the {@code id} is a valid
		 * {@code MysteriousEmblem} item id.
		 * @param id The item id.
		 * @return Whether id was found.
		 */
		public static boolean isEmblem(int id) {
			throw new RuntimeException();
		}
		
	}
	
}
