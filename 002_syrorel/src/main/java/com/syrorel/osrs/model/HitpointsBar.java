/*
 * Pairs each health bar style with a size number; the red and grey small, medium and large bars
 * use 3, 4 and 5.
 */
package com.syrorel.osrs.model;

/**
 * Controls sizes and styles of Healthbars.
 * 
 */
public enum HitpointsBar {

	RED_S(3), GREY_S(3), RED_M(4), GREY_M(4), RED_L(5), GREY_L(5), YELLOW_M(4), YELLOW_NG(2), DOMINION(1), TIBOR(2),
	INSTANCED(3), INSTANCED_2(4), NEW_ENTITY(8), NEW_ENTITY_1(9);

	private final int size;

	HitpointsBar(int size) {
		this.size = size;
	}

	public int getSize() {
		return size;
	}

}
