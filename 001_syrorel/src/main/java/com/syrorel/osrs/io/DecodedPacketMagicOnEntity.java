package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.player.CombatSpellDef;
import com.syrorel.osrs.model.player.Magic;
import com.syrorel.osrs.model.player.Player;

/**
 * A combat spell of the spellbook (its widget and child) cast on an NPC (index 0) or a player
 * (index 1): the spell is set for one cast and the target engaged; PCombat casts it.
 */
public class DecodedPacketMagicOnEntity extends DecodedPacket {

	public DecodedPacketMagicOnEntity(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 53, 54 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		player.setRunningPacket(null);
		int targetIndex = buffer.getUShort();
		int widgetID = buffer.getUShort();
		int childID = buffer.getUShort();
		Entity target = index() == 0 ? player.getWorld().getNPCByIndex(targetIndex) : player.getWorld().getPlayerByIndex(targetIndex);
		if (target == null || target == player || widgetID != Magic.INTERFACE_ID || CombatSpellDef.getDef(childID) == null)
			return;
		player.getMagic().setSingleSpellID(childID);
		player.setAttacking(true);
		player.setEngagingEntity(target);
	}

}
