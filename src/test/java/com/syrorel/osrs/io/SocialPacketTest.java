/*
 * Covers friends, ignores, private messages, clan chat and Grand Exchange packets sent from
 * loopback clients. Before any login, start swaps RequestServer's private relay for a NotingRelay.
 * That relay adds each clan join, clan message and exchange offer to relayed, then passes it on
 * unchanged. Packets are assembled by bytes from NUL-terminated strings and raw byte arrays, with
 * chat text Huffman-coded by text. Results are read back from friend lists, the private chat log
 * files, relayed and messages the client receives.
 */
package com.syrorel.osrs.io;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.join;
import static com.syrorel.osrs.net.TestClient.online;
import static com.syrorel.osrs.net.TestClient.receives;
import static com.syrorel.osrs.net.TestClient.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.relay.RequestServer;
import com.syrorel.relay.request.GEBuyOfferRequest;
import com.syrorel.relay.request.JoinClanRequest;
import com.syrorel.relay.request.Request;
import com.syrorel.relay.response.Response;
import com.syrorel.rs.Friend;

import relay.RelayServer;

/**
 * Friends, ignores, private messages, clan chat and the Grand Exchange, sent by loopback clients
 * through the real login and GameDecoder to the relay stand-in, which notes what reaches it.
 */
public class SocialPacketTest
{
	/** Names unique to this run, as the database keeps accounts and characters. */
	private static final String RUN = Long.toString(System.currentTimeMillis() % 1_000_000_000L, 36);

	/** What reached the relay: its requests, and each clan message as "sender:channel:text". */
	private static final List<Object> relayed = new Vector<>();

	/** The stand-in, noting the clan and Grand Exchange requests it gets. */
	private static class NotingRelay extends RelayServer
	{
		private NotingRelay()
		{
			// Hands the superclass RequestServer's notification list, as the relay it replaces
			// receives it.
			super(RequestServer.getInstance().getRequestNotifications());
		}

		@Override
		public Response joinClan(JoinClanRequest request)
		{
			// Each override notes what arrived and then delegates, so the server sees the usual
			// responses.
			relayed.add(request);
			return super.joinClan(request);
		}

		@Override
		public void clanMessage(String username, String clanUsername, String message)
		{
			// Clan messages are noted as one string; a player in no channel gives "null" for the
			// channel.
			relayed.add(username + ":" + clanUsername + ":" + message);
			super.clanMessage(username, clanUsername, message);
		}

		@Override
		public Response geOffer(Request request)
		{
			relayed.add(request);
			return super.geOffer(request);
		}
	}

	@BeforeAll
	public static void start() throws Exception
	{
		TestClient.startProgram();
		// Before any login, so the stand-in that keeps who is online is this one.
		RequestServer.getInstance().flush();
		// The private field is replaced through reflection, after the flush above.
		Field relay = RequestServer.class.getDeclaredField("relay");
		relay.setAccessible(true);
		relay.set(RequestServer.getInstance(), new NotingRelay());
	}

	private static byte[] bytes(Object... fields) throws IOException
	{
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(data);
		for (Object field : fields)
		{
			if (field instanceof String)
			{
				// writeBytes keeps the low byte of each char, then a 0 ends the string: "ab"
				// becomes 'a', 'b', 0.
				out.writeBytes((String) field);
				out.writeByte(0);
			}
			else
			{
				// Anything that isn't a String must be a byte array, or the cast throws
				// ClassCastException.
				out.write((byte[]) field);
			}
		}
		return data.toByteArray();
	}

	/** Huffman-coded chat text, as the client sends it; the world's tick shares the table. */
	private static byte[] text(String message)
	{
		synchronized (Main.getWorld())
		{
			// Encoding and reading the bytes out are two calls on one shared table, so both run
			// under the lock.
			CacheManager.getHuffman().encryptMessage(message);
			return CacheManager.getHuffman().toByteArray();
		}
	}

	/** The world of the player's friend as the server last sent it, or -2 when not listed. */
	private static int friendWorld(String username, String friend)
	{
		synchronized (Main.getWorld())
		{
			List<Friend> friends = online(username).getMessaging().getFriends();
			int index = friends.indexOf(new Friend(friend));
			// Three cases the tests tell apart: -2 when the friend is not listed, 0 when listed
			// and offline, and above 0 when online.
			return index == -1 ? -2 : friends.get(index).getWorldID();
		}
	}

	private static String privateChatLog(String username) throws IOException
	{
		// Private messages are logged per player, in a file named by the account id.
		Path log = Paths.get("./data/dynamic/player/log/privatechat/" + online(username).getID() + ".txt");
		return Files.exists(log) ? new String(Files.readAllBytes(log)) : "";
	}

	private static boolean logged(String username, String text)
	{
		try
		{
			return privateChatLog(username).contains(text);
		}
		catch (IOException e)
		{
			// A failed read counts as not logged yet, so an await on it keeps polling.
			return false;
		}
	}

