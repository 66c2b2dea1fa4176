package com.syrorel.rs;

/**
 * The Clan class holds the clan chat rank values.
 */
public class Clan {

	/**
	 * The lowest rank an owner can give (Recruit). 0 is the Friend rank every friend has, and -1
	 * is no rank.
	 */
	public static final int CHAT_LOWEST_RANK = 1;

}
