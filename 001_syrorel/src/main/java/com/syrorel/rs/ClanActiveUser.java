package com.syrorel.rs;

/**
 * The ClanActiveUser class contains all the information about users in a clan.
 */
public class ClanActiveUser implements Comparable {

	/** The username. */
	private String username;

	/** The user's world ID. */
	private int worldID;

	/** The user's rights. */
	private int rights;

	/** The rank. */
	private int rank;

	/**
	 * Instantiates a new clan active user.
	 */
	public ClanActiveUser() {
	}

	/**
	 * Instantiates a new clan active user.
	 * 
	 * @param username
	 *            the username
	 */
	public ClanActiveUser(String username) {
		// The world ID, rights and rank all stay 0 here.
		this.username = username;
	}

	/**
	 * Instantiates a new clan active user.
	 * 
	 * @param username
	 *            the username
	 * @param worldID
	 *            the user's world ID
	 * @param rights
	 *            the user's rights
	 */
	public ClanActiveUser(String username, int worldID, int rights) {
		this.username = username;
		this.worldID = worldID;
		this.rights = rights;
	}

	/**
	 * Gets the username.
	 * 
	 * @return username as String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Gets the world ID.
	 * 
	 * @return world ID as int
	 */
	public int getWorldID() {
		return worldID;
	}

	/**
	 * Sets the world ID.
	 * 
	 * @param worldID
	 *            the new world ID
	 */
	public void setWorldID(int worldID) {
		this.worldID = worldID;
	}

	/**
	 * Gets the user's rights.
	 * 
	 * @return rights as int
	 */
	public int getRights() {
		return rights;
	}

	/**
	 * Sets the user's rights.
	 * 
	 * @param rights
	 *            the new rights
	 */
	public void setRights(int rights) {
		this.rights = rights;
	}

	/**
	 * Gets the user's rank.
	 * 
	 * @return rank as int
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * Sets the user's rank.
	 * 
	 * @param rank
	 *            the new rank
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof ClanActiveUser))
			return false;
		ClanActiveUser user = (ClanActiveUser) o;
		// Equality looks only at the username and ignores case. A null username on this side
		// throws NullPointerException.
		return username.equalsIgnoreCase(user.username);
	}

	@Override
	public int hashCode() {
		// The name is lower-cased before hashing, so names that are equal ignoring case hash
		// alike. This keeps hashCode consistent with equals.
		return username.toLowerCase().hashCode();
	}

	/**
	 * Orders users by rank, highest first, then by username.
	 * 
	 * @param user
	 *            the user to compare with
	 * @return result as int
	 */
	public int compareTo(ClanActiveUser user) {
		// A null argument is rejected, as the Comparable contract requires.
		if (user == null)
			throw new NullPointerException();
		// On equal rank the names are compared in reverse, so "b" sorts before "a".
		if (rank == user.rank)
			return user.username.compareTo(username);
		// Higher rank sorts first. For example, this rank 3 against another rank 5 gives 2, so
		// this user sorts after.
		return user.rank - rank;
	}

	@Override
	public int compareTo(Object o) {
		// This is the raw Comparable entry point. Any argument that is not a ClanActiveUser throws
		// ClassCastException.
		return compareTo((ClanActiveUser) o);
	}

}
