package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.world.World;

/** Teleport destinations by category. */
public class Teleports {

	public enum Category {
		/** Home teleport choices; index 0 is the default home. */
		CITIES(new Teleport(World.DEFAULT_TILE), new Teleport(new Tile(3222, 3218)));

		private final Teleport[] teleports;

		private Category(Teleport... teleports) {
			this.teleports = teleports;
		}

		/** The number of choices past the default (index 0). */
		public int size() {
			return teleports.length - 1;
		}

		public Teleport getTeleport(int index) {
			return teleports[index];
		}
	}

	public static class Teleport {

		private final Tile tile;

		public Teleport(Tile tile) {
			this.tile = tile;
		}

		public Tile getTile() {
			return tile;
		}
	}
}
