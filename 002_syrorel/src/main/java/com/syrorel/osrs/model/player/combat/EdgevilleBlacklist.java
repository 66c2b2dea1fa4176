package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

import java.util.Map;

/**
 * Stores a blacklist of player names.
 */
public class EdgevilleBlacklist implements PlayerScript {
	
	public EdgevilleBlacklist(Player player) {
		throw new RuntimeException();
	}
	
	/**
	 * Loads the Edgeville blacklist.
	 */
	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Saves the Edgeville blacklist.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Discards the Edgeville blacklist.
	 */
	@Override
	public void discard() {
		throw new RuntimeException();
	}
	
	/**
	 * Opens the Edgeville blacklist menu.
	 */
	public void open() {
		throw new RuntimeException();
	}
	
	/**
	 * Adds the {@code name} to the blacklist.
	 * @param name The name.
	 */
	public void addName(String name) {
		throw new RuntimeException();
	}
	
	/**
	 * Removes the name at index {@code slot}.
	 * @param slot The data index.
	 */
	public void removeName(int slot) {
		// Removal is by slot, while addName and containsName work by name; to drop a known name,
		// first find its slot.
		throw new RuntimeException();
	}
	
	/**
	 * Checks to see if the blacklist contains {@code name}.
	 * @param name The name.
	 * @return {@code True} if present.
	 */
	public boolean containsName(String name) {
		throw new RuntimeException();
	}
	
}
