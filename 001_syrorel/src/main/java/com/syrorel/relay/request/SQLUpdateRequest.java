package com.syrorel.relay.request;

import com.syrorel.relay.ServerSession;

/**
 * Request carrying an SQL update statement.
 * 
 */
public class SQLUpdateRequest extends Request {

	/** The insert update statement. */
	private String sql;

	/**
	 * Instantiates a new SQL update request.
	 * 
	 * @param session
	 *            the server session
	 * @param requestID
	 *            the request ID
	 * @param sql
	 *            the insert update statement
	 */
	public SQLUpdateRequest(ServerSession session, int requestID, String sql) {
		super(session, requestID);
		// The statement is stored as given. This class does no parsing or escaping.
		this.sql = sql;
	}

	/**
	 * Gets the insert update statement.
	 * 
	 * @return insert update statement as String
	 */
	public String getSQL() {
		return sql;
	}
	
}
