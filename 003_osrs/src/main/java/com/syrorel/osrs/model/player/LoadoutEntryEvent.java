/*
 * Takes an entered string, writes it into one loadout entry's text and then calls refresh on the
 * given loadout.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.ValueEnteredEvent;

class LoadoutEntryEvent extends ValueEnteredEvent.StringEvent {
	
	final Loadout loadout;
	private final Loadout.Entry entry;
	
	LoadoutEntryEvent(Loadout loadout, Loadout.Entry entry) {
		this.loadout = loadout;
		this.entry = entry;
	}

	@Override
	public void execute(String value) {
		entry.text = value;
		loadout.refresh();
	}
	
}
