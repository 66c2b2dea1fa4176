package com.syrorel.osrs.model.player;

/** Skill ids by name, as Magic names them. */
public class Skill {

	public static class Types {
		public static final int DEFENCE = Skills.DEFENCE, HITPOINTS = Skills.HITPOINTS, MAGIC = Skills.MAGIC;
	}
}
