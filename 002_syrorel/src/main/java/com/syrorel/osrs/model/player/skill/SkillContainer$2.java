package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.player.WidgetManager;

/**
 * The implicit constructor has no body of its own, so the failure comes only from execute.
 */
class SkillContainer$2 extends WidgetManager.CloseEvent {
		
		
		/**
		 * Any close that reaches this event throws here.
		 */
		@Override
		public void execute() {
			throw new RuntimeException();
		}
		
	}
