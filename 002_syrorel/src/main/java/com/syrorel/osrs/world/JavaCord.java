package com.syrorel.osrs.world;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.RandomEvent;
import com.syrorel.setting.DiscordChannel;
import com.syrorel.util.Utils;

import org.javacord.api.DiscordApi;
import org.javacord.api.DiscordApiBuilder;
import org.javacord.api.entity.intent.Intent;
import org.javacord.api.event.message.MessageCreateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Holds Discord bot commands built on the Javacord API. The bot takes commands, typed as the
 * prefix, the command name and its argument ("::kick some name"), from the staff channel only and
 * answers in the channel the command came from.
 */
public class JavaCord {

	private static final String PREFIX = "::";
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
	 * argument.
	 */
	private static class BroadcastCommand implements Command {

		@Override
		public String getName() {
			return "broadcast";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			Main.getWorld().sendBroadcast(message);
		}

	}

	private static class FKickCommand implements Command {

		@Override
		public String getName() {
			return "fkick";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			// A hidden player is removed on the next tick whether or not it may log out.
			onPlayer(event, message, "force kicked", player -> player.setVisible(false));
		}

	}

	private static class JailCommand implements Command {

		@Override
		public String getName() {
			return "jail";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "jailed", player -> player.getMovement().teleport(JAIL_TILE));
		}

	}

	private static class KickCommand implements Command {

		@Override
		public String getName() {
			return "kick";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			// The world removes the player once the closed session may log out.
			onPlayer(event, message, "kicked", player -> player.getGameEncoder().sendLogout());
		}

	}

	private static class MoveCommand implements Command {

		@Override
		public String getName() {
			return "move";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "moved home", player -> player.getMovement().teleport(World.DEFAULT_TILE));
		}

	}

	private static class MuteCommand implements Command {

		@Override
		public String getName() {
			return "mute";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "muted", player -> player.getMessaging().setMuted(true));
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
			for (Player player : Main.getWorld().getPlayers()) {
				names.add(player.getUsername());
			}
			event.getChannel().sendMessage("Players online (" + names.size() + "): " + String.join(", ", names));
		}

	}

	private static class RandomCommand implements Command {

		@Override
		public String getName() {
			return "random";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "given a random event",
					player -> player.getRandomEvent().startRandom(Utils.randomE(RandomEvent.Type.values().length)));
		}

	}

	private static class UnJailCommand implements Command {

		@Override
		public String getName() {
			return "unjail";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "released from jail", player -> player.getMovement().teleport(World.DEFAULT_TILE));
		}

	}

	private static class UnMuteCommand implements Command {

		@Override
		public String getName() {
			return "unmute";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			onPlayer(event, message, "unmuted", player -> player.getMessaging().setMuted(false));
		}

	}

	private static class YellCommand implements Command {

		@Override
		public String getName() {
			return "yell";
		}

		@Override
		public void execute(MessageCreateEvent event, String message) {
			Main.getWorld().sendMessage("[Discord] " + event.getMessageAuthor().getDisplayName() + ": " + message);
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
		String content = event.getMessageContent();
		if (event.getChannel().getId() != DiscordChannel.STAFF.getID() || !content.startsWith(PREFIX)) {
			return;
		}
		String[] parts = content.substring(PREFIX.length()).split(" ", 2);
		Command command = commands.get(parts[0]);
		if (command == null) {
			return;
		}
		synchronized (Main.getWorld()) {
			command.execute(event, parts.length > 1 ? parts[1] : "");
		}
	}

	/**
	 * Runs the action on the online player the command names and answers what was done, or that
	 * the player is not online.
	 */
	private static void onPlayer(MessageCreateEvent event, String username, String done, Consumer<Player> action) {
		Player player = Main.getWorld().getPlayerByUsername(username);
		if (player == null) {
			event.getChannel().sendMessage(username + " is not online.");
			return;
		}
		action.accept(player);
		event.getChannel().sendMessage(username + " has been " + done + ".");
	}

	/**
	 * init and disconnect are static even though the constructor is public.
	 */
	public static void init() {
		instance = new JavaCord();
		instance.api = new DiscordApiBuilder().setToken(System.getProperty("discord.token"))
				.addIntents(Intent.MESSAGE_CONTENT).login().join();
		instance.api.addMessageCreateListener(instance::handle);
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
		if (instance != null) {
			instance.api.disconnect();
		}
	}

}
