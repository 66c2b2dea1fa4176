package com.syrorel.osrs.model.player.combat;

import java.io.Serializable;

/**
 * This class is used as a cooldown period after two players have attacked one
 * another.
 */
public class RecentCombatant implements Serializable {

	/**
	 * This value is fixed so stored instances stay readable. Changing it makes Java serialization
	 * reject data written under the old value.
	 */
	public static final long serialVersionUID = 11172016L;

	public int userID;
	public String ip;
	public long time;

	public RecentCombatant(int userID, String ip) {
		this(userID, ip, System.currentTimeMillis());
	}

	public RecentCombatant(int userID, String ip, long time) {
		this.userID = userID;
		this.ip = ip;
		this.time = time;
	}

	/**
	 * Gets the number of minutes that have elapsed since the recorded time.
	 */
	public long getMinutes() {
		return (System.currentTimeMillis() - time) / 60_000L;
	}
}
