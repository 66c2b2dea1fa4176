package com.syrorel.osrs.model.player.skill;

/**
 * An npc that attacks a player taking from what it guards, within the distance, saying the message.
 */
public class SkillNpcProtector {
	
	private int id;
	private int distance;
	private String message;
	
	/**
	 * A null message means the npc says nothing.
	 */
	public SkillNpcProtector(int id, int distance, String message) {
		this.id = id;
		this.distance = distance;
		this.message = message;
	}
	
	public int getId() {
		return id;
	}
	
	public int getDistance() {
		return distance;
	}
	
	public String getMessage() {
		return message;
	}
	
}
