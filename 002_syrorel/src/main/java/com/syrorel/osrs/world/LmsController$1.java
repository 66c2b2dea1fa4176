package com.syrorel.osrs.world;

import com.syrorel.util.event.Event;

/**
 * Event subclass whose execute override throws RuntimeException unconditionally.
 */
class LmsController$1 extends Event {

	@Override
	public void execute() { throw new RuntimeException(); }

}
