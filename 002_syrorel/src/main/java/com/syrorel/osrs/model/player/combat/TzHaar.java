package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PScript;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TzHaar defines waves for fight cave and inferno on the {@link Player}.
 */
public class TzHaar implements PScript {
	
	/**
	 * The four wave tables are static, so all players share them and a write reaches every TzHaar
	 * instance. The int X[][] form declares the same int[][] type.
	 */
	public static int FIGHT_CAVE_MONSTERS[][];
	
	public static int FIGHT_CAVE_SPAWNS[][];
	
	public static int INFERNO_MONSTERS[][];
	
	public static int INFERNO_SPAWNS[][];
	
	/**
	 * Unlike the tables above, this is an instance field despite its capitalized name, so each
	 * TzHaar holds its own array.
	 */
	public Tile[] INFERNO_SUPPORTS;

	/** The fight cave's corner (the spawn coordinates are offsets from it) and the inferno's. */
	private static final Tile FIGHT_CAVE_BASE = new Tile(2368, 5056), INFERNO_BASE = new Tile(2240, 5312);
	private static final int FIGHT_CAVE_JAD = 3127, INFERNO_NIBBLER = 7691, INFERNO_PILLAR = 7709;

	static {
		// Each new monster level comes alone, then with every earlier wave, then in a pair: 22;
		// 22,22; 45; 45,22; 45,22,22; 45,45; 90; ... up to 62 waves, then TzTok-Jad.
		FIGHT_CAVE_MONSTERS = buildWaves(new int[] { 3116, 3118, 3121, 3123, 3125 }, new int[][] { { FIGHT_CAVE_JAD } });
		FIGHT_CAVE_SPAWNS = new int[][] { { 32, 32 }, { 11, 50 }, { 12, 17 }, { 46, 52 }, { 50, 16 } };
		INFERNO_MONSTERS = buildWaves(new int[] { 7692, 7693, 7697, 7698, 7699 }, new int[][] { { 7699, 7698, 7697 },
				{ 7699, 7698, 7697, 7697 }, { 7699, 7698, 7698, 7697 }, { 7699, 7699, 7698, 7697 }, { 7700 },
				{ 7700, 7700, 7700 }, { 7706 } });
		INFERNO_SPAWNS = new int[][] { { 31, 32 }, { 20, 40 }, { 42, 40 }, { 20, 22 }, { 42, 22 }, { 31, 14 } };
	}

	private transient Player player;
	private transient List<Npc> monsters = new ArrayList<>();
	private transient int fightCaveWave;
	private transient int infernoWave;
	private transient int waveDelay;
	private transient boolean paused;
	private transient int height;
	private transient int infernoDefenceLevel;
	private boolean infernoSacrificedCape;
	private boolean permanentWaveBoost;
	private int fightCaveBestWave;
	
	public TzHaar(Player player) {
		this.player = player;
	}
	
	/**
	 * Loads the tzhaar script.
	 */
	@Override
	public void load(Map<String, Object> data) {
		if (data.containsKey("tzhaar.infernoSacrificedCape"))
			infernoSacrificedCape = (boolean) data.get("tzhaar.infernoSacrificedCape");
		if (data.containsKey("tzhaar.permanentWaveBoost"))
			permanentWaveBoost = (boolean) data.get("tzhaar.permanentWaveBoost");
		if (data.containsKey("tzhaar.fightCaveBestWave"))
			fightCaveBestWave = (int) data.get("tzhaar.fightCaveBestWave");
	}
	
	/**
	 * Saves the tzhaar script.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		data.put("tzhaar.infernoSacrificedCape", infernoSacrificedCape);
		data.put("tzhaar.permanentWaveBoost", permanentWaveBoost);
		data.put("tzhaar.fightCaveBestWave", fightCaveBestWave);
		return true;
	}
	
	/**
	 * Discards the tzhaar script.
	 */
	@Override
	public void discard() {
		for (Npc monster : monsters)
			player.getWorld().removeNPC(monster);
		monsters.clear();
		fightCaveWave = 0;
		infernoWave = 0;
	}
	
