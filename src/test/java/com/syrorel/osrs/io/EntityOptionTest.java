/*
 * Drives the running server through a loopback client, sending NPC, player and spell options as
 * packets. Each test logs in an account whose name ends in RUN, teleports it and sends an option
 * packet whose fields shorts packs as big-endian shorts. It then polls with await until the world
 * shows the effect. Every read or write of game state happens inside synchronized (world). The
 * spell and special-attack tests spawn an npc of their own and remove it at the end, so the shared
 * world is left as the map defines it.
 */
package com.syrorel.osrs.io;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.model.player.Trade;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * Options on NPCs and players and a combat spell, sent as the client sends them, against the shipped
 * ./data: npc 3 ("General": Talk-to, Trade) stands at 3082,3500; npc 1 (Talk-to, Attack; 7
 * hitpoints, always drops item 526) wanders around 3093,3493. Fresh accounts each run.
 */
public class EntityOptionTest {

	/**
	 * The current time in base 36, appended to every username so each run logs in accounts no
	 * earlier run saved.
	 */
	private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
	/**
	 * Set once in startProgram and used by every test as the lock around game state.
	 */
	private static World world;

	@BeforeAll
	public static void startProgram() throws Exception {
		// Starts the server; Main.getWorld is only read after this returns.
		TestClient.startProgram();
		world = Main.getWorld();
	}

	/** Logs the user in and puts the player on the tile, away from npc 1's aggression. */
	private static Socket joinAt(String username, int x, int y) throws Exception {
		// The full name is "entity" + username + RUN, and player must build the same string to
		// find this account again.
		Socket socket = TestClient.join("entity" + username + RUN);
		Player p = player(username);
		synchronized (world) {
			p.getMovement().teleport(new Tile(x, y, 0));
		}
		// The teleport only shows once the server has moved the player, so this polls under the
		// lock until the position reads back.
		await("player on " + x + "," + y, () -> at(p, x, y));
		return socket;
	}

	private static Player player(String username) {
		return TestClient.online("entity" + username + RUN);
	}

	private static boolean at(Player p, int x, int y) {
		synchronized (world) {
			return p.getX() == x && p.getY() == y;
		}
	}

	/**
	 * Returns the first npc with the id whose getRespawns is true, or null. Callers dereference
	 * the result directly, so a missing spawn fails the test with a NullPointerException.
	 */
	private static Npc spawned(int id) {
		synchronized (world) {
			for (Npc n : world.getNPCs())
				if (n.getID() == id && n.getRespawns())
					return n;
			return null;
		}
	}

	/**
	 * Each value becomes two bytes, high byte first: 300 gives 0x01, 0x2C. Only the low 16 bits
	 * are kept, so -1 gives 0xFF, 0xFF.
	 */
	private static byte[] shorts(int... values) {
		byte[] data = new byte[values.length * 2];
		for (int i = 0; i < values.length; i++) {
			data[2 * i] = (byte) (values[i] >> 8);
			data[2 * i + 1] = (byte) values[i];
		}
		return data;
	}

	@Test
	public void talkingToAnNpcWalksToItAndOpensItsDialogue() throws Exception {
		try (Socket s = joinAt("talk", 3082, 3503)) {
			Player p = player("talk");
			// Opcode 40 with the npc's index as its only field; the player starts three tiles
			// north of the npc and must walk to it.
			send(s, 40, 2, shorts(spawned(3).getIndex()));
			await("the npc's dialogue opens", () -> {
				synchronized (world) {
					return "general".equals(p.getAttribute("dialogue_name"));
				}
			});
			synchronized (world) {
				assertEquals(229, p.getWidgetManager().getChatboxOverlay());
				// A distance of 1 shows the player walked up beside the npc before the dialogue
				// opened.
				assertEquals(1, spawned(3).getDistance(p));
			}
		}
	}

	@Test
	public void tradingWithAShopNpcOpensItsShop() throws Exception {
		try (Socket s = joinAt("shop", 3085, 3502)) {
			Player p = player("shop");
			// Opcode 42 on the same npc is its second named option, Trade.
			send(s, 42, 2, shorts(spawned(3).getIndex()));
			await("the shop opens", () -> {
				synchronized (world) {
					return p.getShop() == Shop.getShop("general");
				}
			});
		}
	}

	@Test
	public void anOptionTheNpcLacksDoesNothing() throws Exception {
		try (Socket s = joinAt("none", 3082, 3503)) {
			Player p = player("none");
			// Option 2 of npc 3 has no name.
			send(s, 41, 2, shorts(spawned(3).getIndex()));
			// A missing option leaves nothing to wait for, so the test sleeps a fixed 1.8 seconds
			// and then checks that nothing changed. A y of 3503 means the player never walked.
			Thread.sleep(1800);
			synchronized (world) {
				assertEquals(3503, p.getY());
				assertNull(p.getAttribute("dialogue_name"));
				assertNull(p.getShop());
			}
		}
	}

