package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;

import java.util.List;

/**
 * One dialogue file (./javascript/dialogue/<name>.js): its entries, and the code its "script"
 * actions run.
 */
public interface DialogueScript {

	void execute(Player player, int index, int childID, int slot);

	/**
	 * This returns null by default, so callers must check the result before iterating.
	 */
	default List<DialogueEntry> getDialogueEntries() {
		return null;
	}

}
