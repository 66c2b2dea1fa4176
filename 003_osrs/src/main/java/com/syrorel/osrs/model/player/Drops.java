package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.npc.NKillLog;

/** Drop totals. */
public class Drops {

	/** The number of items the player has received from NPC drops, over every NPC's log. */
	public static long getTotalDrops(Player p) {
		long total = 0;
		for (NKillLog log : p.getCombat().getNPCKillCounts().values()) {
			for (long amount : log.getItems().values()) {
				total += amount;
			}
		}
		return total;
	}
}
