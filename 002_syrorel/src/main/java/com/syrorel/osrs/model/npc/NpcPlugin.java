package com.syrorel.osrs.model.npc;

import java.util.List;
import java.util.Map;

/**
 * Base class for npc behaviour. Subclasses list the ids they handle through getNpcIds.
 */
public abstract class NpcPlugin {
	
	/**
	 * The npc plugin classes.
	 */
	public static Map<Integer,Class<? extends NpcPlugin>> PLUGIN_CLASSES;

	/**
	 * The npc.
	 */
	private Npc npc;
	
	/**
	 * Constructs a new {@code NpcPlugin} {@code Object}.
	 */
	public NpcPlugin() {
		
	}

	/**
	 * Gets the ids this plugin is associated with.
	 * @return The list of ids for the plugin.
	 */
	public abstract List<Integer> getNpcIds();

	/**
	 * The method that scripts can be handled through.
	 * @param script The script name.
	 * @param args The script arguments.
	 * @return {@code True}/{@code False} or the object.
	 */
	public Object script(String script, Object... args) {
		// The default returns Boolean true for any script name and arguments.
		return true;
	}
	
	/**
	 * The npc is spawned.
	 */
	public void spawn() {
		
	}
	
	/**
	 * The npc is despawned.
	 */
	public void despawn() {
		
	}
	
	/**
	 * The npc is restoring state.
	 */
	public void restore() {
		
	}
	
	/**
	 * The npc is ticking actions.
	 */
	public void tick() {
		
	}

	/**
	 * Gets the npc.
	 * @return The npc.
	 */
	public final Npc getNpc() {
		// Null until setNpc is called.
		return npc;
	}

	/**
	 * Sets the npc.
	 * @param npc The npc.
	 */
	public final void setNpc(Npc npc) {
		// final, so subclasses cannot intercept binding. Passing null unbinds the npc.
		this.npc = npc;
	}

}
