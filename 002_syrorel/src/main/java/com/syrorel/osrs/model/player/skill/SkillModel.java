package com.syrorel.osrs.model.player.skill;

/**
 * An npc or map object id, with the index of the matching option.
 */
public class SkillModel {
	
	private int id;
	private int index;
	
	/**
	 * Neither id nor index is checked.
	 */
	public SkillModel(int id, int index) {
		this.id = id;
		this.index = index;
	}
	
	public int getId() {
		return id;
	}
	
	public int getIndex() {
		return index;
	}
	
}
