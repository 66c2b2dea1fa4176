package com.syrorel.osrs.model.player;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.Socket;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * A player logged in through LoginServer on a loopback socket (relay stand-in in this process,
 * accounts in MariaDB), next to the aggressive npc 1 of the shipped spawns (3093,3493, max hit 1).
 */
public class PlayerTest {

	private static Player online(String username) {
		World world = Main.getWorld();
		synchronized (world) {
			return world.getPlayerByUsername(username);
		}
	}

	private static Npc npc(World world, int id) {
		synchronized (world) {
			for (Npc n : world.getNPCs()) {
				if (n.getID() == id) {
					return n;
				}
			}
		}
		return null;
	}

	@Test
	public void loginTickHitLogoutAndRestore() throws Exception {
		TestClient.startProgram();
		World world = Main.getWorld();
		// A new account each run (the time in its name), so no saved state carries over.
		String username = "pt" + Long.toString(System.currentTimeMillis(), 36);
		int hitpoints;
		int attackXP;
		try (Socket socket = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(socket, username, 178));
			await("player in the world", () -> online(username) != null);
			Player p = online(username);
			synchronized (world) {
				assertEquals(10, p.getMaxHitpoints());
				assertEquals(10, p.getHitpoints());
			}
			// The world ticks the player; the npc (which wanders) takes it on once it stands
			// next to it, and a hit it queues lands on the player's next tick.
			Npc n = npc(world, 1);
			await("attacked by the npc", () -> {
				synchronized (world) {
					if (!n.getAttacking() && !p.getMovement().getTeleporting() && !n.withinDistance(p, 1)) {
						p.getMovement().teleport(new Tile(n.getX(), n.getY() + 1, 0));
					}
					return n.getAttackingEntity() == p;
				}
			});
			synchronized (world) {
				p.addHit(new HitEvent(1, p, n, new Hit(n, 3)));
			}
			await("hit by the npc", () -> p.getHitpoints() <= 7);
			synchronized (world) {
				hitpoints = p.getHitpoints();
				assertTrue(p.getPlayTime() > 0);
				// Given after the fight: a higher combat level keeps the npc from attacking.
				p.getInventory().addItem(995, 500);
				p.getInventory().addItem(526, 1);
				p.getEquipment().setItem(Equipment.Slot.WEAPON, 4151, 1);
				p.getSkills().addXP(Skills.ATTACK, 1000);
				// Away from the npc, so the fight ends and the player may log out.
				p.clearAllActions(false, false);
				p.getMovement().teleport(new Tile(3080, 3480, 0));
				attackXP = p.getSkills().getXP(Skills.ATTACK);
			}
		}
		// Closing the socket logs the player out once out of combat; saveFile goes to the relay
		// with the logout.
		await("player logged out", () -> online(username) == null);
		try (Socket again = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(again, username, 178));
			await("player back in the world", () -> online(username) != null);
			Player p = online(username);
			synchronized (world) {
				assertEquals(500, p.getInventory().getCount(995));
				assertEquals(1, p.getInventory().getCount(526));
				assertEquals(4151, p.getEquipment().getWeaponID());
				assertEquals(attackXP, p.getSkills().getXP(Skills.ATTACK));
				assertEquals(9, p.getSkills().getLevel(Skills.ATTACK));
				assertEquals(10, p.getMaxHitpoints());
				assertTrue(p.getHitpoints() <= hitpoints);
			}
		}
	}
}
