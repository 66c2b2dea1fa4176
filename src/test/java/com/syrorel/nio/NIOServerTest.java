/*
 * Starts the game listener on a free loopback port and drives it with plain sockets. The tests
 * check how it treats each connection's first byte and how many connections it allows from one
 * address. Each test closes the handler in a finally block, so the port is released even when an
 * assertion fails.
 */
package com.syrorel.nio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.net.LoginServer;
import com.syrorel.osrs.net.ServerSessionHandler;

/**
 * The game's listener (ServerSessionHandler over NIOServer) on a loopback port.
 */
public class NIOServerTest
{
	/**
	 * Binding port 0 lets the system pick a free port; the socket is then closed so the handler
	 * can bind that number.
	 */
	private static int freePort() throws IOException
	{
		try (ServerSocket socket = new ServerSocket(0))
		{
			return socket.getLocalPort();
		}
	}

	@Test
	public void firstBytePicksLoginOrCloses() throws Exception
	{
		LoginServer.init();
		int port = freePort();
		ServerSessionHandler handler = new ServerSessionHandler("127.0.0.1", port);
		try (Socket login = new Socket("127.0.0.1", port); Socket other = new Socket("127.0.0.1", port))
		{
			login.setSoTimeout(5000);
			login.getOutputStream().write(ServerSessionHandler.LOGIN);
			byte[] greeting = new byte[9];
			new DataInputStream(login.getInputStream()).readFully(greeting);
			// A LOGIN byte is answered with 9 bytes, the first of them 0.
			assertEquals(0, greeting[0]);

			other.setSoTimeout(5000);
			other.getOutputStream().write(99);
			// Any other first byte makes the server close the connection, seen here as end of
			// stream.
			assertEquals(-1, other.getInputStream().read());

			// The login connection stays open, waiting for its header.
			login.setSoTimeout(300);
			assertThrows(SocketTimeoutException.class, () -> login.getInputStream().read());
		}
		finally
		{
			handler.close();
		}
	}

	@Test
	public void ninthConnectionFromOneAddressIsRefused() throws Exception
	{
		int port = freePort();
		ServerSessionHandler handler = new ServerSessionHandler("127.0.0.1", port);
		List<Socket> sockets = new ArrayList<>();
		try
		{
			for (int i = 0; i < 9; i++)
			{
				Socket socket = new Socket("127.0.0.1", port);
				socket.setSoTimeout(300);
				sockets.add(socket);
			}
			// Eight connections are kept; the ninth gets end of stream while the first stays open
			// and silent.
			sockets.get(8).setSoTimeout(5000);
			assertEquals(-1, sockets.get(8).getInputStream().read());
			assertThrows(SocketTimeoutException.class, () -> sockets.get(0).getInputStream().read());

			// A closed connection frees its place.
			sockets.get(0).close();
			// Gives the server time to see the close before the new connection arrives.
			Thread.sleep(300);
			Socket socket = new Socket("127.0.0.1", port);
			sockets.add(socket);
			socket.setSoTimeout(300);
			assertThrows(SocketTimeoutException.class, () -> socket.getInputStream().read());
		}
		finally
		{
			for (Socket socket : sockets)
			{
				socket.close();
			}
			handler.close();
		}
	}
}
