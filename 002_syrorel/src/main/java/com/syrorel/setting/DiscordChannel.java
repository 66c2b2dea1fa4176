package com.syrorel.setting;

/**
 * Discord channels the bot uses; each channel's ID comes from the setting
 * discord.channel.&lt;name&gt; (0 or empty: none).
 */
public enum DiscordChannel {

	/**
	 * The channel the bot takes operator commands from and writes to.
	 */
	STAFF;

	public long getID() {
		String id = System.getProperty("discord.channel." + name().toLowerCase(), "").trim();
		return id.isEmpty() ? 0 : Long.parseLong(id);
	}

}
