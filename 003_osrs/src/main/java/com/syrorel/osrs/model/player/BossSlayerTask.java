/*
 * Read-only details of a boss slayer task: a name, a kill-count range, a required slayer level, a
 * wilderness flag and the matching NPC ids.
 */
package com.syrorel.osrs.model.player;

import java.util.List;

public class BossSlayerTask {
	
	private String name;
	private int minAmount;
	private int maxAmount;
	private int slayerLevelRequired;
	private List<Integer> ids;
	private boolean wilderness;
	
	public String getName() {
		return name;
	}
	
	public int getSlayerLevelRequired() {
		return slayerLevelRequired;
	}
	
	public List<Integer> getIDs() {
		return ids;
	}
	
	public boolean getWilderness() {
		return wilderness;
	}
	
	/**
	 * Boxes id and checks the list with equals. It throws NullPointerException if ids was never
	 * set.
	 */
	public boolean isTask(int id) {
		return ids.contains(Integer.valueOf(id));
	}
	
	public int getMinAmount() {
		return minAmount;
	}
	
	public int getMaxAmount() {
		return maxAmount;
	}
	
}
