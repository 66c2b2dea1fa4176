package com.syrorel.io;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * A growable byte buffer with one position and a length. Writes go to the position and move it
 * (and the length when they pass it); reads come from the position; appendBytes adds at the end
 * without moving the position. Multi-byte values are big-endian unless the name says otherwise.
 */
public class Stream {
	private static final int XTEA_DELTA = 0x9E3779B9;
	private static final int XTEA_ROUNDS = 32;

	private byte[] buffer;
	private int position;
	private int length;
	private int bitPosition;
	private int opcodeStart;

	public Stream(int capacity) {
		buffer = new byte[capacity];
	}

	/**
	 * Reads the given bytes, from position 0.
	 */
	public Stream(byte[] data) {
		buffer = data;
		length = data.length;
	}

	private void ensureCapacity(int end) {
		if (end > buffer.length) {
			buffer = Arrays.copyOf(buffer, Math.max(end, buffer.length * 2));
		}
	}

	private int read() {
		if (position >= length) {
			throw new IndexOutOfBoundsException("Read past the end: " + position + " of " + length);
		}
		return buffer[position++];
	}

	private void write(int value) {
		ensureCapacity(position + 1);
		buffer[position++] = (byte) value;
		if (position > length) {
			length = position;
		}
	}

	public void appendBytes(byte[] data) {
		appendBytes(data, 0, data.length);
	}

	public void appendBytes(byte[] data, int offset, int count) {
		ensureCapacity(length + count);
		System.arraycopy(data, offset, buffer, length, count);
		length += count;
	}

	public int available() {
		return length - position;
	}

	public void clear() {
		position = 0;
		length = 0;
	}

