/*
 * Runs the game world as one thread that repeats a tick of about 600 ms, stepping every player,
 * NPC and scheduled event in a fixed order and then flushing each player's network session.
 * Players are kept in step across an ordered list, an index array and maps by ID and lowercase
 * username, and NPCs across a list and an index array; addPlayer/removePlayer and addNPC/the
 * tick's removal pass keep these in step. NPCs and events added from outside the loop go into
 * pending lists and are merged at the end of a tick, so the lists being walked don't change
 * mid-pass. The constructor loads NPCs and map objects, schedules the recurring events and
 * registers the thread, while a shutdown counts down in ticks and ends by removing every player.
 */
package com.syrorel.osrs.world;

import com.syrorel.io.FileManager;
import com.syrorel.io.ScriptManager;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.GameDecoder;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.map.Region;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Messaging;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;
import com.syrorel.osrs.model.player.controller.PController;
import com.syrorel.osrs.net.LoginServer;
import com.syrorel.osrs.net.ServerSessionHandler;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.relay.RequestServer;
import com.syrorel.util.Logger;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;
import com.syrorel.util.event.EventImpl;
import com.syrorel.util.event.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Each loop pass holds this object's monitor, so other threads that synchronize on the world wait
 * until the current tick's work is done.
 */
public class World implements Runnable {
	
	/**
	 * Minutes between the save passes that write every online player's file during the tick's
	 * final player loop.
	 */
	public static final int PLAYER_BACKUP_MINUTES = 10;
	/**
	 * Period of the event that moves fakePlayers one step toward its target.
	 */
	public static final int FAKE_PLAYERS_UPDATE_MINUTES = 4;
	
	public static final int MODE_NONE = 0x0;
	public static final int MODE_PVP = 0x5;
	public static final int MODE_BOUNTY_HUNTER = 0x21;
	public static final int PVP_HIGH_RISK = 0x405;
	public static final int MODE_DEADMAN = 0x20000000;
	/**
	 * mode starts at this value, and getMode returns it because nothing in this class changes it.
	 */
	public static final int DEFAULT_MODE = MODE_BOUNTY_HUNTER;
	
	public static final int MELEE = 0x0;
	public static final int RANGED = 0x1;
	public static final int MAGIC = 0x2;
	
	public static final String[] COMBAT_NAMES = {"melee", "ranged", "magic"};
	
	/**
	 * Size of playersByIndex. getPlayerIndex never hands out slot 0 and uses 0 to mean "full", so
	 * 1999 slots are usable.
	 */
	public static final int PLAYER_CAPACITY = 2000;
	public static final int NPC_CAPACITY = 10000;
	
	public static Tile DEFAULT_TILE = new Tile(3087, 3491, 0);
	
	/**
	 * getUniqueHeight starts from a random multiple of this value and searches upward in steps of
	 * 4.
	 */
	public static final int UNIQUE_HEIGHT_START = 10000;
	
	/**
	 * The constructor passes true to Npc.loadNPCs on this world ID, as it does on a local run.
	 */
	public static final int SPECIAL_FEATURES_WORLD_ID = 1;
	
	private int id;
	private int mode = DEFAULT_MODE;
	private boolean running = true;
	private ServerSessionHandler serverSessionHandler;
	
	private long startTime = Time.currentTimeMillis();
	/**
	 * Ticks left before the loop stops; 0 means no shutdown is pending.
	 */
	private int shutdownTime;
	private long tickStart;
	private int tickDelay;
	private int totalTicks;
	private int slowTicks;
	/**
	 * Counted down each tick. It starts at 0, so the first tick shuffles players.
	 */
	private int playerRandomizationDelay;
	
	/**
	 * The order of this list is the order players are processed in each pass, and it is shuffled
	 * every 100 or more ticks.
	 */
	private List<Player> players = new ArrayList<>();
	private Player[] playersByIndex = new Player[PLAYER_CAPACITY];
	/**
	 * Keyed by player ID; playersByUsername uses the lowercased username, so lookups ignore case.
	 */
	private Map<Integer, Player> playersByID = new HashMap<>();
	private Map<String, Player> playersByUsername = new HashMap<>();
	/**
	 * Keyed by a caller-supplied string. Each tick drops entries whose controller variable
	 * "is_expired" (boss) or "is_empty" (raid) is true.
	 */
	private Map<String, PController> playerBossInstances = new HashMap<>();
	private Map<String, PController> playerRaidInstances = new HashMap<>();
	/**
	 * Both lists are cleared and rebuilt during the tick's final player pass, so between ticks
	 * they reflect the previous tick.
	 */
	private List<Player> staffPlayers = new ArrayList<>();
	private List<Player> wildernessPlayers = new ArrayList<>();
	
	private List<Npc> npcs = new ArrayList<>();
	private Npc[] npcsByIndex = new Npc[NPC_CAPACITY];
	/**
	 * Staging lists: addNPCs is merged into npcs and removeNPCs is torn down near the end of each
	 * tick, never during the NPC pass.
	 */
	private List<Npc> addNPCs = new ArrayList<>();
	private List<Npc> removeNPCs = new ArrayList<>();
	
