package com.syrorel.osrs.model.npc;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A player's kill count of one NPC name and the totals of the items logged from its kills.
 */
public class NKillLog implements Serializable {
	
	public static final long serialVersionUID = 20180505L;
	
	private int killCount;
	private Map<Integer, Long> items = new LinkedHashMap<>();
	
	public NKillLog() {
		
	}
	
	public void addKill() {
		killCount++;
	}
	
	/**
	 * Adds the amount to the logged total of the item.
	 * @param itemID The item id.
	 * @param amount The amount received.
	 */
	public void addItem(int itemID, int amount) {
		items.merge(itemID, (long) amount, Long::sum);
	}
	
	public int getKillCount() {
		return killCount;
	}
	
	public void setKillCount(int killCount) {
		this.killCount = killCount;
	}
	
	public Map<Integer, Long> getItems() {
		return items;
	}
}
