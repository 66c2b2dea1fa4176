/*
 * Keeps one object's definition, filled by readOpcodeValues from an opcode stream: its name,
 * footprint, whether it blocks projectiles and clips, a model id and five right-click options.
 * Definitions live in a static map keyed by id. getObjectDef falls back to DEFAULT_DEF, an id -1
 * definition made by init, when an id has no entry. Before init both statics are null, so
 * getObjectDef returns null and size returns 0. MapObject caches what getObjectDef returns, and
 * Region reads the size, clip flag and projectile flag from it when clipping tiles.
 */
package com.syrorel.osrs.model.map;

import com.syrorel.io.Stream;

import java.util.HashMap;

public class ObjectDef {

	public static ObjectDef DEFAULT_DEF;

	private static HashMap<Integer, ObjectDef> DEFINITIONS;

	private int id;
	private String name;
	private int sizeX, sizeY, clipFlag, surroundings, modelID;
	private boolean projectiles, clip;
	private String options[];
	private int objectIDs[];

	/**
	 * Defaults used when the stream leaves a value out: name is the string "null", the size is 1
	 * by 1, and the object blocks projectiles and clips. All five options start null, and
	 * clipFlag, surroundings and modelID start at 0.
	 */
	public ObjectDef(int id) {
		this.id = id;
		name = "null";
		sizeX = 1;
		sizeY = 1;
		projectiles = true;
		clip = true;
		options = new String[5];
	}

	public String getName() {
		return name;
	}
	
