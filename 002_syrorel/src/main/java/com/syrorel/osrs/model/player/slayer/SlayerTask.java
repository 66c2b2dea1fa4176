/*
 * Holds one task definition as read from the master data. getRandomQuantity picks an assignment
 * size from the minimum and maximum bounds, and containsId tests whether an id is in the task's id
 * list.
 */
package com.syrorel.osrs.model.player.slayer;

import com.syrorel.util.Utils;

import java.util.List;

/**
 * Exposes quantity bounds, a weight and a required slayer level as ints.
 */
public class SlayerTask {

	private String name;
	private List<Integer> ids;
	private SlayerTaskIdentifier identifier;
	private int minimumQuantity;
	private int maximumQuantity;
	private int weight;
	private int slayerLevel;
	private String location;
	private boolean wilderness;
	private List<SlayerTeleport> teleports;

	public SlayerTask() { }

	public String getName() { return name; }

	public List<Integer> getIds() { return ids; }

	public SlayerTaskIdentifier getIdentifier() { return identifier; }

	public int getMinimumQuantity() { return minimumQuantity; }

	public int getMaximumQuantity() { return maximumQuantity; }

	public int getWeight() { return weight; }

	public int getSlayerLevel() { return slayerLevel; }

	public String getLocation() { return location; }

	public boolean isWilderness() { return wilderness; }

	public List<SlayerTeleport> getTeleports() { return teleports; }

	/**
	 * Adds Utils.randomI of the span to the minimum. For example, bounds 15 and 40 pass a span of
	 * 25, so the result is 15 plus whatever randomI(25) yields.
	 */
	public int getRandomQuantity() { return minimumQuantity + Utils.randomI(maximumQuantity - minimumQuantity); }

	/**
	 * List.contains boxes the int and compares by equals, so ids match by value.
	 */
	public boolean containsId(int id) { return ids.contains(id); }

}
