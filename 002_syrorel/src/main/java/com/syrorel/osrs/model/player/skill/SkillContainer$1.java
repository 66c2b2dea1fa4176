package com.syrorel.osrs.model.player.skill;

import com.syrorel.util.event.Event;

/**
 * The implicit constructor has no body of its own, so only execute and stopHook throw.
 */
class SkillContainer$1 extends Event {
		
		
		/**
		 * Throws on every run, so scheduling this event only defers the RuntimeException.
		 */
		@Override
		public void execute() {
			throw new RuntimeException();
		}
		
		@Override
		public void stopHook() {
			throw new RuntimeException();
		}
		
	}
