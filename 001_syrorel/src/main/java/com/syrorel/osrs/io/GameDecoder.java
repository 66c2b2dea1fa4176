package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Logger;

import java.util.Arrays;
import java.util.function.IntFunction;

/**
 * Class to handle {@link DecodedPacket} processing and parsing of their from a network stream
 * 
 *
 */
public class GameDecoder {

	/**
	 * The packets REGISTERED for decoding, by opcode
	 */
	private static final DecodedPacket[] packets = new DecodedPacket[256];

	/**
	 * How often each opcode was received
	 */
	private static final long[] received = new long[256];

	/**
	 * Bytes dropped because their opcode has no registered packet
	 */
	private static long unknownBytes;

	static {
		// Each kind of client input with the size of each of its opcodes (README, "Client packets")
		register(DecodedPacketWalk::new, 5, 5);
		register(DecodedPacketChat::new, -1);
		register(DecodedPacketDialogue::new, 4);
		register(DecodedPacketEnterValue::new, 4, -1);
		register(DecodedPacketCloseWidget::new, 0);
		register(DecodedPacketMapItemOption::new, 6);
		register(DecodedPacketWidget::new, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8);
		register(DecodedPacketNpcOption::new, 2, 2, 2, 2, 2);
		register(DecodedPacketPlayerOption::new, 2, 2, 2, 2, 2, 2, 2, 2);
		register(DecodedPacketMagicOnEntity::new, 6, 6);
		register(DecodedPacketObjectOption::new, 6, 6, 6, 6, 6);
		register(DecodedPacketItemOption::new, 4, 4, 4, 4, 4);
		register(DecodedPacketItemOnItem::new, 8);
		register(DecodedPacketItemOnObject::new, 10);
		register(DecodedPacketFriend::new, -1, -1, -1, -1);
		register(DecodedPacketChatStatus::new, 1);
		register(DecodedPacketPrivateMessage::new, -1);
		register(DecodedPacketClan::new, -1, 0, -1, -1, 5, -1, -1);
		register(DecodedPacketGrandExchange::new, 11, 11, 1, 9, -1, 1, 2, -1, 12);
	}

	/**
	 * Registers an instance of a packet kind for each of its opcodes: the opcode's position in
	 * getOpcodes() is the instance's index, sizes[position] its size
	 */
	private static void register(IntFunction<DecodedPacket> kind, int... sizes) {
		int[] opcodes = kind.apply(-1).getOpcodes();
		for (int i = 0; i < opcodes.length; i++) {
			DecodedPacket packet = kind.apply(i);
			packet.setSize(sizes[i]);
			packets[opcodes[i]] = packet;
		}
	}

	/**
	 * Tick called with player instance, reads and executes network stream
	 * 
	 * @param player
	 * 		The recipient player, can be local
	 */
	public static void tick(Player player) {
		Stream input = player.getInput();
		synchronized (input) {
			while (input.available() > 0) {
				int start = input.getPosition();
				int opcode = input.getUByte();
				DecodedPacket packet = packets[opcode];
				if (packet == null || !packet.isValid()) {
					// The length of an unknown packet can't be known, so the rest of the input is dropped.
					unknownBytes += input.available() + 1;
					input.clear();
					return;
				}
				int size = packet.size();
				if (size == -1 && input.available() >= 1)
					size = input.getUByte();
				else if (size == -2 && input.available() >= 2)
					size = input.getUShort();
				if (size < 0 || input.available() < size) {
					input.setPosition(start);
					break;
				}
				byte[] data = new byte[size];
				System.arraycopy(input.toByteArray(), input.getPosition(), data, 0, size);
				input.skip(size);
				received[opcode]++;
				packet.execute(player, new Stream(data));
				if (!packet.complete(player))
					player.setRunningPacket(packet);
			}
			byte[] rest = Arrays.copyOfRange(input.toByteArray(), input.getPosition(), input.getPosition() + input.available());
			input.clear();
			input.appendBytes(rest);
		}
	}

	/**
	 * Gets the statistics on all packets REGISTERED for decoding as a single packet
	 */
	public static void printStats() {
		long total = 0;
		for (int i = 0; i < packets.length; i++) {
			if (packets[i] != null)
				total += received[i];
		}
		Logger.println("[GameDecoder] Packets: " + total + ", unknown bytes dropped: " + unknownBytes);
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
		int opcode;
		try {
			opcode = Integer.parseInt(index);
		} catch (NumberFormatException e) {
			return false;
		}
		if (opcode < 0 || opcode >= packets.length || packets[opcode] == null)
			return false;
		DecodedPacket packet = packets[opcode];
		Logger.println("[GameDecoder] Packet " + opcode + ": " + packet.getClass().getSimpleName() + ", size " + packet.size() + ", received " + received[opcode]);
		return true;
	}

}
