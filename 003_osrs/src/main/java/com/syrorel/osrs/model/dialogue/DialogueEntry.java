/*
 * Holds one dialogue step: its layout type, title or continue text, option lines and per-option
 * action strings. A setter fixes the type and content, then buildActions splits each action on |
 * into the sub-action lists that Dialogue.handleWidget runs in order.
 */
package com.syrorel.osrs.model.dialogue;

public class DialogueEntry {

	private String identifier;
	private int index;
	private Type type;
	private String titleOrContinue;
	private String[] lines;
	private String[] actions;
	/**
	 * Holds one array per action, built by buildActions; it stays null until that runs, and also
	 * when actions is null.
	 */
	private String[][] subActions;
	private DialogueScript script;
	
	public enum Type {
		TYPE_SELECTION,
		TYPE_LARGE_SELECTION,
		TYPE_TEXT_CONTINUE
	}
	
	public void setSelection(String titleLine, String[] lines, String[] actions) {
		type = Type.TYPE_SELECTION;
		this.titleOrContinue = titleLine;
		this.lines = lines;
		this.actions = actions;
	}
	
	public void setLargeSelection(String titleLine, String[] lines, String[] actions) {
		type = Type.TYPE_LARGE_SELECTION;
		this.titleOrContinue = titleLine;
		this.lines = lines;
		this.actions = actions;
	}
	
	public void setTextContinue(String continueLine, String[] lines, String[] actions) {
		type = Type.TYPE_TEXT_CONTINUE;
		this.lines = lines;
		this.titleOrContinue = continueLine;
		this.actions = actions;
	}

	/**
	 * Leaves actions unchanged, so if none were set earlier, buildActions builds no sub-actions.
	 */
	public void setSelection(String titleLine, String... lines) {
		type = Type.TYPE_SELECTION;
		this.titleOrContinue = titleLine;
		this.lines = lines;
	}

	public void buildActions() {
		if (actions == null)
			return;
		subActions = new String[actions.length][];
		for (int i = 0; i < actions.length; i++) {
			final String action = actions[i];
			// Splits on a literal pipe, so "canTeleport|teleport=3200,3400" gives two sub-actions
			// that run in that order.
			final String[] sub = action.split("\\|");
			subActions[i] = new String[sub.length];
			for (int subIndex = 0; subIndex < sub.length; subIndex++)
				subActions[i][subIndex] = sub[subIndex];
		}
	}
	
	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitleOrContinue() {
		return titleOrContinue;
	}

	public String[] getLines() {
		return lines;
	}

	public String[] getActions() {
		return actions;
	}

	public String[][] getSubActions() {
		return subActions;
	}

	public Type getType() {
		return type;
	}

	public DialogueScript getScript() {
		return script;
	}

	public void setScript(DialogueScript script) {
		this.script = script;
	}

}
