/*
 * Decodes animation definitions stored in cache index 2, archive 12, one file per animation id.
 * getAnimDef fetches the bytes and runs readOpcodeValues, which reads opcode-tagged fields until
 * opcode 0. Opcode 1 is decoded there, and every other opcode goes to readValues. Nothing is
 * cached, so each lookup decodes the file again, and fields the data does not set keep the
 * constructor's defaults.
 */
package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;

public class AnimationDef {

    public int frameStep;
    public int priority;
    public boolean stretches;
    public int forcedPriority;
    public int leftHandItem;
    public int rightHandItem;
    public int maxLoops;
    public int precedenceAnimating;
    public int replyMode;
    public int[] interleaveLeave;
    public int[] secondaryFrameIDs;
    public int[] frameIDs;
    public int[] tertiaryFrameIDs;
    public int[] frameLengths;

    /**
     * These values stand for any opcode absent from the data; the arrays stay null unless opcode
     * 1, 12, 13 or 24 appears.
     */
    public AnimationDef() {
        frameStep = -1;
        priority = 5;
        stretches = false;
        forcedPriority = 2;
        leftHandItem = -1;
        rightHandItem = -1;
        maxLoops = 99;
        precedenceAnimating = -1;
        replyMode = 2;
    }

    /**
     * The highest animation id in index 2, archive 12, plus one.
     */
    public static int getAnimationCount() {
        int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(12);
        // Returns 0 when the archive gives null or no ids; otherwise the last id is taken as the
        // highest, so ids {0, 3, 9} give 10.
        return ids != null && ids.length > 0 ? ids[ids.length - 1] + 1 : 0;
    }

    /**
     * An animation holds frames and no colours, so none recolours the given colour and there is
     * nothing to print (GraphicDef.findMatches prints the graphics that do).
     */
    public static void findMatches(int colorToReplace) {
    }

    /**
     * Reads the animation from the cache on each call; null when the cache has no such id.
     */
    public static AnimationDef getAnimDef(int id) {
        byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(12, id);
        if (data == null) {
            return null;
        }
        AnimationDef def = new AnimationDef();
        def.readOpcodeValues(new Stream(data));
        return def;
    }

    /**
     * Each field starts with one unsigned-byte opcode, and the loop leaves only on opcode 0, so
     * the data must end with that terminator.
     */
    public void readOpcodeValues(Stream buffer) {
        do {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                return;
            }
            if (opcode == 1) {
                // Frame data comes as three runs of frameCount words: all lengths, then the low
                // halves of the frame ids, then their high halves.
                int frameCount = buffer.readUnsignedWord();
                frameLengths = new int[frameCount];
                for (int index = 0; index < frameCount; index++) {
                    frameLengths[index] = buffer.readUnsignedWord();
                }
                frameIDs = new int[frameCount];
                for (int index = 0; index < frameCount; index++) {
                    frameIDs[index] = buffer.readUnsignedWord();
                }
                for (int index = 0; index < frameCount; index++) {
                    // Joins the halves: a low 5 read in the first run and a high 3 read now give
                    // (3 << 16) + 5 = 196613.
                    frameIDs[index] = (buffer.readUnsignedWord() << 16) + frameIDs[index];
                }
            } else {
                readValues(buffer, opcode);
            }
        } while (true);
    }

    /**
     * Opcodes not matched below read no bytes. Opcodes 9, 14, 19, 20, 21 and 23 read their values
     * and discard them, so the next opcode starts at the right byte.
     */
    public void readValues(Stream buffer, int opcode) {
        if (opcode == 2) {
            frameStep = buffer.readUnsignedWord();
        } else if (opcode == 3) {
            stretches = true;
        } else if (opcode == 4) {
            forcedPriority = buffer.readUnsignedByte();
        } else if (opcode == 5) {
            leftHandItem = buffer.readUnsignedWord();
        } else if (opcode == 6) {
            rightHandItem = buffer.readUnsignedWord();
        } else if (opcode == 7) {
            maxLoops = buffer.readUnsignedByte();
        } else if (opcode == 9) {
            buffer.readUnsignedByte();
        } else if (opcode == 11) {
            priority = buffer.readUnsignedByte();
        } else if (opcode == 12) {
            // Same two-pass layout as opcode 1 but with a byte count: all low halves first, then
            // the high halves added in.
            int count = buffer.readUnsignedByte();
            secondaryFrameIDs = new int[count];
            for (int index = 0; index < count; index++) {
                secondaryFrameIDs[index] = buffer.readUnsignedWord();
            }
            for (int index = 0; index < count; index++) {
                secondaryFrameIDs[index] += buffer.readUnsignedWord() << 16;
            }
        } else if (opcode == 13) {
            // A word count, then one readDWord per entry.
            int count = buffer.readUnsignedWord();
            interleaveLeave = new int[count];
            for (int index = 0; index < count; index++) {
                interleaveLeave[index] = buffer.readDWord();
            }
        } else if (opcode == 14) {
            buffer.readUnsignedShort();
        } else if (opcode == 15) {
            precedenceAnimating = buffer.readUnsignedShort();
        } else if (opcode == 16) {
            replyMode = buffer.readUnsignedByte();
        } else if (opcode == 17) {
            // replyMode becomes 0 here, though an opcode 16 later in the stream would set it
            // again. The four lists below each have their own word count, and every entry is read
            // only to move the position past it.
            replyMode = 0;

            //Reads past entries that are not stored
            for (int index = 0, count = buffer.readUnsignedWord(); index < count; index++) {
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            }

            for (int index = 0, count = buffer.readUnsignedWord(); index < count; index++) {
                buffer.readUnsignedShort();
                buffer.readByte();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            }

            for (int index = 0, count = buffer.readUnsignedWord(); index < count; index++) {
                buffer.readUnsignedShort();
                buffer.readByte();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readByte();
            }

            for (int index = 0, count = buffer.readUnsignedWord(); index < count; index++) {
                buffer.readUnsignedShort();
                buffer.readByte();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
                buffer.readUnsignedShort();
            }
        } else if (opcode == 19) {
            buffer.readUnsignedByte();
        } else if (opcode == 20) {
            buffer.readUnsignedByte();
        } else if (opcode == 21) {
            buffer.readUnsignedWord();
            buffer.readUnsignedWord();
        } else if (opcode == 23) {
            buffer.readUnsignedByte();
        } else if (opcode == 24) {
            // Same layout as opcode 12, but filling tertiaryFrameIDs.
            int count = buffer.readUnsignedByte();
            tertiaryFrameIDs = new int[count];
            for (int index = 0; index < count; index++) {
                tertiaryFrameIDs[index] = buffer.readUnsignedWord();
            }
            for (int index = 0; index < count; index++) {
                tertiaryFrameIDs[index] += buffer.readUnsignedWord() << 16;
            }
        }
    }
}
