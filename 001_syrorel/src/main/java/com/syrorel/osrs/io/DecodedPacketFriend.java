package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.rs.Friend;

/**
 * Adds or removes a friend or an ignore (options: add friend, remove friend, add ignore, remove
 * ignore): the name. The relay learns the lists, and the named user learns this player's status.
 */
public class DecodedPacketFriend extends DecodedPacket {

	public DecodedPacketFriend(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 80, 81, 82, 83 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		String username = buffer.getString();
		switch (index()) {
		case 0:
			Friend friend = new Friend(username);
			player.getMessaging().getFriends().add(friend);
			// The relay answers with the friend's world, which is sent to the client.
			RequestManager.getInstance().addLoadFriend(player, friend);
			break;
		case 1:
			player.getMessaging().getFriends().remove(new Friend(username));
			// The relay takes the lists as they are now and the client gets them again.
			RequestManager.getInstance().addLoadFriends(player);
			break;
		case 2:
			player.getMessaging().getTempIgnores().add(username);
			RequestManager.getInstance().addLoadIgnore(player, username);
			player.getGameEncoder().sendIgnore(username);
			break;
		case 3:
			player.getMessaging().getTempIgnores().removeIf(username::equalsIgnoreCase);
			RequestManager.getInstance().addLoadFriends(player);
			break;
		}
		RequestManager.getInstance().addFriendStatusSingle(player, username);
	}

}
