package com.syrorel.osrs.model.player.skill;

/**
 * The only constructor throws, so no instance or subclass instance can exist.
 */
public class SkillNpcProtector {
	
	
	/**
	 * The arguments, including a null message, are never read before the throw.
	 */
	public SkillNpcProtector(int id, int distance, String message) {
		throw new RuntimeException();
	}
	
	public int getId() {
		throw new RuntimeException();
	}
	
	public int getDistance() {
		throw new RuntimeException();
	}
	
	public String getMessage() {
		throw new RuntimeException();
	}
	
}
