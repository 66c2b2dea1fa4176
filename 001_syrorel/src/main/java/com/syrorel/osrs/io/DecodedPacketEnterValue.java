package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.player.Player;

/**
 * A value typed into the keyboard box: an amount (option 0) or a text (option 1), handed to the
 * event that asked for it.
 */
public class DecodedPacketEnterValue extends DecodedPacket {

	public DecodedPacketEnterValue(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 5, 6 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		// The event is taken before the keyboard closes, so it gets the value rather than close().
		if (index() == 0) {
			int value = buffer.getInt();
			ValueEnteredEvent.IntegerEvent event = (ValueEnteredEvent.IntegerEvent) player.removeAttribute("entered_integer_event");
			player.getWidgetManager().closeKeyboardScript();
			if (event != null)
				event.execute(value);
		} else {
			String value = buffer.getString();
			ValueEnteredEvent.StringEvent event = (ValueEnteredEvent.StringEvent) player.removeAttribute("entered_string_event");
			player.getWidgetManager().closeKeyboardScript();
			if (event != null)
				event.execute(value);
		}
	}

}
