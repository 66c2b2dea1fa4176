package com.syrorel.osrs.world;

import com.syrorel.setting.DiscordChannel;

import org.javacord.api.event.message.MessageCreateEvent;

/**
 * Holds Discord bot commands built on the Javacord API. Every constructor and method throws
 * RuntimeException unconditionally.
 */
public class JavaCord {

	/**
	 * Each command exposes a name and an execute taking the MessageCreateEvent plus a message
	 * string. The interface is private, so only classes nested in JavaCord can implement it.
	 */
	private static interface Command {
		String getName();

		void execute(MessageCreateEvent event, String message);
	}

	/**
	 * All eleven commands share this shape, and each getName and execute throws RuntimeException.
	 */
	private static class BroadcastCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class FKickCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class JailCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class KickCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class MoveCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class MuteCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class PlayersCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class RandomCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class UnJailCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class UnMuteCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	private static class YellCommand implements Command {

		@Override
		public String getName() { throw new RuntimeException(); }

		@Override
		public void execute(MessageCreateEvent event, String message) { throw new RuntimeException(); }

	}

	public JavaCord() { throw new RuntimeException(); }

	/**
	 * init and disconnect are static even though the constructor is public.
	 */
	public static void init() { throw new RuntimeException(); }

	/**
	 * The target channel is chosen by a DiscordChannel value.
	 */
	public static void sendMessage(DiscordChannel discordChannel, String message) { throw new RuntimeException(); }

	public static void disconnect() { throw new RuntimeException(); }

}
