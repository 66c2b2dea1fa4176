package com.syrorel.setting;

/**
 * Player ranks in the game.
 */
public enum SqlRank {
	/**
	 * No ranks exist; valueOf throws IllegalArgumentException for any name.
	 */
	;
}
