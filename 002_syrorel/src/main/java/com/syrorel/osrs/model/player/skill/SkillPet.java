package com.syrorel.osrs.model.player.skill;

/**
 * Its only constructor throws, so the getters are never reached through any object.
 */
public class SkillPet {
	
	
	/**
	 * Throws for every id and chance, including zero.
	 */
	public SkillPet(int id, int chance) {
		throw new RuntimeException();
	}
	
	public int getId() {
		throw new RuntimeException();
	}
	
	public int getChance() {
		throw new RuntimeException();
	}
	
}
