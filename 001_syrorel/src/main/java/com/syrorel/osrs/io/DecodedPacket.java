package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;

/**
 * Class representing a fully decoded packet that is not used for decoding.
 * 
 *
 */
public abstract class DecodedPacket {
	
	/**
	 * The index of the packet, -1 when invalid
	 */
	private int index = -1;
	
	/**
	 * The size of the packet: a fixed length, -1 for a byte-sized length, -2 for a short-sized length
	 */
	private int size = -1;
	
	/**
	 * Creates a new, invalid packet
	 */
	public DecodedPacket() {}
	
	/**
	 * Creates a new packet with indeterminant size
	 * 
	 * @param index
	 * 		The index of the packet
	 */
	public DecodedPacket(int index) {
		this.index = index;
	}
	
	/**
	 * Get's the array of opcode representations of this packet
	 * 
	 * @return
	 * 		The array of opcode's
	 */
	public abstract int[] getOpcodes();
	
	/**
	 * Get the blank interface of this packet for abstract functionality
	 * 
	 * @return
	 * 		The blank {@link DecodedPacket}
	 */
	public static DecodedPacket getBlankPacket() {
		// Each call builds a new packet with no opcodes whose execute reads nothing from the
		// buffer, so callers get a do-nothing packet rather than null.
		return new DecodedPacket() {
			@Override
			public int[] getOpcodes() {
				return new int[0];
			}

			@Override
			public void execute(Player player, Stream buffer) {
			}
		};
	}
	
	/**
	 * Executes the routine of this packet in the given player instance
	 * 
	 * @param player
	 * 		The player who sent the packet
	 * 
	 * @param buffer
	 * 		The buffer that was sent by the client
	 */
	public abstract void execute(Player player, Stream buffer);
	
	/**
	 * Determines completion of the packet after the packets {@link DecodedPacket#execute(Player, Stream)} method is called
	 * 
	 * @param player
	 * 		The player completing the packet
	 * 
	 * @return
	 * 		<b><i>true</i></b> if completed
	 */
	public boolean complete(Player player) {
		// Most packets are done once executed; a packet that goes on over ticks overrides this.
		return true;
	}
	
	/**
	 * Called if the packet is interrupted
	 * 
	 * @param player
	 * 		The player being interrupted
	 */
	public void stop(Player player) {
	}
	
	/**
	 * Gets the index of the packet
	 * 
	 * @return
	 * 		The index
	 */
	public final int index() {
		return index;
	}
	
	/**
	 * Gets the size of the packet
	 * 
	 * @return
	 * 		The size
	 */
	public final int size() {
		return size;
	}
	
	/**
	 * Sets the packet size
	 * 
	 * @param size
	 * 		The size of the packet
	 */
	public final void setSize(int size) {
		this.size = size;
	}
	
	/**
	 * Determines if the packet is valid
	 * 
	 * @return
	 * 		<b><i>true</i></b> if valid
	 */
	public final boolean isValid() {
		return index >= 0 && index < 256;
	}

}
