/*
 * Keeps four XTEA keys per region id in a 25600-row table that init allocates and then fills from
 * keys.json. getKeys returns the stored row itself. Both loaders write rows by region id and
 * require init to have allocated the table first.
 */
package com.syrorel.osrs.model.map;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class XTEAKeys {

	public static int[] getKeys(int regionID) {
		return levelData[regionID];
	}

	private static int[][] levelData;
	
	/**
	 * Reads the keys kept one file a region in the folder keys/ of the working directory: each
	 * file is named after its region id (12342.txt) and holds the four keys, one a line.
	 */
	public static void loadFolderKeys() {
		// A missing keys folder makes listFiles return null, and the method then loads nothing.
		File[] files = new File("keys").listFiles((dir, name) -> name.matches("\\d+\\.txt"));
		if (files == null) {
			return;
		}
		for (File file : files) {
			try {
				List<String> lines = Files.readAllLines(file.toPath());
				int[] keys = new int[4];
				for (int i = 0; i < keys.length; i++) {
					keys[i] = Integer.parseInt(lines.get(i).trim());
				}
				// The file name gives the row. An id of 25600 or more throws
				// ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException;
				// the IOException catch covers neither.
				levelData[Integer.parseInt(file.getName().replace(".txt", ""))] = keys;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings({ "rawtypes"})
	public static void loadJsonKeys() {
		JSONParser parser = new JSONParser();
		try (FileReader reader = new FileReader(new File("keys.json"))) {
			Object object = parser.parse(reader);
			JSONArray array = (JSONArray) object;
			for(Object obj : array) {
				JSONObject json = (JSONObject) obj;
				JSONObject mapObj = (JSONObject) json.get("key");
				JSONArray keys = (JSONArray) mapObj.get("key");
				// json-simple parses whole numbers as Long, so each value is cast to long and then
				// to int.
				levelData[(int)(long)json.get("mapsquare")] = new int[] {
						(int)(long)keys.get(0), (int)(long)keys.get(1), (int)(long)keys.get(2), (int)(long)keys.get(3)
				};
			}
		}catch(IOException e) {
			e.printStackTrace();
		}catch(ParseException e) {
			e.printStackTrace();
		}
	}

	public static void init() {
		// The rows cover region ids 0 to 25599, which under Region's id layout means (id >> 8)
		// below 100.
		levelData = new int[25600][4];
		loadJsonKeys();
	}

}