	@Test
	public void addedFriendIsSeenOnline() throws Exception
	{
		String a = "socialfa" + RUN, b = "socialfb" + RUN;
		try (Socket sa = join(a); Socket sb = join(b))
		{
			// Opcode 80 adds the named friend; 81 below removes one.
			send(sa, 80, -1, bytes(b));
			await("friend online", () -> friendWorld(a, b) > 0);
		}
	}

	@Test
	public void removedFriendStaysRemovedAtNextLogin() throws Exception
	{
		String a = "socialra" + RUN, b = "socialrb" + RUN, c = "socialrc" + RUN;
		try (Socket sa = join(a))
		{
			send(sa, 80, -1, bytes(b));
			send(sa, 80, -1, bytes(c));
			send(sa, 81, -1, bytes(b));
			await("friend removed", () -> friendWorld(a, b) == -2 && friendWorld(a, c) == 0);
		}
		// The account is fully logged out before the flush, so the next login loads the list it
		// saved.
		await(a + " logged out", () -> online(a) == null);
		RequestServer.getInstance().flush();
		try (Socket sa = join(a))
		{
			await("kept friend loaded", () -> friendWorld(a, c) == 0);
			// b is still missing after the reload, while c came back.
			assertEquals(-2, friendWorld(a, b));
		}
	}

	@Test
	public void friendWithoutAccountIsOffline() throws Exception
	{
		String a = "socialna" + RUN, nobody = "socialnn" + RUN;
		try (Socket sa = join(a))
		{
			send(sa, 80, -1, bytes(nobody));
			// A name with no account is still listed, but as offline.
			await("friend answered offline", () -> friendWorld(a, nobody) == 0);
		}
	}

	@Test
	public void privateMessageIsDelivered() throws Exception
	{
		String a = "socialpa" + RUN, b = "socialpb" + RUN;
		try (Socket sa = join(a); Socket sb = join(b))
		{
			// Opcode 85 takes the recipient's name and then the coded text.
			send(sa, 85, -1, bytes(b, text("hello there")));
			await("message received", () -> logged(b, b + " PMed by " + a + ": hello there"));
		}
	}

	@Test
	public void ignoredPlayersMessageIsNotDelivered() throws Exception
	{
		String a = "socialia" + RUN, b = "socialib" + RUN, c = "socialic" + RUN;
		try (Socket sa = join(a); Socket sb = join(b); Socket sc = join(c))
		{
			// Opcode 82 ignores a, and the test waits for the ignore before any message is sent.
			send(sc, 82, -1, bytes(a));
			await("ignore listed", () -> {
				synchronized (Main.getWorld())
				{
					return online(c).getMessaging().containsIgnore(a);
				}
			});
			send(sa, 85, -1, bytes(c, text("ignored words")));
			send(sb, 85, -1, bytes(c, text("later words")));
			// b's message is sent after a's. Once b's message is logged, the missing "ignored
			// words" shows that a's message was dropped rather than still on its way.
			await("later message received", () -> logged(c, "PMed by " + b + ": later words"));
			assertFalse(privateChatLog(c).contains("ignored words"));
		}
	}

	@Test
	public void clanJoinAndMessageGoToTheRelay() throws Exception
	{
		String a = "socialca" + RUN;
		try (Socket sa = join(a))
		{
			// Opcode 86 joins the channel owned by the named player.
			send(sa, 86, -1, bytes("socialowner"));
			await("join at the relay", () -> relayed.stream().anyMatch(
					r -> r instanceof JoinClanRequest && ((JoinClanRequest) r).getJoinUsername().equals("socialowner")));
			// The stand-in opens no channel: the world tells the player so.
			assertTrue(receives(sa, "Unable to join channel."));
			send(sa, 88, -1, text("clan words"));
			// With no channel opened, the message reaches the relay with a null channel.
			await("message at the relay", () -> relayed.contains(a + ":null:clan words"));
		}
	}

	@Test
	public void grandExchangeBuyOfferGoesToTheRelay() throws Exception
	{
		String a = "socialga" + RUN;
		try (Socket sa = join(a))
		{
			int id = online(a).getID();
			// Opcode 93 carries an 11-byte buy offer, which the await below checks field by field
			// as the relay received it.
			send(sa, 93, 11, new byte[] { 2, 0x10, 0x37, 0, 0, 0, 3, 0, 0, 0x27, 0x10 });
			await("buy offer at the relay", () -> relayed.stream().anyMatch(r -> r instanceof GEBuyOfferRequest
					&& ((GEBuyOfferRequest) r).getUserID() == id && ((GEBuyOfferRequest) r).getSlot() == 2
					&& ((GEBuyOfferRequest) r).getName().equals("Abyssal whip")
					&& ((GEBuyOfferRequest) r).getAmount() == 3 && ((GEBuyOfferRequest) r).getPrice() == 10000));
			// The stand-in's price average: nothing traded.
			send(sa, 99, 2, new byte[] { 0x10, 0x37 });
			assertTrue(receives(sa, "Abyssal whip: bought 0 (average 0)"));
		}
	}
}
