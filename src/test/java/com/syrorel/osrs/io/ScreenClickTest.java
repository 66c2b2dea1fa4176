/*
 * Sends screen clicks from loopback clients and checks what the server did with them. Each click
 * is a packet whose opcode encodes the option, carrying the widget and child as one int, followed
 * by a slot and an item id. world runs a piece of code under the world lock and returns its value,
 * which gives the tests a one-line way to read or set state. fresh empties the inventory,
 * equipment and bank an earlier run saved. Tests set up screens or trades directly, send clicks,
 * then poll with await.
 */
package com.syrorel.osrs.io;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.join;
import static com.syrorel.osrs.net.TestClient.online;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.function.Supplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.player.Equipment;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.model.player.Trade;
import com.syrorel.osrs.net.TestClient;

/**
 * Clicks on screens, sent by loopback clients through the real login and GameDecoder.
 */
public class ScreenClickTest
{
	private static final int COINS = 995, WHIP = 4151;

	@BeforeAll
	public static void start() throws Exception
	{
		TestClient.startProgram();
	}

	/** Sends a click with option 1-10 (opcodes 20-29): widget << 16 | child, slot, item. */
	private static void click(Socket socket, int option, int widget, int child, int slot, int item) throws Exception
	{
		// Option 7 gives opcode 26; widget 15 child 3 packs to 15 << 16 | 3 = 983043. A slot or
		// item of -1 goes out as 0xFFFF.
		TestClient.send(socket, 19 + option, 8, ByteBuffer.allocate(8).putInt(widget << 16 | child).putShort((short) slot).putShort((short) item).array());
	}

	/**
	 * Code run here holds the world lock for its whole body. Callers with nothing to return pass a
	 * lambda that returns null.
	 */
	private static <T> T world(Supplier<T> action)
	{
		synchronized (Main.getWorld())
		{
			return action.get();
		}
	}

	/** Gives the player amount of an item and returns its inventory slot. */
	private static int give(Player player, int id, int amount)
	{
		// The slot is read under the same lock as the add, so no tick can move the item between
		// the two calls.
		return world(() -> {
			player.getInventory().addItem(id, amount);
			return player.getInventory().getSlotByID(id);
		});
	}

	/** The player online, with the items an earlier run saved taken away. */
	private static Player fresh(String username)
	{
		Player player = online(username);
		return world(() -> {
			player.getInventory().clear();
			player.getEquipment().clear();
			player.getBank().resetBank();
			return player;
		});
	}

	private static int count(Player player, int id)
	{
		return world(() -> player.getInventory().getCount(id));
	}

	@Test
	public void bankDepositAndWithdrawX() throws Exception
	{
		try (Socket socket = join("clickbank"))
		{
			Player player = fresh("clickbank");
			int slot = give(player, COINS, 100);
			// Opens the bank directly, so the clicks below act on a bank screen.
			world(() -> { player.getBank().open(); return null; });
			click(socket, 7, 15, 3, slot, COINS); // Deposit-All
			await("coins deposited", () -> count(player, COINS) == 0 && world(() -> player.getBank().getCount(COINS)) == 100);
			click(socket, 6, 12, 13, 0, COINS); // Withdraw-X asks the amount
			await("amount asked", () -> world(() -> player.hasAttribute("entered_integer_event")));
			// The Withdraw-X prompt leaves its pending event as an attribute. Removing it and
			// executing it with 40 does what typing 40 would, leaving 40 coins carried and 60
			// banked.
			world(() -> { ((ValueEnteredEvent.IntegerEvent) player.removeAttribute("entered_integer_event")).execute(40); return null; });
			assertEquals(40, count(player, COINS));
			assertEquals(60L, (long) world(() -> player.getBank().getCount(COINS)));
		}
	}

