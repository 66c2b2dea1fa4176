package com.syrorel.rs;

import java.io.Serializable;
import java.util.List;

/**
 * The Friend class contains all the methods necessary to handle a user's
 * friends.
 */
public class Friend implements Serializable {

	/** The private chat code for all. */
	public static final int PRIVATE_CHAT_ALL = 0;
	
	/** The private chat code for friends. */
	public static final int PRIVATE_CHAT_FRIENDS = 1;
	
	/** The private chat code for off. */
	public static final int PRIVATE_CHAT_OFF = 2;

	/** The friend's username. */
	private String username;

	/** The friend's clan rank. */
	private int clanRank;

	/** The world ID. */
	private int worldID;

	/**
	 * Instantiates a new friend.
	 */
	public Friend() {
		// By default the clan rank sits two below Clan.CHAT_LOWEST_RANK and the world is -1. The
		// constructors that take only a name, or a name and a world, use the same defaults.
		clanRank = Clan.CHAT_LOWEST_RANK - 2;
		worldID = -1;
	}

	/**
	 * Instantiates a new friend.
	 * 
	 * @param username
	 *            the friend's username
	 * @param clanRank
	 *            the friend's clan rank
	 * @param worldID
	 *            the world ID
	 */
	public Friend(String username, int clanRank, int worldID) {
		this.username = username;
		this.clanRank = clanRank;
		this.worldID = worldID;
	}

	/**
	 * Instantiates a new friend.
	 * 
	 * @param username
	 *            the friend's username
	 */
	public Friend(String username) {
		this.username = username;
		this.clanRank = Clan.CHAT_LOWEST_RANK - 2;
		this.worldID = -1;
	}

	/**
	 * Instantiates a new friend with default clan rank.
	 * 
	 * @param username
	 *            the friend's username
	 * @param worldID
	 *            the world ID
	 */
	public Friend(String username, int worldID) {
		this.username = username;
		clanRank = Clan.CHAT_LOWEST_RANK - 2;
		this.worldID = worldID;
	}

	/**
	 * Instantiates a new friend as a copy of another friend.
	 * 
	 * @param friend
	 *            the friend
	 */
	public Friend(Friend friend) {
		// A null friend throws NullPointerException. All three fields are copied, the same as
		// duplicate does.
		this.username = friend.username;
		this.clanRank = friend.clanRank;
		this.worldID = friend.worldID;
	}

	/**
	 * Creates a copy of this friend.
	 * 
	 * @return duplicate Friend
	 */
	public Friend duplicate() {
		// The copy starts from the defaults, then all three fields are overwritten, so nothing
		// from those defaults survives.
		Friend duplicate = new Friend();
		duplicate.username = username;
		duplicate.clanRank = clanRank;
		duplicate.worldID = worldID;
		return duplicate;
	}

	/**
	 * Gets the friend's username.
	 * 
	 * @return username as String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Gets the friend's clan rank.
	 * 
	 * @return clan rank as int
	 */
	public int getClanRank() {
		return clanRank;
	}

	/**
	 * Sets the friend's clan rank.
	 * 
	 * @param clanRank
	 *            the clan rank
	 */
	public void setClanRank(int clanRank) {
		this.clanRank = clanRank;
	}

	/**
	 * Gets the world ID.
	 * 
	 * @return the world ID as int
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

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof Friend))
			return false;
		Friend friend = (Friend) o;
		// Equality uses only the username and ignores case, so the rank and world do not matter. A
		// null username on this side throws NullPointerException.
		return username.equalsIgnoreCase(friend.username);
	}

	@Override
	public int hashCode() {
		// The name is lower-cased before hashing, so names that are equal ignoring case hash
		// alike, matching equals.
		return username.toLowerCase().hashCode();
	}

	/**
	 * Checks whether a user may see a friend online (and so message them).
	 * 
	 * @param username
	 *            the viewing user's username
	 * @param privateChatStatus
	 *            the viewing user's private chat status
	 * @param friendUsername
	 *            the friend's username
	 * @param friendPrivateChatStatus
	 *            the friend's private chat status
	 * @param friends
	 *            the viewing user's friends
	 * @param friendFriends
	 *            the friend's friends
	 * @param friendIgnores
	 *            the friend's ignores
	 * @return whether the user may see the friend online
	 */
	public static boolean canRegister(String username, int privateChatStatus, String friendUsername,
			int friendPrivateChatStatus, List<Friend> friends, List<Friend> friendFriends, List<String> friendIgnores) {
		if (friendPrivateChatStatus == PRIVATE_CHAT_OFF)
			return false;
		for (String ignore : friendIgnores) {
			if (ignore.equalsIgnoreCase(username))
				return false;
		}
		// Friends only: the viewing user must be on the friend's own list.
		if (friendPrivateChatStatus == PRIVATE_CHAT_FRIENDS)
			return friendFriends.contains(new Friend(username));
		return true;
	}

}
