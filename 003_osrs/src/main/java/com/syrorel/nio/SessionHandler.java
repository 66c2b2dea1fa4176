package com.syrorel.nio;

/**
 * Receives the events of the sessions of one NIOServer, all on its selector thread.
 */
public interface SessionHandler
{
	void accept(Session session);

	void read(Session session, byte[] buffer);

	void exception(Session session, Exception x);

	void closed(Session session);
}
