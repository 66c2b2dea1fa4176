/*
 * execute stores the item id and tile under map_item_option and starts a route there, walking or
 * running by the player's run setting. complete returns false while that route runs, then checks
 * distance and reach, lets plugins claim the pickup and otherwise picks the item up from the
 * world. stop discards the pending pickup.
 */
package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.Region;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.player.PMovement;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;

/**
 * "Take" on an item on the ground: the item id and its tile. The player walks there, then picks
 * it up.
 */
public class DecodedPacketMapItemOption extends DecodedPacket {

	public DecodedPacketMapItemOption(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 8 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int id = buffer.getUShort();
		int x = buffer.getUShort();
		int y = buffer.getUShort();
		player.setRunningPacket(null);
		player.putAttribute("map_item_option", new int[] { id, x, y });
		player.getMovement().fullRoute(x, y, player.getMovement().getRunning() ? PMovement.RUN_MOVEMENT_TYPE : PMovement.WALK_MOVEMENT_TYPE);
	}

	@Override
	public boolean complete(Player player) {
		int[] item = (int[]) player.getAttribute("map_item_option");
		if (item == null)
			return true;
		if (player.getMovement().isRouting())
			return false;
		// The attribute is removed before the checks, so a pickup that ends out of reach is
		// dropped rather than tried again.
		player.removeAttribute("map_item_option");
		Tile tile = new Tile(item[1], item[2], player.getHeight());
		if (!player.withinDistance(tile, 1) || !Route.canReachTile(player, tile, false))
			return true;
		Region region = player.getController().getRegion(tile.getRegionID(), false);
		// With no region or no matching item the plugins are skipped, but the world pickup below
		// still gets the raw id and tile.
		MapItem mapItem = region != null ? region.getMapItem(player, item[0], item[1], item[2]) : null;
		for (PlayerPlugin plugin : player.getPlugins()) {
			if (mapItem != null && plugin.pickupMapItemHook(mapItem))
				return true;
		}
		player.getWorld().pickupMapItem(player, item[0], item[1], item[2]);
		return true;
	}

	@Override
	public void stop(Player player) {
		player.removeAttribute("map_item_option");
	}

}
