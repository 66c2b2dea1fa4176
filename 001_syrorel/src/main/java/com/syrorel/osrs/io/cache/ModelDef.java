package com.syrorel.osrs.io.cache;

import java.nio.ByteBuffer;

/**
 * The face colours of a model file of index 7, in either model format: the older one with an
 * 18-byte footer, or the one whose last two bytes are 0xFF and whose footer is 23 bytes.
 */
public class ModelDef {

    private int[] faceColors = new int[0];

    public ModelDef(byte[] data) {
        if (data == null || data.length < 18) {
            return;
        }
        boolean newFormat = data[data.length - 1] == -1 && data[data.length - 2] == -1;
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(data.length - (newFormat ? 23 : 18));
        int vertexCount = buffer.getShort() & 0xFFFF;
        int faceCount = buffer.getShort() & 0xFFFF;
        int texturedFaceCount = buffer.get() & 0xFF;
        int renderTypes = buffer.get() & 0xFF;
        int priority = buffer.get() & 0xFF;
        int alphas = buffer.get() & 0xFF;
        int faceSkins = buffer.get() & 0xFF;
        int textures = newFormat ? buffer.get() & 0xFF : 0;
        int vertexSkins = buffer.get() & 0xFF;
        buffer.position(buffer.position() + 6);
        int faceIndexLength = buffer.getShort() & 0xFFFF;
        // The sections before the face colours, in their order; each is present only when its
        // flag is set.
        int offset;
        if (newFormat) {
            int textureCoordinateLength = buffer.getShort() & 0xFFFF;
            offset = texturedFaceCount + vertexCount + (renderTypes == 1 ? faceCount : 0) + faceCount
                    + (priority == 255 ? faceCount : 0) + (faceSkins == 1 ? faceCount : 0)
                    + (vertexSkins == 1 ? vertexCount : 0) + (alphas == 1 ? faceCount : 0) + faceIndexLength
                    + (textures == 1 ? faceCount * 2 : 0) + textureCoordinateLength;
        } else {
            offset = vertexCount + faceCount + (priority == 255 ? faceCount : 0) + (faceSkins == 1 ? faceCount : 0)
                    + (renderTypes == 1 ? faceCount : 0) + (vertexSkins == 1 ? vertexCount : 0)
                    + (alphas == 1 ? faceCount : 0) + faceIndexLength;
        }
        faceColors = new int[faceCount];
        buffer.position(offset);
        for (int i = 0; i < faceCount; i++) {
            faceColors[i] = buffer.getShort() & 0xFFFF;
        }
    }

    public boolean hasColor(int color) {
        for (int faceColor : faceColors) {
            if (faceColor == color) {
                return true;
            }
        }
        return false;
    }
}
