/*
 * On a kill inside the Catacombs of Kourend, drops one totem piece for the player, chosen at
 * random among the pieces that player does not hold.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SuperiorSlayerCS extends NCombatScript {
	private Npc n;

	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void dropItemHook(Player p, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		if (n.inCatacombsofKourend()) {
			boolean totemBase = p.hasItem(19679);
			boolean totemMiddle = p.hasItem(19681);
			boolean totemTop = p.hasItem(19683);
			boolean hasAll = totemBase && totemMiddle && totemTop;
			List<Integer> totemIDs = new ArrayList<>();
			// The candidate list is never empty, because a player holding all three gets all three
			// as candidates. A player holding only 19679 and 19683 can get just 19681.
			if (!totemBase || hasAll) {
				totemIDs.add(19679);
			}
			if (!totemMiddle || hasAll) {
				totemIDs.add(19681);
			}
			if (!totemTop || hasAll) {
				totemIDs.add(19683);
			}
			int itemID = totemIDs.get(Utils.randomE(totemIDs.size()));
			n.getController().addMapItem(new Item(itemID, 1), dropTile, p);
		}
	}
}
