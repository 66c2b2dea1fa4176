package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PScript;

import java.util.Calendar;
import java.util.Map;

/**
 * Maintains the ELO rating for the player.
 */

public class EloRating implements PScript {
	
	/**
	 * Scores follow the Elo convention: 1 for a win, 0 for a loss and 0.5 for a draw, which counts
	 * as half a win. Pass one of these as score.
	 */
	public static final double WIN = 1.0;
	
	public static final double DRAW = 0.5;
	
	public static final double LOSS = 0.0;
	
	public static final int DEFAULT_ELO_START_RATING = 1200;

	private transient Player player;
	private int rating = DEFAULT_ELO_START_RATING;
	private int monthlyRating = DEFAULT_ELO_START_RATING;
	private int eventRating = DEFAULT_ELO_START_RATING;
	private int ratingMonth = -1;
	
	public EloRating(Player player) {
		this.player = player;
	}
	
	@Override
	public void load(Map<String, Object> data) {
		if (data.containsKey("elo.rating"))
			rating = (int) data.get("elo.rating");
		if (data.containsKey("elo.monthlyRating"))
			monthlyRating = (int) data.get("elo.monthlyRating");
		if (data.containsKey("elo.eventRating"))
			eventRating = (int) data.get("elo.eventRating");
		if (data.containsKey("elo.ratingMonth"))
			ratingMonth = (int) data.get("elo.ratingMonth");
		verifyMonthly();
	}
	
	@Override
	public boolean save(Map<String, Object> data) {
		data.put("elo.rating", rating);
		data.put("elo.monthlyRating", monthlyRating);
		data.put("elo.eventRating", eventRating);
		data.put("elo.ratingMonth", ratingMonth);
		return true;
	}
	
	/**
	 * Verifies the monthly rating.
	 */
	public void verifyMonthly() {
		// A new month starts the monthly rating over.
		int month = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
		if (ratingMonth != month) {
			ratingMonth = month;
			monthlyRating = DEFAULT_ELO_START_RATING;
		}
	}
	
	/**
	 * Updates the {@code Player}'s rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param event Whether the update is for event ratings.
	 */
	public void updateRating(int opponentRating, double score, boolean event) {
		if (event) {
			updateEventRating(opponentRating, score, false);
			return;
		}
		rating = getRating(rating, opponentRating, score, false);
		updateMonthlyRating(opponentRating, score, false);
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
		verifyMonthly();
		if (reset)
			monthlyRating = DEFAULT_ELO_START_RATING;
		monthlyRating = getRating(monthlyRating, opponentRating, score, false);
	}
	
	/**
	 * Updates the {@code Player}'s event rating.
	 * @param opponentRating The opponent rating.
	 * @param score The score.
	 * @param reset Reset the score.
	 */
	public void updateEventRating(int opponentRating, double score, boolean reset) {
		if (reset)
			eventRating = DEFAULT_ELO_START_RATING;
		eventRating = getRating(eventRating, opponentRating, score, true);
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
		// Expected score 1 / (1 + 10^((opponent - player) / 400)); the K-factor is 32, or 16 for
		// event ratings.
		double expected = 1.0 / (1.0 + Math.pow(10, (opponentRating - playerRating) / 400.0));
		int k = event ? 16 : 32;
		return (int) Math.round(playerRating + k * (score - expected));
	}
	
	/**
	 * Gets the {@code Player}'s rating.
	 * @return The rating.
	 */
	public int getRating() {
		return rating;
	}
	
	/**
	 * Gets the {@code Player}'s monthly rating.
	 * @return The rating.
	 */
	public int getMonthlyRating() {
		verifyMonthly();
		return monthlyRating;
	}
	
	/**
	 * Gets the {@code Player}'s event rating.
	 * @return The rating.
	 */
	public int getEventRating() {
		return eventRating;
	}
	
}
