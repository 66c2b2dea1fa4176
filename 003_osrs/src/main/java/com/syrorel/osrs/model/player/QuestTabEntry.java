package com.syrorel.osrs.model.player;

/**
 * A row of the quest tab's game information list. The texts are worked out again on every
 * redraw; the has*Changed checks take the new text and tell whether it differs from the one shown.
 */
public abstract class QuestTabEntry {

	private String name;
	private String value;

	public abstract String getUpdatedName();

	public abstract String getUpdatedValue();

	/** Run when the row is clicked. */
	public void action() {
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public boolean hasNameChanged() {
		String updated = getUpdatedName();
		boolean changed = updated == null ? name != null : !updated.equals(name);
		name = updated;
		return changed;
	}

	public boolean hasValueChanged() {
		String updated = getUpdatedValue();
		boolean changed = updated == null ? value != null : !updated.equals(value);
		value = updated;
		return changed;
	}
}
