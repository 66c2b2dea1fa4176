package com.syrorel.nio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One connection of an NIOServer. Writes are queued and sent by the server's selector thread.
 */
public class Session
{
	private final NIOServer server;
	private final SocketChannel channel;
	private final SelectionKey key;
	private final String remoteAddress;
	private final Queue<WriteRequest> writes = new ConcurrentLinkedQueue<>();
	private final AtomicBoolean open = new AtomicBoolean(true);
	private volatile Object attachment;
	private volatile long lastReadTime = System.currentTimeMillis();
	private long incomingBytes;

	Session(NIOServer server, SocketChannel channel, SelectionKey key, String remoteAddress)
	{
		this.server = server;
		this.channel = channel;
		this.key = key;
		this.remoteAddress = remoteAddress;
	}

	public void setAttachment(Object attachment)
	{
		this.attachment = attachment;
	}

	public Object getAttachment()
	{
		return attachment;
	}

	/**
	 * Queues the data; the handler, if any, is called once it has been sent (success true) or
	 * when the session closes first (success false).
	 */
	public void write(byte[] data, WriteEventHandler handler)
	{
		if (!isOpen())
		{
			if (handler != null)
			{
				handler.complete(this, false);
			}
			return;
		}
		WriteRequest request = new WriteRequest(ByteBuffer.wrap(data), handler);
		writes.add(request);
		if (!isOpen())
		{
			if (writes.remove(request) && handler != null)
			{
				handler.complete(this, false);
			}
			return;
		}
		server.requestWrite(this);
	}

	public void close()
	{
		if (!open.compareAndSet(true, false))
		{
			return;
		}
		server.closed(this);
		WriteRequest request;
		while ((request = writes.poll()) != null)
		{
			if (request.handler != null)
			{
				request.handler.complete(this, false);
			}
		}
	}

	public boolean isOpen()
	{
		return open.get() && channel.isOpen();
	}

	/**
	 * The peer's IP address, e.g. "127.0.0.1".
	 */
	public String getRemoteAddress()
	{
		return remoteAddress;
	}

	SocketChannel getChannel()
	{
		return channel;
	}

	SelectionKey getKey()
	{
		return key;
	}

	long getLastReadTime()
	{
		return lastReadTime;
	}

	/**
	 * Notes a read: its time, and its bytes in the current window; returns the window's total.
	 */
	long addIncomingBytes(int count)
	{
		lastReadTime = System.currentTimeMillis();
		return incomingBytes += count;
	}

	void resetIncomingBytes()
	{
		incomingBytes = 0;
	}

	/**
	 * Sends what the channel takes now; true once every queued write is out.
	 */
	boolean flush() throws IOException
	{
		WriteRequest request;
		while ((request = writes.peek()) != null)
		{
			server.addBytesWritten(channel.write(request.buffer));
			if (request.buffer.hasRemaining())
			{
				return false;
			}
			if (!writes.remove(request))
			{
				return true;
			}
			if (request.handler != null)
			{
				request.handler.complete(this, true);
			}
			if (!isOpen())
			{
				return true;
			}
		}
		return true;
	}

	private static class WriteRequest
	{
		private final ByteBuffer buffer;
		private final WriteEventHandler handler;

		private WriteRequest(ByteBuffer buffer, WriteEventHandler handler)
		{
			this.buffer = buffer;
			this.handler = handler;
		}
	}
}
