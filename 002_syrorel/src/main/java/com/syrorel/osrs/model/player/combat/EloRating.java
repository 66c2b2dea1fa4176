package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

import java.util.Map;

/**
 * Maintains the ELO rating for the player.
 */

public class EloRating implements PlayerScript {
	
	/**
	 * Scores follow the Elo convention: 1 for a win, 0 for a loss and 0.5 for a draw, which counts
	 * as half a win. Pass one of these as score.
	 */
	public static final double WIN = 1.0;
	
	public static final double DRAW = 0.5;
	
	public static final double LOSS = 0.0;
	
	public static final int DEFAULT_ELO_START_RATING = 1200;
	
	public EloRating(Player player) {
		throw new RuntimeException();
	}
	
	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Verifies the monthly rating.
	 */
	public void verifyMonthly() {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the {@code Player}'s rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param event Whether the update is for event ratings.
	 */
	public void updateRating(int opponentRating, double score, boolean event) {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the {@code Player}'s monthly rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param reset Reset the score.
	 */
	public void updateMonthlyRating(int opponentRating, double score, boolean reset) {
		// The third flag here means reset, while in updateRating it means event; both are boolean,
		// so a wrong argument still compiles.
		throw new RuntimeException();
	}
	
	/**
	 * Updates the {@code Player}'s event rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param reset Reset the score.
	 */
	public void updateEventRating(int opponentRating, double score, boolean reset) {
		throw new RuntimeException();
	}
	
	/**
	 * Calculates a rating.
	 * @param playerRating The player rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param event Whether the rating is for event rankings.
	 * @return The new rating.
	 */
	public int getRating(int playerRating, int opponentRating, double score, boolean event) {
		// Returns a new rating from its arguments; the no-argument getRating returns the player's
		// current one.
		throw new RuntimeException();
	}
	
	/**
	 * Gets the {@code Player}'s rating.
	 * @return The rating.
	 */
	public int getRating() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the {@code Player}'s monthly rating.
	 * @return The rating.
	 */
	public int getMonthlyRating() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the {@code Player}'s event rating.
	 * @return The rating.
	 */
	public int getEventRating() {
		throw new RuntimeException();
	}
	
}
