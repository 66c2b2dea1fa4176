/*
 * Holds three compile-time int constants naming ids; the class carries no state.
 */
package com.syrorel.osrs.io.cache;

public final class VarpID
{
	public static final int CHOOSE_ADVANCE_SKILL = 261;
	public static final int DUEL_OPTIONS = 286;
	public static final int SPELL_SELECT_WEAPON = 664;

	public VarpID()
	{
	}
}
