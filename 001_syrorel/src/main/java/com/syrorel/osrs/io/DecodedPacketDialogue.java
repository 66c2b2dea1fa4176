package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.player.Player;

/**
 * "Click here to continue" or a dialogue option: the child clicked and the slot (the option).
 */
public class DecodedPacketDialogue extends DecodedPacket {

	public DecodedPacketDialogue(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 4 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int childID = buffer.getUShort();
		int slot = buffer.getUShort();
		Dialogue.handleWidget(player, childID, slot);
	}

}
