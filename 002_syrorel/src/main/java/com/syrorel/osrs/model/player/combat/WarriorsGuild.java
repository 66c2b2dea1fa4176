package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

/**
 * The {@code Player}'s warriors guild manager.
 */
public class WarriorsGuild implements PlayerScript {
	
	/** The different armour types to spawn from. */
	public static final int BRONZE_ARMOUR = 0;
	
	/**
	 * Armour types run 0 to 6 from bronze to rune, one step per tier; spawnArmour takes one of
	 * them as armourType.
	 */
	public static final int IRON_ARMOUR = 1;
	
	public static final int STEEL_ARMOUR = 2;
	
	public static final int BLACK_ARMOUR = 3;
	
	public static final int MITHRIL_ARMOUR = 4;
	
	public static final int ADAMANT_ARMOUR = 5;
	
	public static final int RUNE_ARMOUR = 6;
	
	public WarriorsGuild(Player player) {
		throw new RuntimeException();
	}
	
	/**
	 * Discards the warriors guild information.
	 */
	@Override
	public void discard() {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the warriors guild state.
	 */
	@Override
	public void tick() {
		throw new RuntimeException();
	}
	
	/**
	 * Spawns the armour.
	 * @param group The map object.
	 * @param armourType The armour type.
	 */
	public void spawnArmour(MapObject group, int armourType) {
		throw new RuntimeException();
	}
	
	/**
	 * Chooses the next defender.
	 * @return The next defender.
	 */
	public int getNextDefender() {
		throw new RuntimeException();
	}
	
	/**
	 * Checks whether an armour animation exists.
	 * @return {@code True} if present.
	 */
	public boolean hasArmourAnimation() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the armour animation.
	 * @return The {@code Npc}.
	 */
	public Npc getArmourAnimation() {
		throw new RuntimeException();
	}
	
}
