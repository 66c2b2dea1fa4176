package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;

public class VarbitDef {

    public int getConfigID() {
        return -1;
    }

    public int getLeastSignificantBit() {
        return -1;
    }

    public int getMostSignificantBit() {
        return -1;
    }

    public VarbitDef(int ID) {
    }

    public void readOpcodeValues(Stream buffer) {
        do {
            int opcode = buffer.readUnsignedByte();
            if (opcode == 0) {
                break;
            }
            // Opcode 4's three fields are read only to advance the stream; the getters return -1
            // regardless. Other nonzero opcodes consume nothing.
            if (opcode == 4) {
                buffer.readUnsignedWord();
                buffer.readUnsignedByte();
                buffer.readUnsignedByte();
            }
        } while (true);
    }

    public static VarbitDef getVarbitDef(int id) {
        return null;
    }

    public static void init() {
    }
}
