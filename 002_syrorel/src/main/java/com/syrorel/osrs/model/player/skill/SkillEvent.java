package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.event.Event;

/**
 * The event of a skill action started by SkillContainer.startEvent: it repeats the action until
 * the amount is made or the action can't go on.
 */
class SkillEvent extends Event {
		
		private SkillContainer container;
		private Player player;
		private Tile tile;
		private Npc npc;
		private MapObject mapObj;
		private SkillEntry entry;
		private int amount;
		
		SkillEvent(SkillContainer container, Player player, Tile tile, Npc npc, MapObject mapObj, SkillEntry entry, int amount) {
			this.container = container;
			this.player = player;
			this.tile = tile;
			this.npc = npc;
			this.mapObj = mapObj;
			this.entry = entry;
			this.amount = amount;
		}
		
		/**
		 * Does the action once; it stops when the action fails its checks or the amount is done.
		 */
		@Override
		public void execute() {
			if (!container.doAction(player, this, tile, npc, mapObj, entry) || --amount <= 0) {
				stop();
				return;
			}
			setTick(container.getEventTick(player, this, npc, mapObj, entry));
			container.applyVisuals(player, this, npc, mapObj, entry);
		}
		
		@Override
		public void stopHook() {
			container.eventStopped(player, this, npc, mapObj, entry);
		}
		
	}