	public void skip(int count) {
		position += count;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public byte[] getArray() {
		return buffer;
	}

	public byte[] toByteArray() {
		return Arrays.copyOf(buffer, length);
	}

	public int getUByte() {
		return read() & 0xFF;
	}

	public int getByte() {
		return read();
	}

	public boolean getBoolean() {
		return getUByte() == 1;
	}

	public int getUShort() {
		return (getUByte() << 8) | getUByte();
	}

	public int getShort() {
		return (short) getUShort();
	}

	private int getTriByte() {
		return (getUByte() << 16) | (getUByte() << 8) | getUByte();
	}

	public int getInt() {
		return (getUByte() << 24) | (getUByte() << 16) | (getUByte() << 8) | getUByte();
	}

	public long getLong() {
		return ((long) getInt() << 32) | (getInt() & 0xFFFFFFFFL);
	}

	/**
	 * Reads a 0-terminated string.
	 */
	public String getString() {
		int start = position;
		while (read() != 0) {
		}
		return new String(buffer, start, position - start - 1, StandardCharsets.ISO_8859_1);
	}

	/**
	 * Reads a string that starts with a 0 byte and ends with another.
	 */
	public String getJString() {
		read();
		return getString();
	}

	/**
	 * Reads a definition's parameter map: a count byte, then per entry a byte that is 1 for a
	 * string value, a 3-byte key and the value (a string or an int).
	 */
	public Map<Integer, Object> getScript() {
		int count = getUByte();
		Map<Integer, Object> params = new HashMap<>(count);
		for (int i = 0; i < count; i++) {
			boolean string = getUByte() == 1;
			int key = getTriByte();
			params.put(key, string ? getString() : getInt());
		}
		return params;
	}

	public int readUnsignedByte() {
		return getUByte();
	}

	public int readByte() {
		return getByte();
	}

	public int readUnsignedWord() {
		return getUShort();
	}

	public int readUnsignedShort() {
		return getUShort();
	}

	public int readDWord() {
		return getInt();
	}

	public void addByte(int value) {
		write(value);
	}

	/**
	 * Writes value + 128.
	 */
	public void addByte128(int value) {
		write(value + 128);
	}

	/**
	 * Writes 128 - value.
	 */
	public void add128Byte(int value) {
		write(128 - value);
	}

	/**
	 * Writes -value.
	 */
	public void addReversedByte(int value) {
		write(-value);
	}

	public void addShort(int value) {
		write(value >> 8);
		write(value);
	}

	/**
	 * Big-endian, the low byte written as value + 128.
	 */
	public void addShort128(int value) {
		write(value >> 8);
		write(value + 128);
	}

	public void addShortLE(int value) {
		write(value);
		write(value >> 8);
	}

	/**
	 * Little-endian, the low byte written as value + 128.
	 */
	public void addShortLE128(int value) {
		write(value + 128);
		write(value >> 8);
	}

	public void add24Int(int value) {
		write(value >> 16);
		write(value >> 8);
		write(value);
	}

	public void addInt(int value) {
		write(value >> 24);
		write(value >> 16);
		write(value >> 8);
		write(value);
	}

	public void addIntLE(int value) {
		write(value);
		write(value >> 8);
		write(value >> 16);
		write(value >> 24);
	}

	/**
	 * Middle-endian: bytes 2, 3, 0, 1 (byte 0 the lowest).
	 */
	public void addIntV2(int value) {
		write(value >> 16);
		write(value >> 24);
		write(value);
		write(value >> 8);
	}

	/**
	 * Middle-endian: bytes 1, 0, 3, 2 (byte 0 the lowest).
	 */
	public void addIntV3(int value) {
		write(value >> 8);
		write(value);
		write(value >> 24);
		write(value >> 16);
	}

	public void addLong(long value) {
		addInt((int) (value >> 32));
		addInt((int) value);
	}

	/**
	 * One byte below 128, else a short with the top bit set.
	 */
	public void addSmart(int value) {
		if (value < 128) {
			write(value);
		} else {
			addShort(value + 32768);
		}
	}

	/**
	 * Writes a 0-terminated string.
	 */
	public Stream addString(String value) {
		addBytes(value.getBytes(StandardCharsets.ISO_8859_1));
		write(0);
		return this;
	}

	public void addBytes(byte[] data) {
		addBytes(data, 0, data.length);
	}

	public void addBytes(byte[] data, int offset, int count) {
		ensureCapacity(position + count);
		System.arraycopy(data, offset, buffer, position, count);
		position += count;
		if (position > length) {
			length = position;
		}
	}

	/**
	 * Writes each byte as value + 128.
	 */
	public void addBytes128(byte[] data, int offset, int count) {
		for (int i = offset; i < offset + count; i++) {
			write(data[i] + 128);
		}
	}

	/**
	 * Writes the bytes XTEA-enciphered with the all-zero key (whole 8-byte blocks; a shorter tail
	 * stays plain), the reverse of decodeXTEA with that key.
	 */
	public void addEncryptedBytes(byte[] data) {
		int start = position;
		addBytes(data);
		int[] keys = new int[4];
		for (int offset = start; offset + 8 <= start + data.length; offset += 8) {
			int v0 = intAt(offset);
			int v1 = intAt(offset + 4);
			int sum = 0;
			for (int round = 0; round < XTEA_ROUNDS; round++) {
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + keys[sum & 3]);
				sum += XTEA_DELTA;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + keys[(sum >>> 11) & 3]);
			}
			putIntAt(offset, v0);
			putIntAt(offset + 4, v1);
		}
	}

	public void addOpcode(int opcode) {
		write(opcode);
	}

	/**
	 * Starts a packet whose size follows the opcode in one byte; endOpcodeVarByte fills it in.
	 */
	public void addOpcodeVarByte(int opcode) {
		write(opcode);
		write(0);
		opcodeStart = position;
	}

	public void endOpcodeVarByte() {
		buffer[opcodeStart - 1] = (byte) (position - opcodeStart);
	}

	/**
	 * Starts a packet whose size follows the opcode in two bytes; endOpcodeVarShort fills it in.
	 */
	public void addOpcodeVarShort(int opcode) {
		write(opcode);
		addShort(0);
		opcodeStart = position;
	}

	public void endOpcodeVarShort() {
		int size = position - opcodeStart;
		buffer[opcodeStart - 2] = (byte) (size >> 8);
		buffer[opcodeStart - 1] = (byte) size;
	}

	public void startBitAccess() {
		bitPosition = position * 8;
	}

	/**
	 * Writes the low count bits of value, highest first, at the bit position.
	 */
	public void addBits(int count, int value) {
		ensureCapacity((bitPosition + count + 7) / 8);
		for (int i = count - 1; i >= 0; i--) {
			int index = bitPosition >> 3;
			int shift = 7 - (bitPosition & 7);
			if (shift == 7) {
				buffer[index] = 0;
			}
			if (((value >> i) & 1) != 0) {
				buffer[index] |= 1 << shift;
			}
			bitPosition++;
		}
	}

	/**
	 * Moves the position to the byte after the last bit written.
	 */
	public void endBitAccess() {
		position = (bitPosition + 7) / 8;
		if (position > length) {
			length = position;
		}
	}

	/**
	 * Reads a block given by its length (an unsigned short) and returns it decrypted with the RSA
	 * key: block ^ exponent mod modulus.
	 */
	public byte[] decodeRSA(BigInteger exponent, BigInteger modulus) {
		byte[] block = new byte[getUShort()];
		for (int i = 0; i < block.length; i++) {
			block[i] = (byte) read();
		}
		return new BigInteger(1, block).modPow(exponent, modulus).toByteArray();
	}

	/**
	 * Deciphers, in place, the whole 8-byte XTEA blocks among the count bytes from start; a
	 * shorter tail stays as it is.
	 */
	public void decodeXTEA(int[] keys, int start, int count) {
		for (int offset = start; offset + 8 <= start + count; offset += 8) {
			int v0 = intAt(offset);
			int v1 = intAt(offset + 4);
			int sum = XTEA_DELTA * XTEA_ROUNDS;
			for (int round = 0; round < XTEA_ROUNDS; round++) {
				v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + keys[(sum >>> 11) & 3]);
				sum -= XTEA_DELTA;
				v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + keys[sum & 3]);
			}
			putIntAt(offset, v0);
			putIntAt(offset + 4, v1);
		}
	}

	private int intAt(int offset) {
		return ((buffer[offset] & 0xFF) << 24) | ((buffer[offset + 1] & 0xFF) << 16)
				| ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
	}

	private void putIntAt(int offset, int value) {
		buffer[offset] = (byte) (value >> 24);
		buffer[offset + 1] = (byte) (value >> 16);
		buffer[offset + 2] = (byte) (value >> 8);
		buffer[offset + 3] = (byte) value;
	}
}
