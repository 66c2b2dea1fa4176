package com.syrorel.osrs.model.npc;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.combat.NCombatScript;
import com.syrorel.osrs.model.npc.combat.ThermonuclearSmokeDevilCS;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * Runs the program as Main starts it, against the shipped ./data: npc 1 (melee, aggressive, always
 * drops item 526) spawns at 3093,3493 with move distance 4 and respawns 10 ticks after its death;
 * npc 2 names ThermonuclearSmokeDevilCS as its combat script and comes back as npc 1 when it dies.
 */
public class NpcTest {
	
	private static World world;
	
	@BeforeAll
	public static void startProgram() throws Exception {
		TestClient.startProgram();
		world = Main.getWorld();
	}
	
	private static Npc spawned(int id) {
		synchronized (world) {
			for (Npc n : world.getNPCs()) {
				if (n.getID() == id) {
					return n;
				}
			}
			return null;
		}
	}
	
	private static Player online(String username) {
		synchronized (world) {
			return world.getPlayerByUsername(username);
		}
	}
	
	private static boolean at(Npc n, Tile tile) {
		synchronized (world) {
			return n.matchesTile(tile);
		}
	}
	
	@Test
	public void npcWandersAttacksDiesDropsAndRespawns() throws Exception {
		Npc n = spawned(1);
		assertNotNull(n);
		Tile spawn = new Tile(3093, 3493, 0);
		try (Socket socket = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(socket, "npctest", 178));
			await("player in the world", () -> online("npctest") != null);
			Player p = online("npctest");
			// In the npc's region but out of its aggression range, so it wanders in its range.
			synchronized (world) {
				p.getMovement().teleport(new Tile(3093, 3501, 0));
			}
			await("npc wandered", () -> !at(n, spawn));
			synchronized (world) {
				assertTrue(n.getMovement().inMoveRange());
			}
			// Beside it (the player keeps stepping back beside the still wandering npc, off its
			// tile): the npc attacks the player with its melee style.
			await("npc attacks the player", () -> {
				synchronized (world) {
					if (!n.getAttacking() && !p.getMovement().getTeleporting() && (!n.withinDistance(p, 1) || n.matchesTile(p)))
						p.getMovement().teleport(new Tile(n.getX(), n.getY() + 1, 0));
					return n.getAttacking() && n.getAttackingEntity() == p;
				}
			});
			// The killing blow, counted for the player as the player's combat counts it.
			Tile deathTile;
			synchronized (world) {
				deathTile = new Tile(n);
				n.addHitCount(p, n.getHitpoints());
				n.applyHit(new Hit(p, n.getHitpoints(), 1, Hit.Type.MELEE));
				assertTrue(n.isDead());
			}
			await("npc hidden after its death", () -> {
				synchronized (world) {
					return !n.isVisible();
				}
			});
			// The always-drop lies where the npc died, for its killer (the data lists it before a
			// 10% entry; NPCDef sorts it last, where NCombat looks for it).
			synchronized (world) {
				int bones = p.getInventory().getCount(526);
				world.pickupMapItem(p, 526, deathTile.getX(), deathTile.getY());
				assertEquals(bones + 1, p.getInventory().getCount(526));
			}
			await("npc respawned", () -> {
				synchronized (world) {
					return n.isVisible() && !n.isDead();
				}
			});
			synchronized (world) {
				assertEquals(7, n.getHitpoints());
			}
		}
	}
	
	@Test
	public void combatScriptIsAttachedByClassName() {
		Npc n = spawned(2);
		assertTrue(n.getCombat().getCombatScript() instanceof ThermonuclearSmokeDevilCS);
		// npc_basic.xml gives npc 1 the basic script javascript/npc/basic/wave.js.
		assertNotNull(spawned(1).getBasicScript());
	}
	
	@Test
	public void aDeadFormWithARespawnIDFightsOnAsTheNextForm() {
		synchronized (world) {
			Npc n = new Npc(null, 2, 3230, 3230, 0);
			n.applyHit(new Hit(n.getHitpoints()));
			assertTrue(n.isDead());
			for (int i = 0; i < 4 && n.isDead(); i++) {
				n.tick();
				n.clearUpdates();
			}
			assertFalse(n.isDead());
			assertFalse(n.isLocked());
			// The new form takes its own definition's (here no) combat script.
			assertEquals(1, n.getID());
			assertTrue(n.getCombat().getCombatScript() instanceof NCombatScript.DefaultCS);
			world.removeNPC(n);
		}
	}
}
