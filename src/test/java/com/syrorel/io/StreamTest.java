/*
 * Checks Stream, a growable byte buffer with one read-write position, against the encodings the
 * protocol code relies on. Each test writes values and then reads them back or compares the exact
 * bytes. The cases are plain and variant byte orders, length-prefixed frames, bit packing, script
 * parameter lists, and RSA and XTEA blocks decoded in place.
 */
package com.syrorel.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Map;

import org.junit.jupiter.api.Test;

public class StreamTest
{
	@Test
	public void valuesReadBackAsWritten()
	{
		// A capacity of 4 is far below what is written, so the buffer must grow; toByteArray then
		// returns just the written bytes.
		Stream stream = new Stream(4);
		stream.addByte(200);
		stream.addByte(-5);
		stream.addShort(40000);
		stream.addShort(-2);
		// Written as three big-endian bytes, this reads back as a high byte 0x12 and a short
		// 0x3456.
		stream.add24Int(0x123456);
		stream.addInt(-123456789);
		stream.addLong(0x0123456789ABCDEFL);
		stream.addLong(-2L);
		stream.addByte(1);
		stream.addString("Zezima 99");
		// getJString reads a leading zero byte before the string.
		stream.addByte(0);
		stream.addString("jstring");
		stream.addSmart(127);
		// Up to 127 a smart takes one byte; 128 takes two, since 0x8000 + 128 = 0x8080.
		stream.addSmart(128);
		assertEquals(stream.getPosition(), stream.toByteArray().length);

		Stream in = new Stream(stream.toByteArray());
		assertEquals(200, in.getUByte());
		assertEquals(-5, in.getByte());
		assertEquals(40000, in.readUnsignedWord());
		assertEquals(-2, in.getShort());
		assertEquals(0x12, in.readUnsignedByte());
		assertEquals(0x3456, in.getUShort());
		assertEquals(-123456789, in.readDWord());
		assertEquals(0x0123456789ABCDEFL, in.getLong());
		assertEquals(-2L, in.getLong());
		assertTrue(in.getBoolean());
		assertEquals("Zezima 99", in.getString());
		assertEquals("jstring", in.getJString());
		assertEquals(127, in.getUByte());
		assertEquals(0x8080, in.getUShort());
		assertEquals(0, in.available());
		assertThrows(IndexOutOfBoundsException.class, in::getUByte);
	}

	@Test
	public void variantsUseTheirByteOrders()
	{
		Stream stream = new Stream(32);
		stream.addByte128(5);
		stream.add128Byte(5);
		stream.addReversedByte(5);
		stream.addShort128(0x1234);
		stream.addShortLE(0x1234);
		stream.addShortLE128(0x1234);
		stream.addIntLE(0x11223344);
		stream.addIntV2(0x11223344);
		stream.addIntV3(0x11223344);
		stream.addBytes128(new byte[] { 1, (byte) 0x90 }, 0, 2);
		// Worked values: 5 + 128 = 133, 128 - 5 = 123, 0x34 + 128 = 0xB4, and 0x90 + 128 wraps to
		// 0x10. The three int variants give 44 33 22 11, 22 11 44 33 and 33 44 11 22.
		assertArrayEquals(new byte[] { (byte) 133, 123, -5, 0x12, (byte) 0xB4, 0x34, 0x12, (byte) 0xB4, 0x12, 0x44, 0x33,
				0x22, 0x11, 0x22, 0x11, 0x44, 0x33, 0x33, 0x44, 0x11, 0x22, (byte) 129, 0x10 }, stream.toByteArray());
	}

