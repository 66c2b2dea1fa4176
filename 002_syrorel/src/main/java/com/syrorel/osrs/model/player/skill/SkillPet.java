package com.syrorel.osrs.model.player.skill;

/**
 * A skilling pet: its item id and the chance (1 in chance) to roll it per action.
 */
public class SkillPet {
	
	private int id;
	private int chance;
	
	/**
	 * A chance of 0 or less never rolls the pet.
	 */
	public SkillPet(int id, int chance) {
		this.id = id;
		this.chance = chance;
	}
	
	public int getId() {
		return id;
	}
	
	public int getChance() {
		return chance;
	}
	
}
