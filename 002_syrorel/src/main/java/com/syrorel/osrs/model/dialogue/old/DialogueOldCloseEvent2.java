package com.syrorel.osrs.model.dialogue.old;

import com.syrorel.osrs.model.player.WidgetManager;

/**
 * Package-private subclass of WidgetManager.CloseEvent, reachable only within the old dialogue
 * package, that overrides execute.
 */
class DialogueOldCloseEvent2 extends WidgetManager.CloseEvent {

    @Override
    public void execute() { throw new RuntimeException(); }

}
