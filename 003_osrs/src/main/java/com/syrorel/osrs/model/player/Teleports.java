package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;

/** Teleport destinations by category. */
public class Teleports {

	public enum Category {
		/** Home teleport choices; index 0 is the default home. */
		CITIES(new Teleport("Edgeville", new Tile(3087, 3491)), new Teleport("Lumbridge", new Tile(3222, 3218)),
				new Teleport("Varrock", new Tile(3213, 3424)), new Teleport("Falador", new Tile(2964, 3378)),
				new Teleport("Camelot", new Tile(2757, 3477)), new Teleport("Ardougne", new Tile(2662, 3305)));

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

		private final String name;
		private final Tile tile;

		public Teleport(String name, Tile tile) {
			this.name = name;
			this.tile = tile;
		}

		public String getName() {
			return name;
		}

		public Tile getTile() {
			return tile;
		}
	}
}
