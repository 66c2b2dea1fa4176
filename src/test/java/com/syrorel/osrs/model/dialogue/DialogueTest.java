/*
 * Loads the dialogue scripts, opens one for a player and clicks continue, checking that the
 * entry's action moves the player's stored entry from 0 to the selection at 1.
 */
package com.syrorel.osrs.model.dialogue;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.LoginSession;

/**
 * Runs against ./javascript/dialogue/wilderness.js: entry 0 continues to entry 1, a selection of
 * two teleports and "Nevermind".
 */
public class DialogueTest {

	@Test
	public void scriptedDialogueLoadsOpensAndFollowsItsAction() {
		Dialogue.init();
		assertArrayEquals(new String[] { "The Chaos Elemental", "A bloodier key", "Nevermind" }, Dialogue.getLines("wilderness", 1));
		Player p = new Player(new LoginSession(null), 1, 1);
		Dialogue.open(p, "wilderness", 0);
		// The open entry is kept in the player's "dialogue_entry" attribute and replaced as
		// actions run.
		assertEquals(0, ((DialogueEntry) p.getAttribute("dialogue_entry")).getIndex());
		// Clicking "continue" runs the entry's action "dialogue=wilderness,1".
		Dialogue.handleWidget(p, 0, 0);
		DialogueEntry entry = (DialogueEntry) p.getAttribute("dialogue_entry");
		assertEquals(1, entry.getIndex());
		assertEquals(DialogueEntry.Type.TYPE_SELECTION, entry.getType());
		// Each option holds its own sub-actions; the third, "Nevermind", starts with "close".
		assertEquals("close", entry.getSubActions()[2][0]);
	}
}
