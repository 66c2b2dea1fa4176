package com.syrorel.rs;

/**
 * The RSPlayer class holds the game modes an account can play in.
 */
public class RSPlayer {

	/** The game mode of an account that has not chosen one yet. */
	public static final int GAME_MODE_UNSET = 0;

	/** The normal game mode. */
	public static final int GAME_MODE_NORMAL = 1;

	/** The ironman game mode. */
	public static final int GAME_MODE_IRONMAN = 2;

	/** The hard game mode. */
	public static final int GAME_MODE_HARD = 3;

	/** The hardcore ironman game mode. */
	public static final int GAME_MODE_HARDCORE_IRONMAN = 4;

	/** The group ironman game mode. */
	public static final int GAME_MODE_GROUP_IRONMAN = 5;

	/** The game mode names, indexed by game mode. */
	public static final String[] GAME_MODE_NAMES = { "None", "Normal", "Ironman", "Hard", "Hardcore Ironman",
			"Group Ironman" };

}
