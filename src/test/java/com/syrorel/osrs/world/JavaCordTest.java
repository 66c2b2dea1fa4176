/*
 * Drives the bot's message handler with dynamic proxies in place of Discord's event, channel and
 * author types, then checks each command's effect on two logged-in players. type builds a channel
 * whose getId returns the given ID and whose other calls record their first argument as an answer.
 * The author returns "Operator" from any method, and the event returns that channel and author or
 * else the typed content. It then runs the handler and returns the last answer, or null when there
 * was none. The staff channel ID is set as a system property before the program starts.
 */
package com.syrorel.osrs.world;

import static com.syrorel.osrs.net.TestClient.await;
import static com.syrorel.osrs.net.TestClient.login;
import static com.syrorel.osrs.net.TestClient.receives;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.javacord.api.entity.channel.TextChannel;
import org.javacord.api.entity.message.MessageAuthor;
import org.javacord.api.event.message.MessageCreateEvent;
import org.junit.jupiter.api.Test;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.net.TestClient;

/**
 * The bot's commands on a running world; a proxy stands in for Discord's message event, so no
 * network is reached.
 */
public class JavaCordTest {
	
	private static final long STAFF_CHANNEL = 42;
	
	/**
	 * Cleared before each command, so only that command's answers are seen.
	 */
	private final List<String> answers = new ArrayList<>();
	private final JavaCord bot = new JavaCord();
	
	/** Types the message in the channel and returns the bot's last answer. */
	private String type(long channelID, String content) {
		TextChannel channel = (TextChannel) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { TextChannel.class }, (proxy, method, args) -> {
					if (method.getName().equals("getId")) {
						return channelID;
					}
					// Any channel call other than getId is taken as a send whose first argument is
					// the text; a completed future lets the handler carry on at once.
					answers.add((String) args[0]);
					return CompletableFuture.completedFuture(null);
				});
		MessageAuthor author = (MessageAuthor) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MessageAuthor.class }, (proxy, method, args) -> "Operator");
		MessageCreateEvent event = (MessageCreateEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { MessageCreateEvent.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getChannel":
						return channel;
					case "getMessageAuthor":
						return author;
					default:
						// Any other event method returns the typed text, however the handler reads
						// the content.
						return content;
					}
				});
		answers.clear();
		bot.handle(event);
		return answers.isEmpty() ? null : answers.get(answers.size() - 1);
	}
	
	private String type(String content) {
		return type(STAFF_CHANNEL, content);
	}
	
	private static Player online(String username) {
		synchronized (Main.getWorld()) {
			return Main.getWorld().getPlayerByUsername(username);
		}
	}
	
	@Test
	public void commandsActOnTheWorld() throws Exception {
		System.setProperty("discord.channel.staff", Long.toString(STAFF_CHANNEL));
		TestClient.startProgram();
		try (Socket first = new Socket("127.0.0.1", 43594); Socket second = new Socket("127.0.0.1", 43594)) {
			assertEquals(2, login(first, "botfirst", 178));
			assertEquals(2, login(second, "botsecond", 178));
			await("both online", () -> online("botfirst") != null && online("botsecond") != null);
			Player player = online("botfirst");
			
			// Either order of the two names is accepted, since the listing order isn't fixed.
			assertTrue(type("::players").matches("Players online \\(2\\): (botfirst, botsecond|botsecond, botfirst)"));
			type("::broadcast Server restart soon");
			assertTrue(receives(first, "Server restart soon"));
			type("::yell hello everyone");
			assertTrue(receives(second, "[Discord] Operator: hello everyone"));
			
			assertEquals("botfirst has been jailed.", type("::jail botfirst"));
			await("jailed", () -> player.inJail());
			// A move while jailed must take the player home, so the player is jailed a second time
			// before unjail can be checked.
			type("::move botfirst");
			await("moved home", () -> player.matchesTile(World.DEFAULT_TILE));
			type("::jail botfirst");
			await("jailed", () -> player.inJail());
			type("::unjail botfirst");
			await("released", () -> !player.inJail());
			
			type("::mute botfirst");
			assertTrue(player.getMessaging().isMuted());
			type("::unmute botfirst");
			assertFalse(player.getMessaging().isMuted());
			assertEquals("botfirst has been given a random event.", type("::random botfirst"));
			assertTrue(player.getRandomEvent().isActive());
			
			// Unknown names, unknown commands and other channels.
			assertEquals("nobody is not online.", type("::mute nobody"));
			// An unknown command gets no answer, and so does a command typed in channel 7 rather
			// than the staff channel.
			assertEquals(null, type("::dance"));
			assertEquals(null, type(7, "::kick botfirst"));
			
			type("::kick botfirst");
			await("kicked", () -> online("botfirst") == null);
			type("::fkick botsecond");
			await("force kicked", () -> online("botsecond") == null);
			assertEquals("Players online (0): ", type("::players"));
		}
	}
	
}
