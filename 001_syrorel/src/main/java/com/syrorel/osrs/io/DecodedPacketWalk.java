package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.PMovement;
import com.syrorel.osrs.model.player.Player;

/**
 * A click on the game screen (option 0) or on the minimap (option 1): the tile to walk to and the
 * movement type, walk or run, which also sets the player's run setting.
 */
public class DecodedPacketWalk extends DecodedPacket {

	public DecodedPacketWalk(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 1, 2 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int x = buffer.getUShort();
		int y = buffer.getUShort();
		int moveType = buffer.getUByte();
		player.setRunningPacket(null);
		player.getMovement().setRunning(moveType == PMovement.RUN_MOVEMENT_TYPE);
		player.getMovement().fullRoute(x, y, moveType);
	}

}
