package com.syrorel.setting;

/**
 * User groups a user can be in.
 */
public enum SqlUserRank {

	DONATOR(2),
	SUPER_DONATOR(4),
	EXTREME_DONATOR(8),
	LEGENDARY_DONATOR(16),
	/**
	 * May trade only a few items (coins, bonds and three others) and attack slayer-only monsters
	 * without a task.
	 */
	RESTRICTED(33);

	private final int id;

	private SqlUserRank(int id) {
		this.id = id;
	}

	/**
	 * The group with the given ID, or null if there is none.
	 */
	public static SqlUserRank get(int id) {
		for (SqlUserRank rank : values()) {
			if (rank.id == id)
				return rank;
		}
		return null;
	}

}
