package com.syrorel.osrs.world;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.RandomEvent;
import com.syrorel.setting.DiscordChannel;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import org.javacord.api.DiscordApi;
import org.javacord.api.DiscordApiBuilder;
import org.javacord.api.entity.intent.Intent;
import org.javacord.api.event.message.MessageCreateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds Discord bot commands built on the Javacord API. The bot takes commands, typed as the
 * prefix, the command name and its argument ("::kick some name"), from the staff channel only and
 * answers in the channel the command came from.
 */
public class JavaCord {

	private static final String PREFIX = System.getProperty("discord.prefix", "::");
	/**
	 * Inside the jail area of Tile.inJail.
	 */
	private static final Tile JAIL_TILE = new Tile(2939, 3330, 0);

	private static JavaCord instance;

	private DiscordApi api;
	private Map<String, Command> commands = new HashMap<>();

	/**
	 * Each command exposes a name and an execute taking the MessageCreateEvent plus a message
	 * string. The interface is private, so only classes nested in JavaCord can implement it.
	 */
	private static interface Command {
		String getName();

		void execute(MessageCreateEvent event, String message);
	}

	/**
	 * All eleven commands share this shape. A command on a player takes the player's name as its
	 * argument and answers when it is missing or the player is not online.
	 */
	private static class BroadcastCommand implements Command {

		@Override
		public String getName() {
			return "broadcast";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			if (message.isEmpty()) {
				event.getChannel().sendMessage("Usage: " + PREFIX + getName() + " <message>");
				return;
			}
			synchronized (Main.getWorld()) {
				Main.getWorld().sendBroadcast(message);
			}
			event.getChannel().sendMessage("Broadcast sent.");
		}

	}

	private static class FKickCommand implements Command {

