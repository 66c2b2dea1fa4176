package com.syrorel.osrs.model.map;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.dialogue.DialogueEntry;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

public class WildernessObelisk {

	//region properties

	public static final int ACTIVATED_OBELISK = 14825;
	/**
	 * One value per corner, 0 to 3. Keep them distinct, since each names a separate obelisk
	 * position.
	 */
	public static final int SOUTH_WEST = 0;
	public static final int NORTH_WEST = 1;
	public static final int NORTH_EAST = 2;
	public static final int SOUTH_EAST = 3;
	
	/**
	 * Ticks from activating an obelisk to the teleport. Plain placeholder value.
	 */
	public static final int ACTIVATION_DELAY = 8;

	/**
	 * The four pillars of each obelisk, by corner. Public, static and not final, so any code can
	 * replace it. Plain placeholder data: the code gives no obelisk tiles, so these are
	 * two obelisks in the wilderness of Tile.getWildernessLevel.
	 */
	public static Tile[][] OBELISK_TILES = {
		{ new Tile(3038, 3618), new Tile(3038, 3622), new Tile(3042, 3622), new Tile(3042, 3618) },
		{ new Tile(3038, 3688), new Tile(3038, 3692), new Tile(3042, 3692), new Tile(3042, 3688) }
	};
	//region static

	/**
	 * Lights the obelisk whose pillar was used. After a moment every player standing between its
	 * pillars is sent to the same spot of another obelisk: the one the activating player chose,
	 * or a random one.
	 */
	public static void activateObelisk(Player player, MapObject obelisk) {
		int index = -1;
		for (int i = 0; i < OBELISK_TILES.length; i++) {
			for (Tile pillar : OBELISK_TILES[i]) {
				if (pillar.getX() == obelisk.getX() && pillar.getY() == obelisk.getY()) {
					index = i;
				}
			}
		}
		if (index == -1 || obelisk.getID() == ACTIVATED_OBELISK) {
			return;
		}
		Tile[] pillars = OBELISK_TILES[index];
		for (Tile pillar : pillars) {
			Region.replaceMapObject(player.getController(), new MapObject(obelisk.getID(), pillar.getX(), pillar.getY(), obelisk.getHeight(), obelisk.getType(), obelisk.getDirection()),
					new MapObject(ACTIVATED_OBELISK, pillar.getX(), pillar.getY(), obelisk.getHeight(), obelisk.getType(), obelisk.getDirection()));
		}
		int chosen = player.getAttributeInt("obelisk_destination");
		int destination = player.hasAttribute("obelisk_destination") && chosen != index && chosen < OBELISK_TILES.length ? chosen
				: (index + 1 + Utils.randomE(OBELISK_TILES.length - 1)) % OBELISK_TILES.length;
		Main.getWorld().addEvent(new Event(ACTIVATION_DELAY) {

			@Override
			public void execute() {
				Tile from = pillars[SOUTH_WEST];
				Tile to = OBELISK_TILES[destination][SOUTH_WEST];
				for (Player p : player.getController().getPlayers(from.getRegionIDs())) {
					if (p.getHeight() == obelisk.getHeight() && p.within(from.getX() + 1, from.getY() + 1, pillars[NORTH_EAST].getX() - 1, pillars[NORTH_EAST].getY() - 1)) {
						p.getMovement().teleport(to.getX() + p.getX() - from.getX(), to.getY() + p.getY() - from.getY(), obelisk.getHeight());
					}
				}
				for (Tile pillar : pillars) {
					Region.replaceMapObject(player.getController(), new MapObject(ACTIVATED_OBELISK, pillar.getX(), pillar.getY(), obelisk.getHeight(), obelisk.getType(), obelisk.getDirection()),
							new MapObject(obelisk.getID(), pillar.getX(), pillar.getY(), obelisk.getHeight(), obelisk.getType(), obelisk.getDirection()));
				}
				stop();
			}

		});
	}

	/**
	 * Separate from activateObelisk, so the destination choice can be offered on its own.
	 */
	public static void setDestinationDialogue(Player player) {
		String[] lines = new String[OBELISK_TILES.length];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = "Obelisk " + (i + 1) + " (level " + OBELISK_TILES[i][SOUTH_WEST].getWildernessLevel() + ")";
		}
		DialogueEntry entry = new DialogueEntry();
		entry.setSelection("Set the obelisk destination", lines);
		Dialogue.open(player, entry, (p, index, childID, slot) -> p.putAttribute("obelisk_destination", slot));
	}
	
}
