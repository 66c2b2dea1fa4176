/*
 * Package-private subclass of WidgetManager.CloseEvent, reachable only within the old dialogue
 * package, that overrides execute.
 */
package com.syrorel.osrs.model.dialogue.old;

import com.syrorel.osrs.model.player.WidgetManager;

class DialogueOldCloseEvent1 extends WidgetManager.CloseEvent {

    @Override
    public void execute() { throw new RuntimeException(); }

}
