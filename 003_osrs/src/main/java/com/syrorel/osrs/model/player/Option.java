package com.syrorel.osrs.model.player;

/** The close event of an interactive screen that also filters the clicks made on it. */
public abstract class Option extends WidgetManager.CloseEvent {

	@Override
	public void execute() {
	}

	/** Returns true if the click is one this screen accepts. */
	public abstract boolean handleClick(int widgetID, int childID, int slotID, int itemID, int opcode);
}
