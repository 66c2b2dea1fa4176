package com.syrorel.nio;

/**
 * Called once the data of one Session.write has been sent, or could not be.
 */
public interface WriteEventHandler
{
	void complete(Session session, boolean success);
}
