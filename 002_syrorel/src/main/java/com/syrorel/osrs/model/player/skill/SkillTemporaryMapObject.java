package com.syrorel.osrs.model.player.skill;

/**
 * A map object that is replaced for a time after a successful action (a depleted rock or tree).
 */
public class SkillTemporaryMapObject {
	
	private int id;
	private int time;
	private int chance;
	
	/**
	 * The object id, its respawn time in ticks and the chance (1 in successChance) it is depleted.
	 */
	public SkillTemporaryMapObject(int mapObjectId, int respawnTime, int successChance) {
		this.id = mapObjectId;
		this.time = respawnTime;
		this.chance = successChance;
	}
	
	public int getId() {
		return id;
	}
	
	public int getTime() {
		return time;
	}
	
	public int getChance() {
		return chance;
	}
	
}
