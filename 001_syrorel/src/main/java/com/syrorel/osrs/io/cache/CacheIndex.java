package com.syrorel.osrs.io.cache;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * One index of the cache, described by its reference table: the archives it holds, their name
 * hashes and revisions, and the file ids packed in each archive.
 */
public class CacheIndex {

    private CacheManager cacheManager;
    private int id;
    private int revision;
    private int[] archiveIDs = new int[0];
    private int[] nameHashes;
    private int[][] fileIDs = new int[0][];
    private Map<Integer, byte[][]> cachedFiles = new HashMap<>();

    public CacheIndex(CacheManager cacheManager, int id, byte[] table) {
        this.cacheManager = cacheManager;
        this.id = id;
        if (table == null) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(table);
        int protocol = buffer.get() & 0xFF;
        if (protocol >= 6) {
            revision = buffer.getInt();
        }
        boolean named = (buffer.get() & 0x1) != 0;
        archiveIDs = new int[readCount(buffer, protocol)];
        // Ids are stored as deltas from the previous id, so they come out ascending.
        for (int i = 0, last = 0; i < archiveIDs.length; i++) {
            archiveIDs[i] = last += readCount(buffer, protocol);
        }
        if (named) {
            nameHashes = new int[archiveIDs.length];
            for (int i = 0; i < archiveIDs.length; i++) {
                nameHashes[i] = buffer.getInt();
            }
        }
        // Archive CRCs, then archive revisions.
        buffer.position(buffer.position() + archiveIDs.length * 8);
        fileIDs = new int[archiveIDs.length][];
        for (int i = 0; i < archiveIDs.length; i++) {
            fileIDs[i] = new int[readCount(buffer, protocol)];
        }
        for (int i = 0; i < archiveIDs.length; i++) {
            for (int j = 0, last = 0; j < fileIDs[i].length; j++) {
                fileIDs[i][j] = last += readCount(buffer, protocol);
            }
        }
    }

    /**
     * Protocol 7 counts and ids are big smarts (a short, or an int with its top bit set).
     */
    private static int readCount(ByteBuffer buffer, int protocol) {
        if (protocol >= 7 && buffer.get(buffer.position()) < 0) {
            return buffer.getInt() & 0x7FFFFFFF;
        }
        return buffer.getShort() & 0xFFFF;
    }

    public int getRevision() {
        return revision;
    }

    /**
     * Returns the archive whose name hashes to the same value the client uses (the lower-case
     * name's String hash), or -1.
     */
    public int getArchiveID(String name) {
        int hash = name.toLowerCase().hashCode();
        for (int i = 0; nameHashes != null && i < nameHashes.length; i++) {
            if (nameHashes[i] == hash) {
                return archiveIDs[i];
            }
        }
        return -1;
    }

    /**
     * The file ids in an archive, ascending, or null when the index has no such archive.
     */
    public int[] getValidFileIds(int archive) {
        int position = Arrays.binarySearch(archiveIDs, archive);
        return position >= 0 ? fileIDs[position] : null;
    }

    public byte[] getFile(int archive, int file) {
        return getFile(archive, file, null);
    }

    /**
     * Returns one decompressed file of an archive, or null when either is missing. The archive is
     * unpacked once and held until resetCachedFiles.
     */
    public byte[] getFile(int archive, int file, int[] xteaKeys) {
        int position = Arrays.binarySearch(archiveIDs, archive);
        if (position < 0) {
            return null;
        }
        int filePosition = Arrays.binarySearch(fileIDs[position], file);
        if (filePosition < 0) {
            return null;
        }
        byte[][] files = cachedFiles.get(archive);
        if (files == null) {
            try {
                byte[] container = cacheManager.getContainer(id, archive);
                if (container == null) {
                    return null;
                }
                files = unpack(CacheManager.decompress(container, xteaKeys), fileIDs[position].length);
            } catch (IOException e) {
                return null;
            }
            cachedFiles.put(archive, files);
        }
        return files[filePosition];
    }

    /**
     * An archive of several files ends with its chunk count; before it, for each chunk, the size of
     * each file's part as a delta from the previous file's. The chunks' parts follow each other
     * from the start.
     */
    private static byte[][] unpack(byte[] data, int count) {
        byte[][] files = new byte[count][];
        if (count == 1) {
            files[0] = data;
            return files;
        }
        int chunks = data[data.length - 1] & 0xFF;
        ByteBuffer sizes = ByteBuffer.wrap(data);
        int tableStart = data.length - 1 - chunks * count * 4;
        int[] lengths = new int[count];
        sizes.position(tableStart);
        for (int chunk = 0; chunk < chunks; chunk++) {
            for (int file = 0, size = 0; file < count; file++) {
                lengths[file] += size += sizes.getInt();
            }
        }
        for (int file = 0; file < count; file++) {
            files[file] = new byte[lengths[file]];
            lengths[file] = 0;
        }
        sizes.position(tableStart);
        for (int chunk = 0, offset = 0; chunk < chunks; chunk++) {
            for (int file = 0, size = 0; file < count; file++) {
                size += sizes.getInt();
                System.arraycopy(data, offset, files[file], lengths[file], size);
                lengths[file] += size;
                offset += size;
            }
        }
        return files;
    }

    public void resetCachedFiles() {
        cachedFiles.clear();
    }
}
