/*
 * Exercises item, object and item-on-object packets for a client logged in on a loopback socket.
 * Each test clears the named account and gives it items through emptyHanded, because usernames
 * here carry no per-run suffix and accounts keep what earlier runs saved. Packets are built by
 * send from plain ints. Each test waits with await, then checks inventory, equipment or map
 * objects, reading them inside synchronized (Main.getWorld()).
 */
package com.syrorel.osrs.io;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.join;
import static com.syrorel.osrs.net.TestClient.online;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.WildernessObelisk;
import com.syrorel.osrs.model.player.Bank;
import com.syrorel.osrs.model.player.Magic;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * Item options, object options and items used on objects, sent by a client logged in on a
 * loopback socket and read by GameDecoder.
 */
public class ItemObjectOptionTest
{
	/**
	 * Item and object ids shared by the tests.
	 */
	private static final int WHIP = 4151, BONES = 526, ALTAR = 409, OBELISK = 14826, AIR = 556, POUCH = 12791;

	@BeforeAll
	public static void start() throws Exception
	{
		TestClient.startProgram();
	}

	/**
	 * Sends the fields as the shorts the packet reads.
	 */
	private static void send(Socket socket, int opcode, int... fields) throws IOException
	{
		// Two bytes per field: three fields give a 6-byte buffer. putShort writes big-endian by
		// ByteBuffer's default and keeps only the low 16 bits of each int.
		ByteBuffer data = ByteBuffer.allocate(fields.length * 2);
		for (int field : fields)
		{
			data.putShort((short) field);
		}
		// The buffer is always full, so its capacity is the payload length.
		TestClient.send(socket, opcode, data.capacity(), data.array());
	}

	/**
	 * The player with nothing carried or worn (the account keeps what an earlier run left), the
	 * attack level the whip needs and the items given.
	 */
	private static Player emptyHanded(String username, int... items)
	{
		Player player = online(username);
		synchronized (Main.getWorld())
		{
			// Clearing both inventory and equipment puts the given items into a known empty
			// inventory, whatever an earlier run left.
			player.getInventory().clear();
			player.getEquipment().clear();
			// Level 70 Attack is what the whip needs, so wielding tests don't fail on
			// requirements.
			player.setBaseSkillLevel(Skills.ATTACK, 70, true);
			for (int item : items)
			{
				player.getInventory().addItem(item, 1);
			}
		}
		return player;
	}

	@Test
	public void wieldsAnItemFromTheInventory() throws Exception
	{
		try (Socket socket = join("option_wield"))
		{
			Player player = emptyHanded("option_wield", BONES, WHIP);
			// Opcode 66 with slot 1 and the whip's id, since the whip is the second item given
			// after the bones.
			send(socket, 66, 1, WHIP);
			await("whip wielded", () -> player.getEquipment().getWeaponID() == WHIP);
			synchronized (Main.getWorld())
			{
				assertFalse(player.getInventory().hasItem(WHIP));
				assertEquals(82, player.getEquipment().getBonus(ItemDef.Bonus.ATTACK_SLASH));
			}
		}
	}

	@Test
	public void optionTheItemDoesNotHaveDoesNothing() throws Exception
	{
		try (Socket socket = join("option_nooption"))
		{
			Player player = emptyHanded("option_nooption", WHIP, BONES);
			// The whip has no first option; the bones' first option (Bury) follows as a marker.
			send(socket, 65, 0, WHIP);
			send(socket, 65, 1, BONES);
			await("bones buried", () -> !player.getInventory().hasItem(BONES));
			synchronized (Main.getWorld())
			{
				// The whip is still carried and the weapon slot reads -1, so the first option on
				// the whip changed nothing.
				assertTrue(player.getInventory().hasItem(WHIP));
				assertEquals(-1, player.getEquipment().getWeaponID());
			}
		}
	}

	@Test
	public void runePouchOpensAndStoresRunes() throws Exception
	{
		try (Socket socket = join("option_pouch"))
		{
			Player player = emptyHanded("option_pouch", POUCH);
			synchronized (Main.getWorld())
			{
				// Emptying the pouch first makes the stored runes land in its slot 0, which the
				// checks below read.
				player.getMagic().setRunePouch(null);
				player.getInventory().addItem(AIR, 10);
			}
			send(socket, 65, 0, POUCH);
			await("pouch open", () -> player.getWidgetManager().hasWidget(Magic.INTERFACE_RUNE_POUCH_ID));
			// Option 3 (All) on the pouch screen's inventory, 190:8, as the click's int and shorts.
			send(socket, 22, 190, 8, 1, AIR);
			await("runes stored", () -> !player.getInventory().hasItem(AIR));
			synchronized (Main.getWorld())
			{
				// All 10 air runes sit in the pouch's first slot.
				assertEquals(AIR, player.getMagic().getRunePouch()[0].getID());
				assertEquals(10, player.getMagic().getRunePouch()[0].getAmount());
			}
		}
	}

