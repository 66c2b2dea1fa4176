package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;
import com.syrorel.rs.ClanActiveUser;

import java.util.List;

/**
 * Notification of a clan chat's new name, kick limit and users.
 * 
 */
public class ClanUpdateResponse extends Response {

	/** The username of the channel's owner. */
	private String clanUsername;

	/** The clan chat's name. */
	private String name;

	/** The lowest rank that may kick. */
	private int kickLimit;

	/** The users. */
	private List<ClanActiveUser> users;

	/**
	 * Instantiates a new clan update response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param clanUsername
	 *            the username of the channel's owner
	 * @param name
	 *            the clan chat's name
	 * @param kickLimit
	 *            the lowest rank that may kick
	 * @param users
	 *            the users
	 */
	public ClanUpdateResponse(Request request, String clanUsername, String name, int kickLimit, List<ClanActiveUser> users) {
		super(request);
		this.clanUsername = clanUsername;
		this.name = name;
		this.kickLimit = kickLimit;
		this.users = users;
	}

	/**
	 * Gets the username of the channel's owner.
	 * 
	 * @return username of the channel's owner as String
	 */
	public String getClanUsername() {
		return clanUsername;
	}

	/**
	 * Gets the clan chat's name.
	 * 
	 * @return clan chat's name as String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the lowest rank that may kick.
	 * 
	 * @return lowest rank that may kick as int
	 */
	public int getKickLimit() {
		return kickLimit;
	}

	/**
	 * Gets the users.
	 * 
	 * @return users as List
	 */
	public List<ClanActiveUser> getUsers() {
		return users;
	}

}