	/**
	 * Updates the tzhaar waves.
	 */
	@Override
	public void tick() {
		if (fightCaveWave == 0 && infernoWave == 0)
			return;
		// Leaving the arena or dying ends the run.
		if (player.isDead() || fightCaveWave > 0 && !inFightCave(player) || infernoWave > 0 && !inInferno(player)) {
			if (fightCaveWave > 0)
				exitFightCave();
			else
				exitInferno();
			return;
		}
		for (int i = 0; i < monsters.size(); i++) {
			if (!monsters.get(i).isVisible())
				monsters.remove(i--);
		}
		boolean waveCleared = true;
		for (Npc monster : monsters) {
			if (monster.getID() != INFERNO_PILLAR)
				waveCleared = false;
		}
		if (!waveCleared || paused)
			return;
		if (waveDelay > 0) {
			waveDelay--;
			return;
		}
		if (fightCaveWave > 0) {
			if (fightCaveWave == FIGHT_CAVE_MONSTERS.length) {
				finishFightCave();
				return;
			}
			fightCaveWave++;
			spawnFightCaveMonsters();
		} else {
			if (infernoWave == INFERNO_MONSTERS.length) {
				finishInferno();
				return;
			}
			infernoWave++;
			spawnInfernoMonsters();
		}
		waveDelay = 8;
	}
	
	/**
	 * Starts the fight cave from the {@code startWave}.
	 * @param startWave The starting wave.
	 */
	public void startFightCave(int startWave) {
		discard();
		height = player.getWorld().getUniqueHeight();
		int wave = Math.max(1, Math.min(startWave, FIGHT_CAVE_MONSTERS.length));
		// The permanent boost starts a run from the best wave reached, up to wave 30.
		if (permanentWaveBoost && wave == 1)
			wave = Math.max(1, Math.min(fightCaveBestWave, 30));
		fightCaveWave = wave;
		player.getMovement().teleport(FIGHT_CAVE_BASE.getX() + 45, FIGHT_CAVE_BASE.getY() + 61, height);
		spawnFightCaveMonsters();
	}
	
	/**
	 * Exits the fight cave.
	 */
	public void exitFightCave() {
		discard();
		player.getMovement().teleport(2438, 5168, 0);
	}
	
	/**
	 * Finishes the fight cave.
	 */
	public void finishFightCave() {
		fightCaveBestWave = FIGHT_CAVE_MONSTERS.length;
		exitFightCave();
		player.getInventory().addOrDropItem(6570, 1);
		player.getInventory().addOrDropItem(6529, 16_000);
		player.getGameEncoder().sendMessage("You were victorious!");
	}
	
	/**
	 * Spawns a full fight cave wave.
	 */
	public void spawnFightCaveMonsters() {
		player.getGameEncoder().sendMessage("<col=ef1020>Wave: " + fightCaveWave + "</col>");
		fightCaveBestWave = Math.max(fightCaveBestWave, fightCaveWave);
		int[] wave = FIGHT_CAVE_MONSTERS[fightCaveWave - 1];
		for (int i = 0; i < wave.length; i++) {
			int[] coords = getFightCaveCoords(i);
			Npc monster = new Npc(player.getController(), wave[i], coords[0], coords[1], height);
			monster.getCombat().setTarget(player);
			addMonster(monster);
		}
	}
	
	/**
	 * Gets the coordinates from {@code FIGHT_CAVE_SPAWNS}.
	 * @param index The spawn index.
	 * @return The coordinates.
	 */
	public int[] getFightCaveCoords(int index) {
		// index selects a row of FIGHT_CAVE_SPAWNS; the returned int[] holds that spawn point's
		// coordinates.
		// An index with no spawn point (such as a healer's npc id) gets a random one.
		int[] spawn = index >= 0 && index < FIGHT_CAVE_SPAWNS.length ? FIGHT_CAVE_SPAWNS[index]
				: FIGHT_CAVE_SPAWNS[Utils.randomE(FIGHT_CAVE_SPAWNS.length)];
		return new int[] { FIGHT_CAVE_BASE.getX() + spawn[0], FIGHT_CAVE_BASE.getY() + spawn[1] };
	}
	
