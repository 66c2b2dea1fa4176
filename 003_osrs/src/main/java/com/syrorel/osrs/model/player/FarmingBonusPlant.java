/*
 * A Farming.Plant whose harvestComplete gives a fixed reward of item 6047, sized by the player's
 * level in skill 19. The constructor forwards every argument to the superclass and passes null for
 * its last two parameters.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;

import java.util.List;

class FarmingBonusPlant extends Farming.Plant {

	FarmingBonusPlant(PatchType patchType, Item seed, RandomItem harvest, int plantLevel, int plantXp,
			int harvestXp, int growthTicks, int checkTicks, int diseaseChance, int deathChance, int yieldChance,
			int[] stages, int[] harvestAmounts, int[] checkXp,
			List items, RandomItem extraHarvest, RandomItem bonusHarvest) {
		super(patchType, seed, harvest, plantLevel, plantXp,
				harvestXp, growthTicks, checkTicks, diseaseChance, deathChance, yieldChance,
				stages, harvestAmounts, checkXp,
				items, extraHarvest,
				bonusHarvest, null, null);
	}
	
	/**
	 * Gives 4 at level 69 or higher, 3 at 60 to 68, 2 at 53 to 59 and 1 otherwise, so level 62
	 * gives 3. Each branch also reports the same Item to AchievementDiary.makeItemHooks under
	 * skill 19.
	 */
	public void harvestComplete(Player p) {
		// The yield grows with the level of skill 19
		if (p.getSkills().getLevel(19) >= 69) {
			p.getInventory().addOrDropItem(6047, 4);
			AchievementDiary.makeItemHooks(p, 19, new Item(6047, 4), null, null);
		} else if (p.getSkills().getLevel(19) >= 60) {
			p.getInventory().addOrDropItem(6047, 3);
			AchievementDiary.makeItemHooks(p, 19, new Item(6047, 3), null, null);
		} else if (p.getSkills().getLevel(19) >= 53) {
			p.getInventory().addOrDropItem(6047, 2);
			AchievementDiary.makeItemHooks(p, 19, new Item(6047, 2), null, null);
		} else {
			p.getInventory().addOrDropItem(6047, 1);
			AchievementDiary.makeItemHooks(p, 19, new Item(6047, 1), null, null);
		}
	}

}