	@Test
	public void shopBuyAndSell() throws Exception
	{
		try (Socket socket = join("clickshop"))
		{
			Player player = fresh("clickshop");
			// A million coins, so the whip's price never blocks the buy.
			give(player, COINS, 1_000_000);
			world(() -> { player.openShop("general"); return null; });
			click(socket, 2, 100, 4, 0, WHIP); // Buy 1
			await("whip bought", () -> count(player, WHIP) == 1);
			// The price, taken as how many coins left the inventory.
			int paid = 1_000_000 - count(player, COINS);
			assertTrue(paid > 0);
			int slot = world(() -> player.getInventory().getSlotByID(WHIP));
			click(socket, 2, 301, 0, slot, WHIP); // Sell 1
			await("whip sold", () -> count(player, WHIP) == 0);
			// Selling returned some coins, so the total rises above what was left after paying.
			assertTrue(count(player, COINS) > 1_000_000 - paid);
		}
	}

	@Test
	public void tradeThroughBothScreens() throws Exception
	{
		try (Socket a = join("clicktradea"); Socket b = join("clicktradeb"))
		{
			Player pa = fresh("clicktradea"), pb = fresh("clicktradeb");
			int whip = give(pa, WHIP, 1), coins = give(pb, COINS, 500);
			for (Player player : new Player[] { pa, pb }) // past the first hour, in which a loopback address can't trade
			{
				Field playTime = Player.class.getDeclaredField("playTime");
				playTime.setAccessible(true);
				playTime.setLong(player, 6000);
			}
			// Pairs the two players and opens the first trade screen for each directly, skipping
			// the request packets.
			world(() -> {
				pa.getTrade().setTrading(pb);
				pb.getTrade().setTrading(pa);
				pa.getTrade().open1();
				pb.getTrade().open1();
				return null;
			});
			click(a, 1, Trade.INTERFACE_INVENTORY_ID, 0, whip, WHIP); // Offer
			click(b, 4, Trade.INTERFACE_INVENTORY_ID, 0, coins, COINS); // Offer-All
			// Both getUpdate flags must also read false before the test moves on to the next
			// screen.
			await("both offered", () -> world(() -> pa.getTrade().getCount(WHIP) == 1 && pb.getTrade().getCount(COINS) == 500
					&& !pa.getTrade().getUpdate() && !pb.getTrade().getUpdate()));
			// Clicking child 10 of the first screen on both sides is what moves them to the second
			// screen, as the next await checks.
			click(a, 1, Trade.INTERFACE_ID, 10, -1, -1);
			click(b, 1, Trade.INTERFACE_ID, 10, -1, -1);
			await("second screen", () -> world(() -> pa.getTrade().getStatus() == Trade.STATUS_SCREEN_2 && pb.getWidgetManager().hasWidget(Trade.INTERFACE_ID2)));
			// The same click from both players on child 29 of the second screen completes the
			// exchange.
			click(a, 1, Trade.INTERFACE_ID2, 29, -1, -1);
			click(b, 1, Trade.INTERFACE_ID2, 29, -1, -1);
			await("traded", () -> count(pa, COINS) == 500 && count(pb, WHIP) == 1);
			assertEquals(0, count(pa, WHIP));
			assertEquals(0, count(pb, COINS));
		}
	}

	@Test
	public void prayerTurnsOnAndDrains() throws Exception
	{
		try (Socket socket = join("clickprayer"))
		{
			Player player = fresh("clickprayer");
			world(() -> {
				// Skill 5 at level 43 with 43 prayer points, so the prayer can be switched on and
				// a drop below 43 shows it draining.
				player.setBaseSkillLevel(5, 43, true);
				player.getPrayer().setPoints(43);
				return null;
			});
			click(socket, 1, 541, 5 + 14, -1, -1); // protect from melee, slot 14
			await("prayer on", () -> world(() -> player.getPrayer().hasActive("protect from melee")));
			await("prayer drains", () -> world(() -> player.getPrayer().getPoints()) < 43);
		}
	}

