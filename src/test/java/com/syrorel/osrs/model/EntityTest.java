package com.syrorel.osrs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.net.TestClient;
import com.syrorel.osrs.world.World;

/**
 * Runs against the shipped ./data: npc 1 is a 1x1 npc, object 1276 a clipping 1x1 tree. The npcs
 * stand far from the spawns, inside region 12850, and each test holds the world's lock so the
 * running world ticks nothing in between.
 */
public class EntityTest {

	private static World world;

	@BeforeAll
	public static void startProgram() throws Exception {
		TestClient.startProgram();
		world = Main.getWorld();
	}

	@Test
	public void npcRoutesAroundTreesAndTakesQueuedHit() {
		synchronized (world) {
			Npc n = new Npc(null, 1, 3210, 3210, 0);
			n.getController().getRegion(n.getRegionID(), true);
			// A line of trees from y 3207 to 3213 stands between the npc and its destination.
			for (int y = 3207; y <= 3213; y++) {
				n.getController().addMapObject(new MapObject(1276, 3213, y, 0, 10, 0));
			}
			assertTrue(n.getController().hasSolidMapObject(new Tile(3213, 3210, 0)));
			assertFalse(Route.canMove(n, 3212, 3210, 3213, 3210));
			n.getMovement().fullRoute(3216, 3210, 0);
			for (int i = 0; i < 30 && !n.matchesTile(new Tile(3216, 3210, 0)); i++) {
				n.getMovement().getNext();
				assertFalse(n.getX() == 3213 && n.getY() >= 3207 && n.getY() <= 3213);
			}
			assertTrue(n.matchesTile(new Tile(3216, 3210, 0)));

			// The queued hit lands on the tick its delay runs out, not before.
			int hitpoints = n.getHitpoints();
			n.addHit(new HitEvent(2, n, new Hit(2)));
			n.hitEventsTick();
			assertEquals(hitpoints, n.getHitpoints());
			n.hitEventsTick();
			assertEquals(hitpoints - 2, n.getHitpoints());
			assertEquals(1, n.getHits().size());
			world.removeNPC(n);
		}
	}

	@Test
	public void hitsHealRetaliateAndKill() {
		synchronized (world) {
			Npc n = new Npc(null, 1, 3220, 3220, 0);
			Npc attacker = new Npc(null, 1, 3221, 3220, 0);
			int max = n.getMaxHitpoints();
			// A hit from a source makes the idle npc fight back.
			n.addHit(new HitEvent(0, n, attacker, new Hit(2)));
			n.hitEventsTick();
			assertTrue(n.getAttacking());
			assertEquals(attacker, n.getEngagingEntity());
			// Hit mark 6 heals, never past max hitpoints.
			n.applyHit(new Hit(5, 6));
			assertEquals(max, n.getHitpoints());
			n.addHit(new HitEvent(0, n, new Hit(max + 5)));
			n.hitEventsTick();
			assertEquals(0, n.getHitpoints());
			assertTrue(n.isDead());
			assertTrue(n.isLocked());
			// A dead npc takes no more hits, heals included.
			n.applyHit(new Hit(5, 6));
			assertEquals(0, n.getHitpoints());
			world.removeNPC(n);
			world.removeNPC(attacker);
		}
	}

	@Test
	public void magicBindHoldsTheNpcUntilItRunsOut() {
		synchronized (world) {
			Npc n = new Npc(null, 1, 3225, 3225, 0);
			n.getController().getRegion(n.getRegionID(), true);
			n.getController().setMagicBind(2, null);
			assertTrue(n.getController().isMagicBound());
			n.getMovement().quickRoute(3228, 3225);
			n.getMovement().getNext();
			assertTrue(n.matchesTile(new Tile(3225, 3225, 0)));
			n.getMovement().tick();
			n.getMovement().tick();
			assertFalse(n.getController().isMagicBound());
			// The rebind delay still blocks a new bind while the npc may already walk.
			assertFalse(n.getController().canMagicBind());
			n.getMovement().getNext();
			assertTrue(n.matchesTile(new Tile(3226, 3225, 0)));
			world.removeNPC(n);
		}
	}
}
