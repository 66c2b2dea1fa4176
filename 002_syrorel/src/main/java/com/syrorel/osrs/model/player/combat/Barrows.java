package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

import java.util.List;
import java.util.Map;

/**
 * Represents a {@link Player}'s Barrows minigame.
 */
public class Barrows implements PlayerScript {
	
	/** The barrows equipment item ids. */
	public static List<Integer> BARROWS_EQUIPMENT;
	
	/** The items awarded from a barrows chest. */
	public static RandomItem[] REGULAR_LOOT;
	
	/**
	 * Each Player gets its own Barrows, but BARROWS_EQUIPMENT and REGULAR_LOOT are static and not
	 * final, so every instance reads the same lists and a reassignment reaches all players at
	 * once.
	 */
	public Barrows(Player player) {
		throw new RuntimeException();
	}
	
	/**
	 * Loads the barrows script.
	 */
	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Saves the barrows script.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the barrows state.
	 */
	@Override
	public void tick() {
		throw new RuntimeException();
	}
	
	/**
	 * Enters the {@code mound}.
	 * @param mound The mound number.
	 */
	public void enterCrypt(int mound) {
		throw new RuntimeException();
	}
	
	/**
	 * Exits the {@code mound}.
	 * @param mound The mound number.
	 */
	public void exitCrypt(int mound) {
		throw new RuntimeException();
	}
	
	/**
	 * Searches the barrows {@code sarcophagus}.
	 * @param sarcophagus The sarc number.
	 */
	public void searchSarcophagus(int sarcophagus) {
		throw new RuntimeException();
	}
	
	/**
	 * Opens the chest.
	 * @param hard The mode.
	 */
	public void openChest(boolean hard) {
		throw new RuntimeException();
	}
	
	/**
	 * Rewards the player.
	 * @param hard The mode.
	 */
	public void reward(boolean hard) {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the varp for the mounds the player has entered and the brothers killed.
	 */
	public void setVarp() {
		throw new RuntimeException();
	}
	
	/**
	 * Checks if the brother was killed.
	 * @param brother The brother index.
	 * @return The killed status.
	 */
	public boolean isKilled(int brother) {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the brother state.
	 * @param brother The brother index.
	 */
	public void setKilled(int brother) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the npc index to the required brother Id.
	 * @param brother The brother Id.
	 * @return The npc index.
	 */
	public int getIndexToNpc(int brother) {
		// Brother numbers come in two kinds: isKilled and setKilled take a brother index, while
		// this takes a brother Id and returns an npc index. Keep the two apart when passing them
		// along.
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean veracMound() {
		// One of six per-brother checks. None takes an argument, so each answers for its own mound
		// only.
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean toragMound() {
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean karilMound() {
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean guthanMound() {
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean dharokMound() {
		throw new RuntimeException();
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean ahrimMound() {
		throw new RuntimeException();
	}

	/**
	 * Gets the total keys collected.
	 * @return The total keys.
	 */
	public int getTotalKeys() {
		throw new RuntimeException();
	}

	/**
	 * Sets the total keys collected.
	 * @param totalKeys The total key count.
	 */
	public void setTotalKeys(int totalKeys) {
		throw new RuntimeException();
	}

	/**
	 * Gets the total chests opened.
	 * @return The total completed chests.
	 */
	public int getTotalCompleted() {
		throw new RuntimeException();
	}

	/**
	 * Sets the total chests opened.
	 * @param totalCompleted The total complete count.
	 */
	public void setTotalCompleted(int totalCompleted) {
		throw new RuntimeException();
	}

}
