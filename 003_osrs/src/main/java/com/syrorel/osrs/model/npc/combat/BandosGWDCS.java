/*
 * Combat script for an NPC that, after each drop, reads a kill count variable and reads it again
 * for gold members. In the wilderness it may also add one item 11942 to the drop tile. It is
 * aggressive to players only when they wear no equipment matched by name "Bandos" and none of the
 * listed shield, ammo, weapon or foot IDs.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

@SuppressWarnings("serial")
public class BandosGWDCS extends NCombatScript {
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public void dropItemHook(Player p, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		p.getController().getVariable("increase_bandos_killcount");
		if (p.getGoldMember())
			p.getController().getVariable("increase_bandos_killcount");

		// Both checks must pass, so outside the wilderness this extra item never drops.
		if (n.getController().inWilderness() && Utils.randomE(60) == 0) {
			n.getController().addMapItem(new Item(11942, 1), dropTile, p);
		}
	}

	@Override
	public boolean canBeAggressiveHook(Entity entity) {
		if (!(entity instanceof Player))
			return true;
		Player p = (Player) entity;
		// Any single match among the name check and the four IDs turns aggression off for that
		// player.
		if (!p.getEquipment().hasItemIC("Bandos") && p.getEquipment().getShieldID() != 12608 && p.getEquipment().getAmmoID() != 20232 && p.getEquipment().getWeaponID() != 11061
				&& p.getEquipment().getFootID() != 21733)
			return true;
		return false;
	}

	private Npc n;
}
