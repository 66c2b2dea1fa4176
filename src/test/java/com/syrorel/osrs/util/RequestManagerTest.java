/*
 * Starts the program, logs two clients in over the game port, and sends a private message from one
 * online player to the other through RequestManager. It then polls until the receiver's private
 * chat log file holds the line. online looks a player up while holding the world's monitor. read
 * turns a missing or unreadable file into an empty string, so await can keep polling instead of
 * failing.
 */
package com.syrorel.osrs.util;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.TestClient;

/**
 * Relay notifications reach the online player: a private message goes out through the relay
 * stand-in and comes back to the receiver, who gets it and has it logged.
 */
public class RequestManagerTest {
	
	private static Player online(String username) {
		synchronized (Main.getWorld()) {
			return Main.getWorld().getPlayerByUsername(username);
		}
	}
	
	private static String read(Path path) {
		try {
			return Files.exists(path) ? new String(Files.readAllBytes(path)) : "";
		} catch (IOException e) {
			return "";
		}
	}
	
	@Test
	public void privateMessageReachesTheReceiver() throws Exception {
		TestClient.startProgram();
		try (Socket sender = new Socket("127.0.0.1", 43594); Socket receiver = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(sender, "pmsender", 178));
			assertEquals(2, login(receiver, "pmreceiver", 178));
			await("both online", () -> online("pmsender") != null && online("pmreceiver") != null);
			// The nanosecond suffix makes the text unique, so a log line left by an earlier run
			// can't satisfy the wait.
			String message = "hello " + System.nanoTime();
			RequestManager.addPrivateMessage(online("pmsender"), "pmreceiver", message);
			Path log = Paths.get("./data/dynamic/player/log/privatechat/" + online("pmreceiver").getID() + ".txt");
			await("message logged for the receiver", () -> read(log).contains("pmreceiver PMed by pmsender: " + message));
		}
	}
	
}
