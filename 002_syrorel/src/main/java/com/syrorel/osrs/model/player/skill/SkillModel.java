package com.syrorel.osrs.model.player.skill;

/**
 * The only constructor throws, so no SkillModel, or subclass of it, can be made.
 */
public class SkillModel {
	
	
	/**
	 * Neither id nor index is checked or stored; the call fails first.
	 */
	public SkillModel(int id, int index) {
		throw new RuntimeException();
	}
	
	public int getId() {
		throw new RuntimeException();
	}
	
	public int getIndex() {
		throw new RuntimeException();
	}
	
}