	@Test
	public void attackStyleAndAutoRetaliate() throws Exception
	{
		try (Socket socket = join("clickcombat"))
		{
			Player player = fresh("clickcombat");
			boolean retaliate = world(() -> {
				// Style 0 first, so the click on child 8 can be seen moving it to 1. The retaliate
				// flag is read now so the child 30 click is checked as a toggle whichever way it
				// started.
				player.getCombat().setAttackStyle(0);
				return player.getCombat().getAutoRetaliate();
			});
			click(socket, 1, 593, 8, -1, -1);
			click(socket, 1, 593, 30, -1, -1);
			await("style and retaliate", () -> world(() -> player.getCombat().getAttackStyle() == 1 && player.getCombat().getAutoRetaliate() != retaliate));
		}
	}

	@Test
	public void unequipMovesToInventory() throws Exception
	{
		try (Socket socket = join("clickequip"))
		{
			Player player = fresh("clickequip");
			// Locking the player is what the first unequip click must respect.
			world(() -> { player.getEquipment().setItem(Equipment.Slot.WEAPON, new Item(WHIP, 1)); player.lock(); return null; });
			// Locked, the whip stays worn and no copy reaches the inventory (the stats screen,
			// clicked after it, shows the click was handled).
			click(socket, 1, 387, 6 + 3, -1, WHIP);
			click(socket, 1, 387, 17, -1, -1);
			await("stats open", () -> world(() -> player.getWidgetManager().hasWidget(84)));
			assertEquals(0, count(player, WHIP));
			world(() -> { player.unlock(); return null; });
			click(socket, 1, 387, 6 + 3, -1, WHIP);
			await("whip in the inventory", () -> count(player, WHIP) == 1);
			// -1 means the weapon slot is empty.
			assertEquals(-1, (int) world(() -> player.getEquipment().getWeaponID()));
			// Equipping by the worn slot takes the whip from wherever it lies in the inventory.
			world(() -> { player.getSkills().setXP(Skills.ATTACK, Skills.getXPForLevel(70)); player.getEquipment().equip(WHIP, Equipment.Slot.WEAPON); return null; });
			assertEquals(WHIP, (int) world(() -> player.getEquipment().getWeaponID()));
		}
	}

	@Test
	public void questRowOpensItsScreen() throws Exception
	{
		try (Socket socket = join("clickquest"))
		{
			Player player = fresh("clickquest");
			click(socket, 1, 378, 0, -1, -1); // into the game from the welcome screen
			click(socket, 1, 399, 6, 0, -1); // the game information page
			await("page open", () -> world(() -> player.getWidgetManager().hasWidget(702)));
			click(socket, 1, 702, 33 + 7, -1, -1); // row 7 opens the wilderness dialogue
			await("dialogue open", () -> world(() -> "wilderness".equals(player.getAttribute("dialogue_name"))));
			click(socket, 1, 702, 33, -1, -1); // row 0, Member
			await("member dialogue open", () -> world(() -> "membership-info".equals(player.getAttribute("dialogue_name"))));
		}
	}

	@Test
	public void clickOnClosedScreenDoesNothing() throws Exception
	{
		try (Socket socket = join("clickclosed"))
		{
			Player player = fresh("clickclosed");
			int slot = give(player, COINS, 100);
			click(socket, 7, 15, 3, slot, COINS); // Deposit-All, but no bank is open
			// The server has read every byte this client sent, and the 1.2-second sleep gives it
			// time to act on the click before the checks.
			await("clicks read", () -> world(() -> player.getInput().available() == 0));
			Thread.sleep(1200);
			// Coins, bank and prompt are all unchanged, because no bank screen was open.
			assertEquals(100, count(player, COINS));
			assertEquals(0L, (long) world(() -> player.getBank().getCount(COINS)));
			assertFalse(world(() -> player.hasAttribute("entered_integer_event")));
		}
	}
}