	@Test
	public void bufferKeepsOnePositionAndALength()
	{
		Stream stream = new Stream(2);
		// appendBytes adds at the end without moving the position, which stays 0 while available
		// grows to 5.
		stream.appendBytes(new byte[] { 1, 2, 3 });
		stream.appendBytes(new byte[] { 9, 4, 5, 9 }, 1, 2);
		assertEquals(0, stream.getPosition());
		assertEquals(5, stream.available());
		assertEquals(1, stream.getUByte());
		stream.skip(1);
		assertEquals(3, stream.getUByte());
		assertEquals(2, stream.available());
		// toByteArray gives every byte held, whatever the read position.
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5 }, stream.toByteArray());
		stream.clear();
		assertEquals(0, stream.available());
		assertEquals(0, stream.toByteArray().length);

		// As EntityEncoder uses it: rewind, write, and take the position as the size written.
		stream.addInt(7);
		stream.setPosition(0);
		// Writing at position 0 overwrites the old int in place and moves the position by the two
		// bytes written.
		stream.addShort(300);
		assertEquals(2, stream.getPosition());
		stream.setPosition(0);
		assertEquals(300, stream.getUShort());
	}

	@Test
	public void framesCarryTheirSize()
	{
		Stream stream = new Stream(8);
		stream.addOpcode(1);
		stream.addOpcodeVarByte(3);
		stream.addString("abc");
		// The size byte is filled in here: "abc" took 4 bytes, so it reads 4.
		stream.endOpcodeVarByte();
		stream.addOpcodeVarShort(18);
		for (int i = 0; i < 300; i++)
		{
			stream.addByte(i);
		}
		// 300 bytes do not fit in a size byte, so this frame carries a two-byte size.
		stream.endOpcodeVarShort();
		Stream in = new Stream(stream.toByteArray());
		assertEquals(1, in.getUByte());
		assertEquals(3, in.getUByte());
		assertEquals(4, in.getUByte());
		assertEquals("abc", in.getString());
		assertEquals(18, in.getUByte());
		assertEquals(300, in.getUShort());
		assertEquals(300, in.available());
	}

	@Test
	public void bitsArePackedHighestFirst()
	{
		Stream stream = new Stream(1);
		// Stale bytes from an earlier use must not leak into the bit data.
		stream.addInt(-1);
		stream.clear();
		stream.addByte(0x7F);
		stream.startBitAccess();
		stream.addBits(1, 1);
		stream.addBits(2, 0);
		stream.addBits(8, 0xAB);
		stream.addBits(30, (1 << 29) | 5);
		stream.endBitAccess();
		// One byte plus 1 + 2 + 8 + 30 = 41 bits, rounded up to 6 bytes, leaves the position at 7.
		assertEquals(7, stream.getPosition());
		stream.addByte(0x55);
		// 1 00 10101011 100000000000000000000000000101 and zero padding to the byte.
		assertArrayEquals(new byte[] { 0x7F, (byte) 0x95, 0x70, 0x00, 0x00, 0x02, (byte) 0x80, 0x55 },
				stream.toByteArray());
	}

	@Test
	public void scriptParamsAreConsumed()
	{
		Stream stream = new Stream(32);
		// The layout is a count byte, then for each entry a type byte (1 for text, 0 for int), a
		// 24-bit key and the value.
		stream.addByte(2);
		stream.addByte(1);
		stream.add24Int(70000);
		stream.addString("text");
		stream.addByte(0);
		stream.add24Int(12);
		stream.addInt(-3);
		stream.addByte(0);
		Stream in = new Stream(stream.toByteArray());
		Map<Integer, Object> params = in.getScript();
		assertEquals("text", params.get(70000));
		assertEquals(-3, params.get(12));
		// The trailing 0 is still unread, so getScript consumed exactly the parameter list.
		assertEquals(0, in.getUByte());
	}

	@Test
	public void rsaBlockDecodesWithThePrivateKey() throws Exception
	{
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		BigInteger modulus = ((RSAPublicKey) pair.getPublic()).getModulus();
		BigInteger publicExponent = ((RSAPublicKey) pair.getPublic()).getPublicExponent();
		BigInteger privateExponent = ((RSAPrivateKey) pair.getPrivate()).getPrivateExponent();

		Stream plain = new Stream(64);
		// A leading 1 keeps the BigInteger positive with no extra sign byte, so the decoded number
		// converts back to the same bytes.
		plain.addByte(1);
		for (int i = 0; i < 4; i++)
		{
			plain.addInt(0x10203040 * (i + 1));
		}
		plain.addLong(0);
		plain.addBytes(new byte[6]);
		plain.addString("hunter2");
		byte[] block = new BigInteger(plain.toByteArray()).modPow(publicExponent, modulus).toByteArray();

		Stream stream = new Stream(8);
		stream.addByte(9);
		// decodeRSA reads this two-byte length and then the block, leaving the position just past
		// it so that 77 is read next.
		stream.addShort(block.length);
		stream.addBytes(block);
		stream.addByte(77);
		Stream in = new Stream(stream.toByteArray());
		in.skip(1);
		Stream rsa = new Stream(in.decodeRSA(privateExponent, modulus));
		assertArrayEquals(plain.toByteArray(), rsa.toByteArray());
		assertEquals(77, in.getUByte());
	}

	@Test
	public void xteaDecodesTheGivenLengthFromTheStart()
	{
		int[] keys = { 0x01234567, 0x89ABCDEF, 0xFEDCBA98, 0x76543210 };
		Stream plain = new Stream(64);
		plain.addString("username");
		plain.addInt(178);
		plain.addBytes(new byte[] { 9, 8, 7, 6, 5 });
		byte[] data = plain.toByteArray(); // 17 bytes: two whole blocks and a plain tail of 1
		byte[] cipher = data.clone();
		// Only the first 16 bytes are enciphered, because XTEA works in 8-byte blocks; the rest
		// stays plain.
		encipher(cipher, 16, keys);

		// As LoginServer: a header read already, then everything but the last 2 bytes.
		Stream stream = new Stream(8);
		stream.addInt(178);
		stream.addBytes(cipher);
		stream.addShort(0xABCD);
		Stream in = new Stream(stream.toByteArray());
		assertEquals(178, in.getInt());
		in.decodeXTEA(keys, in.getPosition(), in.available() - 2);
		// Decoding works in place and leaves the read position where it was.
		assertEquals(4, in.getPosition());
		assertEquals("username", in.getString());
		assertEquals(178, in.getInt());
		in.skip(5);
		assertEquals(0xABCD, in.getUShort());

		// addEncryptedBytes enciphers with the all-zero key.
		Stream url = new Stream(4);
		url.addByte(3);
		url.addEncryptedBytes(data);
		assertFalse(Arrays.equals(data, Arrays.copyOfRange(url.toByteArray(), 1, 18)));
		url.decodeXTEA(new int[4], 1, data.length);
		url.setPosition(1);
		assertEquals("username", url.getString());
	}

	/**
	 * XTEA encipherment: 32 rounds with delta 0x9E3779B9 over big-endian word pairs, applied only
	 * to whole 8-byte blocks below length.
	 */
	private static void encipher(byte[] data, int length, int[] keys)
	{
		for (int offset = 0; offset + 8 <= length; offset += 8)
		{
			int v0 = intAt(data, offset);
			int v1 = intAt(data, offset + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++)
			{
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + keys[sum & 3]);
				sum += 0x9E3779B9;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + keys[(sum >>> 11) & 3]);
			}
			for (int i = 0; i < 4; i++)
			{
				data[offset + i] = (byte) (v0 >> (24 - 8 * i));
				data[offset + 4 + i] = (byte) (v1 >> (24 - 8 * i));
			}
		}
	}

	/**
	 * Builds a big-endian int from four bytes, each masked so it stays unsigned.
	 */
	private static int intAt(byte[] data, int offset)
	{
		return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8)
				| (data[offset + 3] & 0xFF);
	}
}
