package com.syrorel.osrs.model.player.controller;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.Npc;

/**
 * This class defines the RFD final battle.
 */
public class RFDFinalBattlePC extends PController {

	/**
	 * The monsters fought one after another. Plain placeholder data: the code names none,
	 * so these are NPCs the placeholder cache has.
	 */
	private static final int[] MONSTER_IDS = { 1, 2 };

	private Npc monster;
	private int monsterIndex = -1;

	/**
	 * The battle is an instance of its own.
	 */
	public RFDFinalBattlePC() {
		setInstance(this);
	}

	/**
	 * Called when this controller is set to an entity.
	 */
	@Override
	public void setEntityHook(Entity entity) {
		// Letting go of the player ends the battle: its monster leaves with it.
		if (entity == null && monster != null) {
			getWorld().removeNPC(monster);
			monster = null;
		}
	}

	/**
	 * Once the current monster is gone, the next one comes for the player; after the last one the
	 * battle is over.
	 */
	@Override
	public void tickHook() {
		if (getPlayer() == null || monster != null && monster.isVisible()) {
			return;
		}
		chooseNextMonsterID();
		monster = spawnMonster(MONSTER_IDS, monsterIndex);
	}

	@Override
	public void applyDeadHook() {
		stop();
	}

	@Override
	public void logoutHook() {
		stop();
	}

	/**
	 * This overrides the PController hook, so while this controller is set it decides which prayer
	 * ids may be activated.
	 */
	@Override
	public boolean canActivatePrayerHook(int prayerID) {
		// No prayer works in the battle.
		return false;
	}

	/**
	 * This is public and not an override, so callers reach it on this class directly rather than
	 * through PController.
	 */
	public void chooseNextMonsterID() {
		monsterIndex++;
	}
}
