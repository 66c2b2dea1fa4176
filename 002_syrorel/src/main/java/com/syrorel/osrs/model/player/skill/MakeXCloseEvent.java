package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;

/**
 * Closing the make-X dialogue drops the choice SkillContainer.openMakeX left on the player.
 */
class MakeXCloseEvent extends WidgetManager.CloseEvent {
		
		private Player player;
		
		MakeXCloseEvent(Player player) {
			this.player = player;
		}
		
		/**
		 * Removes the skill, entries, amount and target attributes.
		 */
		@Override
		public void execute() {
			player.removeAttribute("skill_attachment_" + SkillContainer.SKILL_ATTACHMENT);
			player.removeAttribute("skill_attachment_" + SkillContainer.ENTRY_ATTACHMENT);
			player.removeAttribute("skill_attachment_" + SkillContainer.AMOUNT_ATTACHMENT);
			player.removeAttribute("skill_attachment_" + SkillContainer.TILE_ATTACHMENT);
		}
		
	}