	@Test
	public void bankBoothAndDepositBoxOpenTheirScreens() throws Exception
	{
		// The shipped spawns: a bank booth (10355, option 2 "Bank") at 3084,3491 and a deposit box
		// (6948, option 1 "Deposit") at 3084,3493.
		try (Socket socket = join("option_bank"))
		{
			Player player = online("option_bank");
			synchronized (Main.getWorld())
			{
				// Placed near both spawns, so each object option only needs a short walk.
				player.getMovement().teleport(3087, 3492, 0);
			}
			await("player placed", () -> player.getX() == 3087 && player.getY() == 3492);
			// Opcode 61 takes the object id and its x and y; opcode 60 below is the object's first
			// option.
			send(socket, 61, 10355, 3084, 3491);
			await("bank open", () -> player.getWidgetManager().hasWidget(Bank.INTERFACE_ID));
			send(socket, 60, 6948, 3084, 3493);
			await("deposit box open", () -> player.getWidgetManager().hasWidget(Bank.INTERFACE_DEPOSIT_BOX_ID));
		}
	}

	@Test
	public void walksToAnObeliskPillarAndActivatesIt() throws Exception
	{
		// The south-west pillar of the first obelisk in WildernessObelisk's table.
		Tile pillar = WildernessObelisk.OBELISK_TILES[0][WildernessObelisk.SOUTH_WEST];
		World world = Main.getWorld();
		try (Socket socket = join("option_obelisk"))
		{
			Player player = online("option_obelisk");
			synchronized (world)
			{
				// The pillar is added through this player's controller, so the object option has
				// something to act on.
				player.getController().addMapObject(new MapObject(OBELISK, pillar.getX(), pillar.getY(), 0, 10, 0));
				// Two tiles off on both axes, so the player has to walk before the option can run.
				player.getMovement().teleport(pillar.getX() + 2, pillar.getY() + 2, 0);
			}
			await("player beside the obelisk", () -> player.getX() == pillar.getX() + 2 && player.getY() == pillar.getY() + 2);
			send(socket, 60, OBELISK, pillar.getX(), pillar.getY());
			await("obelisk activated", () -> {
				synchronized (world)
				{
					// The obelisk counts as activated once its region holds an ACTIVATED_OBELISK
					// object on the pillar's tile.
					return world.getRegion(pillar.getRegionID(), false).getMapObject(0, pillar.getX(), pillar.getY(),
							WildernessObelisk.ACTIVATED_OBELISK) != null;
				}
			});
			// Manhattan distance: a pillar at (x, y) with the player at (x + 1, y) gives 1,
			// meaning the player stopped adjacent to it.
			assertEquals(1, Math.abs(player.getX() - pillar.getX()) + Math.abs(player.getY() - pillar.getY()), "walked up to it");
		}
	}

	@Test
	public void bonesUsedOnAnAltarAreOffered() throws Exception
	{
		try (Socket socket = join("option_altar"))
		{
			Player player = emptyHanded("option_altar", BONES);
			Tile altar;
			int xp;
			synchronized (Main.getWorld())
			{
				// The altar goes three tiles east of wherever the account stands.
				altar = new Tile(player.getX() + 3, player.getY(), player.getHeight());
				player.getController().addMapObject(new MapObject(ALTAR, altar.getX(), altar.getY(), altar.getHeight(), 10, 0));
				// Prayer XP before the offering, to compare against afterwards.
				xp = player.getSkills().getXP(Skills.PRAYER);
			}
			// Opcode 71 sends the bones' slot and id, then the altar's id, x and y.
			send(socket, 71, 0, BONES, ALTAR, altar.getX(), altar.getY());
			await("bones offered", () -> !player.getInventory().hasItem(BONES));
			synchronized (Main.getWorld())
			{
				assertTrue(player.getSkills().getXP(Skills.PRAYER) > xp);
				// The player has walked up to the tile just west of the altar.
				assertEquals(altar.getX() - 1, player.getX());
			}
		}
	}
}
