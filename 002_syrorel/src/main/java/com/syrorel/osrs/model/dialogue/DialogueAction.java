/*
 * Callback for one dialogue choice; with a single abstract method taking slot and option, it can
 * be written as a lambda.
 */
package com.syrorel.osrs.model.dialogue;

public interface DialogueAction {
    void execute(int slot, int option);
}
