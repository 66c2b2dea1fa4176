/*
 * Runs a single-threaded, non-blocking TCP server. start binds the listening channel and launches
 * run, whose loop accepts connections, reads bytes and passes copies to the SessionHandler, and
 * flushes each session's queued writes. Other threads ask for output through requestWrite, which
 * queues the session and wakes the selector so that write interest is set on the loop's own
 * thread. About once a second the loop closes idle sessions, and every 60 seconds it resets each
 * session's incoming-byte count. closed cancels a session's key and gives back its connection slot
 * for the peer address.
 */
package com.syrorel.nio;

import com.syrorel.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A non-blocking server on one host and port: one selector thread accepts, reads and writes,
 * and calls the SessionHandler for each event. Limits left at 0 are off.
 */
public class NIOServer implements Runnable
{
	private SessionHandler sessionHandler;
	/**
	 * A value of 0 or less means no per-address limit; accept compares the address's current count
	 * with it before counting the new connection.
	 */
	private int maxConnectionsPerIPAddress;
	/**
	 * Seconds without incoming data before a session is closed.
	 */
	private int sessionIdleTimeout;
	/**
	 * MB one session may send within a minute before it is closed.
	 */
	private int incomingDataLimitMB;

	private Selector selector;
	private ServerSocketChannel serverChannel;
	private volatile boolean running;
	/**
	 * Reused for every read. This works because only the selector thread reads, and read copies
	 * the bytes out before the handler sees them.
	 */
	private final ByteBuffer readBuffer = ByteBuffer.allocate(8192);
	private final Set<Session> sessions = ConcurrentHashMap.newKeySet();
	/**
	 * Counts open connections per peer address. It has its own lock because closed may run on
	 * threads other than the selector thread.
	 */
	private final Map<String, Integer> connectionsPerIPAddress = new HashMap<>();
	/**
	 * Sessions with writes waiting. They are drained on the selector thread because interest ops
	 * are changed there.
	 */
	private final Queue<Session> pendingWrites = new ConcurrentLinkedQueue<>();
	private long accepted;
	private long refused;
	private long bytesRead;
	private final AtomicLong bytesWritten = new AtomicLong();

	public void setSessionHandler(SessionHandler sessionHandler)
	{
		this.sessionHandler = sessionHandler;
	}

	public void setMaxConnectionsPerIPAddress(int maxConnectionsPerIPAddress)
	{
		this.maxConnectionsPerIPAddress = maxConnectionsPerIPAddress;
	}

	public void setSessionIdleTimeout(int sessionIdleTimeout)
	{
		this.sessionIdleTimeout = sessionIdleTimeout;
	}

	public void setIncomingDataLimitMB(int incomingDataLimitMB)
	{
		this.incomingDataLimitMB = incomingDataLimitMB;
	}

	/**
	 * Binds the host and port and starts the selector thread.
	 */
	public void start(String host, int port) throws IOException
	{
		selector = Selector.open();
		serverChannel = ServerSocketChannel.open();
		serverChannel.configureBlocking(false);
		serverChannel.bind(new InetSocketAddress(host, port));
		serverChannel.register(selector, SelectionKey.OP_ACCEPT);
		running = true;
		new Thread(this, "NIOServer " + host + ":" + port).start();
		Logger.println("NIOServer listening on " + host + ":" + port);
	}

	/**
	 * Stops the selector thread, which then closes every session.
	 */
	public void close()
	{
		running = false;
		selector.wakeup();
	}

	public void printStats()
	{
		Logger.println("NIOServer: sessions: " + sessions.size() + "; accepted: " + accepted + "; refused: " + refused
				+ "; read: " + bytesRead + "; written: " + bytesWritten.get());
	}

