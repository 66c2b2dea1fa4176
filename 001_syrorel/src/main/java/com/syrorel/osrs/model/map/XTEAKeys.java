package com.syrorel.osrs.model.map;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class XTEAKeys {

	/**
	 * The region id must be below 25600, and init must run first.
	 */
	public static int[] getKeys(int regionID) {
		return levelData[regionID];
	}

	private static int[][] levelData;
	
	public static void loadFolderKeys() {
	}

	@SuppressWarnings({ "rawtypes"})
	public static void loadJsonKeys() {
		JSONParser parser = new JSONParser();
		try {
			// Reads keys.json from the working directory. I/O and parse errors are printed, and
			// keys already stored stay as they were.
			Object object = parser.parse(new FileReader(new File("keys.json")));
			JSONArray array = (JSONArray) object;
			for(Object obj : array) {
				JSONObject json = (JSONObject) obj;
				JSONObject mapObj = (JSONObject) json.get("key");
				JSONArray keys = (JSONArray) mapObj.get("key");
				// json-simple parses numbers as Long, so each value is unboxed to long before
				// narrowing to int.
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
		levelData = new int[25600][4];
		loadJsonKeys();
	}

}
