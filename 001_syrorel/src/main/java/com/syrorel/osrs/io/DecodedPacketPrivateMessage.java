package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;

/**
 * A private message: the receiver's name, then the Huffman-coded text. The relay delivers it; the
 * sender's client shows it as sent.
 */
public class DecodedPacketPrivateMessage extends DecodedPacket {

	public DecodedPacketPrivateMessage(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 85 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		String username = buffer.getString();
		String message = CacheManager.getHuffman().decryptMessage(buffer);
		RequestManager.addPrivateMessage(player, username, message);
		player.getGameEncoder().sendPrivateMessage(username, message);
	}

}
