package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;
import com.syrorel.relay.response.PlayerLoginResponse;

/**
 * Request to log a player in.
 * 
 */
public class PlayerLoginRequest extends Request {

	/** The login request username. */
	private String username;

	/** The login request password. */
	private String password;

	/** The login request world ID. */
	private int worldID;

	/** The login request IP address. */
	private String ip;

	/**
	 * Instantiates a new player login request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param username
	 *            the username
	 * @param password
	 *            the user's password
	 * @param ip
	 *            the IP address of the user
	 * @param worldID
	 *            the world ID
	 */
	public PlayerLoginRequest(ServerSession session, int requestID, String username, String password,
			String ip, int worldID) {
		// The parameters take the IP before the world ID, while the fields are declared the other
		// way round. Callers must keep the parameter order.
		super(session, requestID);
		this.username = username;
		// The password is held as a plain String for as long as this request lives.
		this.password = password;
		this.worldID = worldID;
		this.ip = ip;
	}

	/**
	 * Gets the response.
	 * 
	 * @return response as PlayerLoginResponse
	 */
	@Override
	public PlayerLoginResponse getResponse() {
		// The cast requires that the stored response be a PlayerLoginResponse. Any other type
		// throws ClassCastException, and a null response comes back as null.
		return (PlayerLoginResponse) super.getResponse();
	}

	/**
	 * Gets the login request username.
	 * 
	 * @return username as String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 * Sets the login request username.
	 * 
	 * @param username
	 *            the new username
	 */
	public void setUsername(String username) {
		// The username can be replaced after construction.
		this.username = username;
	}

	/**
	 * Gets the login request password.
	 * 
	 * @return password as String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * Gets the login request world ID.
	 * 
	 * @return world ID as int
	 */
	public int getWorldID() {
		return worldID;
	}

	/**
	 * Gets the login request IP address.
	 * 
	 * @return IP address as String
	 */
	public String getIP() {
		return ip;
	}

}
