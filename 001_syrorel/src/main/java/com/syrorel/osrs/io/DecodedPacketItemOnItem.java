/*
 * Reads two inventory slots and item ids, then offers them to the controller's hook, each player
 * plugin and the skill hooks, in that order. The first hook that returns true ends the handling,
 * so the skill hooks run only when nothing before them claimed the pair.
 */
package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;
import com.syrorel.osrs.model.player.skill.SkillContainer;

/**
 * An item in the inventory used on another item in the inventory, handed to the hooks.
 */
public class DecodedPacketItemOnItem extends DecodedPacket {

	/**
	 * The inventory's widget and child (Inventory)
	 */
	static final int INVENTORY_WIDGET = 149, INVENTORY_CHILD = 0;

	public DecodedPacketItemOnItem(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 70 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int slot = buffer.getUShort();
		int itemID = buffer.getUShort();
		int otherSlot = buffer.getUShort();
		int otherItemID = buffer.getUShort();
		player.setRunningPacket(null);
		if (player.getController().itemOnItemHook(slot, itemID, otherSlot, otherItemID, INVENTORY_WIDGET, INVENTORY_CHILD,
				INVENTORY_WIDGET, INVENTORY_CHILD))
			return;
		for (PlayerPlugin plugin : player.getPlugins()) {
			if (plugin.widgetOnWidgetHook(INVENTORY_WIDGET, INVENTORY_CHILD, slot, itemID, INVENTORY_WIDGET, INVENTORY_CHILD,
					otherSlot, otherItemID))
				return;
		}
		// Unlike the two hooks above, the skill hooks take the item id before the slot; swapping
		// these arguments would pass slots as ids.
		SkillContainer.widgetOnWidgetHooks(player, INVENTORY_WIDGET, INVENTORY_CHILD, itemID, slot, INVENTORY_WIDGET,
				INVENTORY_CHILD, otherItemID, otherSlot);
	}

}
