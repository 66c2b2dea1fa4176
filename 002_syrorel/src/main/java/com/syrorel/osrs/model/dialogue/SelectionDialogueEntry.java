/*
 * Builds a selection entry by passing a title and actions to setSelection, with optional
 * sub-actions or a script. Each constructor first runs DialogueEntry's constructor through an
 * implicit super(), which throws.
 */
package com.syrorel.osrs.model.dialogue;

/**
 * A {@link DialogueEntry} for showing selection options.
 */
public class SelectionDialogueEntry extends DialogueEntry {
	public SelectionDialogueEntry(String title, String... actions) {
		setSelection(title, actions);
	}

	public SelectionDialogueEntry(String title, String[] actions, String[] subActions) {
		setSelection(title, actions, subActions);
	}

	/**
	 * The options are set first, then the script is attached.
	 */
	public SelectionDialogueEntry(String title, DialogueScript script, String... actions) {
		setSelection(title, actions);
		setScript(script);
	}
}
