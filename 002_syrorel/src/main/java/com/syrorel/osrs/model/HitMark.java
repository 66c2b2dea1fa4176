/*
 * Numbers the hit mark kinds from 0 to 10; getValue() returns that number and is visible only
 * within the package.
 */
package com.syrorel.osrs.model;

public enum HitMark {
	DAMAGE(0), POISON(1), CRITICAL_DAMAGE(2), BLOCK(3), HEAL(4), PROTECTED_DAMAGE(5), STUN(6), STUN_2(7),
	BLOCK_2(8), BLEED(9), REGENERATE(10);

	private int hitmarkId;

	HitMark(int hitmarkId) {
		this.hitmarkId = hitmarkId;
	}

	int getValue() {
		return hitmarkId;
	}

}
