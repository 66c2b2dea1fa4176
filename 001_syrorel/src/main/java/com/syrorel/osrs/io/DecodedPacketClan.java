package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.rs.Friend;

/**
 * Clan chat (options: join a channel by its owner's name, leave, a Huffman-coded message) and the
 * clan setup screen (options: a friend's rank, a setting with a number, a setting with text, a kick).
 */
public class DecodedPacketClan extends DecodedPacket {

	public DecodedPacketClan(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 86, 87, 88, 89, 90, 91, 92 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		switch (index()) {
		case 0:
			String owner = buffer.getString();
			// The relay's answer joins the channel named here.
			player.getMessaging().setClanChatJoinUsername(owner);
			RequestManager.getInstance().addJoinClan(player, owner);
			break;
		case 1:
			RequestManager.getInstance().addLeaveClan(player);
			player.getMessaging().leaveClan();
			break;
		case 2:
			RequestManager.addClanMessage(player, CacheManager.getHuffman().decryptMessage(buffer));
			break;
		case 3:
			Friend friend = new Friend(buffer.getString());
			int listed = player.getMessaging().getFriends().indexOf(friend);
			// The listed friend keeps its world in the answer the client gets.
			if (listed != -1)
				friend = new Friend(player.getMessaging().getFriends().get(listed));
			friend.setClanRank(buffer.getByte());
			RequestManager.getInstance().addClanRank(player, friend);
			break;
		case 4:
			RequestManager.getInstance().addClanSetting(player, buffer.getUByte(), buffer.getInt());
			break;
		case 5:
			RequestManager.getInstance().addClanSetting(player, buffer.getUByte(), buffer.getString());
			break;
		case 6:
			RequestManager.getInstance().addKickClanUser(player, buffer.getString());
			break;
		}
	}

}
