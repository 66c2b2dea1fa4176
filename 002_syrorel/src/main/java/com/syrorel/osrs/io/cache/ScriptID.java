/*
 * Holds named int constants identifying clientscripts, grouped by the comments above each block;
 * every field is static final with a literal value, so each is a compile-time constant and the
 * class carries no state.
 */
package com.syrorel.osrs.io.cache;

public final class ScriptID
{
	/*
	 * Clientscript of dueling interface
	 */
	public static final int DUELING_USERNAME = 209;

	/*
	 * Input/Number request prompt
	 */
	public static final int CHATBOX_SELECTION = 58;
	public static final int MAKE_X = 2046;
	public static final int ENTER_NUMBER = 108;
	public static final int ENTER_TEXT = 110;
	public static final int CLEAR_CHATBOX = 2158;

	public static final int SCREEN_SELECTION = 217;

	/*
	 * Clientscript of item container search
	 */
	public static final int ITEM_SEARCH = 750;
	public static final int SCROLL_WIDGET_LENGTH = 2523;

	public static final int VIEW_ICON = 915;

	/*
	 * Tournament
	 */
	public static final int TOURNAMENT_SUPPLIES_LOADOUTS = 2687;

	/*
	 * DUELING
	 */
	public static final int DUELING_RULE = 968;
	/**
	 * The ids in this group are not in numeric order, so a value cannot be inferred from its
	 * position in the block.
	 */
	public static final int DUELING_CONFIRM_ACCEPT = 99;
	public static final int DUELING_STAKE_ACCEPT = 1441;
	public static final int DUELING_STAKE = 1450;
	public static final int DUELING_OPPONENT_INVENTORY = 1452;
	public static final int DUELING_OPPONENT_EQUIPMENT = 1447;

	/**
	 * The constructor is public, so instances can be created even though every member is static.
	 */
	public ScriptID()
	{
	}
}
