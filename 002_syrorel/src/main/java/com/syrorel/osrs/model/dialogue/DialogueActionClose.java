/*
 * Enumeration that Dialogue.getClose returns; it declares no constants.
 */
package com.syrorel.osrs.model.dialogue;

public enum DialogueActionClose {
    ;
}
