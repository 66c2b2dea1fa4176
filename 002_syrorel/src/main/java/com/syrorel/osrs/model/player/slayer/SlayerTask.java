package com.syrorel.osrs.model.player.slayer;

import java.util.List;

/**
 * Exposes quantity bounds, a weight and a required slayer level as ints. All members, the
 * constructor included, throw RuntimeException unconditionally.
 */
public class SlayerTask {

	public SlayerTask() { throw new RuntimeException(); }

	public String getName() { throw new RuntimeException(); }

	public List<Integer> getIds() { throw new RuntimeException(); }

	public SlayerTaskIdentifier getIdentifier() { throw new RuntimeException(); }

	public int getMinimumQuantity() { throw new RuntimeException(); }

	public int getMaximumQuantity() { throw new RuntimeException(); }

	public int getWeight() { throw new RuntimeException(); }

	public int getSlayerLevel() { throw new RuntimeException(); }

	public String getLocation() { throw new RuntimeException(); }

	public boolean isWilderness() { throw new RuntimeException(); }

	public List<SlayerTeleport> getTeleports() { throw new RuntimeException(); }

	public int getRandomQuantity() { throw new RuntimeException(); }

	public boolean containsId(int id) { throw new RuntimeException(); }

}