	/**
	 * Starts the inferno from the {@code startWave}.
	 * @param startWave The starting wave.
	 */
	public void startInferno(int startWave) {
		discard();
		height = player.getWorld().getUniqueHeight();
		infernoWave = Math.max(1, Math.min(startWave, INFERNO_MONSTERS.length));
		infernoDefenceLevel = player.getController().getLevelForXP(1);
		waveDelay = 8;
		player.getMovement().teleport(INFERNO_BASE.getX() + 32, INFERNO_BASE.getY() + 6, height);
		INFERNO_SUPPORTS = new Tile[] { new Tile(INFERNO_BASE.getX() + 21, INFERNO_BASE.getY() + 35, height),
				new Tile(INFERNO_BASE.getX() + 41, INFERNO_BASE.getY() + 33, height),
				new Tile(INFERNO_BASE.getX() + 29, INFERNO_BASE.getY() + 20, height) };
		for (Tile tile : INFERNO_SUPPORTS)
			addMonster(new Npc(player.getController(), INFERNO_PILLAR, tile));
		spawnInfernoMonsters();
	}
	
	/**
	 * Exits the inferno.
	 */
	public void exitInferno() {
		discard();
		INFERNO_SUPPORTS = null;
		player.getMovement().teleport(2495, 5110, 0);
	}
	
	/**
	 * Finishes the inferno.
	 */
	public void finishInferno() {
		exitInferno();
		player.getInventory().addOrDropItem(21295, 1);
		player.getInventory().addOrDropItem(6529, 16_440);
		player.getGameEncoder().sendMessage("You were victorious!");
	}
	
	/**
	 * Spawns a full inferno wave.
	 */
	public void spawnInfernoMonsters() {
		int[] wave = INFERNO_MONSTERS[infernoWave - 1];
		player.getGameEncoder().sendMessage("<col=ef1020>Wave: " + infernoWave + "</col>");
		// Nibblers come with every wave before the Jads, next to the supports.
		if (infernoWave < INFERNO_MONSTERS.length - 2 && INFERNO_SUPPORTS != null) {
			for (int i = 0; i < 3; i++) {
				Npc nibbler = new Npc(player.getController(), INFERNO_NIBBLER, INFERNO_SUPPORTS[0].getX() + i, INFERNO_SUPPORTS[0].getY() - 1, height);
				addMonster(nibbler);
			}
		}
		for (int i = 0; i < wave.length; i++) {
			int[] coords = getInfernoCoords(i);
			Npc monster = new Npc(player.getController(), wave[i], coords[0], coords[1], height);
			monster.getCombat().setTarget(player);
			addMonster(monster);
		}
	}
	
	/**
	 * Gets the coordinates from {@code INFERNO_SPAWNS}.
	 * @param index The spawn index.
	 * @return The coordinates.
	 */
	public int[] getInfernoCoords(int index) {
		int[] spawn = index >= 0 && index < INFERNO_SPAWNS.length ? INFERNO_SPAWNS[index]
				: INFERNO_SPAWNS[Utils.randomE(INFERNO_SPAWNS.length)];
		return new int[] { INFERNO_BASE.getX() + spawn[0], INFERNO_BASE.getY() + spawn[1] };
	}
	
	/**
	 * Kills the supports.
	 */
	public void killInfernoSupports() {
		for (Npc monster : monsters) {
			if (monster.getID() == INFERNO_PILLAR && monster.isVisible())
				monster.getCombat().timedDeath();
		}
	}
	
	/**
	 * Adds the monster to the {@code Player}'s monsters.
	 * @param monster The monster to add.
	 */
	public void addMonster(Npc monster) {
		monsters.add(monster);
	}
	
