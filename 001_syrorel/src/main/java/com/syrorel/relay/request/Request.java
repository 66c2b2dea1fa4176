package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;
import com.syrorel.relay.response.Response;

/**
 * Request sent to the relay server. RequestServer completes it on its own thread; callers poll
 * getState.
 * 
 */
public class Request {

	/**
	 * The states of a request.
	 */
	public enum State {
		PENDING, COMPLETE
	}

	/** The server session. */
	private ServerSession session;

	/** The request ID. */
	private int requestID;

	/** The state. */
	private volatile State state = State.PENDING;

	/** The response. */
	private volatile Response response;

	/**
	 * Instantiates a new request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 */
	public Request(ServerSession session, int requestID) {
		this.session = session;
		this.requestID = requestID;
	}

	/**
	 * Gets the state.
	 * 
	 * @return state as State
	 */
	public State getState() {
		return state;
	}

	/**
	 * Sets the state.
	 * 
	 * @param state
	 *            the new state
	 */
	public void setState(State state) {
		this.state = state;
	}

	/**
	 * Gets the response.
	 * 
	 * @return response as Response
	 */
	public Response getResponse() {
		return response;
	}

	/**
	 * Sets the response.
	 * 
	 * @param response
	 *            the new response
	 */
	public void setResponse(Response response) {
		this.response = response;
	}

}
