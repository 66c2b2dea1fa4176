/*
 * Loads every varbit definition from cache index 2, archive 14 into a static array indexed by id,
 * which getVarbitDef reads. Each varbit names a config and the lowest and highest bit of its value
 * inside that config. init must run before any lookup; until then every lookup returns null.
 */
package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;
import com.syrorel.util.Logger;

public class VarbitDef {

    private static VarbitDef[] varbitDefinitions;

    private int configID;
    private int leastSignificantBit;
    private int mostSignificantBit;

    public int getConfigID() {
        return configID;
    }

    public int getLeastSignificantBit() {
        return leastSignificantBit;
    }

    public int getMostSignificantBit() {
        return mostSignificantBit;
    }

    /**
     * The id is not stored; a definition holds only what opcode 4 sets, and all three fields stay
     * 0 without it.
     */
    public VarbitDef(int ID) {
    }

    public void readOpcodeValues(Stream buffer) {
        do {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            // Opcode 4 holds the varp and the varbit's lowest and highest bit in it. Other nonzero
            // opcodes consume nothing.
            if (opcode == 4) {
                configID = buffer.readUnsignedWord();
                leastSignificantBit = buffer.readUnsignedByte();
                mostSignificantBit = buffer.readUnsignedByte();
            }
        } while (true);
    }

    /**
     * Returns null for an id the cache does not hold, or before init.
     */
    public static VarbitDef getVarbitDef(int id) {
        return varbitDefinitions != null && id >= 0 && id < varbitDefinitions.length ? varbitDefinitions[id] : null;
    }

    /**
     * Loads every varbit of index 2, archive 14.
     */
    public static void init() {
        Logger.print("Loading Varbit Definitions... ");
        try {
            int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(14);
            // Sized by the last id plus one, so ids {0, 1, 5} give length 6 with slots 2 to 4 left
            // null. With no ids this throws, and the catch logs it and leaves the array unset.
            varbitDefinitions = new VarbitDef[ids[ids.length - 1] + 1];
            for (int id : ids) {
                byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(14, id);
                if (data != null) {
                    varbitDefinitions[id] = new VarbitDef(id);
                    varbitDefinitions[id].readOpcodeValues(new Stream(data));
                }
            }
            // Called once, after every file has been read.
            CacheManager.getInstance().getIndexes()[2].resetCachedFiles();
        } catch (Exception e) {
            Logger.error(e);
        }
        // Logs the array length, which counts empty slots too, or 0 when loading failed before the
        // array was made.
        Logger.println(String.valueOf(varbitDefinitions != null ? varbitDefinitions.length : 0));
    }
}
