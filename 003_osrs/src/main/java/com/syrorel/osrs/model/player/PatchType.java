/*
 * Ten farming patch kinds. Each plant's constructor takes one.
 */
package com.syrorel.osrs.model.player;

public enum PatchType {
	ALLOTMENT, HERB, FLOWER, HOPS,
	TREE, FRUIT_TREE, BUSH, GRAPE_VINE, 
	SPIRIT_TREE, CALQUAT
}
