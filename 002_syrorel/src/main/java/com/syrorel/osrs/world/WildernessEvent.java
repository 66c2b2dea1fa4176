/*
 * Extends Event with a per-tick execute and static helpers for event timing, the hot zone and
 * bloody keys. The constructor, execute and every static method throw RuntimeException when
 * called.
 */
package com.syrorel.osrs.world;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

public class WildernessEvent extends Event {

	public WildernessEvent() { throw new RuntimeException(); }

	@Override
	public void execute() { throw new RuntimeException(); }

	/**
	 * Type declares no constants, so null is the only argument callers can pass here or to
	 * getNextTime.
	 */
	public static void startEvent(Type type) { throw new RuntimeException(); }

	public static void bloodyKeyToMap(Item item, Tile tile, int ticks, int npcId) { throw new RuntimeException(); }

	/**
	 * The final parameter only stops the method body from reassigning it; the caller's reference
	 * is unaffected.
	 */
	public static void dropBloodyKeys(final Player player) { throw new RuntimeException(); }

	public static String getChaosElementalNextTime() { throw new RuntimeException(); }

	public static String getBloodierKeyNextTime() { throw new RuntimeException(); }

	public static String getSotetsegNextTime() { throw new RuntimeException(); }

	public static String getNextTime(Type type) { throw new RuntimeException(); }

	public static String getHotZoneName() { throw new RuntimeException(); }

	public static boolean inHotZone(Tile tile) { throw new RuntimeException(); }

}
