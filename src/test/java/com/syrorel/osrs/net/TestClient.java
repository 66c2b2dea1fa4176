package com.syrorel.osrs.net;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.function.BooleanSupplier;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.world.World;

/**
 * Starts the program as Main does, with a login key made here, and speaks the client's side of
 * the login exchange on a loopback socket.
 */
public class TestClient
{
	private static RSAPublicKey publicKey;

	/**
	 * Once per test JVM: the key is set before LoginServer loads, the rest comes from
	 * ./settings.properties; no Discord bot is started.
	 */
	public static synchronized void startProgram() throws Exception
	{
		if (publicKey != null)
		{
			return;
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		RSAPrivateKey privateKey = (RSAPrivateKey) pair.getPrivate();
		System.setProperty("login.rsa.modulus", privateKey.getModulus().toString());
		System.setProperty("login.rsa.exponent", privateKey.getPrivateExponent().toString());
		publicKey = (RSAPublicKey) pair.getPublic();
		System.setProperty("discord.token", "");
		Main.main(new String[0]);
	}

	/**
	 * Sends byte 14 and a login on the socket and returns the status byte after the greeting.
	 */
	public static int login(Socket socket, String username, int revision) throws IOException
	{
		return login(socket, username, "secret", revision);
	}

	public static int login(Socket socket, String username, String password, int revision) throws IOException
	{
		socket.setSoTimeout(20000);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		out.writeByte(14);
		out.flush();
		in.readFully(new byte[9]);
		byte[] payload = payload(username, password, revision);
		out.writeByte(16);
		out.writeShort(payload.length);
		out.write(payload);
		out.flush();
		return in.read();
	}

	private static byte[] payload(String username, String password, int revision) throws IOException
	{
		int[] xtea = { 11, 22, 33, 44 };
		ByteArrayOutputStream rsaBytes = new ByteArrayOutputStream();
		DataOutputStream rsa = new DataOutputStream(rsaBytes);
		rsa.writeByte(1);
		for (int key : xtea)
		{
			rsa.writeInt(key);
		}
		rsa.writeLong(0);
		rsa.write(new byte[6]);
		rsa.write(password.getBytes());
		rsa.writeByte(0);
		byte[] rsaBlock = new BigInteger(1, rsaBytes.toByteArray())
				.modPow(publicKey.getPublicExponent(), publicKey.getModulus()).toByteArray();

		ByteArrayOutputStream xteaBytes = new ByteArrayOutputStream();
		xteaBytes.write(username.getBytes());
		xteaBytes.write(0);
		// Zeros for the client details: a boolean, 28 bytes, an empty string, 4 + 17 bytes, four
		// empty JStrings, 3 bytes, two empty JStrings, 18 bytes, an empty JString, 5 bytes and the
		// 18 archive CRCs.
		xteaBytes.write(new byte[1 + 28 + 1 + 4 + 17 + 4 * 2 + 3 + 2 * 2 + 18 + 2 + 5 + 18 * 4]);
		byte[] block = xteaBytes.toByteArray();
		encipher(block, xtea);

		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(payload);
		out.writeInt(revision);
		out.writeInt(0);
		out.writeByte(0);
		out.writeShort(rsaBlock.length);
		out.write(rsaBlock);
		out.write(block);
		out.write(new byte[2]);
		return payload.toByteArray();
	}

	private static void encipher(byte[] data, int[] keys)
	{
		ByteBuffer buffer = ByteBuffer.wrap(data);
		for (int offset = 0; offset + 8 <= data.length; offset += 8)
		{
			int v0 = buffer.getInt(offset);
			int v1 = buffer.getInt(offset + 4);
			int sum = 0;
			for (int round = 0; round < 32; round++)
			{
				v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + keys[sum & 3]);
				sum += 0x9E3779B9;
				v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + keys[(sum >>> 11) & 3]);
			}
			buffer.putInt(offset, v0);
			buffer.putInt(offset + 4, v1);
		}
	}

	/**
	 * Reads what the server sends until the text shows up in it.
	 */
	public static boolean receives(Socket socket, String text) throws IOException
	{
		String received = "";
		byte[] buffer = new byte[4096];
		long end = System.currentTimeMillis() + 20000;
		while (!received.contains(text) && System.currentTimeMillis() < end)
		{
			int read = socket.getInputStream().read(buffer);
			if (read == -1)
			{
				break;
			}
			received += new String(buffer, 0, read, "ISO-8859-1");
		}
		return received.contains(text);
	}

	/**
	 * Logs the user in on a new loopback socket and waits until the player is in the world.
	 */
	public static Socket join(String username) throws Exception
	{
		Socket socket = new Socket("127.0.0.1", 43594);
		if (login(socket, username, 178) != 2)
		{
			throw new IOException("login refused: " + username);
		}
		await(username + " in the world", () -> online(username) != null);
		return socket;
	}

	public static Player online(String username)
	{
		World world = Main.getWorld();
		synchronized (world)
		{
			return world.getPlayerByUsername(username);
		}
	}

	/**
	 * Sends one game packet as the client does: the opcode, then for size -1 the length as a byte
	 * and for -2 as a short, then the data.
	 */
	public static void send(Socket socket, int opcode, int size, byte[] data) throws IOException
	{
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		out.writeByte(opcode);
		if (size == -1)
		{
			out.writeByte(data.length);
		}
		else if (size == -2)
		{
			out.writeShort(data.length);
		}
		out.write(data);
		out.flush();
	}

	public static void await(String what, BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean(), what);
	}
}
