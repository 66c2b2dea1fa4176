package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PScript;

import com.syrorel.osrs.model.dialogue.Dialogue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores a blacklist of player names.
 */
public class EdgevilleBlacklist implements PScript {

	private transient Player player;
	private List<String> names = new ArrayList<>();
	
	public EdgevilleBlacklist(Player player) {
		this.player = player;
	}
	
	/**
	 * Loads the Edgeville blacklist.
	 */
	@Override
	public void load(Map<String, Object> data) {
		if (data.containsKey("edgevilleBlacklist.names"))
			names = (List<String>) data.get("edgevilleBlacklist.names");
	}
	
	/**
	 * Saves the Edgeville blacklist.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		if (!names.isEmpty())
			data.put("edgevilleBlacklist.names", names);
		return true;
	}
	
	/**
	 * Discards the Edgeville blacklist.
	 */
	@Override
	public void discard() {
		names = new ArrayList<>();
	}
	
	/**
	 * Opens the Edgeville blacklist menu.
	 */
	public void open() {
		Dialogue.openScroll(player, "Edgeville Blacklist", names.toArray(new String[names.size()]));
	}
	
	/**
	 * Adds the {@code name} to the blacklist.
	 * @param name The name.
	 */
	public void addName(String name) {
		if (name == null || name.isEmpty() || containsName(name))
			return;
		names.add(name);
	}
	
	/**
	 * Removes the name at index {@code slot}.
	 * @param slot The data index.
	 */
	public void removeName(int slot) {
		// Removal is by slot, while addName and containsName work by name; to drop a known name,
		// first find its slot.
		if (slot >= 0 && slot < names.size())
			names.remove(slot);
	}
	
	/**
	 * Checks to see if the blacklist contains {@code name}.
	 * @param name The name.
	 * @return {@code True} if present.
	 */
	public boolean containsName(String name) {
		for (String blacklisted : names) {
			if (blacklisted.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
}
