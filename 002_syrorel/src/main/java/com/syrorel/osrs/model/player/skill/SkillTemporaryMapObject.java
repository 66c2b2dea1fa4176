package com.syrorel.osrs.model.player.skill;

/**
 * The only constructor throws, so no instance can be created, even through a subclass.
 */
public class SkillTemporaryMapObject {
	
	
	/**
	 * Arguments are never read, so a zero or negative respawn time fails the same way.
	 */
	public SkillTemporaryMapObject(int mapObjectId, int respawnTime, int successChance) {
		throw new RuntimeException();
	}
	
	public int getId() {
		throw new RuntimeException();
	}
	
	public int getTime() {
		throw new RuntimeException();
	}
	
	public int getChance() {
		throw new RuntimeException();
	}
	
}
