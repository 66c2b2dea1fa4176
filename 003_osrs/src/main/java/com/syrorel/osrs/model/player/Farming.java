package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;

import java.util.List;

/** The player's Farming state. */
public class Farming {

	public Farming(Player p) {
	}

	/** What a seed grows into, and what it takes and gives; no patch grows one yet, so nothing is kept. */
	public static class Plant {

		public Plant(PatchType patchType, Item seed, RandomItem harvest, int plantLevel, int plantXp, int harvestXp,
				int growthTicks, int checkTicks, int diseaseChance, int deathChance, int yieldChance, int[] stages,
				int[] harvestAmounts, int[] checkXp, List items, RandomItem extraHarvest, RandomItem bonusHarvest,
				Item protection, Item protectionNoted) {
		}
	}
}
