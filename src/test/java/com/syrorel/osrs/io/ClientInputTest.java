/*
 * Runs the whole program once and logs test clients in over loopback sockets, then sends raw input
 * frames and waits for their effect on the server's player objects. Each test joins under its own
 * name, moves the player to tiles near the world's default tile where needed, and polls for the
 * outcome with await. Every read or write of game state holds the world's lock, as the helper
 * methods do, so the test code and other code that locks the world do not interleave.
 */
package com.syrorel.osrs.io;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.join;
import static com.syrorel.osrs.net.TestClient.online;
import static com.syrorel.osrs.net.TestClient.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.Huffman;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.dialogue.DialogueEntry;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.player.DefaultQuantity;
import com.syrorel.osrs.model.player.PMovement;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * A client on a loopback socket sends each kind of input through the real login and GameDecoder.
 */
public class ClientInputTest
{
	@BeforeAll
	public static void start() throws Exception
	{
		// Starts the program once for all the tests in the class.
		TestClient.startProgram();
	}

	@Test
	public void aClickWalksToTheTileAndSetsRunning() throws Exception
	{
		try (Socket socket = join("inputwalker"))
		{
			Player player = online("inputwalker");
			place(player, 0, 0);
			int[] tile = tile(4, 2);
			// Opcode 1 with a 5-byte payload: x and y as shorts, then the movement type.
			send(socket, 1, 5, walk(tile, PMovement.RUN_MOVEMENT_TYPE));
			await("player on the tile", () -> at(player, tile));
			assertTrue(player.getMovement().getRunning());
		}
	}

	@Test
	public void publicChatReachesThePlayersAroundUnlessMuted() throws Exception
	{
		try (Socket sender = join("inputtalker"); Socket listener = join("inputlistener"))
		{
			Player player = online("inputtalker");
			place(player, 0, 0);
			place(online("inputlistener"), 3, 0);
			String coded;
			synchronized (Main.getWorld())
			{
				player.getMessaging().setMuted(false);
				// ISO-8859-1 maps each byte to one char, so the Huffman-coded bytes can be looked
				// for as text in what the listener receives.
				coded = new String(huffman("hello there"), StandardCharsets.ISO_8859_1);
			}
			send(sender, 3, -1, chat("hello there"));
			await("message set", () -> "hello there".equals(player.getMessaging().getMessage()));
			assertTrue(TestClient.receives(listener, coded));

			synchronized (Main.getWorld())
			{
				// The player is muted, and a dialogue is opened so the close-screen frame below
				// has something to close.
				player.getMessaging().setMuted(true);
				Dialogue.open(player, "wilderness", 0);
			}
			send(sender, 3, -1, chat("not heard"));
			// The close frame is sent after the muted chat, so once the dialogue shows closed that
			// chat was handled, and the unchanged message shows it was dropped.
			send(sender, 7, 0, new byte[0]);
			await("screen closed after the chat", () -> dialogueIndex(player) == -1);
			assertEquals("hello there", player.getMessaging().getMessage());
		}
	}

	@Test
	public void continueMovesTheDialogueOn() throws Exception
	{
		try (Socket socket = join("inputdialogue"))
		{
			Player player = online("inputdialogue");
			synchronized (Main.getWorld())
			{
				Dialogue.open(player, "wilderness", 0);
			}
			// The continue frame's 4-byte payload moves the open dialogue from entry 0 to entry 1.
			send(socket, 4, 4, new byte[] { 0, 2, 0, 0 });
			await("next entry shown", () -> dialogueIndex(player) == 1);
		}
	}

	@Test
	public void closingTheScreenRunsItsCloseEvent() throws Exception
	{
		try (Socket socket = join("inputclose"))
		{
			Player player = online("inputclose");
			synchronized (Main.getWorld())
			{
				Dialogue.open(player, "wilderness", 0);
			}
			send(socket, 7, 0, new byte[0]);
			await("dialogue closed", () -> dialogueIndex(player) == -1);
		}
	}

	@Test
	public void anEnteredAmountWithdrawsThatMany() throws Exception
	{
		try (Socket socket = join("inputbank"))
		{
			Player player = online("inputbank");
			int before;
			synchronized (Main.getWorld())
			{
				before = player.getInventory().getCount(ItemID.COINS);
				player.getBank().add(new Item(ItemID.COINS, 10));
				// Withdrawing with the X quantity leaves the entered-amount frame below to decide
				// the count, 3 here.
				player.getBank().withdraw(0, player.getBank().getSlotById(ItemID.COINS), DefaultQuantity.X.quantity);
			}
			send(socket, 5, 4, new byte[] { 0, 0, 0, 3 });
			await("three coins withdrawn", () -> coins(player) == before + 3);
		}
	}

