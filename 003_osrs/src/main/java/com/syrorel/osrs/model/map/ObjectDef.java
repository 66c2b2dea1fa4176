/*
 * Holds object definitions decoded from the cache: name, footprint lengths, up to five options, a
 * model id, clipping data and an optional list of child definition ids. init must run first. It
 * fills a static table indexed by id, parsing each cache file as a sequence of opcodes through
 * readOpcodeValues and readValues. getObjectDef then serves lookups, returning DEFAULT_DEF for
 * out-of-range ids. Name and option getters fall back to the first child definition that has them
 * and keep what they find. buildJS walks the table in blocks of 256 ids and writes a JavaScript
 * stub file per block.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.io.FileManager;
import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ObjectDef {

	/**
	 * Returned for ids outside the table. It keeps the default name null and has no options and no
	 * child ids.
	 */
	public static final ObjectDef DEFAULT_DEF = new ObjectDef(-1);

	/**
	 * Built by init and sized from the last cache id, so ids absent from the cache leave null
	 * slots; this is why callers check for null.
	 */
	private static ObjectDef[] objectDefinitions;

	private int id;
	/**
	 * The literal string null marks a missing name, and getName treats it as unset.
	 */
	private String name = "null";
	private int xLength = 1;
	private int yLength = 1;
	private String[] options;
	private int modelID = -1;
	private boolean blockProjectiles = true;
	private int mapClipFlag = 2;
	private boolean noclip;
	private int surroundings;
	private int[] ids;

	public ObjectDef(int id) {
		this.id = id;
	}

	public String getName() {
		// Checks child defs in order and caches the first real name into this def. For example,
		// with ids [-1, 12] and def 12 named door, -1 resolves to DEFAULT_DEF and is passed over,
		// and later calls return door without searching.
		if (name.equals("null") && ids != null) {
			for (int childID : ids) {
				ObjectDef def = getObjectDef(childID);
				if (def != null && !def.getName().equals("null")) {
					name = def.getName();
					break;
				}
			}
		}
		return name;
	}

	public boolean hasOptions() {
		// Takes the options array reference of the first child that has options, resolved
		// recursively the same way, so later calls skip the search.
		if (options == null && ids != null) {
			for (int childID : ids) {
				ObjectDef def = getObjectDef(childID);
				if (def != null && def.hasOptions()) {
					options = def.getOptions();
					break;
				}
			}
		}
		return options != null;
	}

	public boolean hasOption(String s) {
		// Called for its side effect of borrowing child options before options is read.
		hasOptions();
		if (s == null || options == null) {
			return false;
		}
		for (String option : options) {
			if (s.equalsIgnoreCase(option)) {
				return true;
			}
		}
		return false;
	}

	public boolean isOption(int index, String s) {
		hasOptions();
		if (s != null && options != null && index >= 0 && index < options.length) {
			return s.equalsIgnoreCase(options[index]);
		} else {
			return false;
		}
	}

	public boolean optionContains(int index, String s) {
		hasOptions();
		if (s != null && options != null && index >= 0 && index < options.length && options[index] != null) {
			// Case-insensitive substring test on the option at index; a null slot gives false.
			return options[index].toLowerCase().contains(s.toLowerCase());
		} else {
			return false;
		}
	}

	public String getOption(int index) {
		hasOptions();
		if (options != null && index >= 0 && index < options.length) {
			return options[index];
		} else {
			return null;
		}
	}

	public void readOpcodeValues(Stream stream) {
		// lastOpcode is passed along only so the unknown-opcode log can show what came before.
		int lastOpcode = -1;
		while (true) {
			// An opcode of 0 ends the definition.
			int opcode = stream.getUByte();
			if (opcode == 0) {
				break;
			} else {
				readValues(stream, opcode, lastOpcode);
				lastOpcode = opcode;
			}
		}
		// Applied after all opcodes, so noclip overrides any clip flag or projectile setting read
		// earlier.
		if (noclip) {
			mapClipFlag = 0;
			blockProjectiles = false;
		}
		// Runs after the noclip step, so these three ids end with clip flag 1 and noclip off
		// whatever their data held.
		if (id == 10059 || id == 10060 || id == 10061) {
			mapClipFlag = 1;
			noclip = false;
		}
	}

	private void readValues(Stream stream, int opcode, int lastOpcode) {
		int value;
		switch (opcode) {
		// Each model entry is 3 bytes: an unsigned short id plus a byte. If a model id is already
		// known, the block is skipped; otherwise modelID ends as the last id read.
		case 1:
			int length = stream.getUByte();
			if (length > 0) {
				if (modelID != -1) {
					stream.skip(length * 3);
					break;
				}
				int[] modelIDs = new int[length];
				int[] modelColors = new int[length];
				for (int i = 0; i < length; i++) {
					modelIDs[i] = modelID = stream.getUShort();
					modelColors[i] = stream.getUByte();
				}
			}
			break;
		case 2:
			// Names are stored in lower case.
			name = stream.getString().toLowerCase();
			break;
		case 5:
			// Same layout as opcode 1, but each entry is 2 bytes.
			if (modelID != -1) {
				stream.skip(stream.getUByte() * 2);
				break;
			}
			length = stream.getUByte();
			for (int i = 0; i < length; i++) {
				modelID = stream.getUShort();
			}
			break;
		case 14:
			xLength = stream.getUByte();
			break;
		case 15:
			yLength = stream.getUByte();
			break;
		case 17:
			blockProjectiles = false;
			mapClipFlag = 0;
			break;
		case 18:
			blockProjectiles = false;
			break;
		// Values that are read but not kept still have to be consumed, so the next opcode starts
		// at the right byte.
		case 19:
			stream.getUByte();
			break;
		case 21:
			value = 0;
			break;
		case 22:
			boolean flag = true;
			break;
		case 23:
			flag = true;
			break;
		case 24:
			value = stream.getUShort();
			if (value == 65535) {
				value = -1;
			}
			break;
		case 27:
			mapClipFlag = 1;
			break;
		case 28:
			stream.getUByte();
			break;
		case 29:
			stream.getByte();
			break;
		// Opcodes 30 to 34 fill option slots 0 to 4; unset slots stay null.
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			if (options == null) {
				options = new String[5];
			}
			options[(opcode - 30)] = stream.getString();
			break;
		case 39:
			value = stream.getByte() * 25;
			break;
		case 40:
			length = stream.getUByte();
			short[] firstValues = new short[length];
			short[] secondValues = new short[length];
			for (int i = 0; i < length; i++) {
				firstValues[i] = (short) stream.getUShort();
				secondValues[i] = (short) stream.getUShort();
			}
			break;
		case 41:
			length = stream.getUByte();
			firstValues = new short[length];
			secondValues = new short[length];
			for (int i = 0; i < length; i++) {
				firstValues[i] = (short) stream.getUShort();
				secondValues[i] = (short) stream.getUShort();
			}
			break;
		case 60:
			stream.getUShort();
			break;
		case 62:
			flag = true;
			break;
		case 64:
			flag = false;
			break;
		case 65:
			stream.getUShort();
			break;
		case 66:
			stream.getUShort();
			break;
		case 67:
			stream.getUShort();
			break;
		case 68:
			stream.getUShort();
			break;
		case 69:
			surroundings = stream.getUByte();
			break;
		case 70:
			stream.getShort();
			break;
		case 71:
			stream.getShort();
			break;
		case 72:
			stream.getShort();
			break;
		case 73:
			boolean obstructsGround = true;
			break;
		case 74:
			noclip = true;
			break;
		case 75:
			stream.getUByte();
			break;
		// Reads two ids, plus a third only for 92, then a count n followed by n + 1 child ids. ids
		// gets n + 2 slots, with the last holding the third id, or -1 for 77. For example, n = 2
		// fills ids[0..2] from the stream and ids[3] with the third id. 65535 in any id is stored
		// as -1.
		case 77:
		case 92:
			int firstID = stream.getUShort();
			if (firstID == 65535) {
				firstID = -1;
			}
			int secondID = stream.getUShort();
			if (secondID == 65535) {
				secondID = -1;
			}
			int lastID = -1;
			if (opcode == 92) {
				lastID = stream.getUShort();
				if (lastID == 65535) {
					lastID = -1;
				}
			}
			length = stream.getUByte();
			ids = new int[length + 2];
			for (int i = 0; i <= length; i++) {
				ids[i] = stream.getUShort();
				if (ids[i] == 65535) {
					ids[i] = -1;
				}
			}
			ids[(length + 1)] = lastID;
			break;
		case 78:
			value = stream.getUShort();
			int facing = stream.getUByte();
			break;
		case 79:
			value = stream.getUShort();
			lastID = stream.getUShort();
			facing = stream.getUByte();
			length = stream.getUByte();
			int[] extraIDs = new int[length];
			for (int i = 0; i < length; i++) {
				extraIDs[i] = stream.getUShort();
			}
			break;
		case 81:
			value = stream.getUByte() * 256;
			break;
		case 82:
			stream.getUShort();
			break;
		case 249:
			stream.getScript();
			break;
		// Consumes nothing for an unknown opcode and only logs it together with the one before.
		default:
			Logger.println("Object Definitions Unknown OPCODE: " + opcode + ", " + lastOpcode);
		}
	}

	public int getID() {
		return id;
	}

	public String[] getOptions() {
		return options;
	}

	public int getXLength() {
		return xLength;
	}

	public int getYLength() {
		return yLength;
	}

	public boolean getBlockProjectiles() {
		return blockProjectiles;
	}

	public int getMapClipFlag() {
		return mapClipFlag;
	}

	public boolean getNoclip() {
		return noclip;
	}

	public int getSurroundings() {
		return surroundings;
	}

	public int[] getIDs() {
		return ids;
	}

	public int getModelID() {
		return modelID;
	}

	public static ObjectDef getObjectDef(int id) {
		return id >= 0 && id < objectDefinitions.length ? objectDefinitions[id] : DEFAULT_DEF;
	}

	public static int size() {
		return objectDefinitions.length;
	}

	public static void init() {
		Logger.print("Loading Object Definitions... ");
		try {
			int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(6);
			// The table length is the last listed id plus one, so the list is taken as ascending.
			// For example, ids ending in 40000 give 40001 slots.
			objectDefinitions = new ObjectDef[ids[(ids.length - 1)] + 1];
			for (int id : ids) {
				objectDefinitions[id] = new ObjectDef(id);
				byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(6, id);
				// A def with no data keeps its field defaults.
				if (data != null) {
					objectDefinitions[id].readOpcodeValues(new Stream(data));
				}
			}
			// Clears the index's cached files once every definition has been parsed.
			CacheManager.getInstance().getIndexes()[2].resetCachedFiles();
		} catch (Exception ex) {
			Logger.error(ex);
			// Any failure leaves an empty table, so every lookup returns DEFAULT_DEF and size is
			// 0.
			objectDefinitions = new ObjectDef[0];
		}
		// Logs the table length, which counts empty slots too.
		Logger.println(String.valueOf(objectDefinitions.length));
	}

	public static void buildJS() {
		int fileID = 0;
		// Writes one file per 256 ids. Ids past the end come back as DEFAULT_DEF, which has no
		// options, so the last block adds nothing for them.
		for (int i = 0; i < size(); i += 256) {
			List<String> lines = new ArrayList<>();
			lines.add("/* " + i + " - " + (i + 255) + " */");
			lines.add("");
			for (int i2 = i; i2 <= i + 255; i2++) {
				ObjectDef def = getObjectDef(i2);
				if (def != null && def.hasOptions()) {
					lines.add("// " + def.getName());
					lines.add("DecodedPacketObjectOption.prototype.object_" + i2 + " = function(player, index, object) { }");
					lines.add("");
				}
			}
			// Drops the final line: the blank after the last stub, or the blank after the header
			// when the block had no stubs.
			lines.remove(lines.size() - 1);
			// Files are numbered from 0 by block, so ids 512 to 767 go to object2.js.
			FileManager.writeTextFile("./objectoptions/object" + fileID++ + ".js", lines.toArray(new String[0]));
		}
	}
}
