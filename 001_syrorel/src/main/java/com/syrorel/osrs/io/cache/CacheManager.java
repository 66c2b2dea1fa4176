package com.syrorel.osrs.io.cache;

import com.syrorel.io.Stream;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.net.UpdateSession;
import com.syrorel.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * The game cache in the client's on-disk format (main_file_cache.dat2 with 520-byte sectors, one
 * main_file_cache.idxN per index with 6-byte entries, reference tables in index 255), read from
 * the folder named by the setting cache.path. Its worker thread answers the update sessions' file
 * requests with the raw containers.
 */
public class CacheManager implements Runnable {

    public static final int SECTOR_SIZE = 520;
    public static final int REFERENCE_INDEX = 255;

    private static CacheManager instance;

    private boolean running;
    private RandomAccessFile dataFile;
    private RandomAccessFile[] indexFiles;
    private RandomAccessFile referenceFile;
    private CacheIndex[] indexes;
    private Huffman huffman;
    private byte[] masterTable;
    private List<UpdateSession> sessions = new ArrayList<>();
    private List<CacheRequest> cacheRequests = new ArrayList<>();
    private Stream stream = new Stream(4096);
    private long totalRequests;
    private long totalBytes;

    private CacheManager(String path) throws IOException {
        dataFile = new RandomAccessFile(new File(path, "main_file_cache.dat2"), "r");
        referenceFile = new RandomAccessFile(new File(path, "main_file_cache.idx" + REFERENCE_INDEX), "r");
        // Every index has its reference table in index 255, so its entry count is the index count.
        int count = (int) (referenceFile.length() / 6);
        indexFiles = new RandomAccessFile[count];
        indexes = new CacheIndex[count];
        ByteBuffer master = ByteBuffer.allocate(5 + count * 8);
        master.put((byte) 0).putInt(count * 8);
        for (int i = 0; i < count; i++) {
            File file = new File(path, "main_file_cache.idx" + i);
            if (file.exists()) {
                indexFiles[i] = new RandomAccessFile(file, "r");
            }
            byte[] container = getContainer(REFERENCE_INDEX, i);
            indexes[i] = new CacheIndex(this, i, container != null ? decompress(container, null) : null);
            // The master table gives each table's CRC and revision, which the client checks the
            // tables it downloads against.
            CRC32 crc = new CRC32();
            if (container != null) {
                crc.update(container, 0, getContainerLength(container));
            }
            master.putInt(container != null ? (int) crc.getValue() : 0).putInt(indexes[i].getRevision());
        }
        masterTable = master.array();
        if (indexes.length > 10) {
            byte[] table = indexes[10].getFile(indexes[10].getArchiveID("huffman"), 0);
            if (table != null) {
                huffman = new Huffman(table);
            }
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                List<UpdateSession> activeSessions;
                synchronized (this) {
                    sessions.removeIf(session -> !session.isOpen());
                    activeSessions = new ArrayList<>(sessions);
                }
                // Update sessions are never decoded by the network handler, so their input is read
                // here; new requests come back through addCacheRequest.
                for (UpdateSession session : activeSessions) {
                    session.decode(stream);
                }
                List<CacheRequest> requests;
                synchronized (this) {
                    requests = new ArrayList<>(cacheRequests);
                    cacheRequests.clear();
                }
                for (CacheRequest request : requests) {
                    request.setData(getContainer(request.getIndex(), request.getFile()));
                    totalRequests++;
                    totalBytes += request.getData() != null ? request.getData().length : 0;
                    request.getSession().encode(request);
                }
                synchronized (this) {
                    if (cacheRequests.isEmpty()) {
                        wait(sessions.isEmpty() ? 60000 : 20);
                    }
                }
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Returns the raw container of an archive as stored (index 255 holds the reference tables, and
     * 255/255 is the master table), or null when it is not in the cache.
     */
    public byte[] getContainer(int index, int archive) throws IOException {
        if (index == REFERENCE_INDEX && archive == REFERENCE_INDEX) {
            return masterTable;
        }
        RandomAccessFile indexFile = index == REFERENCE_INDEX ? referenceFile
                : index >= 0 && index < indexFiles.length ? indexFiles[index] : null;
        if (indexFile == null) {
            return null;
        }
        synchronized (dataFile) {
            if ((long) archive * 6 + 6 > indexFile.length()) {
                return null;
            }
            byte[] entry = new byte[6];
            indexFile.seek((long) archive * 6);
            indexFile.readFully(entry);
            int size = ((entry[0] & 0xFF) << 16) | ((entry[1] & 0xFF) << 8) | (entry[2] & 0xFF);
            int sector = ((entry[3] & 0xFF) << 16) | ((entry[4] & 0xFF) << 8) | (entry[5] & 0xFF);
            if (size == 0 || sector == 0) {
                return null;
            }
            // Archive ids above 65535 take a 10-byte sector header instead of 8.
            int headerSize = archive > 0xFFFF ? 10 : 8;
            byte[] data = new byte[size];
            byte[] buffer = new byte[SECTOR_SIZE];
            int read = 0;
            for (int chunk = 0; read < size; chunk++) {
                int length = Math.min(size - read, SECTOR_SIZE - headerSize);
                dataFile.seek((long) sector * SECTOR_SIZE);
                dataFile.readFully(buffer, 0, headerSize + length);
                ByteBuffer header = ByteBuffer.wrap(buffer);
                int sectorArchive = headerSize == 10 ? header.getInt() : header.getShort() & 0xFFFF;
                int sectorChunk = header.getShort() & 0xFFFF;
                int nextSector = ((header.get() & 0xFF) << 16) | (header.getShort() & 0xFFFF);
                if (sectorArchive != archive || sectorChunk != chunk) {
                    return null;
                }
                System.arraycopy(buffer, headerSize, data, read, length);
                read += length;
                sector = nextSector;
            }
            return data;
        }
    }

    /**
     * The length of a container without the 2-byte version some carry at their end.
     */
    private static int getContainerLength(byte[] container) {
        int length = ByteBuffer.wrap(container, 1, 4).getInt();
        return 5 + length + (container[0] != 0 ? 4 : 0);
    }

    /**
     * Unpacks a container: compression 0 (none), 1 (bzip2 without its "BZh1" header) or 2 (gzip),
     * after XTEA deciphering when keys other than zero are given.
     */
    public static byte[] decompress(byte[] container, int[] xteaKeys) throws IOException {
        int compression = container[0] & 0xFF;
        int end = getContainerLength(container);
        if (xteaKeys != null && (xteaKeys[0] != 0 || xteaKeys[1] != 0 || xteaKeys[2] != 0 || xteaKeys[3] != 0)) {
            container = container.clone();
            new Stream(container).decodeXTEA(xteaKeys, 5, end - 5);
        }
        if (compression == 0) {
            byte[] data = new byte[end - 5];
            System.arraycopy(container, 5, data, 0, data.length);
            return data;
        }
        byte[] data = new byte[ByteBuffer.wrap(container, 5, 4).getInt()];
        InputStream input = new ByteArrayInputStream(container, 9, end - 9);
        if (compression == 1) {
            input = new BZip2CompressorInputStream(new SequenceInputStream(
                    new ByteArrayInputStream(new byte[] { 'B', 'Z', 'h', '1' }), input));
        } else {
            input = new GZIPInputStream(input);
        }
        try (DataInputStream in = new DataInputStream(input)) {
            in.readFully(data);
        }
        return data;
    }

    public CacheIndex[] getIndexes() {
        return indexes;
    }

    public synchronized void addSession(UpdateSession session) {
        sessions.add(session);
        notify();
    }

    public synchronized void addCacheRequest(CacheRequest cacheRequest) {
        cacheRequests.add(cacheRequest);
        notify();
    }

    /**
     * Stopping wakes the worker, which then leaves its loop.
     */
    public void setRunning(boolean running) {
        this.running = running;
        synchronized (this) {
            notify();
        }
    }

    public synchronized void printStats() {
        Logger.println("CacheManager: indexes: " + indexes.length + "; sessions: " + sessions.size() + "; requests: "
                + cacheRequests.size() + "; served: " + totalRequests + "; bytes: " + totalBytes);
    }

    /**
     * Opens the cache on the first call, in the folder named by cache.path (./data/cache by
     * default), and starts the worker that serves the update sessions.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            String path = System.getProperty("cache.path", "./data/cache");
            Logger.println("CacheManager starting: " + path);
            try {
                instance = new CacheManager(path);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            instance.running = true;
            Main.addThread(instance, "CacheManager");
        }
        return instance;
    }

    public static Huffman getHuffman() {
        return getInstance().huffman;
    }
}
