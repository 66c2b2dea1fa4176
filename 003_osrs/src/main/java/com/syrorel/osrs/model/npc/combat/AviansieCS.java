/*
 * Combat script for an NPC that melee attacks cannot hit. In the wilderness, item 2361 drops in
 * noted form. The NPC is aggressive to players unless they wear equipment matched by name
 * "Armadyl" or carry a listed shield or ammo ID. After a drop it reads a kill count variable, a
 * second time for gold members.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

@SuppressWarnings("serial")
public class AviansieCS extends NCombatScript {
	@Override
	public void setNPC(Npc n) {
		super.setNPC(n);
		this.n = n;
	}

	@Override
	public Item droppingItemHook(Player p, Item droppingItem, double dropTableChance) {
		if (n.getController().inWilderness() && droppingItem.getID() == 2361) {
			// The replacement keeps the same amount and swaps only the ID for the noted one.
			droppingItem = new Item(droppingItem.getNotedID(), droppingItem.getAmount());
		}
		return droppingItem;
	}

	@Override
	public void dropItemHook(Player p, Tile dropTile, int dropForIndex, boolean hasRoWICharge) {
		p.getController().getVariable("increase_armadyl_killcount");
		if (p.getGoldMember())
			p.getController().getVariable("increase_armadyl_killcount");
	}

	@Override
	public boolean canBeAggressiveHook(Entity entity) {
		if (!(entity instanceof Player))
			return true;
		Player p = (Player) entity;
		// Any one of these three items is enough to stop aggression; other entities are always
		// treated as targets.
		if (!p.getEquipment().hasItemIC("Armadyl") && p.getEquipment().getShieldID() != 12610 && p.getEquipment().getAmmoID() != 20229)
			return true;
		return false;
	}

	@Override
	public boolean canBeAttackedHook(Player p, boolean sendMessage, Hit.Type type) {
		if (type == Hit.Type.MELEE) {
			// The message is only sent when the caller asks for it, but the attack is refused
			// either way.
			if (sendMessage)
				p.getGameEncoder().sendMessage("You can't reach that!");
			return false;
		}
		return true;
	}

	private Npc n;
}
