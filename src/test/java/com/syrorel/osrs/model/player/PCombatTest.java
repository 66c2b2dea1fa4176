/*
 * Tests a player's combat in four ways. One test runs the whole program and waits, over a loopback
 * login, for npc 1 and a new player to fight. The other three build a Player directly. They check
 * drop-rate arithmetic, the saving and loading of kill logs and settings, and the tick that
 * restores special attack and ends the skull. The live test reads and changes world state only
 * while holding the World lock.
 */
package com.syrorel.osrs.model.player;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.NPCDef;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.combat.DropRateBoost;
import com.syrorel.osrs.net.LoginSession;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

public class PCombatTest {

	/**
	 * Runs the program as Main starts it: npc 1 (melee, aggressive) spawns at 3093,3493. A player it
	 * hits retaliates through processAttack, and the player's hits land on it.
	 */
	@Test
	public void aPlayerRetaliatesAndHitsTheNpc() throws Exception {
		// startProgram starts Main only once per JVM, so every live test in the run shares one
		// running world.
		TestClient.startProgram();
		World world = Main.getWorld();
		// A new account each run (the time in its name): the 99s saved below would keep the npc
		// from attacking on a later run.
		String username = "pc" + Long.toString(System.currentTimeMillis(), 36);
		// login returns the server's status byte; 2 is the value these tests take as a successful
		// login.
		try (Socket socket = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(socket, username, 178));
			await("player in the world", () -> {
				synchronized (world) {
					return world.getPlayerByUsername(username) != null;
				}
			});
			Player p;
			synchronized (world) {
				p = world.getPlayerByUsername(username);
			}
			// Beside the npc until it attacks; the player, hit while idle, attacks it back.
			await("the npc attacks the player", () -> {
				synchronized (world) {
					Npc n = null;
					for (Npc npc : world.getNPCs()) {
						if (npc.getID() == 1 && npc.isVisible() && !npc.isDead())
							n = npc;
					}
					// The npc wanders, so on each poll the player is moved one tile north of it.
					// This happens only while the npc is not yet fighting and the player is not
					// mid-teleport. The player must also be more than a tile away or standing on
					// the npc's own tile.
					if (n != null && !n.getAttacking() && !p.getMovement().getTeleporting() && (!n.withinDistance(p, 1) || n.matchesTile(p)))
						p.getMovement().teleport(new Tile(n.getX(), n.getY() + 1, 0));
					// Done once the npc's target is this player, which means the player has been
					// hit while idle.
					return n != null && n.getAttackingEntity() == p;
				}
			});
			synchronized (world) {
				// Raised only after the npc has attacked, because earlier they would stop it from
				// attacking. With 99 attack and strength the player's hits soon deal damage.
				p.setBaseSkillLevel(Skills.ATTACK, 99, true);
				p.setBaseSkillLevel(Skills.STRENGTH, 99, true);
			}
			await("the player's hit lands", () -> {
				synchronized (world) {
					return p.getCombat().getDamageInflicted() > 0;
				}
			});
		}
	}

	@Test
	public void dropRateIsMultipliedUpToAHundredExceptAlwaysDrops() {
		PCombat combat = new Player(new LoginSession(null), 1, 1).getCombat();
		double multiplier = NPCDef.DROP_RATE_MULTIPLIER;
		// A rate of 0.5 is scaled by NPCDef.DROP_RATE_MULTIPLIER. Item 526 at 100 stays 100, and
		// item 995 asked at 60 also comes back as 100.
		assertEquals(0.5 * multiplier, combat.getDropRate(4151, 0.5), 1e-9);
		assertEquals(100, combat.getDropRate(526, 100), 1e-9);
		assertEquals(100, combat.getDropRate(995, 60), 1e-9);
		// A boost of 2.0 with 10 left doubles the scaled rate: 0.5 * multiplier * 2.
		combat.setDropRateBoost(new DropRateBoost(2.0, 10));
		assertEquals(0.5 * multiplier * 2, combat.getDropRate(4151, 0.5), 1e-9);
		// An expired boost no longer counts.
		combat.setDropRateBoost(new DropRateBoost(2.0, 0));
		assertEquals(0.5 * multiplier, combat.getDropRate(4151, 0.5), 1e-9);
	}

	@Test
	public void killLogsAndSettingsSurviveSaveAndLoad() {
		Player p = new Player(new LoginSession(null), 1, 1);
		PCombat combat = p.getCombat();
		// Two kills and two drops of item 995 (20 and 5) under one name. After loading, the count
		// should read 2 and the item total 25.
		combat.logNPCKill("Goblin", 3029);
		combat.logNPCKill("Goblin", 3029);
		combat.logNPCItem("Goblin", 995, 20);
		combat.logNPCItem("Goblin", 995, 5);
		combat.setAutoRetaliate(false);
		combat.setSpecialAttackAmount(400);
		Map<String, Object> data = new HashMap<>();
		combat.save(data);

		PCombat loaded = new Player(new LoginSession(null), 2, 2).getCombat();
		loaded.load(data);
		assertEquals(2, loaded.getNPCKillCount("Goblin"));
		// A name never logged gives a count of 0.
		assertEquals(0, loaded.getNPCKillCount("Imp"));
		assertEquals(25L, (long) loaded.getNPCKillLog("Goblin").getItems().get(995));
		assertEquals(false, loaded.getAutoRetaliate());
		assertEquals(400, loaded.getSpecialAttackAmount());
	}

	@Test
	public void combatTickRestoresSpecialAttackAndEndsTheSkull() {
		Player p = new Player(new LoginSession(null), 1, 1);
		PCombat combat = p.getCombat();
		combat.setSpecialAttackAmount(500);
		// A skull delay of 2 ends within the loop, and the skull icon then goes from 0 to -1.
		combat.setPKSkullDelay(2);
		assertEquals(0, p.getAppearance().getSkullIcon());
		for (int i = 0; i < PCombat.REJUVENATION_SPECIAL_ATTACK_DELAY; i++)
			combat.combatTick();
		// After REJUVENATION_SPECIAL_ATTACK_DELAY ticks, special attack rises from 500 to 600.
		assertEquals(600, combat.getSpecialAttackAmount());
		assertEquals(0, combat.getPKSkullDelay());
		assertEquals(-1, p.getAppearance().getSkullIcon());
	}
}
