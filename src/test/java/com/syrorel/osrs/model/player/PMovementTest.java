package com.syrorel.osrs.model.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.net.LoginSession;

public class PMovementTest {

	@Test
	public void energyRunningAndTeleportBlock() {
		Player p = new Player(new LoginSession(null), 1, 1);
		PMovement movement = p.getMovement();
		assertEquals(PMovement.MAX_ENERGY, movement.getEnergy());

		// Energy stays within 0 and the maximum; without energy the player walks.
		movement.setEnergy(-500);
		assertEquals(0, movement.getEnergy());
		movement.setRunning(true);
		assertFalse(movement.getRunning());
		assertTrue(movement.getMovementTypeUpdate());

		// A tick without a run step restores 8 + agility / 6 (level 1: 8).
		movement.finishNext(p.getRegionID(), false);
		assertEquals(8, movement.getEnergy());
		movement.setEnergy(PMovement.MAX_ENERGY + 1);
		assertEquals(PMovement.MAX_ENERGY, movement.getEnergy());

		// The teleport block counts down each tick and is kept in the character file.
		movement.setTeleportBlock(100);
		movement.tick();
		assertEquals(99, movement.getTeleportBlock());
		assertEquals("0 minutes, 59 seconds", movement.getTeleportBlockRemaining());
		Map<String, Object> map = new HashMap<>();
		movement.save(map);
		Player loaded = new Player(new LoginSession(null), 2, 2);
		loaded.getMovement().load(map);
		assertEquals(99, loaded.getMovement().getTeleportBlock());
	}
}
