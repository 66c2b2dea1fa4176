package com.syrorel.osrs.world;

import com.syrorel.util.event.Event;

/**
 * Ends an LmsController's safe period once its delay has passed.
 */
class LmsSafePeriodEvent extends Event {

	private final LmsController controller;

	LmsSafePeriodEvent(LmsController controller) {
		super(LmsController.SAFE_DELAY);
		this.controller = controller;
	}

	@Override
	public void execute() {
		if (controller.getPlayer() != null) {
			controller.startFight();
		}
		stop();
	}

}