	@Test
	public void takeWalksThereAndPicksTheItemUp() throws Exception
	{
		try (Socket socket = join("inputtake"))
		{
			Player player = online("inputtake");
			place(player, 0, 0);
			int[] tile = tile(3, 1);
			int before;
			synchronized (Main.getWorld())
			{
				before = player.getInventory().getCount(ItemID.COINS);
				player.getController().addMapItem(new Item(ItemID.COINS, 5), new Tile(tile[0], tile[1], player.getHeight()), player);
			}
			// Opcode 8 carries the item id and the tile's x and y as shorts; the player has to
			// walk to the tile before picking the coins up.
			send(socket, 8, 6, ByteBuffer.allocate(6).putShort((short) ItemID.COINS).putShort((short) tile[0]).putShort((short) tile[1]).array());
			await("coins taken", () -> coins(player) == before + 5);
			assertTrue(at(player, tile));
		}
	}

	@Test
	public void malformedOrUnknownInputIsDroppedWithoutHarm() throws Exception
	{
		try (Socket socket = join("inputgarbage"))
		{
			Player player = online("inputgarbage");
			place(player, 0, 0);
			int[] first = tile(1, 0);
			// A chat whose text claims 50 characters in one byte, then a walk.
			send(socket, 3, -1, new byte[] { 0, 0, 50, 7 });
			send(socket, 1, 5, walk(first, PMovement.WALK_MOVEMENT_TYPE));
			// The walk still lands, so the bad chat neither broke the connection nor left the
			// stream out of step.
			await("walk after the malformed chat", () -> at(player, first));

			send(socket, 250, 0, new byte[] { 1, 2, 3 });
			// Gives the server time to read the unknown frame before the next walk is sent.
			Thread.sleep(1500);
			int[] second = tile(1, 1);
			send(socket, 1, 5, walk(second, PMovement.WALK_MOVEMENT_TYPE));
			await("walk after the unknown opcode", () -> at(player, second));
			// The player is still online, so neither frame logged the client out.
			assertNotNull(online("inputgarbage"));
		}
	}

	/**
	 * Puts the player dx, dy from the world's default tile, so saved tiles don't drift run by run.
	 */
	private static void place(Player player, int dx, int dy)
	{
		synchronized (Main.getWorld())
		{
			player.setTile(tile(dx, dy)[0], tile(dx, dy)[1], 0);
		}
	}

	private static int[] tile(int dx, int dy)
	{
		return new int[] { World.DEFAULT_TILE.getX() + dx, World.DEFAULT_TILE.getY() + dy };
	}

	private static boolean at(Player player, int[] tile)
	{
		synchronized (Main.getWorld())
		{
			// Compares only x and y; height is not checked.
			return player.getX() == tile[0] && player.getY() == tile[1];
		}
	}

	private static int coins(Player player)
	{
		synchronized (Main.getWorld())
		{
			return player.getInventory().getCount(ItemID.COINS);
		}
	}

	private static int dialogueIndex(Player player)
	{
		synchronized (Main.getWorld())
		{
			DialogueEntry entry = (DialogueEntry) player.getAttribute("dialogue_entry");
			// -1 stands for no dialogue open, because no entry attribute is set.
			return entry == null ? -1 : entry.getIndex();
		}
	}

	private static byte[] walk(int[] tile, int moveType)
	{
		return ByteBuffer.allocate(5).putShort((short) tile[0]).putShort((short) tile[1]).put((byte) moveType).array();
	}

	private static byte[] chat(String text)
	{
		synchronized (Main.getWorld())
		{
			byte[] coded = huffman(text);
			// A chat payload is a short 0 followed by the Huffman-coded text.
			return ByteBuffer.allocate(2 + coded.length).putShort((short) 0).put(coded).array();
		}
	}

	private static byte[] huffman(String text)
	{
		// The encoder keeps its output between encryptMessage and toByteArray, so callers hold the
		// world's lock around the pair.
		Huffman huffman = CacheManager.getHuffman();
		huffman.encryptMessage(text);
		return huffman.toByteArray();
	}
}
