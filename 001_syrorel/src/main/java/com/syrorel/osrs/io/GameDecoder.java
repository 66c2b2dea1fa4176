package com.syrorel.osrs.io;

import com.syrorel.osrs.model.player.Player;

/**
 * Class to handle {@link DecodedPacket} processing and parsing of their from a network stream
 * 
 *
 */
public class GameDecoder {

	/**
	 * Tick called with player instance, reads and executes network stream
	 * 
	 * @param player
	 * 		The recipient player, can be local
	 */
	public static void tick(Player player) {
	}

	/**
	 * Gets the statistics on all packets REGISTERED for decoding as a single packet
	 */
	public static void printStats() {
	}

	/**
	 * Prints a single packet based on its index when REGISTERED
	 * 
	 * @param index
	 * 		The index of the packet
	 * 
	 * @return
	 * 		<b><i>true</i></b> if successful
	 */
	public static boolean printPacket(String index) {
		// Returns false for every index; the String argument is not converted to a number here.
		return false;
	}

}
