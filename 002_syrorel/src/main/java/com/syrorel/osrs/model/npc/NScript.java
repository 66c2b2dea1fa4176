package com.syrorel.osrs.model.npc;

/**
 * Script attached to an npc; implementations receive their npc through setNPC.
 */
public interface NScript {
	
	/**
	 * Sets the npc.
	 * @param n The npc.
	 */
	public void setNPC(Npc n);
	
	/**
	 * Gets a variable value.
	 * @param key The variable key.
	 * @return The variable value.
	 */
	public Object getVariable(String key);
	
	/**
	 * Restores the npc.
	 */
	public void restore();
	
	/**
	 * Ticks the npc.
	 */
	public void tick();

}
