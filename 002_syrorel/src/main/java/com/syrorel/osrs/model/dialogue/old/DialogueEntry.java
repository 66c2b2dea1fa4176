/*
 * One entry of the old dialogue system: an identifier and index, a title, text lines, actions, a
 * two-dimensional table of sub-actions, a Type and a DialogueScript. Each of the three layouts
 * (selection, large selection, text with continue) can be set in two ways: with explicit line and
 * action arrays, or with varargs lines alone. buildActions is a separate call, and the static
 * fromTextContinue creates an entry from a title.
 */
package com.syrorel.osrs.model.dialogue.old;

public class DialogueEntry {

    /**
     * Enumeration returned by getType; it declares no constants.
     */
    public enum Type {
        ;
    }

    public DialogueEntry() { throw new RuntimeException(); }

    public void setSelection(final String title, final String[] lines, final String[] actions) { throw new RuntimeException(); }
    public void setLargeSelection(final String title, final String[] lines, final String[] actions) { throw new RuntimeException(); }
    /**
     * Overload resolution picks this form whenever two String arrays follow the title, e.g.
     * setTextContinue(t, lines, actions). A call with a single array or loose strings goes to the
     * varargs form instead.
     */
    public void setTextContinue(final String title, final String[] lines, final String[] actions) { throw new RuntimeException(); }

    public void setSelection(final String title, final String... lines) { throw new RuntimeException(); }
    public void setLargeSelection(final String title, final String... lines) { throw new RuntimeException(); }
    /**
     * Varargs form: setTextContinue(t, "a", "b") and setTextContinue(t, new String[]{"a", "b"})
     * both land here, since no action array is given.
     */
    public void setTextContinue(final String title, final String... lines) { throw new RuntimeException(); }

    public void buildActions() { throw new RuntimeException(); }

    public String getIdentifier() { throw new RuntimeException(); }
    public void setIdentifier(final String identifier) { throw new RuntimeException(); }
    public int getIndex() { throw new RuntimeException(); }
    public void setIndex(final int index) { throw new RuntimeException(); }
    public String getTitleOrContinue() { throw new RuntimeException(); }
    public String[] getLines() { throw new RuntimeException(); }
    public String[] getActions() { throw new RuntimeException(); }
    /**
     * Each outer element is its own String array, so rows may differ in length.
     */
    public String[][] getSubActions() { throw new RuntimeException(); }
    public Type getType() { throw new RuntimeException(); }
    /**
     * Returns the DialogueScript whose execute takes player, index, child id and slot, the same
     * values DialogueOld.open can pass with a script.
     */
    public DialogueScript getScript() { throw new RuntimeException(); }
    public void setScript(final DialogueScript script) { throw new RuntimeException(); }

    public static DialogueEntry fromTextContinue(final String title) { throw new RuntimeException(); }

}
