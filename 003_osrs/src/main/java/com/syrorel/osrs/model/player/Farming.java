package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;

import java.util.List;

/** The player's Farming: the plants that grow in patches. */
public class Farming {

	public Farming(Player p) {
	}

	/** What a seed grows into, and what it takes and gives. */
	public static class Plant {

		private final PatchType patchType;
		private final Item seed;
		private final RandomItem harvest;
		private final int plantLevel;
		private final int plantXp;
		private final int harvestXp;
		private final int growthTicks;
		private final int checkTicks;
		private final int diseaseChance;
		private final int deathChance;
		private final int yieldChance;
		private final int[] stages;
		private final int[] harvestAmounts;
		private final int[] checkXp;
		private final List items;
		private final RandomItem extraHarvest;
		private final RandomItem bonusHarvest;
		private final Item protection;
		private final Item protectionNoted;

		public Plant(PatchType patchType, Item seed, RandomItem harvest, int plantLevel, int plantXp, int harvestXp,
				int growthTicks, int checkTicks, int diseaseChance, int deathChance, int yieldChance, int[] stages,
				int[] harvestAmounts, int[] checkXp, List items, RandomItem extraHarvest, RandomItem bonusHarvest,
				Item protection, Item protectionNoted) {
			this.patchType = patchType;
			this.seed = seed;
			this.harvest = harvest;
			this.plantLevel = plantLevel;
			this.plantXp = plantXp;
			this.harvestXp = harvestXp;
			this.growthTicks = growthTicks;
			this.checkTicks = checkTicks;
			this.diseaseChance = diseaseChance;
			this.deathChance = deathChance;
			this.yieldChance = yieldChance;
			this.stages = stages;
			this.harvestAmounts = harvestAmounts;
			this.checkXp = checkXp;
			this.items = items;
			this.extraHarvest = extraHarvest;
			this.bonusHarvest = bonusHarvest;
			this.protection = protection;
			this.protectionNoted = protectionNoted;
		}

		/** Run once a patch of this plant has been fully harvested. */
		public void harvestComplete(Player p) {
		}
	}
}
