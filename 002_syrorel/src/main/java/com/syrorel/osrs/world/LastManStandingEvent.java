package com.syrorel.osrs.world;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

/**
 * EXIT_TILE is public, static and non-final, so any code may reassign it. Every member throws
 * RuntimeException unconditionally.
 */
public class LastManStandingEvent extends Event {

	public static Tile EXIT_TILE;

	public LastManStandingEvent() { throw new RuntimeException(); }

	public void execute() { throw new RuntimeException(); }

	public void addPlayer(Player player) { throw new RuntimeException(); }

	public void giveSearchedMapObjectReward(Player player, MapObject object) { throw new RuntimeException(); }

	public void checkPlayers() { throw new RuntimeException(); }

	public static LastManStandingEvent getInstance() { throw new RuntimeException(); }
}
