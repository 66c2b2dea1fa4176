/*
 * Ties an area to a set of region IDs and to at most one player: verifyArea binds the player and
 * calls load when their region matches one of the IDs, and calls unload, which clears the player,
 * once they have left. The script and hook methods return defaults and do nothing.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;

public class Area {

	private int[] regionIDs;
	private Player player;

	/**
	 * With no IDs given, verifyArea never matches.
	 */
	public Area( int... values ) {

		regionIDs = values;
	}

	public Object script( final String name ) {

		return null;
	}

	public void load() {

	}

	public void unload() {

		player = null;
	}

	public void tick() {

	}

	public boolean npcOptionHook( int option, Npc obj ) {

		return false;
	}

	public boolean mapObjectOptionHook( int option, MapObject obj ) {

		return false;
	}

	public static Area verifyArea( Area area, Player player ) {

		if ( area == null ) {
			return null;
		}
		for ( int regionID : area.regionIDs ) {
			if ( player.getRegionID() == regionID ) {
				// load runs only when the bound player changes, so repeated checks in the same
				// region do not reload.
				if ( area.getPlayer() != player ) {
					area.setPlayer( player );
					area.load();
				}
				return area;
			}
		}
		// Only a bound area is unloaded, so an unbound one is not unloaded again.
		if ( area.getPlayer() != null ) {
			area.unload();
		}
		return null;
	}

	public Player getPlayer() {

		return player;
	}

	public void setPlayer( Player player ) {

		this.player = player;
	}
}
