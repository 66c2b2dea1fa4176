/*
 * Passes an entered string to the loadout's setName, with false and -1 as the other two arguments.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.ValueEnteredEvent;

class LoadoutNameEvent extends ValueEnteredEvent.StringEvent {
	
	final Loadout loadout;
	
	LoadoutNameEvent(Loadout loadout) {
		this.loadout = loadout;
	}
	
	@Override
	public void execute(String value) {
		loadout.setName(value, false, -1);
	}
	
}
