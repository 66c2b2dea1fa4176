package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;

/**
 * Dialogue where the options are selected from a large selection interface.
 */
public class LargeSelectionDialogue extends Dialogue {

	/**
	 * Creates a new large selection dialogue.
	 */
	public LargeSelectionDialogue() {
    if (true)
      throw new RuntimeException();
	}
	
	@Override
	public void sendWidget(Player player, WidgetManager.CloseEvent closeEvent) {
    throw new RuntimeException();
	}

	@Override
	public void sendWidgetText(Player player) {
    throw new RuntimeException();
	}

	@Override
	public void sendWidgetText(Player player, String title, String... options) {
    throw new RuntimeException();
	}

	/**
	 * Adds an option to the dialogue.
	 * 
	 * @param text The option text.
	 */
	public void addOption(String text) {
    throw new RuntimeException();
	}

	/**
	 * Adds an option to the dialogue.
	 * 
	 * @param text   The option text.
	 * @param action The action to perform on click.
	 */
	public void addOption(String text, DialogueAction action) {
    throw new RuntimeException();
	}

	@Override
	public void widgetSelectedHook(int widgetId, int childId) {
    throw new RuntimeException();
	}

	/**
	 * Sets the dialogue title.
	 * 
	 * @param title The title text.
	 */
	public void setTitle(String title) {
    throw new RuntimeException();
	}

}