	/**
	 * Concurrent map whose regions are created on demand by getRegion and passed whole to
	 * Region.tick each tick.
	 */
	private Map<Integer, Region> regions = new ConcurrentHashMap<>();
	private List<Event> events = new ArrayList<>();
	/**
	 * Events queued by addEvent wait here until the end of the tick, so an event added during the
	 * event pass is not run in that same pass.
	 */
	private List<Event> addEvents = new ArrayList<>();
	
	private long lastPlayerBackup = Time.nanoTime();
	
	/**
	 * Added to the real count in getFakePlayerCount. It drifts one step per period toward the
	 * lower of fakePlayersLimit and players.size() * fakePlayerMultiplier.
	 */
	private int fakePlayers = 0;
	private int fakePlayersLimit = 64;
	private double fakePlayerMultiplier = 0.2;
	
	public World(int id, String ip) {
		try {
			Main.setWorld(this);
			
			this.id = id;
			
			// The tick isn't running yet, so staged NPCs are moved straight into npcs instead of
			// waiting for the end-of-tick merge.
			addNPCs(Npc.loadNPCs(Main.isLocal() || id == SPECIAL_FEATURES_WORLD_ID));
			npcs.addAll(addNPCs);
			addNPCs.clear();
			
			// Each map object goes to its region, which is created if absent but not loaded.
			MapObject.loadMapObjects().forEach(o -> getRegion(o.getRegionID(), false).addMapObject(o));
			
			if (fakePlayersLimit > 0) {
				addEvent(new Event((int) Time.minToTick(FAKE_PLAYERS_UPDATE_MINUTES)) {
					
					@Override
					public void execute() {
						// Example: 100 players * 0.2 gives 20. With fakePlayers at 25 it drops to
						// 24, with 15 it rises to 16, and at exactly 20 it stays, since neither
						// branch matches.
						int currentLimit = (int) (players.size() * fakePlayerMultiplier);
						if (fakePlayers > fakePlayersLimit || fakePlayers > currentLimit) {
							fakePlayers--;
						} else if (fakePlayers < fakePlayersLimit && fakePlayers < currentLimit) {
							fakePlayers++;
						}
					}
					
				});
			}
			
			addEvent(new Event((int) Time.minToTick(1)) {
				
				@Override
				public void execute() {
					// Once a minute, writes the reported count (real plus fake players) to this
					// world's row of the relay's phrase table.
					RequestServer.getInstance().addSQLUpdate("UPDATE phrase SET text = '" + getFakePlayerCount()
							+ "' WHERE varname = 's2_world_" + id + "_playercount'");
				}
				
			});
			addEvent(new WildernessEvent());
			
			Main.addThread(this, "World", 10);
			
			serverSessionHandler = new ServerSessionHandler(ip, 43594);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	@Override
	public void run() {
		while (running) {
			try {
				Time.update();
				tickStart = Time.nanoTime();
				synchronized (this) {
					// The pre-decrement ends the loop on the tick where the count reaches 0. The
					// tick before, when it is 1, the final player pass removes everyone.
					if (shutdownTime > 0 && --shutdownTime == 0) {
						break;
					}
					// Polled every tick while no countdown is running; -1 from the relay means no
					// shutdown is requested.
					if (shutdownTime == 0 && RequestServer.getInstance().getWorldShutdown() != -1) {
						startShutdown(RequestServer.getInstance().getWorldShutdown());
					}
					// Post-decrement: fires when the counter passes 0, then resets to 100 plus
					// Utils.randomI(50) ticks before the next shuffle.
					if (playerRandomizationDelay-- == 0) {
						playerRandomizationDelay = 100 + Utils.randomI(50);
						Collections.shuffle(players);
					}
					// First pass: decode incoming packets, handle the current packet and push item
					// changes, before any entity is ticked.
					for (int i = 0; i < players.size(); i++) {
						Player p = players.get(i);
						try {
							GameDecoder.tick(p);
							p.handleRunningPacket();
							p.itemUpdates();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					try {
						// complete() is called on every event each tick, and an event is dropped
						// when it returns true or its running flag is off. An exception stops the
						// rest of this pass for the tick.
						events.removeIf(e -> {
							return e.complete() || !e.getRunning();
						});
					} catch (Exception e) {
						Logger.error("Event: " + e.getMessage(), e);
					}
					
					// One counter across NPCs and then players, so each entity gets its own
					// sequential loop index per tick.
					int loopIndex = 0;
					for (int i = 0; i < npcs.size(); i++) {
						Npc n = npcs.get(i);
						try {
							n.setLoopIndex(loopIndex++);
							n.tick();
							n.getMovement().getNext();
						} catch (Exception e) {
							Logger.error("NPC-" + n.getID() + ": " + e.getMessage(), e);
						}
					}
					// Players tick only after all NPCs have ticked and moved. Movement, combat and
					// encoding follow in separate passes, so every player acts on the same state
					// before anyone moves.
					for (int i = 0; i < players.size(); i++) {
						Player p = players.get(i);
						try {
							p.setLoopIndex(loopIndex++);
							p.tick();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					for (int i = 0; i < players.size(); i++) {
						Player p = players.get(i);
						try {
							p.getMovement().getNext();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					for (int i = 0; i < players.size(); i++) {
						Player p = players.get(i);
						try {
							p.getCombat().combatTick();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					// Entity and varp updates are encoded only after all movement and combat is
					// done, so each client sees the whole tick.
					for (int i = 0; i < players.size(); i++) {
						Player p = players.get(i);
						try {
							p.getGameEncoder().sendEntities();
							p.getGameEncoder().sendVarps();
							p.itemUpdates();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					try {
						// NPC update flags are cleared only after every player has been sent
						// entities for this tick.
						npcs.forEach(n -> n.clearUpdates());
					} catch (Exception e) {
						Logger.error("NPC: " + e.getMessage(), e);
					}
					
					staffPlayers.clear();
					wildernessPlayers.clear();
					
					// Worked out once before the loop. Resetting lastPlayerBackup inside the loop
					// doesn't stop the save, so every remaining player is saved in the same tick.
					boolean doBackup = Time.nanoToMin(lastPlayerBackup) >= PLAYER_BACKUP_MINUTES;
					for (Iterator<Player> it = players.iterator(); it.hasNext();) {
						Player p = it.next();
						try {
							p.clearUpdates();
							// A player is removed when hidden, when the session is closed and
							// logout is allowed, or on the last tick of a shutdown.
							if (!p.isVisible() || (!p.getSession().isOpen() && p.canLogout())
									|| shutdownTime == 1) {
								// A pending world swap is sent and flushed before removal, so the
								// client gets the target world while the session is still open.
								if (p.getAttribute("swap_world_ip") != null) {
									p.getGameEncoder().sendWorld((String) p.getAttribute("swap_world_ip"),
											p.getAttributeInt("swap_world_id"),
											p.getAttributeInt("swap_world_mask"));
									p.getSession().write();
								}
								removePlayer(p);
								// removePlayer clears the index and map entries but not this list,
								// so the iterator removes the player here.
								it.remove();
								continue;
							} else
							if (p.getRights() > 0) {
								staffPlayers.add(p);
							}
							if (p.getController().inWilderness() || p.getController().inPvPWorld()) {
								wildernessPlayers.add(p);
							}
							if (doBackup) {
								lastPlayerBackup = Time.nanoTime();
								// The same path is deleted again by removePlayer, so these backup
								// files exist only while the player is online.
								String fileName = "./data/dynamic/player/map/" + p.getID() + ".dat";
								Object file = p.saveFile();
								if (FileManager.isSerializable(file)) {
									byte[] fileBytes = FileManager.objectStreamBuffer(file);
									FileManager.getInstance().addSaveRequest(fileName, fileBytes);
								}
							}
							p.getSession().write();
						} catch (Exception e) {
							Logger.error("Player-" + p.getUsername() + ": " + e.getMessage(), e);
						}
					}
					// The Boolean casts mean both variables must be set on every stored
					// controller, or this pass throws.
					playerBossInstances.entrySet().removeIf(i -> (Boolean) i.getValue().getVariable("is_expired"));
					playerRaidInstances.entrySet().removeIf(i -> (Boolean) i.getValue().getVariable("is_empty"));
					
					Region.tick(regions);
					Shop.tickAll();
					
					WishingWell.tick();
					PKRaffle.getInstance().tick();
					ClanWarsTournament.getCompetitive().tick();
					
					// Staged NPCs join npcs only after this tick's NPC pass, so their first tick
					// is the next one.
					if (!addNPCs.isEmpty()) {
						npcs.addAll(addNPCs);
						addNPCs.clear();
					}
					if (!removeNPCs.isEmpty()) {
						// Each removed NPC frees its index slot, leaves its region (-1), and is
						// then reset with index 0, restored, hidden and given 0 hitpoints.
						for (int i = 0; i < removeNPCs.size(); i++) {
							try {
								Npc n = removeNPCs.get(i);
								n.lock();
								n.setVisible(false);
								npcsByIndex[n.getIndex()] = null;
								n.getMovement().updateRegion(n.getRegionID(), -1);
								n.setIndex(0);
								n.restore();
								n.setVisible(false);
								n.setHitpoints(0);
							} catch (Exception e) {
								Logger.error("NPC: " + e.getMessage(), e);
							}
						}
						npcs.removeAll(removeNPCs);
						removeNPCs.clear();
					}
					// Events queued during this tick start running on the next one.
					if (!addEvents.isEmpty()) {
						events.addAll(addEvents);
						addEvents.clear();
					}
				}
				
				// Sleeps for whatever is left of 600 ms. Example: a 450 ms tick sleeps 150 ms,
				// while a 700 ms tick is logged, counted in slowTicks and sleeps only 3 ms.
				tickDelay = (int) Time.nanoToMilli(tickStart, Time.nanoTime());
				int nextTick = 600 - tickDelay;
				if (nextTick <= 0) {
					Logger.println("World Cycle: " + tickDelay + "ms");
					nextTick = 3;
					slowTicks++;
				}
				Thread.sleep(nextTick);
				totalTicks++;
				
				// Above 90% of max memory the stats are printed and the exception ends the loop,
				// going straight to the world shutdown below.
				if (Main.getUsedMB() > Main.getMaxMB() * 0.9) {
					printStats();
					throw new Exception("Potential memory leak, 90% total memory used!");
				}
			} catch (Exception e) {
				Logger.error(e);
				break;
			}
		}
		// After the loop ends by countdown, error or running flag, the reported count is set to 0
		// and every player is removed.
		RequestServer.getInstance().addSQLUpdate("UPDATE phrase SET text = '0' WHERE varname = 's2_world_" + id
				+ "_playercount'");
		
		shutdown();
		Main.shutdown();
		Logger.println("[" + Time.getDetailedDate() + "] World stopped");
		printStats();
	}
	
	/**
	 * A request is ignored when 1 to 4 ticks remain. Otherwise it restarts the countdown, and 0
	 * minutes becomes 10 seconds, converted to ticks with Time.secToTick and sent to every player.
	 */
	public void startShutdown(int minutes) {
		if (shutdownTime > 0 && shutdownTime < 5) {
			return;
		}
		int seconds = (int) Time.minToSec(minutes);
		if (minutes == 0) {
			seconds = 10;
		}
		shutdownTime = (int) Time.secToTick(seconds);
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			p.getGameEncoder().sendShutdown(shutdownTime);
		}
	}
	
	/**
	 * If removePlayer throws, it.remove is skipped and the player stays listed, so the second pass
	 * retries them before the session handler is closed.
	 */
	public void shutdown() {
		int retry = 2;
		for (int i = 0; i < retry; i++) {
			try {
				for (Iterator<Player> it = players.iterator(); it.hasNext();) {
					Player p = it.next();
					try {
						removePlayer(p);
						it.remove();
					} catch (Exception e) {
						Logger.error(e);
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
		serverSessionHandler.close();
	}
	
	public int getShutdownTime() {
		return shutdownTime;
	}
	
	/**
	 * Queued, not run: the event joins events at the end of the current tick.
	 */
	public void addEvent(Event event) {
		addEvents.add(event);
	}
	
	/**
	 * Wraps the listener in an EventImpl, queues it in the same way, and returns it to the caller.
	 */
	public EventImpl addEvent(EventListener listener, int tick) {
		EventImpl eventImpl = new EventImpl(listener, tick);
		((List) addEvents).add(eventImpl);
		return eventImpl;
	}
	
	/**
	 * Picks a random multiple of UNIQUE_HEIGHT_START, rounds it down to a multiple of 4, and then
	 * moves up in blocks of 4 until no player is on, or teleporting to, any of the block's four
	 * heights. Example: 70000 is taken by a player at 70002, so 70004 is returned.
	 */
	public int getUniqueHeight() {
		int height = UNIQUE_HEIGHT_START * Utils.randomI(UNIQUE_HEIGHT_START);
		height = height / 4 * 4;
		while (true) {
			boolean isTaken = false;
			for (int i = 0; i < players.size(); i++) {
				Player p = players.get(i);
				if (p.getHeight() == height || p.getHeight() == height + 1 || p.getHeight() == height + 2
						|| p.getHeight() == height + 3) {
					isTaken = true;
					break;
				} else
				if (p.getMovement().getTeleportTile().getHeight() == height
						|| p.getMovement().getTeleportTile().getHeight() == height + 1
						|| p.getMovement().getTeleportTile().getHeight() == height + 2
						|| p.getMovement().getTeleportTile().getHeight() == height + 3) {
					isTaken = true;
					break;
				}
			}
			if (isTaken) {
				height += 4;
				continue;
			} else {
				break;
			}
		}
		return height;
	}
	
	/**
	 * Only finds the first empty slot from 1 up and reserves nothing; the slot counts as used once
	 * addPlayer stores the player at its index.
	 */
	public int getPlayerIndex() {
		for (int i = 1; i < PLAYER_CAPACITY; i++) {
			if (playersByIndex[i] == null) {
				return i;
			}
		}
		return 0;
	}
	/**
	 * Index 0 and out-of-range values give null.
	 */
	public Player getPlayerByIndex(int index) {
		return (index > 0 && index < playersByIndex.length) ? playersByIndex[index] : null;
	}
	public Player getPlayerByID(int id) {
		return playersByID.get(id);
	}
	public Player getPlayerByUsername(String username) {
		return playersByUsername.get(username.toLowerCase());
	}
	/**
	 * Gathers players from each listed region the controller knows about. Regions that are missing
	 * or empty are skipped, and nothing is loaded.
	 */
	public List<Player> getPlayers(Controller controller, List<Integer> regionIDs) {
		List<Player> regionPlayers = new ArrayList<>();
		for (int regionID : regionIDs) {
			Region region = controller.getRegion(regionID, false);
			if (region != null && region.hasPlayers()) {
				region.getPlayers(regionPlayers);
			}
		}
		return regionPlayers;
	}
	/**
	 * Returns the first player, in the current shuffled order, who is in a clan chat that p
	 * matches and whose controller has the named flag set; null if there is none.
	 */
	public Player getPlayerInstance(Player p, String byVariable) {
		Player player = null;
		for (int i = 0; i < players.size(); i++) {
			Player p2 = players.get(i);
			if (p.getMessaging().matchesClanChat(p2.getMessaging().getClanChatUsername())
					&& p2.getController().getVariableBool(byVariable)) {
				player = p2;
				break;
			}
		}
		return player;
	}
	public int getPlayerCount() {
		return players.size();
	}
	public int getFakePlayerCount() {
		return players.size() + fakePlayers;
	}
	public int getWildernessPlayerCount() {
		return wildernessPlayers.size();
	}
	/**
	 * Registers the caller's controller under the key only if the key isn't null, the controller
	 * has "boss_instance" set, and no live instance exists. Otherwise the stored value, possibly
	 * null, is returned.
	 */
	public PController getPlayerBossInstance(String string, PController controller) {
		PController bossInstance = playerBossInstances.get(string);
		if (string != null && controller.getVariable("boss_instance") != null) {
			if (bossInstance == null || bossInstance.getPlayer() == null) {
				putPlayerBossInstance(string, controller);
				bossInstance = controller;
			}
		}
		return bossInstance;
	}
	public void putPlayerBossInstance(String string, PController controller) {
		playerBossInstances.put(string, controller);
	}
	/**
	 * Same rule as getPlayerBossInstance, using "raid_instance".
	 */
	public PController getPlayerRaidInstance(String string, PController controller) {
		PController raidInstance = playerRaidInstances.get(string);
		if (string == null || controller.getVariable("raid_instance") == null) {
			
		} else if (raidInstance == null || raidInstance.getPlayer() == null) {
			putPlayerRaidInstance(string, controller);
			raidInstance = controller;
		}
		return raidInstance;
	}
	public void putPlayerRaidInstance(String string, PController controller) {
		playerRaidInstances.put(string, controller);
	}
	
	/**
	 * The region packet is written and flushed before the login packets and file load. The root
	 * widget depends on whether the player's tile is in the wilderness, and the player joins their
	 * region only after login().
	 */
	public void addPlayer(Player p) {
		p.setVisible(true);
		
		p.loadRegions();
		p.getGameEncoder().sendRegion(true);
		p.getSession().write();
		
		p.getGameEncoder().sendMessage("Welcome to BattleScape.");
		if (Main.isBeta()) {
			p.getGameEncoder().sendMessage("This is a beta world. Your account won't be saved when you log out.");
		}
		p.getGameEncoder().loginPackets();
		p.loadFile(false);
		p.getWidgetManager().sendRootWidget(p.tileInWilderness() ? 548 : 165);
		p.login();
		
		p.getController().getRegion(p.getRegionID(), true).addPlayer(p);
		if (shutdownTime > 0) {
			p.getGameEncoder().sendShutdown(shutdownTime);
		}
		p.getController().sendMapObjects();
		p.getController().sendMapItems();
		p.getSession().write();
		
		// Runs before p is added to players, so it counts only other online players sharing p's
		// IP.
		for (int i = 0; i < players.size(); i++) {
			Player p2 = players.get(i);
			if (p.getIP().equals(p2.getIP())) {
				p.setIPMatchCount(p.getIPMatchCount() + 1);
			}
		}
		// p.getIndex() must already be set from getPlayerIndex before this call, or the array
		// entry goes into the wrong slot.
		players.add(p);
		playersByIndex[p.getIndex()] = p;
		playersByID.put(p.getID(), p);
		playersByUsername.put(p.getUsername().toLowerCase(), p);
		
		// Relay registration and login logs are written while holding RequestManager's lock.
		synchronized (RequestManager.getLock()) {
			RequestServer.getInstance().addPlayer(p.getID(), p.getUsername().toLowerCase(),
					p.getSession().getPassword(), p.getIP(), id, p.getRights());
			RequestManager.addPlayerLog("ip/" + p.getLogFilename(), "[" + p.getID() + "; " + p.getIP() + "] "
					+ p.getUsername() + " From World " + id + ": Logged In");
			RequestManager.addPlayerLog("ip/" + p.getIP() + ".txt", "[" + p.getID() + "; " + p.getIP() + "] "
					+ p.getUsername() + " From World " + id + ": Logged In");
			RequestServer.getInstance().addSQLUpdate("INSERT INTO game_users (userid) VALUES (" + p.getID()
					+ ") ON DUPLICATE KEY UPDATE time = CURRENT_TIMESTAMP");
		}
	}
	
	/**
	 * Logout steps are in try blocks so one failure doesn't stop the index cleanup. The controller
	 * is stopped only when save(null) returns false. Callers must remove p from players
	 * themselves, and the method always returns true.
	 */
	public boolean removePlayer(Player p) {
		try {
			WildernessEvent.dropBloodyKeys(p);
			p.getRandomEvent().notifyUser(p.getUsername() + " has logged out.");
			p.getMovement().updateRegion(p.getRegionID(), -1);
			p.logout();
			if (!p.getController().save(null)) {
				p.getController().stop();
			}
			p.getController().setEntity(null);
			p.getMovement().updateRegion(p.getRegionID(), -1);
			p.getWidgetManager().removeInteractiveWidgets();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			p.setVisible(false);
			p.getMovement().getNext();
			p.lock();
			String fileName = "./data/dynamic/player/map/" + p.getID() + ".dat";
			FileManager.getInstance().addDeleteRequest(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses p.getIndex() before setIndex(0) clears it.
		playersByIndex[p.getIndex()] = null;
		playersByID.remove(p.getID());
		playersByUsername.remove(p.getUsername().toLowerCase());
		p.setIndex(0);
		
		synchronized (RequestManager.getLock()) {
			RequestServer.getInstance().removePlayer(p.getID());
			
			try {
				// The save file is uploaded with the logout, except on a beta world, where null is
				// sent so nothing is kept.
				RequestServer.getInstance().addPlayerLogout(p.getUsername(), p.getID(),
						Main.isBeta() ? null : FileManager.objectStreamBuffer(p.saveFile()));
			} catch (Exception e) {
				Logger.error(e);
			}
			RequestManager.getInstance().addFriendStatus(p);
			RequestManager.getInstance().addLeaveClan(p);
			p.getSkills().sendHiscores();
			RequestManager.addPlayerLog("ip/" + p.getLogFilename(), "[" + p.getID() + "; " + p.getIP() + "] "
					+ p.getUsername() + " From World " + id + ": Logged Out");
			RequestManager.addPlayerLog("ip/" + p.getIP() + ".txt", "[" + p.getID() + "; " + p.getIP() + "] "
					+ p.getUsername() + " From World " + id + ": Logged Out");
			RequestServer.getInstance().addSQLUpdate("INSERT INTO game_users (userid) VALUES (" + p.getID()
					+ ") ON DUPLICATE KEY UPDATE time = CURRENT_TIMESTAMP");
		}
		p.discard();
		return true;
	}
	
	/**
	 * Same first-free-slot search as getPlayerIndex, returning 0 when full.
	 */
	public int getNPCIndex() {
		for (int i = 1; i < NPC_CAPACITY; i++) {
			if (npcsByIndex[i] == null) {
				return i;
			}
		}
		return 0;
	}
	public Npc getNPCByIndex(int index) {
		return (index > 0 && index < npcsByIndex.length) ? npcsByIndex[index] : null;
	}
	public List<Npc> getNPCs(Controller controller, List<Integer> regionIDs) {
		List<Npc> regionNPCs = new ArrayList<>();
		for (int regionID : regionIDs) {
			Region region = controller.getRegion(regionID, false);
			if (region != null && region.hasNPCs()) {
				region.getNPCs(regionNPCs);
			}
		}
		return regionNPCs;
	}
	/**
	 * With an entity, returns the closest NPC of that ID on the entity's height, first from the
	 * controller's NPCs and then from all NPCs sharing the controller. Without one, it returns the
	 * first NPC with that ID, on any height.
	 */
	public Npc getNPC(int id, Entity entity) {
		if (entity != null) {
			Npc npc = null;
			int distance = Integer.MAX_VALUE;
			List<Npc> controllerNPCs = entity.getController().getNPCs();
			for (Npc n : controllerNPCs) {
				if (n.getID() == id && n.getHeight() == entity.getHeight()) {
					int aDistance = entity.getDistance(n);
					if (aDistance < distance) {
						npc = n;
						distance = aDistance;
					}
				}
			}
			if (npc == null) {
				for (Npc n : npcs) {
					if (n.getID() == id && n.getHeight() == entity.getHeight()
							&& n.getController().matches(entity.getController())) {
						int aDistance = entity.getDistance(n);
						if (aDistance < distance) {
							npc = n;
							distance = aDistance;
						}
					}
				}
			}
			return npc;
		} else {
			for (Npc n : npcs) {
				if (n.getID() == id) {
					return n;
				}
			}
			return null;
		}
	}
	/**
	 * Checks staged NPCs first, since they are in neither npcs nor regions yet, then the
	 * controller's. It matches only an NPC whose combat target is this entity.
	 */
	public Npc getTargetNPC(int id, Entity entity) {
		for (Npc n : addNPCs) {
			if (n.getID() == id && n.getHeight() == entity.getHeight()
					&& entity == n.getCombat().getTarget()) {
				return n;
			}
		}
		List<Npc> npcs = entity.getController().getNPCs();
		for (Npc n : npcs) {
			if (n.getID() == id && n.getHeight() == entity.getHeight()
					&& entity == n.getCombat().getTarget()) {
				return n;
			}
		}
		return null;
	}
	/**
	 * Null entries are removed from the caller's own list before each NPC is staged.
	 */
	public void addNPCs(List<Npc> list) {
		if (list != null) {
			list.removeIf(n -> n == null);
			list.forEach(n -> addNPC(n));
		}
	}
	/**
	 * The index is assigned and registered at once, so getNPCByIndex finds the NPC before it
	 * reaches npcs. init and restore run while it is hidden.
	 */
	public void addNPC(Npc n) {
		addNPCs.add(n);
		n.setVisible(false);
		n.setIndex(getNPCIndex());
		npcsByIndex[n.getIndex()] = n;
		n.init();
		n.restore();
		n.setVisible(true);
	}
	/**
	 * Removal waits until the end of the tick; null is ignored.
	 */
	public void removeNPC(Npc n) {
		if (n != null) {
			removeNPCs.add(n);
		}
	}
	public void removeNPCs(Npc[] list) {
		if (list != null) {
			for (Npc n : list) {
				if (n != null) {
					removeNPCs.add(n);
				}
			}
		}
	}
	public void removeNPCs(List<Npc> list) {
		if (list != null) {
			list.removeIf(n -> n == null);
			removeNPCs.addAll(list);
		}
	}
	public void removeNPCs(Deque<Npc> deque) {
		if (deque != null) {
			deque.removeIf(n -> n == null);
			removeNPCs.addAll(deque);
		}
	}
	
	/**
	 * A missing region is created each time it is asked for. load calls startLoad on every call
	 * with true, not only on creation.
	 */
	public Region getRegion(int regionID, boolean load) {
		Region region = regions.get(regionID);
		if (region == null) {
			regions.put(regionID, region = new Region(regions, regionID));
		}
		if (load) {
			region.startLoad();
		}
		return region;
	}
	
	public void sendMapItem(MapItem item) {
		List<Player> players = item.getController().getPlayers(item.getRegionIDs());
		for (Player p : players) {
			if (p.withinMapDistance(item)) {
				p.getGameEncoder().sendMapItem(item);
			}
		}
	}
	public void sendRemoveMapItem(MapItem item) {
		List<Player> players = item.getController().getPlayers(item.getRegionIDs());
		for (Player p : players) {
			if (p.withinMapDistance(item)) {
				p.getGameEncoder().sendRemoveMapItem(item);
			}
		}
	}
	public List<MapItem> addMapItem(MapItem item) {
		// (x >> 3) / 8 is x / 64. Example: x=3087, y=3491 gives 48 and 54, so the region ID is (48
		// << 8) + 54 = 12342.
		int regionID = (((item.getX() >> 3) / 8) << 8) + ((item.getY() >> 3) / 8);
		return item.getController().getRegion(regionID, true).addMapItem(item);
	}
	public ItemContainer.ChangeResult pickupMapItem(Player p, int id, int x, int y) {
		// When the controller has no region for the tile, a fixed ChangeResult(null, 0, 1, null)
		// is returned without touching the inventory.
		int regionID = (((x >> 3) / 8) << 8) + ((y >> 3) / 8);
		if (p.getController().getRegion(regionID, false) != null) {
			return p.getController().getRegion(regionID, false).pickupMapItem(p, id, x, y);
		}
		return new ItemContainer.ChangeResult(null, 0, 1, null);
	}
	
	public void sendMapProjectile(Controller controller, Entity receiver, Tile start, Tile end, int gfxID,
			int startHeight, int endHeight, int delay, int speed, int curve, int radius) {
		if (start == null || end == null) {
			return;
		}
		// A multi-tile start or end is replaced by its centre tile. Example: a 3x3 area at x=10
		// becomes x=11.
		if (start.getSizeX() > 1 || start.getSizeY() > 1) {
			start = new Tile(start.getX() + start.getSizeX() / 2, start.getY() + start.getSizeY() / 2, start.getHeight());
		}
		if (end.getSizeX() > 1 || end.getSizeY() > 1) {
			end = new Tile(end.getX() + end.getSizeX() / 2, end.getY() + end.getSizeY() / 2, end.getHeight());
		}
		// Recipients are chosen from the receiver's regions when there is a receiver, else from
		// the start tile's. A player gets the projectile if either end is within view.
		List<Integer> regionIDs = receiver != null ? receiver.getRegionIDs() : start.getRegionIDs();
		List<Player> players = getPlayers(controller, regionIDs);
		for (Player p : players) {
			if (!p.withinVisibilityDistance(start) && !p.withinVisibilityDistance(end)) {
				continue;
			}
			p.getGameEncoder().sendMapProjectile(receiver, start, end, gfxID, startHeight, endHeight, delay, speed,
					curve, radius);
		}
	}
	
	public void sendMapGraphic(Controller controller, Tile tile, int id, int height, int delay) {
		if (tile == null) {
			return;
		}
		List<Player> players = getPlayers(controller, tile.getRegionIDs());
		for (Player p : players) {
			if (!p.withinVisibilityDistance(tile)) {
				continue;
			}
			p.getGameEncoder().sendMapGraphic(tile, id, height, delay);
		}
	}
	public void sendMapGraphic(Controller controller, Tile tile, Graphic graphic) {
		sendMapGraphic(controller, tile, graphic.getID(), graphic.getHeight(), graphic.getDelay());
	}
	
	public void sendMessage(String message) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			p.getGameEncoder().sendMessage(message);
		}
	}
	public void sendStaffMessage(String message) {
		for (int i = 0; i < staffPlayers.size(); i++) {
			Player p = staffPlayers.get(i);
			p.getGameEncoder().sendMessage(message);
		}
	}
	public void sendBroadcast(String message) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			p.getGameEncoder().sendMessage(message, Messaging.CHAT_TYPE_BROADCAST);
		}
	}
	public void sendNews(String message) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			String news = "<col=004f00>News:</col> ";
			// Brighter green when the chatbox is transparent and not fixed. The message is logged
			// once after all players are sent it.
			if (p.getWidgetManager().getViewportType() != WidgetManager.ViewportType.FIXED
					&& p.getOptions().getTransparentChatbox()) {
				news = "<col=30ff30>News:</col> ";
			}
			news += "<col=007ffe>";
			p.getGameEncoder().sendMessage(news + message);
		}
		RequestManager.addPlayerLog("news/0.txt", "| " + Utils.removeHTML(message));
	}
	public void sendItemDropNews(Player p, int itemID) {
		String itemName = ItemDef.getName(itemID);
		// "an" if the item name starts with a vowel, else "a".
		sendNews(p.getMessaging().getIconImage() + p.getUsername() + " has received "
				+ (("aeiouAEIOU".indexOf(itemName.charAt(0)) != -1) ? "an" : "a") + " " + itemName
				+ " drop" + (p.getController().inWilderness() ? " in the wilderness" : "") + "!");
	}
	public void sendWildernessMessage(String message) {
		for (int i = 0; i < wildernessPlayers.size(); i++) {
			Player p = wildernessPlayers.get(i);
			p.getGameEncoder().sendMessage(message);
		}
	}
	public void sendRevenantCavesMessage(String message) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			if (p.inRevenantCaves()) {
				p.getGameEncoder().sendMessage(message);
			}
		}
	}
	public void sendClanWarsTournamentMessage(String message) {
		for (int i = 0; i < players.size(); i++) {
			Player p = players.get(i);
			if (p.inClanWarsTournamentStatusArea()) {
				p.getGameEncoder().sendMessage(message);
			}
		}
	}
	
	/**
	 * Hours and minutes are shown in the remainder of the larger unit. Example: 25 h 1 min gives
	 * days 1, hours 25-24=1, minutes 1501-1500=1, so "1 1:1", with no zero padding.
	 */
	public String getUptime() {
		long time = Time.currentTimeMillis() - startTime;
		int days = (int) (time / 1000 / 60 / 60 / 24);
		int hours = (int) (time / 1000 / 60 / 60);
		int minutes = (int) (time / 1000 / 60);
		if (hours > 0) {
			minutes -= hours * 60;
		}
		if (days > 0) {
			hours -= days * 24;
		}
		return days + " " + hours + ":" + minutes;
	}
	
	/**
	 * Logs JVM memory, tick counts, the sizes of every player, NPC and event structure, region
	 * totals, and then each manager's stats.
	 */
	public void printStats() {
		Runtime rt = Runtime.getRuntime();
		long usedMB = (rt.totalMemory() - rt.freeMemory()) / 1024 / 1024;
		Logger.println("Used: " + usedMB + "MB; Free: " + (rt.freeMemory() / 1024 / 1024) + "MB; Total: "
				+ (rt.totalMemory() / 1024 / 1024) + "MB");
		
		Logger.println("World");
		Logger.println("totalTicks: " + Utils.formatNumber(totalTicks) + "; slow: " + Utils.formatNumber(slowTicks));
		Logger.println("players: " + players.size() + "; byID: " + playersByID.size() + "; byUsername: "
				+ playersByUsername.size() + "; wilderness: " + wildernessPlayers.size());
		Logger.println("bossInstances: " + playerBossInstances.size() + "; raidInstances: "
				+ playerRaidInstances.size());
		Logger.println("npcs: " + npcs.size() + "; add: " + addNPCs.size() + "; remove: " + removeNPCs.size());
		Logger.println("events: " + events.size() + "; add: " + addEvents.size());
		int totalLoadedRegions = 0;
		int totalRegionPlayers = 0;
		int totalRegionNPCs = 0;
		int totalRegionItems = 0;
		int totalCustomObjects = 0;
		int totalPendingObjects = 0;
		String customObjects = "";
		for (Region r : regions.values()) {
			if (r == null) {
				continue;
			}
			totalLoadedRegions += r.isLoaded() ? 1 : 0;
			totalRegionPlayers += r.getPlayerSize();
			totalRegionNPCs += r.getNPCSize();
			totalRegionItems += r.getMapItemsSize();
			totalCustomObjects += r.getCustomMapObjectsSize();
			totalPendingObjects += r.getPendingMapObjectsSize();
			// Only regions with custom or pending objects are listed, as "ID: custom, pending;".
			if (r.getCustomMapObjectsSize() > 0 || r.getPendingMapObjectsSize() > 0) {
				customObjects += r.getID() + ": " + r.getCustomMapObjectsSize() + ", "
						+ r.getPendingMapObjectsSize() + "; ";
			}
		}
		Logger.println("regions: " + regions.size() + "; loaded: " + totalLoadedRegions + "; players: "
				+ totalRegionPlayers + "; npcs: " + totalRegionNPCs + "; items: " + totalRegionItems
				+ "; cObjects: " + totalCustomObjects + "; pObjects: " + totalPendingObjects);
		Logger.println("custom objects: " + customObjects);
		
		FileManager.getInstance().printStats();
		CacheManager.getInstance().printStats();
		RequestManager.getInstance().printStats();
		RequestServer.getInstance().printStats(null);
		LoginServer.getInstance().printStats();
		serverSessionHandler.printStats();
		GameDecoder.printStats();
		ScriptManager.printStats();
	}
	
	/**
	 * The loop checks running only at the top, so the current tick finishes first. notify wakes
	 * one thread waiting on the world's monitor.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		synchronized (this) {
			notify();
		}
	}
	
	public int getID() {
		return id;
	}
	public boolean getRunning() {
		return running;
	}
	public long getTickStart() {
		return tickStart;
	}
	/**
	 * Returns the live list, not a copy, so changes affect the next tick's passes.
	 */
	public List<Player> getPlayers() {
		return players;
	}
	public List<Npc> getNPCs() {
		return npcs;
	}
	public List<Player> getStaffPlayers() {
		return staffPlayers;
	}
	public List<Player> getWildernessPlayers() {
		return wildernessPlayers;
	}
	public int getTotalTicks() {
		return totalTicks;
	}
	public int getMode() {
		return mode;
	}
	
}
