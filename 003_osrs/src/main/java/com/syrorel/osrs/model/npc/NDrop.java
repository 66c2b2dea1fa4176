package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.util.Utils;

import java.util.List;

/**
 * One entry of an NPC's drop table: a chance in percent and one or more groups of items, of which
 * one group drops. Entries sort by chance, lowest first, so an always-drop entry (chance 100) is
 * last.
 */
public class NDrop implements Comparable<NDrop> {
	private double chance;
	private List<RandomItem[]> items;
	private boolean slayerTask;
	private boolean dropInOrder;
	private boolean dropInRandomOrder;
	private boolean logLoot;
	private boolean lootBroadcast;
	
	@Override
	public int compareTo(NDrop drop) {
		return Double.compare(chance, drop.getChance());
	}
	
	/**
	 * Picks a group, weighted by the weight of each group's first item.
	 * @return The index of the group.
	 */
	public int getRandomItemIndex() {
		int totalWeight = 0;
		for (RandomItem[] group : items) {
			totalWeight += group[0].getWeight();
		}
		int roll = Utils.randomE(totalWeight);
		for (int i = 0; i < items.size(); i++) {
			roll -= items.get(i)[0].getWeight();
			if (roll < 0) {
				return i;
			}
		}
		return items.size() - 1;
	}
	
	public double getChance() {
		return chance;
	}
	
	public int size() {
		return items != null ? items.size() : 0;
	}
	
	public RandomItem[] getItems(int index) {
		return items.get(index);
	}
	
	public boolean getSlayerTask() {
		return slayerTask;
	}
	
	public boolean getDropInOrder() {
		return dropInOrder;
	}
	
	public boolean getDropInRandomOrder() {
		return dropInRandomOrder;
	}
	
	public boolean getLogLoot() {
		return logLoot;
	}
	
	public boolean getLootBroadcast() {
		return lootBroadcast;
	}
}
