/*
 * Declares the NPC movement type: a Movement subclass that also implements NScript. Its
 * constructor and every method except setNPC throw RuntimeException when run. setNPC forwards to
 * setNpc, which throws in turn.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Movement;

public class NMovement extends Movement implements NScript {

	//region constructor
	
	public NMovement(Npc npc) {
		// Java requires the superclass constructor to run first, so null is passed to Movement's
		// constructor. The throw on the next line then stops construction every time it gets that
		// far.
		super(null);
		throw new RuntimeException();
	}

	public void setNpc(Npc npc) { throw new RuntimeException(); }

	/**
	 * Routes the supertype's setNPC into setNpc, the NScript method that NCombat also overrides,
	 * so both names reach one body.
	 */
	@Override
	public void setNPC(Npc npc) { setNpc(npc); }

	@Override
	public Object getVariable(String name) { throw new RuntimeException(); }

	@Override
	public void restore() { throw new RuntimeException(); }
	
	@Override
	public void tick() { throw new RuntimeException(); }
	

	@Override
	public void finishNext(int direction, boolean running) { throw new RuntimeException(); }
	
	@Override
	public void updateRegion(int localX, int localY) { throw new RuntimeException(); }


	@Override
	public void setFollowing(Entity following, int random, int range) { throw new RuntimeException(); }

	//region pathing
	
	public void generateRandomPath() { throw new RuntimeException(); }

	
	//region various
	
	public boolean hasMoveRange() { throw new RuntimeException(); }
	
	public boolean inMoveRange() { throw new RuntimeException(); }
	
	public boolean inMoveRange(int steps) { throw new RuntimeException(); }
	

	//region get/set
	
	public boolean getIgnoreNPCs() { throw new RuntimeException(); }

	public void setIgnoreNPCs(boolean n) { throw new RuntimeException(); }
	
	public int getRandomPathDelay() { throw new RuntimeException(); }
	
	public void setRandomPathDelay(int randomPathDelay) { throw new RuntimeException(); }
	
}
