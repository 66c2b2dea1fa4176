/*
 * Connects the NIO server to the session classes. Each accepted connection gets a plain
 * ServerSession attachment, and each read appends bytes to that attachment's input. Until the
 * connection type is known, the attachment also picks login or update handling. The constructor
 * applies limits and starts listening, so building the handler can throw.
 */
package com.syrorel.osrs.net;

import com.syrorel.nio.NIOServer;
import com.syrorel.nio.Session;
import com.syrorel.nio.SessionHandler;

public class ServerSessionHandler implements SessionHandler
{
	/**
	 * First-byte values that ServerSession.decode checks.
	 */
	public static final int LOGIN = 14;
	public static final int UPDATE = 15;

	/**
	 * Sent when the client's revision doesn't match.
	 */
	public static final int OUT_OF_DATE = 6;
	/**
	 * Together with OUT_OF_DATE, the reply byte UpdateSession sends after its version check.
	 */
	public static final int COMPLETED_REQUEST = 0;

	private NIOServer nioServer = new NIOServer();

	public ServerSessionHandler(String host, int port) throws Exception
	{
		// The handler and limits are set before start, so they apply from the first connection
		// onward.
		nioServer.setSessionHandler(this);
		nioServer.setMaxConnectionsPerIPAddress(8);
		nioServer.setSessionIdleTimeout(32);
		nioServer.setIncomingDataLimitMB(2);
		nioServer.start(host, port);
	}

	public void close()
	{
		nioServer.close();
	}

	public void printStats()
	{
		nioServer.printStats();
	}

	@Override
	public void accept(Session session)
	{
		ServerSession _session = new ServerSession(session);
		session.setAttachment(_session);
	}

	@Override
	public void read(Session session, byte[] buffer)
	{
		// After decode the attachment is a subclass, and the cast still holds. Locking the input
		// matches the locks LoginServer and UpdateSession take when they drain it.
		ServerSession _session = (ServerSession) session.getAttachment();
		synchronized (_session.getInput())
		{
			_session.getInput().appendBytes(buffer);
			if (!_session.isConnectionTypeSet())
			{
				_session.decode();
			}
		}
	}

	@Override
	public void exception(Session session, Exception x)
	{
		session.close();
	}

	@Override
	public void closed(Session session)
	{
	}
}
