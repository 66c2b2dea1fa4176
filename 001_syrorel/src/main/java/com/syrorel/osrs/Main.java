/*
 * Boots and stops the server and holds process-wide state that other code reads statically. main
 * merges ./settings.properties into the System properties, builds the Settings, calls each
 * subsystem's init or getInstance in a fixed sequence and constructs a World. shutdown turns three
 * services off, saves two stores and flushes. Threads started through addThread are kept in a
 * shared map by name for lookup and stack dumps. The name, revision and mode getters read whatever
 * Settings main built, or DEFAULT_ECONOMY before main runs.
 */
package com.syrorel.osrs;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.VarbitDef;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.map.ObjectDef;
import com.syrorel.osrs.model.map.XTEAKeys;
import com.syrorel.osrs.model.npc.NPCDef;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Prayer;
import com.syrorel.osrs.model.player.combat.SpecialAttack;
import com.syrorel.osrs.net.LoginServer;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.osrs.world.JavaCord;
import com.syrorel.osrs.world.PKRaffle;
import com.syrorel.osrs.world.Settings;
import com.syrorel.osrs.world.WishingWell;
import com.syrorel.osrs.world.World;
import com.syrorel.relay.RequestServer;
import com.syrorel.util.Logger;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class Main {
	
	/**
	 * Keyed by thread name; a ConcurrentHashMap, so lookups from other threads may run while new
	 * threads register.
	 */
	private static final Map<String, Thread> threads = new ConcurrentHashMap<>();
	private static Settings settings = Settings.DEFAULT_ECONOMY;
	private static World world;
	
	/**
	 * Returns false for every player, null included, since the parameter is never read.
	 */
	public static boolean ownerPrivledges(Player player) {
		return false;
	}
	
	public static boolean adminPrivledges(Player player) {
		// Rights of 2 or more count as admin, and 0 or 1 do not. A null player throws
		// NullPointerException.
		return player.getRights() > 1;
	}
	
	public static void main(String[] args) throws Exception {
		// ./settings.properties fills the System properties; a -D on the command line wins.
		Properties file = new Properties();
		try (InputStream in = new FileInputStream("./settings.properties")) {
			file.load(in);
		} catch (IOException e) {
			// A missing or unreadable file does not stop startup; the empty Properties then adds
			// nothing to the System properties.
			Logger.println("No settings file, using the defaults: " + e.getMessage());
		}
		file.forEach((key, value) -> System.getProperties().putIfAbsent(key, value));
		settings = Settings.fromProperties(Settings.DEFAULT_ECONOMY);
		Logger.println("Starting " + settings.getName() + " (world " + settings.getId() + ", revision "
				+ settings.getRevision() + ", " + settings.getStyleName() + ")");
		
		// Each call finishes before the next starts. The getInstance results are dropped, so these
		// lines run only for the effect of the call.
		FileManager.getInstance();
		RequestServer.getInstance();
		CacheManager.getInstance();
		XTEAKeys.init();
		VarbitDef.init();
		ItemDef.init();
		NPCDef.init();
		ObjectDef.init();
		Prayer.init();
		SpecialAttack.init();
		Shop.init();
		Dialogue.init();
		WishingWell.init();
		PKRaffle.init();
		RequestManager.init();
		LoginServer.init();
		// The constructed World is not assigned in this method; getWorld returns only what
		// setWorld last stored.
		new World(settings.getId(), settings.getWorldIP());
		// A missing discord.token property takes the empty default, so JavaCord is skipped just as
		// for an empty token.
		if (!System.getProperty("discord.token", "").isEmpty())
			JavaCord.init();
	}

	public static void shutdown() {
		LoginServer.getInstance().setRunning(false);
		RequestManager.getInstance().setRunning(false);
		CacheManager.getInstance().setRunning(false);
		WishingWell.save();
		PKRaffle.save();
		JavaCord.disconnect();
		RequestServer.getInstance().flush();
		FileManager.getInstance().flush();
	}
	
	public static Thread addThread(Runnable r, String name) {
		return addThread(r, name, Thread.NORM_PRIORITY);
	}
	
	public static Thread addThread(Runnable r, String name, int priority) {
		Thread thread = new Thread(r, name);
		thread.setPriority(priority);
		// A second thread with the same name replaces the first in the map while the first keeps
		// running. The put comes before start, so the entry exists once the thread runs.
		threads.put(name, thread);
		thread.start();
		return thread;
	}
	
	public static Thread getThread(String name) {
		return threads.get(name);
	}
	
	public static void dumpStackTrace(String name) {
		Thread thread = threads.get(name);
		// An unknown name prints nothing.
		if (thread == null)
			return;
		Logger.println("Stack trace of " + name + " (" + thread.getState() + "):");
		for (StackTraceElement element : thread.getStackTrace())
			Logger.println("\tat " + element);
	}
	
	public static Map<String, Thread> getThreads() {
		// Returns the live shared map, not a copy.
		return threads;
	}
	
	public static World getWorld() {
		return world;
	}
	
	public static void setWorld(World world) {
		Main.world = world;
	}

	public static String getName() {
		return settings.getName();
	}
	
	public static int getRevision() {
		return settings.getRevision();
	}
	
	public static boolean isEconomy() {
		return settings.isEconomy();
	}
	
	public static boolean isSpawn() {
		return settings.isSpawn();
	}
	
	public static boolean isBeta() {
		return settings.isBeta();
	}
	
	public static boolean isLocal() {
		return settings.isLocal();
	}
	
	public static long getUsedMB() {
		Runtime runtime = Runtime.getRuntime();
		// Heap in use, in whole MiB rounded down by integer division: a 512 MiB total with 100 MiB
		// free gives 412.
		return (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024;
	}
	
	public static long getMaxMB() {
		return Runtime.getRuntime().maxMemory() / 1024 / 1024;
	}

}
