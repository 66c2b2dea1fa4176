package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.player.Player;

/**
 * Options 1 to 5 of an item in the inventory, acted on by the option's name.
 */
public class DecodedPacketItemOption extends DecodedPacket {

	/**
	 * The rune pouch, which Magic keeps the pouch's runes for.
	 */
	private static final int RUNE_POUCH = 12791;

	public DecodedPacketItemOption(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 65, 66, 67, 68, 69 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int slot = buffer.getUShort();
		int itemID = buffer.getUShort();
		player.setRunningPacket(null);
		String option = ItemDef.getItemDef(itemID).getOption(index());
		if (option == null)
			return;
		if (option.equalsIgnoreCase("Wear") || option.equalsIgnoreCase("Wield"))
			player.getEquipment().equip(itemID, slot);
		else if (option.equalsIgnoreCase("Bury"))
			player.getPrayer().buryBonesAt(slot);
		else if (option.equalsIgnoreCase("Open") && itemID == RUNE_POUCH)
			player.getMagic().openRunePouch();
	}

}
