/*
 * Runs the scheduled wilderness spawns and reports their timing. Each type with a time list is
 * checked on every run against the current minute of the day: four minutes before a listed time a
 * warning is broadcast, and at the time itself startEvent spawns the boss or key. The static
 * chaosElemental, sotetseg and bloodierKey references record what is currently spawned; execute
 * clears them once the spawn is no longer visible, and getNextTime reports "Spawned" while they
 * are set. Keys dropped by players also go through bloodyKeyToMap.
 */
package com.syrorel.osrs.world;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

public class WildernessEvent extends Event {

	private static final int SOON_MINUTES = 4;
	private static Npc chaosElemental;
	private static Npc sotetseg;
	private static MapItem bloodierKey;

	private static enum Type {
		THE_CHAOS_ELEMENTAL("near the Rogues' Castle", "1:00", "7:00", "13:00", "19:00"),
		A_BLOODIER_KEY("at the Wilderness Volcano", "3:00", "9:00", "15:00", "21:00"),
		SOTETSEG("at the Lava Maze"),
		NEX("in the wilderness"),
		KING_BLACK_DRAGON("in the wilderness");

		public final String location;
		public final String[] time;
		public final int[] hours, minutes;

		/**
		 * Each time string is split on ":" into parallel hours and minutes arrays. Types given no
		 * times keep null arrays, so execute skips them and getNextTime reports "Unavailable".
		 */
		private Type(String location, String ... time) {
			this.location = location;
			if (time == null || time.length <= 0) {
				this.time = null;
				this.hours = this.minutes = null;
			} else {
				this.time = time;
				this.hours = new int[time.length];
				this.minutes = new int[time.length];
				for (int i = 0; i < time.length; i++) {
					String[] data = time[i].split(":");
					this.hours[i] = Integer.parseInt(data[0]);
					this.minutes[i] = Integer.parseInt(data[1]);
				}
			}
		}

		/** Gets the name as text. */
		public String getNameAsText() {
			return Utils.formatName(name().toLowerCase().replace("_", " "));
		}

		/** Gets the next time {hour, minute}. */
		public int[] getNextTime() {
			if (time == null) {
				return null;
			}
			int currentHour = Time.getHour24();
			int currentMinute = Time.getMinute();
			// Returns the first listed time not yet passed, so times must be listed in ascending
			// order. For the chaos elemental, 14:30 gives 19:00, and 13:00 exactly gives 13:00
			// because only a later minute counts as passed.
			for (int i = 0; i < hours.length; i++) {
				int hour = hours[i];
				int minute = minutes[i];
				if (currentHour > hour || (currentHour == hour && currentMinute > minute)) {
					continue;
				}
				return new int[] { hour, minute };
			}
			// Every time today has passed, so the schedule wraps to the first time, which falls on
			// the next day (20:00 gives 1:00).
			return new int[] { hours[0], minutes[0] };
		}
	}

	/** Creates the Wilderness event. */
	public WildernessEvent() {
		super(SOON_MINUTES);
	}

	@Override
	public void execute() {
		// Restores the short delay first; the branches below replace it with 105 only when
		// something fired.
		setTick(SOON_MINUTES);

		// Reset after deaths
		if (chaosElemental != null && !chaosElemental.isVisible()) {
			chaosElemental = null;
		}
		if (sotetseg != null && !sotetseg.isVisible()) {
			sotetseg = null;
		}
		if (bloodierKey != null && !bloodierKey.isVisible()) {
			bloodierKey = null;
		}

		// Get the current time
		int currentHour = Time.getHour24();
		int currentMinute = Time.getMinute();
		int dayMinute = (int) Time.hourToMin(currentHour) + currentMinute;

		// Check the arrays for the soon parameters
		for (Type type : Type.values()) {
			int[] nextTime = type.getNextTime();
			if (nextTime == null) {
				continue;
			}
			// Minutes of the day are compared: at 12:56, dayMinute is 776 and the 13:00 slot is
			// 780, so remainingMinutes is 4 and the warning fires.
			int remainingMinutes = Time.getRemainingMinutes(dayMinute, nextTime[0] * 60 + nextTime[1]);

			// Soon
			if (remainingMinutes == SOON_MINUTES) {
				Main.getWorld().sendBroadcast(type.getNameAsText() + " will spawn " + type.location + " in " + SOON_MINUTES + " minutes!");
				// The longer delay and the break mean at most one type is warned about or started
				// per run.
				setTick(105);
				break;

			// Event start
			} else if (remainingMinutes == 0) {
				startEvent(type);
				setTick(105);
				break;
			}
		}
	}