	@Override
	public void run()
	{
		long lastCheck = System.currentTimeMillis();
		long windowStart = lastCheck;
		try
		{
			while (running)
			{
				// Waits at most one second, so the idle and rate checks below still run with no
				// traffic. A wakeup from requestWrite or close returns early.
				selector.select(1000);
				Session pending;
				while ((pending = pendingWrites.poll()) != null)
				{
					if (pending.getKey().isValid())
					{
						try
						{
							// The key can be cancelled between the isValid check and this call, so
							// a CancelledKeyException is ignored.
							pending.getKey().interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
						}
						catch (CancelledKeyException x)
						{
						}
					}
				}
				for (Iterator<SelectionKey> it = selector.selectedKeys().iterator(); it.hasNext();)
				{
					SelectionKey key = it.next();
					// Removes the key from the selected set; otherwise it would be handled again
					// after the next select.
					it.remove();
					if (!key.isValid())
					{
						continue;
					}
					if (key.isAcceptable())
					{
						try
						{
							accept();
						}
						catch (IOException x)
						{
							Logger.error(x);
						}
						continue;
					}
					Session session = (Session) key.attachment();
					try
					{
						if (key.isReadable())
						{
							read(session);
						}
						// read may have closed the session, so validity is checked first. Once
						// flush empties the queue, write interest is dropped so the selector stops
						// reporting a writable channel on every pass. The last isValid covers a
						// write handler that closed the session.
						if (key.isValid() && key.isWritable() && session.flush() && key.isValid())
						{
							key.interestOps(SelectionKey.OP_READ);
						}
					}
					catch (Exception x)
					{
						// An exception in one session goes to the handler, and the loop goes on
						// with the other keys.
						sessionHandler.exception(session, x);
					}
				}
				long now = System.currentTimeMillis();
				if (now - lastCheck >= 1000)
				{
					lastCheck = now;
					// For example, with windowStart 0 and now 60,500, a new per-minute window
					// starts and every session that stays open has its byte count reset.
					boolean newWindow = now - windowStart >= 60000;
					if (newWindow)
					{
						windowStart = now;
					}
					for (Session session : sessions)
					{
						// For example, with a timeout of 30, a last read at 10,000 and now 40,001,
						// the gap of 30,001 ms exceeds 30,000 and the session is closed.
						if (sessionIdleTimeout > 0 && now - session.getLastReadTime() > sessionIdleTimeout * 1000L)
						{
							session.close();
						}
						else if (newWindow)
						{
							session.resetIncomingBytes();
						}
					}
				}
			}
		}
		catch (Exception x)
		{
			Logger.error("NIOServer error: " + x.getMessage(), x);
		}
		// Reached after a normal stop or an error, so every session still open is closed and the
		// handler is told.
		for (Session session : sessions)
		{
			session.close();
		}
		try
		{
			serverChannel.close();
			selector.close();
		}
		catch (IOException x)
		{
			Logger.error(x);
		}
		Logger.println("NIOServer stopped");
	}

	private void accept() throws IOException
	{
		SocketChannel channel = serverChannel.accept();
		// A non-blocking accept returns null when no connection is waiting.
		if (channel == null)
		{
			return;
		}
		String address = ((InetSocketAddress) channel.getRemoteAddress()).getAddress().getHostAddress();
		synchronized (connectionsPerIPAddress)
		{
			int connections = connectionsPerIPAddress.getOrDefault(address, 0);
			// For example, with a limit of 2 and 2 open from the address, the channel is closed
			// before any Session exists, so closed never lowers the count for it.
			if (maxConnectionsPerIPAddress > 0 && connections >= maxConnectionsPerIPAddress)
			{
				refused++;
				channel.close();
				return;
			}
			connectionsPerIPAddress.put(address, connections + 1);
		}
		accepted++;
		channel.configureBlocking(false);
		SelectionKey key = channel.register(selector, SelectionKey.OP_READ);
		Session session = new Session(this, channel, key, address);
		key.attach(session);
		sessions.add(session);
		sessionHandler.accept(session);
	}

	private void read(Session session) throws IOException
	{
		readBuffer.clear();
		int count = session.getChannel().read(readBuffer);
		// A negative count means the peer ended the stream.
		if (count < 0)
		{
			session.close();
			return;
		}
		if (count == 0)
		{
			return;
		}
		bytesRead += count;
		long incomingBytes = session.addIncomingBytes(count);
		// For example, a limit of 5 allows 5,242,880 bytes per window; one more byte closes the
		// session before that data reaches the handler.
		if (incomingDataLimitMB > 0 && incomingBytes > incomingDataLimitMB * 1024L * 1024L)
		{
			Logger.println("[" + session.getRemoteAddress() + "] Incoming data limit reached");
			session.close();
			return;
		}
		byte[] data = new byte[count];
		// Flips the buffer so that get copies exactly the count bytes just read, from position 0.
		readBuffer.flip();
		readBuffer.get(data);
		sessionHandler.read(session, data);
	}

	void requestWrite(Session session)
	{
		pendingWrites.add(session);
		// The wakeup lets the queue be drained at once instead of after up to a second.
		selector.wakeup();
	}

	void addBytesWritten(int count)
	{
		bytesWritten.addAndGet(count);
	}

	/**
	 * Called once by Session.close, from any thread.
	 */
	void closed(Session session)
	{
		session.getKey().cancel();
		try
		{
			session.getChannel().close();
		}
		catch (IOException x)
		{
		}
		// Only a successful removal lowers the count, so it drops once per session. The default of
		// 1 takes a missing entry to 0, and the entry is then removed.
		if (sessions.remove(session))
		{
			synchronized (connectionsPerIPAddress)
			{
				int connections = connectionsPerIPAddress.getOrDefault(session.getRemoteAddress(), 1) - 1;
				if (connections > 0)
				{
					connectionsPerIPAddress.put(session.getRemoteAddress(), connections);
				}
				else
				{
					connectionsPerIPAddress.remove(session.getRemoteAddress());
				}
			}
		}
		sessionHandler.closed(session);
	}
}
