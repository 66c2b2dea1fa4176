package com.syrorel.osrs.model.player.slayer;

import java.util.List;

/**
 * Fixed master names are kept as string constants. Every constructor and method in this class
 * throws RuntimeException unconditionally.
 */
public class SlayerMaster {

	public static final String WILDERNESS_MASTER = "Krystilia";
	public static final String BOSS_MASTER = "Boss Master";

	/**
	 * MASTERS is public, static and non-final, so any code may replace the array or change its
	 * elements.
	 */
	public static String[] MASTERS;
	
	public SlayerMaster() { throw new RuntimeException(); }

	public String getName() { throw new RuntimeException(); }

	public int getCombatLevel() { throw new RuntimeException(); }

	public int getSlayerLevel() { throw new RuntimeException(); } 

	public int getPoints() { throw new RuntimeException(); }

	public List<SlayerTask> getTasks() { throw new RuntimeException(); }

	public static SlayerMaster get(String name) { throw new RuntimeException(); }

}
