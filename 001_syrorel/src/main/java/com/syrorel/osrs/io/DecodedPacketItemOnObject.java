package com.syrorel.osrs.io;

import static com.syrorel.osrs.io.DecodedPacketItemOnItem.INVENTORY_CHILD;
import static com.syrorel.osrs.io.DecodedPacketItemOnItem.INVENTORY_WIDGET;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;
import com.syrorel.osrs.model.player.skill.SkillContainer;

/**
 * An item in the inventory used on a map object: the player walks beside the object, then the
 * hooks run, and an item used on an altar is offered there.
 */
public class DecodedPacketItemOnObject extends DecodedPacket {

	public DecodedPacketItemOnObject(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 71 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int slot = buffer.getUShort();
		int itemID = buffer.getUShort();
		int id = buffer.getUShort();
		int x = buffer.getUShort();
		int y = buffer.getUShort();
		player.setRunningPacket(null);
		MapObject object = DecodedPacketObjectOption.getMapObject(player, id, x, y);
		if (object == null)
			return;
		player.putAttribute("item_on_object", object);
		player.putAttribute("item_on_object_item", new int[] { slot, itemID });
		player.getMovement().fullRoute(object, 0);
	}

	@Override
	public boolean complete(Player player) {
		MapObject object = DecodedPacketObjectOption.reached(player, "item_on_object");
		if (player.hasAttribute("item_on_object"))
			return false;
		int[] item = (int[]) player.removeAttribute("item_on_object_item");
		if (object == null)
			return true;
		for (PlayerPlugin plugin : player.getPlugins()) {
			if (plugin.widgetOnMapObjectHook(INVENTORY_WIDGET, INVENTORY_CHILD, item[0], item[1], object))
				return true;
		}
		if (SkillContainer.widgetOnMapObjectHooks(player, INVENTORY_WIDGET, INVENTORY_CHILD, item[1], item[0], object))
			return true;
		// The code names no altar; an altar is an object to pray at.
		if (object.getDef().hasOption("Pray-at"))
			player.getPrayer().buryBones(item[1], object, false);
		return true;
	}

	@Override
	public void stop(Player player) {
		player.removeAttribute("item_on_object");
		player.removeAttribute("item_on_object_item");
	}

}
