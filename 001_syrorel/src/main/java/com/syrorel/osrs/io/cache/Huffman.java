package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat text compression table of the cache: one code length in bits per byte value. Walking
 * the values in order, each takes the leftmost code of its length that no earlier code is a
 * prefix of, nor has as a prefix. One shared instance holds the last message encoded, so
 * encryptMessage and toByteArray must be called back to back.
 */
public class Huffman {

    private static final Charset CHARSET = Charset.forName("windows-1252");

    private int[] codes = new int[256];
    private Map<Long, Integer> values = new HashMap<>();
    private byte[] lengths;
    private byte[] buffer = new byte[512];
    private int size;

    public Huffman(byte[] lengths) {
        this.lengths = lengths;
        List<int[]> tree = new ArrayList<>();
        tree.add(new int[3]);
        for (int value = 0; value < lengths.length; value++) {
            if (lengths[value] != 0) {
                codes[value] = takeCode(tree, 0, lengths[value] & 0xFF);
                values.put(((long) (lengths[value] & 0xFF) << 32) | codes[value], value);
            }
        }
    }

    /**
     * Takes the leftmost free node that many levels under node in the tree of the codes taken so
     * far (each node holds its left and right child, 0 for none, and 1 if it is a code) and
     * returns its path as bits, or -1 when there is none.
     */
    private static int takeCode(List<int[]> tree, int node, int levels) {
        int[] entry = tree.get(node);
        if (entry[2] == 1) {
            return -1;
        }
        if (levels == 0) {
            if (entry[0] != 0 || entry[1] != 0) {
                return -1;
            }
            entry[2] = 1;
            return 0;
        }
        for (int bit = 0; bit < 2; bit++) {
            if (entry[bit] == 0) {
                entry[bit] = tree.size();
                tree.add(new int[3]);
            }
            int code = takeCode(tree, entry[bit], levels - 1);
            if (code != -1) {
                return (bit << (levels - 1)) | code;
            }
        }
        return -1;
    }

    /**
     * Encodes a message as its length (a smart) followed by the codes of its bytes, packed from the
     * high bit down, and returns the number of code bytes, which is one less than the length of
     * toByteArray for messages under 128 characters.
     */
    public int encryptMessage(String message) {
        byte[] text = message.getBytes(CHARSET);
        size = 0;
        if (text.length < 128) {
            buffer[size++] = (byte) text.length;
        } else {
            buffer[size++] = (byte) ((text.length >> 8) | 0x80);
            buffer[size++] = (byte) text.length;
        }
        int start = size;
        long bitPosition = (long) size * 8;
        for (byte b : text) {
            int value = b & 0xFF;
            int code = codes[value];
            for (int bit = (lengths[value] & 0xFF) - 1; bit >= 0; bit--, bitPosition++) {
                int index = (int) (bitPosition >> 3);
                if (index >= buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                if ((bitPosition & 7) == 0) {
                    buffer[index] = 0;
                }
                if (((code >>> bit) & 1) != 0) {
                    buffer[index] |= (byte) (0x80 >> (bitPosition & 7));
                }
            }
        }
        size = (int) ((bitPosition + 7) >> 3);
        return size - start;
    }

    /**
     * Decodes a message as encryptMessage writes it, read from the stream's position on: the length
     * (a smart), then the codes of that many bytes.
     */
    public String decryptMessage(Stream stream) {
        int length = stream.getUByte();
        if (length >= 128) {
            length = ((length & 0x7F) << 8) | stream.getUByte();
        }
        byte[] text = new byte[length];
        int count = 0;
        int code = 0;
        int bits = 0;
        while (count < length) {
            int data = stream.getByte();
            for (int bit = 7; bit >= 0 && count < length; bit--) {
                code = (code << 1) | ((data >> bit) & 1);
                Integer value = values.get(((long) ++bits << 32) | code);
                if (value != null) {
                    text[count++] = (byte) (int) value;
                    code = 0;
                    bits = 0;
                }
            }
        }
        return new String(text, CHARSET);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, size);
    }
}