		@Override
		public String getName() {
			return "fkick";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				// A hidden player is removed on the next tick whether or not it may log out.
				player.setVisible(false);
			}
			event.getChannel().sendMessage(message + " has been force kicked.");
		}

	}

	private static class JailCommand implements Command {

		@Override
		public String getName() {
			return "jail";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				player.getMovement().teleport(JAIL_TILE);
				player.getGameEncoder().sendMessage("You have been jailed.");
			}
			event.getChannel().sendMessage(message + " has been jailed.");
		}

	}

	private static class KickCommand implements Command {

		@Override
		public String getName() {
			return "kick";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				// The world removes the player once the closed session may log out.
				player.getGameEncoder().sendLogout();
			}
			event.getChannel().sendMessage(message + " has been kicked.");
		}

	}

	private static class MoveCommand implements Command {

		@Override
		public String getName() {
			return "move";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				player.getMovement().teleport(World.DEFAULT_TILE);
				player.getGameEncoder().sendMessage("You have been moved home.");
			}
			event.getChannel().sendMessage(message + " has been moved home.");
		}

	}

	private static class MuteCommand implements Command {

		@Override
		public String getName() {
			return "mute";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				player.getMessaging().setMuted(true);
				player.getGameEncoder().sendMessage("You have been muted.");
			}
			event.getChannel().sendMessage(message + " has been muted.");
		}

	}

	private static class PlayersCommand implements Command {

		@Override
		public String getName() {
			return "players";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			List<String> names = new ArrayList<>();
			synchronized (Main.getWorld()) {
				for (Player player : Main.getWorld().getPlayers()) {
					names.add(player.getUsername());
				}
			}
			event.getChannel().sendMessage("There " + (names.size() == 1 ? "is 1 player" : "are " + names.size() + " players")
					+ " online" + (names.isEmpty() ? "." : ": " + String.join(", ", names)));
		}

	}

	private static class RandomCommand implements Command {

		@Override
		public String getName() {
			return "random";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				player.getRandomEvent().startRandom(Utils.randomE(RandomEvent.Type.values().length));
			}
			event.getChannel().sendMessage(message + " has been given a random event.");
		}

	}

	private static class UnJailCommand implements Command {

		@Override
		public String getName() {
			return "unjail";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				if (!player.inJail()) {
					event.getChannel().sendMessage(message + " is not in jail.");
					return;
				}
				player.getMovement().teleport(World.DEFAULT_TILE);
				player.getGameEncoder().sendMessage("You have been released from jail.");
			}
			event.getChannel().sendMessage(message + " has been released from jail.");
		}

	}

	private static class UnMuteCommand implements Command {

		@Override
		public String getName() {
			return "unmute";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			synchronized (Main.getWorld()) {
				Player player = getPlayer(event, getName(), message);
				if (player == null) {
					return;
				}
				player.getMessaging().setMuted(false);
				player.getGameEncoder().sendMessage("You have been unmuted.");
			}
			event.getChannel().sendMessage(message + " has been unmuted.");
		}

	}

	private static class YellCommand implements Command {

		@Override
		public String getName() {
			return "yell";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			if (message.isEmpty()) {
				event.getChannel().sendMessage("Usage: " + PREFIX + getName() + " <message>");
				return;
			}
			synchronized (Main.getWorld()) {
				Main.getWorld().sendMessage("[Discord] " + event.getMessageAuthor().getDisplayName() + ": " + message);
			}
			event.getChannel().sendMessage("Yelled.");
		}

	}

	public JavaCord() {
		for (Command command : new Command[] { new BroadcastCommand(), new FKickCommand(), new JailCommand(),
				new KickCommand(), new MoveCommand(), new MuteCommand(), new PlayersCommand(), new RandomCommand(),
				new UnJailCommand(), new UnMuteCommand(), new YellCommand() }) {
			commands.put(command.getName(), command);
		}
	}

	/**
	 * Runs the command a message in the staff channel holds; other messages are ignored.
	 */
	void handle(MessageCreateEvent event) {
		if (event.getChannel().getId() != DiscordChannel.STAFF.getID()) {
			return;
		}
		String content = event.getMessageContent().trim();
		if (!content.startsWith(PREFIX)) {
			return;
		}
		content = content.substring(PREFIX.length());
		int space = content.indexOf(' ');
		String name = (space == -1 ? content : content.substring(0, space)).toLowerCase();
		String message = space == -1 ? "" : content.substring(space + 1).trim();
		Command command = commands.get(name);
		if (command == null) {
			event.getChannel().sendMessage("Unknown command: " + name);
			return;
		}
		try {
			command.execute(event, message);
		} catch (Exception e) {
			Logger.error("Discord command " + name + ": " + e.getMessage(), e);
		}
	}

	/**
	 * Finds an online player by name for a command, or answers why there is none.
	 */
	private static Player getPlayer(MessageCreateEvent event, String command, String username) {
		if (username.isEmpty()) {
			event.getChannel().sendMessage("Usage: " + PREFIX + command + " <name>");
			return null;
		}
		Player player = Main.getWorld().getPlayerByUsername(username);
		if (player == null) {
			event.getChannel().sendMessage(username + " is not online.");
		}
		return player;
	}

	/**
	 * init and disconnect are static even though the constructor is public.
	 */
	public static void init() {
		instance = new JavaCord();
		instance.api = new DiscordApiBuilder().setToken(System.getProperty("discord.token"))
				.addIntents(Intent.MESSAGE_CONTENT).login().join();
		instance.api.addMessageCreateListener(instance::handle);
		Logger.println("Discord bot connected");
	}

	/**
	 * The target channel is chosen by a DiscordChannel value.
	 */
	public static void sendMessage(DiscordChannel discordChannel, String message) {
		if (instance == null) {
			return;
		}
		instance.api.getTextChannelById(discordChannel.getID()).ifPresent(channel -> channel.sendMessage(message));
	}

	/**
	 * Does nothing when the bot was never started.
	 */
	public static void disconnect() {
		if (instance == null) {
			return;
		}
		instance.api.disconnect();
		instance = null;
	}

}