	@Test
	public void attackingAnNpcFightsItUntilItDiesAndDrops() throws Exception {
		try (Socket s = joinAt("attack", 3093, 3501)) {
			Player p = player("attack");
			Npc n = spawned(1);
			synchronized (world) {
				// Level 99 in all three melee skills and hitpoints lets the player kill npc 1's 7
				// hitpoints while surviving its hits.
				for (int skill : new int[] { Skills.ATTACK, Skills.STRENGTH, Skills.DEFENCE, Skills.HITPOINTS })
					p.setBaseSkillLevel(skill, 99, true);
				p.setHealth(99);
			}
			// An earlier run or test may have killed npc 1, so this waits until it has respawned
			// and can be attacked.
			await("npc 1 alive", () -> n.isVisible() && !n.isDead());
			// Opcode 41 is option 2, which for npc 1 is Attack.
			send(s, 41, 2, shorts(n.getIndex()));
			await("npc 1 dies", () -> n.isDead());
			// Taken as soon as the death is seen, since the npc's own position is not kept once it
			// respawns elsewhere.
			Tile deathTile = new Tile(n);
			await("its bones lie where it died", () -> {
				synchronized (world) {
					// The pickup is tried on every poll, because the drop only appears some time
					// after the death; the loop ends once the inventory holds item 526.
					world.pickupMapItem(p, 526, deathTile.getX(), deathTile.getY());
					return p.getInventory().getCount(526) > 0;
				}
			});
		}
	}

	@Test
	public void twoPlayersTradeAfterBothAsk() throws Exception {
		try (Socket sa = joinAt("tradea", 3080, 3505); Socket sb = joinAt("tradeb", 3083, 3505)) {
			Player a = player("tradea");
			Player b = player("tradeb");
			// Option 4, "Trade with".
			send(sa, 48, 2, shorts(b.getIndex()));
			await("a's request is kept", () -> {
				synchronized (world) {
					return a.getAttribute("trade_request") == b;
				}
			});
			synchronized (world) {
				assertEquals(Trade.STATUS_NONE, a.getTrade().getStatus());
				assertEquals(Trade.STATUS_NONE, b.getTrade().getStatus());
			}
			// b's request back at a is the second half that opens the trade for both players.
			send(sb, 48, 2, shorts(a.getIndex()));
			await("the trade opens for both", () -> {
				synchronized (world) {
					return a.getTrade().getStatus() == Trade.STATUS_SCREEN_1 && b.getTrade().getStatus() == Trade.STATUS_SCREEN_1;
				}
			});
		}
	}

	@Test
	public void aCombatSpellOnAnNpcUsesItsRunesAndHits() throws Exception {
		try (Socket s = joinAt("magic", 3105, 3509)) {
			Player p = player("magic");
			Npc n;
			synchronized (world) {
				// An npc 1 of its own, too strong to die of one magic dart (4 mind runes and a
				// death rune; spellbook widget 218, child 32).
				n = new Npc(null, 1, 3105, 3505, 0);
				n.setMaxHitpoints(100);
				n.setHitpoints(100);
				p.setBaseSkillLevel(Skills.MAGIC, 99, true);
				p.setBaseSkillLevel(Skills.HITPOINTS, 99, true);
				p.getInventory().addItem(558, 4);
				p.getInventory().addItem(560, 1);
			}
			// Opcode 53 carries three shorts: the npc's index, then the spellbook widget and
			// child.
			send(s, 53, 6, shorts(n.getIndex(), 218, 32));
			await("the runes are used", () -> {
				synchronized (world) {
					return p.getInventory().getCount(558) == 0 && p.getInventory().getCount(560) == 0;
				}
			});
			// The npc fights back once the hit lands.
			await("the spell hits", () -> {
				synchronized (world) {
					return n.getEngagingEntity() == p;
				}
			});
			synchronized (world) {
				// The npc loses exactly the damage the player's combat reports having inflicted.
				assertEquals(100 - p.getCombat().getDamageInflicted(), n.getHitpoints());
				world.removeNPC(n);
			}
		}
	}

	@Test
	public void theDaggersSpecialAttackDrainsEnergyOnItsHit() throws Exception {
		try (Socket s = joinAt("special", 3105, 3515)) {
			Player p = player("special");
			Npc n;
			synchronized (world) {
				n = new Npc(null, 1, 3105, 3513, 0);
				n.setMaxHitpoints(100);
				n.setHitpoints(100);
				p.setBaseSkillLevel(Skills.ATTACK, 99, true);
				// With no game mode set, the dragon dagger needs Lost City done.
				p.getCombat().setLostCity(true);
				p.getInventory().addItem(1215, 1);
			}
			// Wield (option 2), then the combat tab's special attack (593:36), then Attack.
			send(s, 66, 4, shorts(p.getInventory().getSlotByID(1215), 1215));
			await("dagger wielded", () -> p.getEquipment().getWeaponID() == 1215);
			// Opcode 20 is option 1 on widget 593 child 36; the last two fields are -1.
			send(s, 20, 8, shorts(593, 36, -1, -1));
			send(s, 41, 2, shorts(n.getIndex()));
			await("the special hits", () -> {
				synchronized (world) {
					// The test waits until the special attack amount reads 750 and the npc has
					// turned on the player, both of which follow the special's hit.
					return p.getCombat().getSpecialAttackAmount() == 750 && n.getEngagingEntity() == p;
				}
			});
			synchronized (world) {
				world.removeNPC(n);
			}
		}
	}
}
