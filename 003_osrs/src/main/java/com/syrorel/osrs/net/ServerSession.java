/*
 * Wraps a network Session with its own input and output byte streams. decode uses the first byte
 * to replace this object, as the session's attachment, with a LoginSession or UpdateSession. The
 * copying constructor gives those subclasses the same connection and the same stream objects, so
 * bytes buffered before the switch stay readable. A null Session is tolerated: writes are skipped,
 * isOpen reports true and the address reads as 127.0.0.1.
 */
package com.syrorel.osrs.net;

import com.syrorel.io.Stream;
import com.syrorel.nio.Session;
import com.syrorel.nio.WriteEventHandler;

public class ServerSession
{
	private Session session;
	private Stream input;
	private Stream output;

	public ServerSession(Session session)
	{
		this.session = session;
		input = new Stream(2048);
		output = new Stream(4096);
	}

	public ServerSession(ServerSession session)
	{
		if (session == null)
		{
			input = new Stream(2048);
			output = new Stream(4096);
		}
		else
		{
			this.session = session.getSession();
			input = session.getInput();
			output = session.getOutput();
		}
	}

	/**
	 * Sends what the output holds and clears it; an empty output sends nothing.
	 */
	public void write()
	{
		write(output.toByteArray(), null);
		output.clear();
	}

	public void write(byte[] buffer)
	{
		write(buffer, null);
	}

	public void write(WriteEventHandler handler)
	{
		write(output.toByteArray(), handler);
		output.clear();
	}

	/**
	 * When the buffer is empty or the connection is absent or closed, nothing is sent and the
	 * handler is never called.
	 */
	public void write(byte[] buffer, WriteEventHandler handler)
	{
		if (buffer.length > 0 && session != null && session.isOpen())
		{
			session.write(buffer, handler);
		}
	}

	/**
	 * Reads one byte: 14 starts a login and 15 starts an update, while any other value closes the
	 * connection.
	 */
	public void decode()
	{
		if (isConnectionTypeSet())
		{
			return;
		}
		synchronized (getInput())
		{
			int type = getInput().getUByte();
			if (type == ServerSessionHandler.LOGIN)
			{
				session.setAttachment(new LoginSession(this));
			}
			else if (type == ServerSessionHandler.UPDATE)
			{
				session.setAttachment(new UpdateSession(this));
			}
			else
			{
				close();
			}
		}
	}

	/**
	 * True only for LoginSession and UpdateSession instances.
	 */
	public boolean isConnectionTypeSet()
	{
		return !(!(this instanceof UpdateSession) && !(this instanceof LoginSession));
	}

	public void close()
	{
		if (session != null)
		{
			session.close();
		}
	}

	public boolean isOpen()
	{
		return session != null ? session.isOpen() : true;
	}

	public String getRemoteAddress()
	{
		return session != null ? session.getRemoteAddress() : "127.0.0.1";
	}

	public Session getSession()
	{
		return session;
	}

	public Stream getInput()
	{
		return input;
	}

	public Stream getOutput()
	{
		return output;
	}
}
