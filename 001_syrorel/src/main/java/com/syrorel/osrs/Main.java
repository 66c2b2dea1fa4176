package com.syrorel.osrs;

import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;

import java.util.Map;

public class Main {
	
	/**
	 * No player is granted owner privileges; the argument is not read.
	 */
	public static boolean ownerPrivledges(Player player) {
		return false;
	}
	
	public static boolean adminPrivledges(Player player) {
		// Rights of 2 or more count as admin, and 0 or 1 do not. A null player or stats object
		// throws NullPointerException.
		return player.getPlayerStats().getRights() > 1;
	}
	
	public static void main(String[] args) {
	}

	public static void shutdown() {
	}
	
	public static Thread addThread(Runnable r, String name) {
		return null;
	}
	
	public static Thread addThread(Runnable r, String name, int priority) {
		return null;
	}
	
	public static Thread getThread(String name) {
		return null;
	}
	
	public static void dumpStackTrace(String name) {
	}
	
	public static Map<String, Thread> getThreads() {
		return null;
	}
	
	public static World getWorld() {
		return null;
	}
	
	public static void setWorld(World world) {
	}

	public static String getName() {
		return null;
	}
	
	public static int getRevision() {
		return -1;
	}
	
	public static boolean isEconomy() {
		return false;
	}
	
	public static boolean isSpawn() {
		return false;
	}
	
	public static boolean isBeta() {
		return false;
	}
	
	public static boolean isLocal() {
		return false;
	}

}
