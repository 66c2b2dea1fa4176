package com.syrorel.osrs.model.player;

/** The close event of an interactive screen; closing it does nothing more. */
public abstract class Option extends WidgetManager.CloseEvent {

	@Override
	public void execute() {
	}
}
