package com.syrorel.osrs.model.dialogue;

/**
 * A {@link DialogueEntry} for showing selection options.
 */
public class SelectionDialogueEntry extends DialogueEntry {
	public SelectionDialogueEntry(String title, String... actions) {
		throw new RuntimeException();
	}

	/**
	 * Given two String[] arguments, Java picks this constructor before trying the varargs ones.
	 */
	public SelectionDialogueEntry(String title, String[] actions, String[] subActions) {
		throw new RuntimeException();
	}

	public SelectionDialogueEntry(String title, DialogueScript script, String... actions) {
		throw new RuntimeException();
	}
}
