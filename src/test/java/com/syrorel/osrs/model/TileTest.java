package com.syrorel.osrs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

public class TileTest {

	@Test
	public void regionIDsMatchTheClientMapAround() {
		Tile tile = new Tile(3200, 3200);
		assertEquals(12850, tile.getRegionID());
		// The static form takes 8-tile units and gives the same id.
		assertEquals(tile.getRegionID(), Tile.getRegionID(Tile.getRegionX(3200), Tile.getRegionY(3200)));
		// The client map around a tile spans 6 chunks each way: on a region corner it covers 4
		// regions, in the middle of a region that region and its 8 neighbours.
		assertEquals(Arrays.asList(12593, 12594, 12849, 12850), tile.getRegionIDs());
		assertEquals(9, new Tile(3232, 3232).getRegionIDs().size());
		assertEquals(400, tile.getChunkX());
	}

	@Test
	public void runningDirectionsCoverTheTwoStepEdge() {
		assertEquals(0, Tile.getRunningDirection(-2, -2));
		assertEquals(8, Tile.getRunningDirection(2, 0));
		assertEquals(15, Tile.getRunningDirection(2, 2));
		// Two steps that end next to the start have no running direction.
		assertEquals(-1, Tile.getRunningDirection(1, 1));
		assertEquals(-1, Tile.getRunningDirection(0, 0));
		assertEquals(Tile.NORTH_EAST, new Tile(10, 10).getDirection(new Tile(15, 20)));
	}
}
