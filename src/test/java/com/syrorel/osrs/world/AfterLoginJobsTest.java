/*
 * Runs three ordered tests against one program started once before them. A shop purchase must send
 * the new stock to another player viewing the same shop. Friends and ignores added while online
 * must come back after logging out and in again. A shutdown ordered through RelayServer must end
 * every non-daemon thread. The order matters because the last test ends the world the first two
 * use, and player changes are made while holding the world's monitor.
 */
package com.syrorel.osrs.world;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.join;
import static com.syrorel.osrs.net.TestClient.online;
import static com.syrorel.osrs.net.TestClient.receives;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.relay.RequestServer;
import com.syrorel.rs.Friend;
import com.syrorel.util.Utils;

import relay.RelayServer;

/**
 * Jobs that run on after the login: the open shop's stock, the friends the relay keeps, and the
 * end of the program after a shutdown the relay orders (last, as it ends the world).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class AfterLoginJobsTest {

	@BeforeAll
	public static void start() throws Exception {
		TestClient.startProgram();
	}

	/**
	 * Eight characters of a random UUID keep each run's names apart, so lists saved by an earlier
	 * run don't show up.
	 */
	private static String newUsername() {
		return "after" + UUID.randomUUID().toString().substring(0, 8);
	}

	@Test
	@Order(1)
	public void aPurchaseSendsTheStockToEveryoneWithTheShopOpen() throws Exception {
		try (Socket buyer = join("afterbuyer"); Socket looker = join("afterlooker")) {
			synchronized (Main.getWorld()) {
				online("afterlooker").openShop("general");
				Player player = online("afterbuyer");
				player.openShop("general");
				player.getInventory().addItem(ItemID.COINS, 200000);
				assertTrue(player.getShop().buyShopItem(player, ItemID.ABYSSAL_WHIP, 0, 1));
			}
			// The shop's items, as int pairs: the whip with the 4 left of 5.
			byte[] whips = ByteBuffer.allocate(8).putInt(ItemID.ABYSSAL_WHIP).putInt(4).array();
			// ISO-8859-1 maps each byte to one char, so the eight raw bytes can be searched for as
			// a string in what the looker's socket receives.
			assertTrue(receives(looker, new String(whips, "ISO-8859-1")));
		}
	}

	@Test
	@Order(2)
	public void friendsAndIgnoresAreThereAtTheNextLogin() throws Exception {
		String username = newUsername(), friend = newUsername(), ignore = newUsername();
		try (Socket socket = join(username)) {
			synchronized (Main.getWorld()) {
				Player player = online(username);
				RequestManager.getInstance().addLoadFriend(player, new Friend(friend));
				RequestManager.getInstance().addLoadIgnore(player, ignore);
			}
		}
		await("logged out", () -> online(username) == null);
		// Flushing sends the queued logout on to the relay before the second login asks for the
		// saved lists.
		RequestServer.getInstance().flush();
		try (Socket socket = join(username)) {
			assertTrue(receives(socket, Utils.formatName(friend)));
			await("ignore loaded", () -> {
				synchronized (Main.getWorld()) {
					return online(username).getMessaging().containsIgnore(ignore);
				}
			});
		}
	}

	@Test
	@Order(3)
	public void theProgramEndsAfterAShutdownTheRelayOrders() throws Exception {
		RelayServer.orderWorldShutdown(0);
		// Zero minutes starts the shutdown at once; the join waits at most 30 seconds for the
		// world thread to end before the other threads are checked.
		Main.getThread("World").join(30000);
		// Only daemon threads are left besides this test's, so the program's own JVM ends.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread != Thread.currentThread() && !thread.isDaemon()) {
				thread.join(5000);
				assertFalse(thread.isAlive(), thread.getName());
			}
		}
	}
}
