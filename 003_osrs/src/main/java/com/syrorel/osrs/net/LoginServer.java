/*
 * Runs one background thread that carries login handshakes through the states HEADER, PAYLOAD,
 * ACCOUNT_LOAD and COMPLETE. Network threads queue sessions through addSession under the instance
 * lock. Each pass moves them into a working list owned by the thread, where they stay until they
 * finish or are rejected. Header and payload bytes are parsed into a shared scratch stream, and a
 * valid login becomes a relay request. Once that request completes, complete() loads the account
 * files, checks the user ID and the world, queues the success reply and adds the Player. Every
 * rejection goes through sendError, which replies once and then closes the connection.
 */
package com.syrorel.osrs.net;

import com.syrorel.io.FileManager;
import com.syrorel.io.Stream;
import com.syrorel.nio.Session;
import com.syrorel.nio.WriteEventHandler;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.LoginSession.State;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.osrs.world.World;
import com.syrorel.relay.RequestServer;
import com.syrorel.relay.request.Request;
import com.syrorel.util.Logger;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoginServer implements Runnable
{
	/**
	 * Both key parts are read from system properties when the class is initialised and are null
	 * when the property is absent or blank.
	 */
	public static final BigInteger RSA_MODULUS = rsaSetting("login.rsa.modulus");
	public static final BigInteger RSA_EXPONENT = rsaSetting("login.rsa.exponent");

	/**
	 * Set only by the first init call. LoginSession's constructor calls getInstance().addSession,
	 * so init has to run before any login connection arrives.
	 */
	private static LoginServer instance;

	private boolean running;
	/**
	 * tail counts every addSession call, and head is set to tail after each wait. The long idle
	 * wait is taken only when head == tail and the working list is empty, that is, when nothing
	 * was added since the last pass.
	 */
	private int head;
	private int tail;
	private List<LoginSession> sessions = new ArrayList<>();
	/**
	 * Scratch buffer that only the login thread fills; decodeHeader and decodePayload each clear
	 * it before copying input into it.
	 */
	private Stream stream = new Stream(4096);

	@Override
	public void run()
	{
		// Sessions that are still waiting for more bytes or for their relay request stay in this
		// list from one pass to the next.
		List<LoginSession> activeSessions = new ArrayList<>();
		while (running)
		{
			try
			{
				synchronized (this)
				{
					// While there is no world, the thread retries every 300 ms without draining
					// the queue, so queued sessions wait in sessions.
					if (getWorld() == null)
					{
						try
						{
							wait(300);
						}
						catch (InterruptedException x)
						{
						}
						continue;
					}
					activeSessions.addAll(sessions);
					sessions.clear();
				}
				for (Iterator<LoginSession> it = activeSessions.iterator(); it.hasNext();)
				{
					LoginSession session = it.next();
					try
					{
						// Read once before decoding, so every check in this pass uses the same
						// open/closed view.
						boolean sessionOpen = session.isOpen();
						// The states are tested one after another, not with else-if, so one pass
						// can take a session from HEADER through PAYLOAD into ACCOUNT_LOAD when
						// all of its bytes are already buffered.
						if (session.getState() == State.HEADER)
						{
							decodeHeader(session);
						}
						if (session.getState() == State.PAYLOAD)
						{
							decodePayload(session);
						}
						if (session.getState() == State.ACCOUNT_LOAD
								&& session.getRequest().getState() == Request.State.COMPLETE)
						{
							session.setState(State.COMPLETE);
						}
						if (session.getState() == State.COMPLETE)
						{
							complete(session, sessionOpen);
							it.remove();
						}
						else
						{
							// A session rejected during decoding keeps its HEADER or PAYLOAD state
							// and stays in the list until its connection reads as closed. The
							// repeated sendError here then returns at once because the error flag
							// is already set. ACCOUNT_LOAD sessions are kept until their request
							// completes, and complete() handles the closed case.
							if (!sessionOpen && (session.getState() == State.HEADER
									|| session.getState() == State.PAYLOAD))
							{
								sendError(session, LoginSession.STATUS_ACCOUNT_INACCESSIBLE);
								it.remove();
							}
						}
					}
					catch (Exception x)
					{
						// An exception rejects only this session with SERVICE_UNAVAILABLE, and the
						// loop goes on with the rest.
						sendError(session, LoginSession.STATUS_SERVICE_UNAVAILABLE);
						it.remove();
						Logger.error(x);
					}
				}
				synchronized (this)
				{
					// addSession and setRunning call notify, which cuts either wait short. An
					// interrupt ends the thread.
					if (activeSessions.isEmpty() && head == tail && running)
					{
						try
						{
							wait(60000);
						}
						catch (InterruptedException x)
						{
							break;
						}
					}
					else
					{
						try
						{
							wait(300);
						}
						catch (InterruptedException x)
						{
							break;
						}
					}
					head = tail;
				}
			}
			catch (Exception x)
			{
				Logger.error("LoginServer error: " + x.getMessage(), x);
			}
		}
		Logger.println("LoginServer stopped");
	}

	/**
	 * Needs 3 bytes: a type byte and a 2-byte length. Only those 3 are skipped in the input, so
	 * the payload stays buffered for decodePayload. With fewer than 3 bytes it returns and the
	 * state stays HEADER, so the next pass tries again.
	 */
	private void decodeHeader(LoginSession session)
	{
		synchronized (session.getInput())
		{
			if (session.getInput().available() < 3)
			{
				return;
			}
			stream.clear();
			stream.appendBytes(session.getInput().getArray(), session.getInput().getPosition(),
					session.getInput().available());
			session.getInput().skip(3);
		}
		int loginType = stream.getUByte();// 16 standard or 18 reconnecting
		int loginLength = stream.getUShort();
		// Only types 16 and 18 are accepted. Any other value gets BAD_SESSION_ID, and the state
		// stays HEADER until the connection closes.
		if (loginType != LoginSession.TYPE_STANDARD && loginType != LoginSession.TYPE_RECONNECTION)
		{
			sendError(session, LoginSession.STATUS_BAD_SESSION_ID);
			return;
		}
		session.setLoginLength(loginLength);
		session.setState(State.PAYLOAD);
	}

	private void decodePayload(LoginSession session)
	{
		synchronized (session.getInput())
		{
			// Waits until the whole declared length is buffered. The input is then copied and
			// cleared entirely, so any bytes past the payload are dropped as well.
			if (session.getInput().available() < session.getLoginLength())
			{
				return;
			}
			stream.clear();
			stream.appendBytes(session.getInput().getArray(), session.getInput().getPosition(),
					session.getInput().available());
			session.getInput().clear();
		}
		int clientRevision = stream.getInt();
		if (clientRevision != 178)
		{
			sendError(session, LoginSession.STATUS_GAME_UPDATED);
			return;
		}
		stream.getInt();
		stream.skip(1);
		// The bytes after the leading fields are RSA-decoded with the property-supplied key into a
		// separate stream, whose first byte must be 1.
		Stream rsaStream = new Stream(stream.decodeRSA(RSA_EXPONENT, RSA_MODULUS));
		int key = rsaStream.getUByte();
		if (key != 1)
		{
			sendError(session, LoginSession.STATUS_BAD_SESSION_ID);
			return;
		}
		// These four ints are the XTEA key that later decodes the rest of the outer stream.
		int[] xtea = new int[4];
		for (int i = 0; i < xtea.length; i++)
		{
			xtea[i] = rsaStream.getInt();
		}
		rsaStream.getLong();
		rsaStream.skip(6);
		session.setPassword(rsaStream.getString());
		// Passwords shorter than 4 characters are refused before any relay request is made.
		if (session.getPassword().length() < 4)
		{
			sendError(session, LoginSession.STATUS_INVALID_CREDENTIALS);
			return;
		}
		// Decodes from the current position for available() - 2 bytes, so the last 2 bytes are
		// left outside the decoded range.
		stream.decodeXTEA(xtea, stream.getPosition(), stream.available() - 2);
		String username = stream.getString();
		// Every character outside digits, letters and _-.,!@ or space is removed, so "Bob#1"
		// becomes "Bob1".
		username = username.replaceAll("[^\\dA-Za-z_\\-\\.,!@ ]", "");// Just allow username chars only.
		session.setUsername(username);
		// These reads only move the position forward past fields that are not kept.
		stream.getBoolean();
		stream.skip(28);
		stream.getString();
		stream.skip(4);
		stream.skip(17);
		stream.getJString();// Serial number.
		stream.getJString();// Agent ID
		stream.getJString();// User agent.
		stream.getJString();// UUID.
		stream.skip(3);
		stream.getJString();// Cache Launch Parameters
		stream.getJString();// Unknown.
		stream.skip(18);
		stream.getJString();
		stream.skip(5);
		// CRC file check.
		int[] archiveCRC = new int[18];
		for (int i = 0; i < archiveCRC.length; i++)
		{
			archiveCRC[i] = stream.getInt();
		}
		// The world is checked under its lock: logins are refused when a shutdown is under 60
		// seconds away or the name is already online. complete() repeats both checks because the
		// world can change while the account loads.
		synchronized (getWorld())
		{
			if (getWorld().getShutdownTime() > 0
					&& Time.tickToSec(getWorld().getShutdownTime()) < 60)
			{
				sendError(session, LoginSession.STATUS_SERVER_UPDATING);
				return;
			}
			if (getWorld().getPlayerByUsername(session.getUsername()) != null)
			{
				sendError(session, LoginSession.STATUS_LOGGED_IN);
				return;
			}
		}
		// A relay request that is still pending for the same username refuses this login with
		// LOGIN_LIMIT.
		if (RequestServer.getInstance().hasUsernameRequest(username))
		{
			sendError(session, LoginSession.STATUS_LOGIN_LIMIT);
			return;
		}
		session.setState(State.ACCOUNT_LOAD);
		session.setRequest(RequestServer.getInstance().addPlayerLogin(session.getUsername(), session.getPassword(),
				session.getRemoteAddress(), getWorld().getID()));
	}

	public void complete(LoginSession session, boolean sessionOpen)
	{
		// Each account file is read from the response and then cleared from it; when readObject
		// gives null, an empty map is used instead.
		Map playerFile = (Map) FileManager.readObject(session.getRequest().getResponse().getCharFile());
		session.getRequest().getResponse().setCharFile(null);
		if (playerFile != null)
		{
			session.setFile(Utils.castMap(playerFile, String.class, Object.class));
		}
		else
		{
			session.setFile(new HashMap<>());
		}

		Map sqlFile = (Map) FileManager.readObject(session.getRequest().getResponse().getMySQLFile());
		session.getRequest().getResponse().setMySQLFile(null);
		if (sqlFile != null)
		{
			session.setMySQL(Utils.castMap(sqlFile, String.class, String.class));
		}
		else
		{
			session.setMySQL(new HashMap<>());
		}
		// Negative IDs from the relay map to status codes: -1 and -3 give invalid credentials, -2
		// gives logged in, -4 gives disabled and -5 gives profile load error. Any other value
		// continues.
		int id = session.getUserID();
		if (id == -1)
		{
			sendError(session, LoginSession.STATUS_INVALID_CREDENTIALS);
			return;
		}
		else if (id == -2)
		{
			sendError(session, LoginSession.STATUS_LOGGED_IN);
			return;
		}
		else if (id == -3)
		{
			sendError(session, LoginSession.STATUS_INVALID_CREDENTIALS);
			return;
		}
		else if (id == -4)
		{
			sendError(session, LoginSession.STATUS_ACCOUNT_DISABLED);
			return;
		}
		else if (id == -5)
		{
			sendError(session, LoginSession.STATUS_PROFILE_LOAD_ERROR);
			return;
		}
		// A session that closed during the account load is rejected only at this point. Because
		// its user ID is by then positive, sendError also sends the relay logout.
		if (!sessionOpen)
		{
			sendError(session, LoginSession.STATUS_ACCOUNT_INACCESSIBLE);
			return;
		}
		synchronized (getWorld())
		{
			if (getWorld().getShutdownTime() > 0
					&& Time.tickToSec(getWorld().getShutdownTime()) < 60)
			{
				sendError(session, LoginSession.STATUS_SERVER_UPDATING);
				return;
			}
			if (getWorld().getPlayerByID(id) != null || getWorld().getPlayerByUsername(session.getUsername()) != null)
			{
				sendError(session, LoginSession.STATUS_LOGGED_IN);
				return;
			}
		}
		int index = 0;
		synchronized (getWorld())
		{
			index = getWorld().getPlayerIndex();
		}
		// An index of 0 is treated as no free slot.
		if (index == 0)
		{
			sendError(session, LoginSession.STATUS_WORLD_FULL);
			return;
		}
		Player p = new Player(session, index, id);
		p.setRights(session.getRequest().getResponse().getRights());
		p.loadFile(true);
		if (p.getRights() == 2)
		{
			p.setGoldMember(true);
		}
		// The success reply bytes are only added to the output stream; this method makes no write
		// call.
		session.getOutput().addByte(2);
		session.getOutput().addByte(12);
		session.getOutput().addByte(0);// Response Code
		session.getOutput().addInt(0);// Account Flags
		session.getOutput().addByte(p.getMessaging().getIcon(true));
		session.getOutput().addByte(0);// Unknown.
		session.getOutput().addShort(p.getIndex());
		session.getOutput().addByte(1);// Player or plugin control.
		synchronized (getWorld())
		{
			getWorld().addPlayer(p);
		}
	}

	/**
	 * Replies only once per session because of the flag. The status byte is written, and the
	 * connection closes when the write finishes, whether or not it succeeded.
	 */
	private void sendError(LoginSession session, int opcode)
	{
		if (session.getSentErrorCode())
		{
			return;
		}
		session.setSentErrorCode(true);
		session.getOutput().addByte(opcode);
		session.write(new WriteEventHandler()
		{
			@Override
			public void complete(Session s, boolean success)
			{
				s.close();
			}
		});
		// A relay logout is sent only once the request has given a positive user ID and the name
		// is non-empty.
		boolean sendingLogout = session.getUsername() != null && session.getUsername().length() > 0
				&& session.getUserID() > 0;
		if (sendingLogout)
		{
			RequestServer.getInstance().addPlayerLogout(session.getUsername(), -1, null);
		}
		if (session.getUserID() > 0)
		{
			RequestManager.addPlayerLog("ip/" + session.getUserID() + ".txt",
					"[" + session.getUserID() + "; " + session.getRemoteAddress() + "] " + session.getUsername()
							+ " from " + "World " + getWorld().getID() + ": " + LoginSession.STATUS_NAMES[opcode] + " ("
							+ sendingLogout + ")");
		}
		// For example, a session rejected at the world check before any request exists has ID -1
		// and a set username, so it gets only this per-address log. A session rejected at the
		// revision check has no username and is not logged at all.
		if (session.getUserID() > 0 || session.getUsername() != null)
		{
			RequestManager.addPlayerLog("ip/" + session.getRemoteAddress() + ".txt", "[" + session.getUserID() + "; "
					+ session.getRemoteAddress() + "] " + session.getUsername() + " from " + "World " + getWorld().getID()
					+ ": " + LoginSession.STATUS_NAMES[opcode] + " (" + sendingLogout + ")");
		}
	}

	public World getWorld()
	{
		return Main.getWorld();
	}

	/**
	 * Called from LoginSession's constructor on a network thread; the notify wakes the login loop
	 * right away.
	 */
	public void addSession(LoginSession session)
	{
		synchronized (this)
		{
			sessions.add(session);
			tail++;
			notify();
		}
	}

	/**
	 * setRunning(false) lets the loop finish its current pass and then exit.
	 */
	public void setRunning(boolean running)
	{
		this.running = running;
		synchronized (this)
		{
			notify();
		}
	}

	/**
	 * Reports how many sessions are queued but not yet drained, and the capacity of the scratch
	 * buffer.
	 */
	public void printStats()
	{
		Logger.println("LoginServer: sessions: " + sessions.size() + "; buffer: " + stream.getArray().length);
	}

	public static void init()
	{
		// Later calls only log; the first one creates the instance and registers it as a thread
		// through Main.addThread.
		if (instance != null)
		{
			Logger.println("LoginServer already running!");
			return;
		}
		Logger.println("LoginServer starting");
		instance = new LoginServer();
		instance.setRunning(true);
		Main.addThread(instance, "LoginServer");
	}

	/**
	 * The login key comes from the settings (decimal); none is set when the setting is empty.
	 */
	private static BigInteger rsaSetting(String key)
	{
		// A value that is not a valid decimal number makes BigInteger throw NumberFormatException
		// while the class is being initialised.
		String value = System.getProperty(key, "").trim();
		return value.isEmpty() ? null : new BigInteger(value);
	}

	public static LoginServer getInstance()
	{
		return instance;
	}
}
