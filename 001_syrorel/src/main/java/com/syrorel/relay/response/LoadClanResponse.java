package com.syrorel.relay.response;

import com.syrorel.relay.request.Request;

/**
 * Response to a load clan request: the setup of the user's own clan chat.
 * 
 */
public class LoadClanResponse extends Response {

	/** The clan chat's name. */
	private String name;

	/** The disabled flag. */
	private boolean disabled;

	/** The lowest rank that may enter. */
	private int enterLimit;

	/** The lowest rank that may talk. */
	private int talkLimit;

	/** The lowest rank that may kick. */
	private int kickLimit;

	/**
	 * Instantiates a new load clan response.
	 * 
	 * @param request
	 *            the request answered, or null for a notification
	 * @param name
	 *            the clan chat's name
	 * @param disabled
	 *            the disabled flag
	 * @param enterLimit
	 *            the lowest rank that may enter
	 * @param talkLimit
	 *            the lowest rank that may talk
	 * @param kickLimit
	 *            the lowest rank that may kick
	 */
	public LoadClanResponse(Request request, String name, boolean disabled, int enterLimit, int talkLimit, int kickLimit) {
		super(request);
		this.name = name;
		this.disabled = disabled;
		this.enterLimit = enterLimit;
		this.talkLimit = talkLimit;
		this.kickLimit = kickLimit;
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
	 * Gets the disabled flag.
	 * 
	 * @return disabled flag as boolean
	 */
	public boolean getDisabled() {
		return disabled;
	}

	/**
	 * Gets the lowest rank that may enter.
	 * 
	 * @return lowest rank that may enter as int
	 */
	public int getEnterLimit() {
		return enterLimit;
	}

	/**
	 * Gets the lowest rank that may talk.
	 * 
	 * @return lowest rank that may talk as int
	 */
	public int getTalkLimit() {
		return talkLimit;
	}

	/**
	 * Gets the lowest rank that may kick.
	 * 
	 * @return lowest rank that may kick as int
	 */
	public int getKickLimit() {
		return kickLimit;
	}

}
