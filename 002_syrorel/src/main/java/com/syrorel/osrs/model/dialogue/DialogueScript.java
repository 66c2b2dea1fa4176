/*
 * Callback that can be set on a DialogueEntry or passed to DialogueOld.open; it receives the
 * player, an index, a child id and a slot.
 */
package com.syrorel.osrs.model.dialogue;

import com.syrorel.osrs.model.player.Player;

import java.util.List;

public interface DialogueScript {

    void execute(final Player player, final int index, final int childId, final int slot);
    /**
     * Returns null unless an implementation overrides it, so callers must handle null rather than
     * an empty list.
     */
    default List<DialogueEntry> getDialogueEntries() { return null; }

}
