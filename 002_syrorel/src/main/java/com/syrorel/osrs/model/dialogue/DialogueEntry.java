/*
 * Defines a dialogue entry with selection, large-selection and text-continue setters, identifier,
 * index and script accessors, a static factory and a nested Type enum. Every constructor and
 * method body here throws a RuntimeException, so no call returns a value or stores state.
 */
package com.syrorel.osrs.model.dialogue;

public class DialogueEntry {
	public DialogueEntry() {
		throw new RuntimeException();
	}

	/**
	 * Each setter kind has two overloads: one takes separate lines and subLines arrays, the other
	 * a varargs list. Both overloads throw.
	 */
	public void setSelection(String identifier, String[] lines, String[] subLines) {
		throw new RuntimeException();
	}

	public void setLargeSelection(String identifier, String[] lines, String[] subLines) {
		throw new RuntimeException();
	}

	public void setTextContinue(String identifier, String[] lines, String[] subLines) {
		throw new RuntimeException();
	}

	public void setSelection(String identifier, String... actions) {
		throw new RuntimeException();
	}

	public void setLargeSelection(String identifier, String... actions) {
		throw new RuntimeException();
	}

	public void setTextContinue(String identifier, String... lines) {
		throw new RuntimeException();
	}

	public void buildActions() {
		throw new RuntimeException();
	}

	public String getIdentifier() {
		throw new RuntimeException();
	}

	public void setIdentifier(String identifier) {
		throw new RuntimeException();
	}

	public int getIndex() {
		throw new RuntimeException();
	}

	public void setIndex(int index) {
		throw new RuntimeException();
	}

	public String getTitleOrContinue() {
		throw new RuntimeException();
	}

	public String[] getLines() {
		throw new RuntimeException();
	}

	public String[] getActions() {
		throw new RuntimeException();
	}

	public String[][] getSubActions() {
		throw new RuntimeException();
	}

	public Type getType() {
		throw new RuntimeException();
	}

	public DialogueScript getScript() {
		throw new RuntimeException();
	}

	public void setScript(DialogueScript script) {
		throw new RuntimeException();
	}

	/**
	 * Like the constructor, this factory throws instead of returning an entry.
	 */
	public static DialogueEntry fromTextContinue(String identifier) {
		throw new RuntimeException();
	}

	/**
	 * Type declares no constants, so its only possible value is null.
	 */
	public enum Type {

	}
}
