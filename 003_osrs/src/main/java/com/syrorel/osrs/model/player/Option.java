package com.syrorel.osrs.model.player;

/** The close event of an interactive screen that also takes the clicks on it; closing it does nothing more. */
public abstract class Option extends WidgetManager.CloseEvent {

	/** Takes a click while the screen is open: true when the click was the screen's own and is handled, false to hand it on. */
	public abstract boolean handleClick(int widgetID, int childID, int slotID, int itemID, int opcode);

	@Override
	public void execute() {
	}
}
