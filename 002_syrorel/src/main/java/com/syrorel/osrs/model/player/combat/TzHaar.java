package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerScript;

import java.util.Map;

/**
 * TzHaar defines waves for fight cave and inferno on the {@link Player}.
 */
public class TzHaar implements PlayerScript {
	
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
	
	public TzHaar(Player player) {
		throw new RuntimeException();
	}
	
	/**
	 * Loads the tzhaar script.
	 */
	@Override
	public void load(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Saves the tzhaar script.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		throw new RuntimeException();
	}
	
	/**
	 * Discards the tzhaar script.
	 */
	@Override
	public void discard() {
		throw new RuntimeException();
	}
	
	/**
	 * Updates the tzhaar waves.
	 */
	@Override
	public void tick() {
		throw new RuntimeException();
	}
	
	/**
	 * Starts the fight cave from the {@code startWave}.
	 * @param startWave The starting wave.
	 */
	public void startFightCave(int startWave) {
		throw new RuntimeException();
	}
	
	/**
	 * Exits the fight cave.
	 */
	public void exitFightCave() {
		throw new RuntimeException();
	}
	
	/**
	 * Finishes the fight cave.
	 */
	public void finishFightCave() {
		throw new RuntimeException();
	}
	
	/**
	 * Spawns a full fight cave wave.
	 */
	public void spawnFightCaveMonsters() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the coordinates from {@code FIGHT_CAVE_SPAWNS}.
	 * @param index The spawn index.
	 * @return The coordinates.
	 */
	public int[] getFightCaveCoords(int index) {
		// index selects a row of FIGHT_CAVE_SPAWNS; the returned int[] holds that spawn point's
		// coordinates.
		throw new RuntimeException();
	}
	
	/**
	 * Starts the inferno from the {@code startWave}.
	 * @param startWave The starting wave.
	 */
	public void startInferno(int startWave) {
		throw new RuntimeException();
	}
	
	/**
	 * Exits the inferno.
	 */
	public void exitInferno() {
		throw new RuntimeException();
	}
	
	/**
	 * Finishes the inferno.
	 */
	public void finishInferno() {
		throw new RuntimeException();
	}
	
	/**
	 * Spawns a full inferno wave.
	 */
	public void spawnInfernoMonsters() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the coordinates from {@code INFERNO_SPAWNS}.
	 * @param index The spawn index.
	 * @return The coordinates.
	 */
	public int[] getInfernoCoords(int index) {
		throw new RuntimeException();
	}
	
	/**
	 * Kills the supports.
	 */
	public void killInfernoSupports() {
		throw new RuntimeException();
	}
	
	/**
	 * Adds the monster to the {@code Player}'s monsters.
	 * @param monster The monster to add.
	 */
	public void addMonster(Npc monster) {
		throw new RuntimeException();
	}
	
	/**
	 * Pauses the current wave.
	 */
	public void pause() {
		throw new RuntimeException();
	}
	
	/**
	 * Returns {@code True} if {@code tile} is in the fight cave.
	 * @param tile The tile to check.
	 * @return The flag.
	 */
	public boolean inFightCave(Tile tile) {
		// inFightCave tests whatever tile it is given, while getFightCave reports this player's
		// own flag; one does not stand in for the other.
		throw new RuntimeException();
	}
	
	/**
	 * Returns {@code True} if {@code tile} is in the inferno.
	 * @param tile The tile to check.
	 * @return The flag.
	 */
	public boolean inInferno(Tile tile) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the fight cave wave.
	 * @return The wave.
	 */
	public int getFightCaveWave() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the inferno wave.
	 * @return The wave.
	 */
	public int getInfernoWave() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the inferno cape sacrificed status.
	 * @return The status.
	 */
	public boolean getInfernoSacrificedCape() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets the inferno cape sacrificed status.
	 * @param sacrificedCape The status.
	 */
	public void setInfernoSacrificedCape(boolean sacrificedCape) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the inferno defence level.
	 * @return The inferno defence level.
	 */
	public int getInfernoDefenceLevel() {
		throw new RuntimeException();
	}
	
	/**
	 * Whether the player is in the fight cave.
	 * 
	 * @return fightCave
	 */
	public boolean getFightCave() {
		throw new RuntimeException();
	}
	
	/**
	 * Whether the player is in the inferno.
	 * 
	 * @return inferno
	 */
	public boolean getInferno() {
		throw new RuntimeException();
	}
	
	/**
	 * Returns {@code True} if the player has the permanent wave boost.
	 * @return The flag.
	 */
	public boolean getPermanentWaveBoost() {
		throw new RuntimeException();
	}
	
	/**
	 * Sets whether the player has the permanent wave boost.
	 * @param permanentWaveBoost The flag.
	 */
	public void setPermanentWaveBoost(boolean permanentWaveBoost) {
		throw new RuntimeException();
	}
	
}
