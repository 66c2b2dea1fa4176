/*
 * Reads the shipped cache through CacheManager's indexes and raw containers: varbit definitions,
 * file lookups in archives of each compression, the master table's per-index entries, a Huffman
 * codec built from code lengths, and the two-way item name table. CacheManager is a shared
 * instance, so every test here reads the same loaded indexes.
 */
package com.syrorel.osrs.io.cache;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import org.junit.jupiter.api.Test;

import com.syrorel.io.Stream;

/**
 * Reads the placeholder cache the program ships (./data/cache, the default cache.path).
 */
public class CacheManagerTest {

    @Test
    public void varbitsLoadFromTheCache() {
        // init must run before lookups; varbit 4070 packs into bits 1 to 2 of config 2000, a
        // two-bit field.
        VarbitDef.init();
        VarbitDef spellbook = VarbitDef.getVarbitDef(4070);
        assertEquals(2000, spellbook.getConfigID());
        assertEquals(1, spellbook.getLeastSignificantBit());
        assertEquals(2, spellbook.getMostSignificantBit());
        // An id with no definition returns null instead of throwing.
        assertNull(VarbitDef.getVarbitDef(8118));
    }

    @Test
    public void archivesAndContainersOfEachCompression() throws Exception {
        CacheIndex configs = CacheManager.getInstance().getIndexes()[2];
        // getValidFileIds lists archive 10's thirteen file ids in ascending order; an absent
        // archive gives null, and so does an absent file in a present archive.
        assertArrayEquals(new int[] { 526, 556, 558, 560, 592, 995, 1215, 4151, 4152, 12791, 13190, 20526, 20608 }, configs.getValidFileIds(10));
        assertNull(configs.getValidFileIds(11));
        assertNull(configs.getFile(10, 996));
        // Item 995 in a gzip archive of thirteen files: model 0, its name, stackable, value 1.
        byte[] coins = configs.getFile(10, 995);
        assertEquals("Coins", new String(coins, 4, 5, "ISO-8859-1"));
        assertEquals(1, coins[0]);
        assertEquals(0, coins[coins.length - 1]);
        // Byte 0 of a raw container is its compression type: 2 here for the gzip archive, 1 below
        // for the bzip2 one.
        assertEquals(2, CacheManager.getInstance().getContainer(2, 10)[0]);
        // The blank model sits alone in a bzip2 archive.
        assertEquals(1, CacheManager.getInstance().getContainer(7, 0)[0]);
        byte[] model = CacheManager.getInstance().getIndexes()[7].getFile(0, 0, null);
        assertArrayEquals(new byte[18], model);
        assertFalse(new ModelDef(model).hasColor(0));
        assertNull(CacheManager.getInstance().getContainer(7, 1));
    }

    @Test
    public void masterTableListsEachReferenceTable() throws Exception {
        CacheManager cache = CacheManager.getInstance();
        byte[] master = cache.getContainer(255, 255);
        int indexes = cache.getIndexes().length;
        assertEquals(11, indexes);
        ByteBuffer buffer = ByteBuffer.wrap(master);
        assertEquals(0, buffer.get());
        // The master table is stored uncompressed (type 0), and its length field shows 8 bytes per
        // index: 88 for the 11 indexes.
        assertEquals(indexes * 8, buffer.getInt());
        byte[] table = cache.getContainer(255, 2);
        CRC32 crc = new CRC32();
        // The CRC is taken over the first 9 + length bytes of index 2's table, where length is
        // read from its bytes 1 to 4.
        crc.update(table, 0, 9 + ByteBuffer.wrap(table, 1, 4).getInt());
        // Entries start after the 5-byte header, so index 2's begins at 5 + 2 * 8 = 21: first its
        // CRC, then an int that holds 1.
        buffer.position(5 + 2 * 8);
        assertEquals((int) crc.getValue(), buffer.getInt());
        assertEquals(1, buffer.getInt());
    }

    @Test
    public void huffmanCodesFollowTheByteValuesInOrder() {
        // 'a' is the only 1-bit code; every other value takes 9 bits. Values 0-96 come first and
        // take 000000000 up to 001100000, so 'a' gets 1 and 'b' the next free 9-bit code,
        // 001100001.
        byte[] lengths = new byte[256];
        java.util.Arrays.fill(lengths, (byte) 9);
        lengths['a'] = 1;
        Huffman huffman = new Huffman(lengths);
        // encryptMessage returns the encoded byte count: 'a' then 'b' take 1 + 9 = 10 bits, which
        // round up to 2 bytes.
        assertEquals(2, huffman.encryptMessage("ab"));
        // toByteArray puts the character count first, then the bits packed high first: 1 001100001
        // gives 10011000 01000000, 0x98 0x40.
        assertArrayEquals(new byte[] { 2, (byte) 0x98, 0x40 }, huffman.toByteArray());
        assertEquals(1, huffman.encryptMessage("aaa"));
        // Three 1-bit codes fill one byte as 11100000, after a count of 3.
        assertArrayEquals(new byte[] { 3, (byte) 0xE0 }, huffman.toByteArray());
        // Decoding the same prefixed bytes gives the text back.
        assertEquals("ab", huffman.decryptMessage(new Stream(new byte[] { 2, (byte) 0x98, 0x40 })));
    }

    @Test
    public void itemNamesBothWays() {
        // valueOf accepts the constant name with or without the ItemID. prefix and returns -1 for
        // an unknown name; the reverse lookup returns null past the last id, 20608.
        assertEquals(995, ItemID.valueOf("COINS"));
        assertEquals(995, ItemID.valueOf("ItemID.COINS"));
        assertEquals(-1, ItemID.valueOf("ItemID.NOTHING"));
        assertEquals("BLOODIER_KEY", ItemID.valueOf(20608));
        assertNull(ItemID.valueOf(20609));
    }
}
