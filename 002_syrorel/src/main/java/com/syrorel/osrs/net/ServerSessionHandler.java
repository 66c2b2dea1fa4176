/*
 * Implements the SessionHandler callbacks for accept, read, error and closed, and defines four int
 * constants. The constructor, every callback, close and printStats all throw RuntimeException when
 * called.
 */
package com.syrorel.osrs.net;

import com.syrorel.nio.Session;
import com.syrorel.nio.SessionHandler;

public class ServerSessionHandler implements SessionHandler {

	public static final int LOGIN = 14;
	public static final int UPDATE = 15;
	/**
	 * Shares the value 6 with LoginSession.STATUS_GAME_UPDATED.
	 */
	public static final int OUT_OF_DATE = 6;
	public static final int COMPLETED_REQUEST = 0;

	public ServerSessionHandler(String hostname, int port) throws Exception {
		throw new RuntimeException();
	}

	@Override
	public void accept(Session session) { throw new RuntimeException(); }

	@Override
	public void read(final Session session, byte[] data) { throw new RuntimeException(); }

	@Override
	public void error(Exception ex, final Session session) { throw new RuntimeException(); }
	
	@Override
	public void closed(Session session) { throw new RuntimeException(); }

	public void close() { throw new RuntimeException(); }

	public void printStats() { throw new RuntimeException(); }

}
