package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;

/**
 * Graphic definition read from an opcode stream until opcode 0; opcodes not handled below consume
 * no bytes, and fields keep their constructor defaults.
 */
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

    public static int getGraphicCount() {
        return 0;
    }

    public static void findMatches(int colorToReplace) {
    }

    public static GraphicDef getGraphicDef(int id) {
        return null;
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
            // Original and replacement values alternate within each entry, unlike AnimationDef's
            // separate passes. A count of 0 gives empty arrays.
            int count = buffer.readUnsignedByte();
            originalColors = new short[count];
            modifiedColors = new short[count];
            for (int index = 0; index < count; index++) {
                // The short cast turns words above 32767 negative; for example, 40000 becomes
                // -25536. Mask with 0xFFFF to get the unsigned value back.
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
