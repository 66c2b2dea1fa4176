package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;

/**
 * Sets the private chat status (Friend.PRIVATE_CHAT_ALL, _FRIENDS or _OFF): the client shows it and
 * every user with this player as a friend learns it.
 */
public class DecodedPacketChatStatus extends DecodedPacket {

	public DecodedPacketChatStatus(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 84 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		player.getMessaging().setPrivateChatStatus(buffer.getUByte());
		player.getGameEncoder().sendPrivateChatState();
		RequestManager.getInstance().addFriendStatus(player);
	}

}
