/*
 * Each opcode from 93 to 101 maps by its position in getOpcodes to one case, and every case turns
 * the packet into a RequestManager call. Fields are read in the order the client writes them, so
 * moving one get call misreads every field after it.
 */
package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;

/**
 * The Grand Exchange screen (options: buy offer, sell offer, abort, collect, item list, history,
 * price average, a player's shop, an offer in that shop), each handed to the relay.
 */
public class DecodedPacketGrandExchange extends DecodedPacket {

	public DecodedPacketGrandExchange(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 93, 94, 95, 96, 97, 98, 99, 100, 101 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		switch (index()) {
		case 0:
		case 1:
			int slot = buffer.getUByte();
			int itemID = buffer.getUShort();
			int amount = buffer.getInt();
			int price = buffer.getInt();
			// Buy and sell share one layout (slot byte, item short, amount int, price int) and
			// differ only in the call; the item's name comes from ItemDef and travels with its id.
			if (index() == 0)
				RequestManager.addGEBuyOffer(player, slot, itemID, ItemDef.getName(itemID), amount, price);
			else
				RequestManager.addGESellOffer(player, slot, itemID, ItemDef.getName(itemID), amount, price);
			break;
		case 2:
			RequestManager.addGEAbortOffer(player, buffer.getUByte());
			break;
		case 3:
			RequestManager.addGECollectOffer(player, buffer.getUByte(), buffer.getInt(), buffer.getInt());
			break;
		case 4:
			RequestManager.getInstance().addGEList(player, buffer.getUByte(), buffer.getInt(), buffer.getString());
			break;
		case 5:
			// The history request takes only the player, so this byte reaches it solely through
			// the ge_history attribute, and the next such packet overwrites it; ge_id works the
			// same way for the price average.
			player.putAttribute("ge_history", buffer.getUByte());
			RequestManager.getInstance().addGEHistory(player);
			break;
		case 6:
			player.putAttribute("ge_id", buffer.getUShort());
			RequestManager.getInstance().addGEPriceAverage(player);
			break;
		case 7:
			RequestManager.getInstance().addGEShop(player, buffer.getString());
			break;
		case 8:
			RequestManager.getInstance().addGEShopOffer(player, buffer.getUByte(), buffer.getUShort(), buffer.getInt(),
					buffer.getInt(), buffer.getUByte());
			break;
		}
	}

}
