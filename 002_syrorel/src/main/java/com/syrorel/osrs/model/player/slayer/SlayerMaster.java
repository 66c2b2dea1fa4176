/*
 * Reads the slayer master definitions from a JSON file on the first call to get, keeps them in a
 * static list, and fills MASTERS with their names in file order. Later calls to get answer name
 * lookups from that cache, ignoring case. MASTERS stays null until get has run once, so code that
 * reads it must call get first.
 */
package com.syrorel.osrs.model.player.slayer;

import com.syrorel.io.FileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed master names are kept as string constants. The masters are read from
 * ./data/json/slayer/slayer_masters.json on first use.
 */
public class SlayerMaster {

	public static final String WILDERNESS_MASTER = "Krystilia";
	public static final String BOSS_MASTER = "Boss Master";

	/**
	 * Null until the first get call. After that it holds one name per loaded master, at the same
	 * index as in the cached list.
	 */
	public static String[] MASTERS;

	private static List<SlayerMaster> masters;

	private String name;
	private int combatLevel;
	private int slayerLevel;
	private int points;
	private List<SlayerTask> tasks;
	
	public SlayerMaster() { }

	public String getName() { return name; }

	public int getCombatLevel() { return combatLevel; }

	public int getSlayerLevel() { return slayerLevel; } 

	public int getPoints() { return points; }

	public List<SlayerTask> getTasks() { return tasks; }

	public static SlayerMaster get(String name) {
		if (masters == null) {
			SlayerMaster[] loaded = FileManager.fromJson("./data/json/slayer/slayer_masters.json", SlayerMaster[].class);
			masters = new ArrayList<>();
			// A failed or empty read leaves an empty list rather than null, so the file is not
			// read again and every later lookup returns null.
			if (loaded != null) {
				for (SlayerMaster master : loaded)
					masters.add(master);
			}
			MASTERS = new String[masters.size()];
			for (int i = 0; i < masters.size(); i++)
				MASTERS[i] = masters.get(i).getName();
		}
		// A linear scan: if two masters share a name, the first one loaded wins. A null name
		// matches nothing, because equalsIgnoreCase returns false for null.
		for (SlayerMaster master : masters) {
			if (master.getName().equalsIgnoreCase(name))
				return master;
		}
		return null;
	}

}
