package com.syrorel.osrs.model.player.controller;

import com.syrorel.osrs.model.Entity;

/**
 * This class defines the RFD final battle.
 */
public class RFDFinalBattlePC extends PController {

	public RFDFinalBattlePC() {
		throw new RuntimeException();
	}

	/**
	 * Called when this controller is set to an entity.
	 */
	@Override
	public void setEntityHook(Entity entity) {
		throw new RuntimeException();
	}

	@Override
	public void tickHook() {
		throw new RuntimeException();
	}

	@Override
	public void applyDeadHook() {
		throw new RuntimeException();
	}

	@Override
	public void logoutHook() {
		throw new RuntimeException();
	}

	/**
	 * This overrides the PController hook, so while this controller is set it decides which prayer
	 * ids may be activated.
	 */
	@Override
	public boolean canActivatePrayerHook(int prayerID) {
		throw new RuntimeException();
	}

	/**
	 * This is public and not an override, so callers reach it on this class directly rather than
	 * through PController.
	 */
	public void chooseNextMonsterID() {
		throw new RuntimeException();
	}
}
