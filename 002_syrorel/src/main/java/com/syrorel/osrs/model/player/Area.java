package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;

public class Area {

	public Area( int... values ) {

		throw new RuntimeException();
	}

	public Object script( final String name ) {

		throw new RuntimeException();
	}

	public void load() {

		throw new RuntimeException();
	}

	public void unload() {

		throw new RuntimeException();

	}

	public void tick() {

		throw new RuntimeException();
	}

	public boolean npcOptionHook( int option, Npc obj ) {

		throw new RuntimeException();
	}

	public boolean mapObjectOptionHook( int option, MapObject obj ) {

		throw new RuntimeException();
	}

	public static Area verifyArea( Area area, Player player ) {

		throw new RuntimeException();
	}

	public Player getPlayer() {

		throw new RuntimeException();
	}

	public void setPlayer( Player player ) {

		throw new RuntimeException();
	}
}
