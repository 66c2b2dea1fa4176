/*
 * Decodes graphic definitions from cache index 2, archive 13 on demand. getGraphicDef reads one
 * file, and readOpcodeValues consumes opcode-tagged fields until opcode 0, passing each to
 * readValues. findMatches walks every id below getGraphicCount and logs each graphic whose
 * original colours contain a given value. Decoded definitions are not kept.
 */
package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;
import com.syrorel.util.Logger;

public class GraphicDef {

    public int modelID;
    public int animationID;
    public int resizeX;
    public int resizeY;
    public int rotation;
    public int ambient;
    public int contrast;
    public short[] originalColors;
    public short[] modifiedColors;
    public short[] originalTextures;
    public short[] modifiedTextures;
    public int flags;

    /**
     * Defaults used when the data lacks an opcode: 128 for each resize field without opcode 4 or
     * 5, and -1 for animationID without opcode 2.
     */
    public GraphicDef() {
        modelID = 0;
        animationID = -1;
        resizeX = 128;
        resizeY = 128;
        rotation = 0;
        ambient = 0;
        contrast = 0;
        flags = 0;
    }

    /**
     * The highest graphic id in index 2, archive 13, plus one.
     */
    public static int getGraphicCount() {
        int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(13);
        // Returns 0 when the archive gives null or no ids; otherwise the last id plus one, so ids
        // ending at 41 give 42.
        return ids != null && ids.length > 0 ? ids[ids.length - 1] + 1 : 0;
    }

    /**
     * Prints each graphic that recolours the given colour.
     */
    public static void findMatches(int colorToReplace) {
        // Ids with no file, or with no opcode 40 in their data, are skipped.
        for (int id = 0; id < getGraphicCount(); id++) {
            GraphicDef def = getGraphicDef(id);
            if (def == null || def.originalColors == null) {
                continue;
            }
            for (short color : def.originalColors) {
                // Colours are stored as shorts, so values over 32767 read back negative. The mask
                // restores them, turning a stored -25536 into 40000 for the compare.
                if ((color & 0xFFFF) == colorToReplace) {
                    Logger.println("Graphic " + id + " (model " + def.modelID + ") recolours " + colorToReplace);
                    // Stops at the first match, so each graphic is logged at most once.
                    break;
                }
            }
        }
    }

    /**
     * Reads the graphic from the cache on each call; null when the cache has no such id.
     */
    public static GraphicDef getGraphicDef(int id) {
        byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(13, id);
        if (data == null) {
            return null;
        }
        GraphicDef def = new GraphicDef();
        def.readOpcodeValues(new Stream(data));
        return def;
    }

    public void readOpcodeValues(Stream buffer) {
        do {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            readValues(buffer, opcode);
        } while (true);
    }

    /**
     * Opcodes not listed here read no bytes.
     */
    public void readValues(Stream buffer, int opcode) {
        if (opcode == 1) {
            modelID = buffer.readUnsignedWord();
        } else if (opcode == 2) {
            animationID = buffer.readUnsignedWord();
        } else if (opcode == 4) {
            resizeX = buffer.readUnsignedWord();
        } else if (opcode == 5) {
            resizeY = buffer.readUnsignedWord();
        } else if (opcode == 6) {
            rotation = buffer.readUnsignedWord();
        } else if (opcode == 7) {
            ambient = buffer.readUnsignedByte();
        } else if (opcode == 8) {
            contrast = buffer.readUnsignedByte();
        } else if (opcode == 40) {
            int count = buffer.readUnsignedByte();
            // Unlike AnimationDef's split runs, each pair is read together: the original first,
            // then its replacement.
            originalColors = new short[count];
            modifiedColors = new short[count];
            for (int index = 0; index < count; index++) {
                originalColors[index] = (short) buffer.readUnsignedWord();
                modifiedColors[index] = (short) buffer.readUnsignedWord();
            }
        } else if (opcode == 41) {
            int count = buffer.readUnsignedByte();
            originalTextures = new short[count];
            modifiedTextures = new short[count];
            for (int index = 0; index < count; index++) {
                originalTextures[index] = (short) buffer.readUnsignedWord();
                modifiedTextures[index] = (short) buffer.readUnsignedWord();
            }
        }
    }
}
