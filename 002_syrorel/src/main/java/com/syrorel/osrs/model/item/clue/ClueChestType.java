/*
 * Declares no constants, so no value exists to call getFormattedName on.
 */
package com.syrorel.osrs.model.item.clue;

public enum ClueChestType {

	;
	
	public String getFormattedName() { throw new RuntimeException(); }
	
}
