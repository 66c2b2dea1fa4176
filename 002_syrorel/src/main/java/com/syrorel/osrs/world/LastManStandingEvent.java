package com.syrorel.osrs.world;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * EXIT_TILE is public, static and non-final, so any code may reassign it. The game runs while
 * players are in it; the last one standing wins.
 */
public class LastManStandingEvent extends Event {

	/**
	 * Where players leave the game to. Plain placeholder data: World.DEFAULT_TILE.
	 */
	public static Tile EXIT_TILE = new Tile(World.DEFAULT_TILE);

	/**
	 * The reward of a searched object. Plain placeholder data: an item the placeholder cache has.
	 */
	private static final int REWARD_ITEM_ID = 4151;

	private static LastManStandingEvent instance;

	private List<Player> players = new ArrayList<>();
	private boolean started;

	/**
	 * Checks the players every tick.
	 */
	public LastManStandingEvent() { super(1); }

	public void execute() { checkPlayers(); }

	public void addPlayer(Player player) {
		players.add(player);
		player.setController(new LmsController());
	}

	public void giveSearchedMapObjectReward(Player player, MapObject object) {
		player.getInventory().addOrDropItem(REWARD_ITEM_ID, 1);
	}

	/**
	 * Players who logged out, died or left are out. Once two or more have played, the last one
	 * left wins and leaves the game.
	 */
	public void checkPlayers() {
		players.removeIf(p -> {
			boolean out = p.getIndex() == 0 || p.isDead() || !(p.getController() instanceof LmsController);
			if (out && p.getController() instanceof LmsController) {
				p.getController().stop();
			}
			return out;
		});
		if (players.size() > 1) {
			started = true;
		} else if (started && players.size() == 1) {
			Player winner = players.remove(0);
			winner.getGameEncoder().sendMessage("You are the last man standing!");
			winner.getController().stop();
			started = false;
		} else if (players.isEmpty()) {
			started = false;
		}
	}

	public static LastManStandingEvent getInstance() {
		if (instance == null) {
			instance = new LastManStandingEvent();
			Main.getWorld().addEvent(instance);
		}
		return instance;
	}
}
