package com.syrorel.osrs.net;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;
import com.syrorel.relay.RequestServer;

import relay.RelayServer;

/**
 * The program as Main starts it, with the relay stand-in in this process (accounts in MariaDB), and
 * a client on a loopback socket.
 */
public class LoginExchangeTest
{
	private static Player online(String username)
	{
		World world = Main.getWorld();
		synchronized (world)
		{
			return world.getPlayerByUsername(username);
		}
	}

	@Test
	public void loginLogoutSaveAndShutdown() throws Exception
	{
		TestClient.startProgram();
		World world = Main.getWorld();
		String username = "exchangetest";
		try (Socket first = new Socket("127.0.0.1", 43594))
		{
			assertEquals(2, login(first, username, 178));
			await("player in the world", () -> online(username) != null);
			try (Socket old = new Socket("127.0.0.1", 43594); Socket twice = new Socket("127.0.0.1", 43594))
			{
				assertEquals(LoginSession.STATUS_GAME_UPDATED, login(old, "otheruser", 177));
				assertEquals(LoginSession.STATUS_LOGGED_IN, login(twice, username, 178));
			}
			synchronized (world)
			{
				online(username).setTile(3090, 3495, 0);
			}
		}
		// Closing the socket logs the player out; the relay keeps the saved tile for the next login.
		await("player logged out", () -> online(username) == null);
		RequestServer.getInstance().flush();
		try (Socket wrong = new Socket("127.0.0.1", 43594))
		{
			assertEquals(LoginSession.STATUS_INVALID_CREDENTIALS, login(wrong, username, "not the password", 178));
		}
		Socket again = new Socket("127.0.0.1", 43594);
		assertEquals(2, login(again, username, 178));
		await("player back in the world", () -> online(username) != null);
		assertEquals(3090, online(username).getX());
		assertEquals(3495, online(username).getY());

		// The relay orders a shutdown in 0 minutes: the world counts down 10 seconds, refusing logins.
		RelayServer.orderWorldShutdown(0);
		await("countdown started", () -> world.getShutdownTime() > 0);
		try (Socket late = new Socket("127.0.0.1", 43594))
		{
			assertEquals(LoginSession.STATUS_SERVER_UPDATING, login(late, "lateuser", 178));
		}
		Main.getThread("World").join(30000);
		assertFalse(Main.getThread("World").isAlive());
		assertEquals(null, world.getPlayerByUsername(username));
		again.close();
	}
}