	/** Starts the event. */
	public static void startEvent(Type type) {
		if (type == Type.THE_CHAOS_ELEMENTAL) {
			// A chaos elemental that is still visible is not duplicated, and no broadcast is sent.
			if (chaosElemental != null && chaosElemental.isVisible()) {
				return;
			}
			chaosElemental = new Npc(null, 16016, new Tile(3263, 3921));
			chaosElemental.setMoveDistance(8);
		} else if (type == Type.A_BLOODIER_KEY) {
			// A totalTime of 3000 marks the key as the scheduled spawn: bloodyKeyToMap skips its
			// own drop message for it and stores it in bloodierKey.
			bloodyKeyToMap(new Item(20608, 1), new Tile(3367, 3935), 3000, Integer.MAX_VALUE);
		}
		Main.getWorld().sendBroadcast(type.getNameAsText() + " has spawned " + type.location + "!");
	}

	/** Makes the blood key visible on the map. */
	public static void bloodyKeyToMap(Item item, Tile tile, int totalTime, int appearTime) {
		boolean inWilderness = tile.tileInWilderness();
		// Keys from startEvent are excluded here because startEvent broadcasts its own spawn
		// message.
		if (inWilderness && item.getID() == 20608 && totalTime != 3000) {
			String message = "A " + item.getName() + " has been dropped at level " + tile.getWildernessLevel() + " wilderness!";
			// A Player can be passed as the tile; such drops are sent as news instead of a
			// broadcast.
			if (!(tile instanceof Player)) {
				Main.getWorld().sendBroadcast(message);
			} else {
				Main.getWorld().sendNews(message);
			}
		}

		// Add to the map
		int id = -1;
		String username = null, ip = "0.0.0.0";
		if (tile instanceof Player) {
			Player player = (Player) tile;
			id = player.getID();
			username = player.getUsername();
			ip = player.getIP();
		}
		Controller controller = Controller.getDefaultController(tile);
		MapItem mapItem = new MapItem(controller, item, tile, totalTime, appearTime, id, username, ip, -1);
		// The world returns a list; its first element is taken as the item actually placed.
		mapItem = (MapItem) Main.getWorld().addMapItem(mapItem).get(0);

		// Get the map item
		if (totalTime == 3000) {
			bloodierKey = mapItem;
		}

		// Create the effect
		if (inWilderness) {
			Main.getWorld().sendMapGraphic(controller, tile, new Graphic(246));
		}
	}

	/** Drops any bloody keys the player carries onto the map. */
	public static void dropBloodyKeys(Player player) {
		if (player.carryingItem(20526)) {
			// The large amount removes whatever stack is carried before a new key is placed at the
			// player's position with a total time of 300.
			player.getInventory().deleteItem(20526, 999000000);
			bloodyKeyToMap(new Item(20526), player, 300, Integer.MAX_VALUE);
		}
		if (player.carryingItem(20608)) {
			player.getInventory().deleteItem(20608, 999000000);
			bloodyKeyToMap(new Item(20608), player, 300, Integer.MAX_VALUE);
		}
	}

	/** Gets the next chaos elemental time. */
	public static String getChaosElementalNextTime() {
		return getNextTime(Type.THE_CHAOS_ELEMENTAL);
	}

	/** Gets the next bloody key spawn time. */
	public static String getBloodierKeyNextTime() {
		return getNextTime(Type.A_BLOODIER_KEY);
	}

	/** Gets the next sotetseg spawn time. */
	public static String getSotetsegNextTime() {
		return getNextTime(Type.SOTETSEG);
	}

	/** Gets the next nex spawn time. */
	public static String getNexNextTime() {
		return getNextTime(Type.NEX);
	}

	/** Gets the next king black dragon spawn time. */
	public static String getKBDNextTime() {
		return getNextTime(Type.KING_BLACK_DRAGON);
	}

	/** Gets the next time of an event. */
	public static String getNextTime(Type type) {
		if ((type == Type.THE_CHAOS_ELEMENTAL && chaosElemental != null) ||
			(type == Type.SOTETSEG && sotetseg != null) ||
			(type == Type.A_BLOODIER_KEY && bloodierKey != null)) {
			return "Spawned";
		}
		// Only world 1 shows countdowns; other worlds report "Unavailable" even for scheduled
		// types.
		if (type.time == null || Main.getWorld().getID() != 1) {
			return "Unavailable";
		}
		int currentHour = Time.getHour24();
		int currentMinute = Time.getMinute();
		int dayMinute = (int) Time.hourToMin(currentHour) + currentMinute;
		int[] nextTime = type.getNextTime();
		// The remaining minutes are converted to ticks so the duration text can be built from
		// them.
		return Time.ticksToLongDuration(Time.minToTick(Time.getRemainingMinutes(dayMinute, nextTime[0] * 60 + nextTime[1]))) + "";
	}

	// ****************************** Hotzone ****************************** //

	/** Gets the name of the hot zone. */
	public static String getHotZoneName() {
		return "Edgeville";
	}

	/** Returns true if the rectangle is a hot zone. */
	public static boolean inHotZone(Tile tile) {
		// The bounds are inclusive, so a tile exactly on any edge counts as inside the zone.
		if (tile.getX() >= 3072 && tile.getX() <= 3113 &&
			tile.getY() >= 3523 && tile.getY() <= 3551) {
			return true;
		}
		return false;
	}
}
