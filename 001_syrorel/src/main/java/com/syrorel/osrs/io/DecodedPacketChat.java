package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.player.Player;

/**
 * Public chat: the effects (colour and effect) and the Huffman-coded text, shown to the players
 * around unless the player is muted.
 */
public class DecodedPacketChat extends DecodedPacket {

	public DecodedPacketChat(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 3 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int effects = buffer.getUShort();
		String message = CacheManager.getHuffman().decryptMessage(buffer);
		if (!player.getMessaging().isMuted())
			player.getMessaging().setMessage(message, effects);
	}

}
