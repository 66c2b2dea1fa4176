package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;

/**
 * The player closed the open screen: its close events run.
 */
public class DecodedPacketCloseWidget extends DecodedPacket {

	public DecodedPacketCloseWidget(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 7 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		player.getWidgetManager().removeInteractiveWidgets();
	}

}
