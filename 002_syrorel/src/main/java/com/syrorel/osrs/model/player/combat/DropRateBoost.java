package com.syrorel.osrs.model.player.combat;

import java.io.Serializable;

/**
 * A timed drop rate buff: NPC drop chances are multiplied by the multiplier until the expire time.
 */
public class DropRateBoost implements Serializable {

	public static final long serialVersionUID = 20190101L;

	private double multiplier;
	private long expireTime;

	public DropRateBoost(double multiplier, int minutes) {
		this.multiplier = multiplier;
		expireTime = System.currentTimeMillis() + minutes * 60_000L;
	}

	public double getMultiplier() {
		return multiplier;
	}

	public boolean hasExpired() {
		return System.currentTimeMillis() >= expireTime;
	}
}