	/**
	 * True if at least one of the five slots holds an option.
	 */
	public boolean hasOptions() {
		for (String option : options) {
			if (option != null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compares without case and skips empty slots. A null argument matches nothing, because
	 * equalsIgnoreCase returns false for null.
	 */
	public boolean hasOption(String option) {
		for (String anOption : options) {
			if (anOption != null && anOption.equalsIgnoreCase(option)) {
				return true;
			}
		}
		return false;
	}
	
	public boolean isOption(int option, String name) {
		String value = getOption(option);
		return value != null && value.equalsIgnoreCase(name);
	}
	
	/**
	 * Matches a part of the option without case. For example, a slot holding "Open door" contains
	 * "DOOR".
	 */
	public boolean optionContains(int option, String name) {
		String value = getOption(option);
		return value != null && name != null && value.toLowerCase().contains(name.toLowerCase());
	}
	
	/**
	 * An index outside 0 to 4 gives null instead of throwing.
	 */
	public String getOption(int option) {
		if (option < 0 || option >= options.length) {
			return null;
		}
		return options[option];
	}

	// Values the server doesn't use are read and skipped.
	public void readOpcodeValues(Stream opcodes) {
		int opcode = -1;
		// Reads opcodes until a 0 byte. Each branch must read exactly its opcode's payload, so
		// that the next byte read is again an opcode.
		while((opcode = opcodes.readUnsignedByte()) != 0) {
			if (opcode == 1) {
				int modelCount = opcodes.readUnsignedByte();
				if (modelCount > 0) {
					for (int j = 0; j < modelCount; j++) {
						opcodes.readShort();
						opcodes.readUnsignedByte();
					}
				}
			}
			else
			if(opcode == 2) {
				name = opcodes.readString();
			}
			else
			if(opcode == 5)
			{
				int modelCount = opcodes.readUnsignedByte();
				if (modelCount > 0) {
					for (int j = 0; j < modelCount; j++) {
						opcodes.readShort();
					}
				}
			}
			else if (opcode == 14)
				sizeX = opcodes.readUnsignedByte();
			else if (opcode == 15)
				sizeY = opcodes.readUnsignedByte();
			else if (opcode == 17)
				projectiles = false;
			else if (opcode == 18)
				clip = false;
			else if (opcode == 19)
				opcodes.readUnsignedByte();
			else if (opcode == 24)
				modelID = opcodes.readUnsignedShort();
			else if (opcode == 28)
				opcodes.readUnsignedByte();
			else if (opcode == 29)
				opcodes.readSignedByte();
			else if (opcode == 39)
				opcodes.readSignedByte();
			else if (opcode >= 30 && opcode < 35) {
				// Opcodes 30 to 34 fill option slots 0 to 4. For example, opcode 32 stores the
				// string in slot 2.
				options[opcode - 30] = opcodes.readString();
			} else  if (opcode == 40 || opcode == 41) {
				int replacementCount = opcodes.readUnsignedByte();
				for (int j = 0; j < replacementCount; j++) {
					opcodes.readUnsignedShort();
					opcodes.readUnsignedShort();
				}
			} else if (opcode == 42 || opcode == 44) {
				opcodes.readUnsignedShort();
			} else if (opcode == 45) {
				opcodes.readUnsignedByte();
			} else if (opcode == 62) {
			} else if (opcode == 64) {
			} else if (opcode == 65) {
				opcodes.readUnsignedShort();
			} else if (opcode == 66) {
				opcodes.readUnsignedShort();
			} else if (opcode == 67) {
				opcodes.readUnsignedShort();
			} else if (opcode == 69) {
				opcodes.readUnsignedByte();
			} else if (opcode == 70) {
				opcodes.readSignedWord();
			} else if (opcode == 71) {
				opcodes.readSignedWord();
			} else if (opcode == 72) {
				opcodes.readSignedWord();
			} else if (opcode == 73) {
			} else if (opcode == 74) {
			} else if (opcode == 75) {
				opcodes.readUnsignedByte();
			} else if (opcode == 77 || opcode == 92) {
				opcodes.readUnsignedShort();
				opcodes.readUnsignedShort();
				if (opcode == 92) {
					opcodes.readUnsignedShort();
				}
				// The stored count is one less than the number of entries, so a count byte of 2
				// reads three shorts.
				final int morphismList[] = new int[opcodes.readUnsignedByte() + 1];
				for (int index = 0; index <= morphismList.length - 1; index++) {
					morphismList[index] = opcodes.readUnsignedShort();
					// The value 65535 is turned into -1, but the list is discarded after the loop.
					if (morphismList[index] == 65535) {
						morphismList[index] = -1;
					}
				}
			} else if (opcode == 78) {
				opcodes.readUnsignedShort();
				opcodes.readUnsignedByte();
			} else if (opcode == 79) {
				opcodes.readUnsignedShort();
				opcodes.readUnsignedShort();
				opcodes.readUnsignedByte();

				// The sound list follows the two shorts and the byte read just above.
				final int soundCount = opcodes.readUnsignedByte();
				for (int index = 0; index <= soundCount - 1; index++) {
					opcodes.readUnsignedShort();
				}
			} else if (opcode == 81) {
				opcodes.readUnsignedByte();
			} else if (opcode == 82) {
			} else if (opcode == 249) { // Key/value parameters
				// Each parameter is a flag byte and a 3-byte key, then a string if the flag is set
				// or an int if not.
				int length = opcodes.readUnsignedByte();
				for (int i = 0; i < length; i++) {
					boolean string = opcodes.readBoolean();
					opcodes.read3Bytes();
					if(string) {
						opcodes.readString();
					}else {
						opcodes.readInt();
					}
				}
			}
		}
	}
	
	/**
	 * Returns the internal array, so writing into it changes this definition.
	 */
	public String[] getOptions() {
		return options;
	}
	
	public int getID() {
		return id;
	}

	public int getXLength() {
		return sizeX;
	}
	
	public int getYLength() {
		return sizeY;
	}
	
	public boolean getBlockProjectiles() {
		return projectiles;
	}
	
	public int getMapClipFlag() {
		return clipFlag;
	}
	
	/**
	 * True only after opcode 18 was read.
	 */
	public boolean getNoclip() {
		return !clip;
	}
	
	public int getSurroundings() {
		return surroundings;
	}

	public int[] getIDs() {
		return objectIDs;
	}
	
	public int getModelID() {
		return modelID;
	}

	/**
	 * Gives DEFAULT_DEF for an unknown id, which is null before init.
	 */
	public static ObjectDef getObjectDef(int id) {
		ObjectDef def = DEFINITIONS != null ? DEFINITIONS.get(id) : null;
		return def != null ? def : DEFAULT_DEF;
	}
	
	public static int size() {
		return DEFINITIONS != null ? DEFINITIONS.size() : 0;
	}
	
	/**
	 * Calling it again replaces the map and the default definition, dropping any entries already
	 * stored.
	 */
	public static void init() {
		DEFINITIONS = new HashMap<>();
		DEFAULT_DEF = new ObjectDef(-1);
	}

	public static void buildJS() {
	}

}