	/**
	 * Pauses the current wave.
	 */
	public void pause() {
		paused = !paused;
		player.getGameEncoder().sendMessage(paused ? "The next wave will not start until you unpause." : "The waves will continue.");
	}
	
	/**
	 * Returns {@code True} if {@code tile} is in the fight cave.
	 * @param tile The tile to check.
	 * @return The flag.
	 */
	public boolean inFightCave(Tile tile) {
		// inFightCave tests whatever tile it is given, while getFightCave reports this player's
		// own flag; one does not stand in for the other.
		return tile.getX() >= FIGHT_CAVE_BASE.getX() && tile.getX() < FIGHT_CAVE_BASE.getX() + 64 &&
				tile.getY() >= FIGHT_CAVE_BASE.getY() && tile.getY() < FIGHT_CAVE_BASE.getY() + 64;
	}
	
	/**
	 * Returns {@code True} if {@code tile} is in the inferno.
	 * @param tile The tile to check.
	 * @return The flag.
	 */
	public boolean inInferno(Tile tile) {
		return tile.getX() >= INFERNO_BASE.getX() && tile.getX() < INFERNO_BASE.getX() + 64 &&
				tile.getY() >= INFERNO_BASE.getY() && tile.getY() < INFERNO_BASE.getY() + 64;
	}
	
	/**
	 * Gets the fight cave wave.
	 * @return The wave.
	 */
	public int getFightCaveWave() {
		return fightCaveWave;
	}
	
	/**
	 * Gets the inferno wave.
	 * @return The wave.
	 */
	public int getInfernoWave() {
		return infernoWave;
	}
	
	/**
	 * Gets the inferno cape sacrificed status.
	 * @return The status.
	 */
	public boolean getInfernoSacrificedCape() {
		return infernoSacrificedCape;
	}
	
	/**
	 * Sets the inferno cape sacrificed status.
	 * @param sacrificedCape The status.
	 */
	public void setInfernoSacrificedCape(boolean sacrificedCape) {
		infernoSacrificedCape = sacrificedCape;
	}
	
	/**
	 * Gets the inferno defence level.
	 * @return The inferno defence level.
	 */
	public int getInfernoDefenceLevel() {
		return infernoDefenceLevel;
	}
	
	/**
	 * Whether the player is in the fight cave.
	 * 
	 * @return fightCave
	 */
	public boolean getFightCave() {
		return fightCaveWave > 0;
	}
	
	/**
	 * Whether the player is in the inferno.
	 * 
	 * @return inferno
	 */
	public boolean getInferno() {
		return infernoWave > 0;
	}
	
	/**
	 * Returns {@code True} if the player has the permanent wave boost.
	 * @return The flag.
	 */
	public boolean getPermanentWaveBoost() {
		return permanentWaveBoost;
	}
	
	/**
	 * Sets whether the player has the permanent wave boost.
	 * @param permanentWaveBoost The flag.
	 */
	public void setPermanentWaveBoost(boolean permanentWaveBoost) {
		this.permanentWaveBoost = permanentWaveBoost;
	}
	
	/**
	 * Builds the wave list: each monster comes alone, then with each earlier wave, then in a pair;
	 * the final waves follow.
	 */
	private static int[][] buildWaves(int[] monsters, int[][] finalWaves) {
		List<int[]> waves = new ArrayList<>();
		for (int monster : monsters) {
			int earlier = waves.size();
			waves.add(new int[] { monster });
			for (int i = 0; i < earlier; i++) {
				int[] wave = new int[waves.get(i).length + 1];
				wave[0] = monster;
				System.arraycopy(waves.get(i), 0, wave, 1, waves.get(i).length);
				waves.add(wave);
			}
			waves.add(new int[] { monster, monster });
		}
		for (int[] wave : finalWaves)
			waves.add(wave);
		return waves.toArray(new int[waves.size()][]);
	}
	
}
