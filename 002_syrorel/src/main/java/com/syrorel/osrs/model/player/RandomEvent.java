package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;

/**
 * A plugin that handles random events
 */
public class RandomEvent implements PlayerScript {

	/**
	 * Information for defining which items need to be certed and what answer is
	 * correct
	 */
	public enum Certer {;

		/**
		 * Certer declares no constants. These fields are public and not final, so any code could
		 * reassign them for every user of a constant.
		 */
		public int itemId;
		/**
		 * The array reference is public, so callers can replace its elements as well as the array
		 * itself.
		 */
		public String[] answers;
	}

	/**
	 * The type of random event to do
	 */
	public enum Type {;
	}

	/**
	 * The cage positions for the random event
	 */
	public static Tile[] CAGE_TILES = new Tile[] {}; 

	/**
	 * Instantiates an instance of the Random plugin
	 * @param player
	 */
	public RandomEvent(Player player) {
		throw new RuntimeException();
	}

	/**
	 * Handles the widget hooking
	 * @param interfaceId the id of the interface
	 * @param componentId the id of the component
	 * @param slotId the slot id
	 * @param itemId the item id
	 * @param option the option button pushed
	 */
	public boolean widgetHook(int interfaceId, int componentId, int slotId, int itemId, int option) {
		// This has the same parameter shape as PlayerPlugin.widgetHook, but this class implements
		// PlayerScript, which declares no such method. Callers must therefore invoke it on
		// RandomEvent directly.
		throw new RuntimeException();
	}

	/**
	 * Starts a random event dependent on id
	 * @param randomId  the id for the random event
	 */
	public void startRandom(int randomId) {
		throw new RuntimeException();
	}

	/**
	 * Ends the active random event
	 */
	public void endRandom() {
		throw new RuntimeException();
	}

	/**
	 * Sends the visibility for the glow on the random event interface
	 */
	public void sendWidget() {
		throw new RuntimeException();
	}

	/**
	 * Notifies the user that they should be prepared for an incoming random event
	 * @param randomEnum the random enum
	 */
	public void notifyUser(String randomEnum) {
		throw new RuntimeException();
	}

	/**
	 * Returns if there is a random active
	 * @return
	 */
	public boolean isActive() {
		throw new RuntimeException();
	}

}
