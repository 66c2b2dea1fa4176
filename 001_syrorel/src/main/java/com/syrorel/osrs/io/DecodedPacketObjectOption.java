package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.Area;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.WildernessObelisk;
import com.syrorel.osrs.model.map.route.MapObjectRS;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;
import com.syrorel.osrs.model.player.skill.SkillContainer;

/**
 * Options 1 to 5 of a map object: the player walks beside the object, then the hooks and the
 * object's action run.
 */
public class DecodedPacketObjectOption extends DecodedPacket {

	public DecodedPacketObjectOption(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 60, 61, 62, 63, 64 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int id = buffer.getUShort();
		int x = buffer.getUShort();
		int y = buffer.getUShort();
		player.setRunningPacket(null);
		MapObject object = getMapObject(player, id, x, y);
		if (object == null)
			return;
		player.putAttribute("object_option", object);
		player.getMovement().fullRoute(object, 0);
	}

	@Override
	public boolean complete(Player player) {
		MapObject object = reached(player, "object_option");
		if (object == null)
			return !player.hasAttribute("object_option");
		if (player.getController().mapObjectOptionHook(index(), object))
			return true;
		for (PlayerPlugin plugin : player.getPlugins()) {
			if (plugin.mapObjectOptionHook(index(), object))
				return true;
		}
		if (SkillContainer.mapObjectOptions(player, index(), object))
			return true;
		AchievementDiary.mapObjectOptionHooks(player, index(), object);
		Area area = Area.getArea(player);
		if (area != null) {
			area.setTile(player);
			if (area.mapObjectOptionHook(index(), object))
				return true;
		}
		for (Tile[] pillars : WildernessObelisk.OBELISK_TILES) {
			for (Tile pillar : pillars) {
				if (pillar.matchesTile(object))
					WildernessObelisk.activateObelisk(player, object);
			}
		}
		// A bank booth and a deposit box are known by the option's name.
		if (object.getDef().isOption(index(), "Bank"))
			player.getBank().open();
		else if (object.getDef().isOption(index(), "Deposit"))
			player.getBank().openDepositBox();
		return true;
	}

	@Override
	public void stop(Player player) {
		player.removeAttribute("object_option");
	}

	/**
	 * The object of the id on the tile at the player's height, or null.
	 */
	static MapObject getMapObject(Player player, int id, int x, int y) {
		return player.getController().getRegion(new Tile(x, y).getRegionID(), false).getMapObject(player.getHeight(), x, y, id);
	}

	/**
	 * The object kept under the key once the player has stopped walking beside it (the key is
	 * then removed); null while still walking, and null with the key removed when the walk ended
	 * out of reach.
	 */
	static MapObject reached(Player player, String key) {
		MapObject object = (MapObject) player.getAttribute(key);
		if (object == null || player.getMovement().isRouting())
			return null;
		player.removeAttribute(key);
		return new MapObjectRS(object).canExit(player, player.getX(), player.getY()) ? object : null;
	}

}
