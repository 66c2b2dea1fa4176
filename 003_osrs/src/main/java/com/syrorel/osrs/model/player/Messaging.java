package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.rs.ClanActiveUser;
import com.syrorel.rs.Friend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Friends and ignores, clan chat, private and public chat state, chat icons, vote points and credits. */
public class Messaging implements PScript {

	/** Chat message types. */
	public static final int CHAT_TYPE_NONE = 0, CHAT_TYPE_BROADCAST = 14, CHAT_TYPE_FILTERED = 105;

	/** Crown icons. */
	public static final int ICON_NONE = 0, ICON_IRONMAN = 3, ICON_HARDCORE_IRONMAN = 5;

	private Player p;
	private List<Friend> friends = new ArrayList<>();
	private List<String> ignores = new ArrayList<>();
	private int privateChatStatus = Friend.PRIVATE_CHAT_ALL;
	private int messageIndex;

	/** Public chat. */
	private boolean update;
	private String message;
	private int effects;
	private int secondaryEffect;

	/** Clan chat. */
	private String clanChatUsername;
	private String clanChatName;
	private String clanChatJoinUsername;
	private String myClanChatName;
	private boolean clanChatDisabled;
	private int clanChatRank;
	private List<ClanActiveUser> clanChatUsers;

	private int votePoints;
	private int credits;
	private boolean muted;

	public Messaging(Player p) {
		this.p = p;
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("messaging.clanChatJoinUsername")) {
			clanChatJoinUsername = (String) map.get("messaging.clanChatJoinUsername");
		}
		if (map.containsKey("messaging.votePoints")) {
			votePoints = (int) map.get("messaging.votePoints");
		}
		if (map.containsKey("messaging.credits")) {
			credits = (int) map.get("messaging.credits");
		}
		if (map.containsKey("messaging.muted")) {
			muted = (boolean) map.get("messaging.muted");
		}
	}

	@Override
	public boolean save(Map<String, Object> map) {
		if (clanChatUsername != null) {
			map.put("messaging.clanChatJoinUsername", clanChatUsername);
		}
		map.put("messaging.votePoints", votePoints);
		map.put("messaging.credits", credits);
		if (muted) {
			map.put("messaging.muted", muted);
		}
		return true;
	}

	@Override
	public void login() {
		// The relay answers with the lists to show, the clan setup, and the channel to rejoin.
		p.getGameEncoder().sendPrivateChatState();
		RequestManager.getInstance().addLoadFriends(p);
		RequestManager.getInstance().addLoadClan(p);
		if (clanChatJoinUsername != null && clanChatJoinUsername.length() > 0) {
			RequestManager.getInstance().addJoinClan(p, clanChatJoinUsername);
		}
	}

	@Override
	public int getVirtualCurrency(String identifier) {
		if ("vote points".equalsIgnoreCase(identifier)) {
			return votePoints;
		} else if ("credits".equalsIgnoreCase(identifier)) {
			return credits;
		}
		return 0;
	}

	@Override
	public void changeVirtualCurrency(String identifier, int amount) {
		if ("vote points".equalsIgnoreCase(identifier)) {
			votePoints += amount;
		} else if ("credits".equalsIgnoreCase(identifier)) {
			credits += amount;
		}
	}

	public List<Friend> getFriends() {
		return friends;
	}

	/** The friends the relay merges into the account's list on load. */
	public List<Friend> getTempFriends() {
		return friends;
	}

	/** The ignores the relay merges into the account's list on load. */
	public List<String> getTempIgnores() {
		return ignores;
	}

	public boolean containsIgnore(String username) {
		for (String ignore : ignores) {
			if (ignore.equalsIgnoreCase(username)) {
				return true;
			}
		}
		return false;
	}

	public int getPrivateChatStatus() {
		return privateChatStatus;
	}

	public void setPrivateChatStatus(int privateChatStatus) {
		this.privateChatStatus = privateChatStatus;
	}

	/** The index of the next private message sent to this player. */
	public int getNextMessageIndex() {
		return messageIndex++;
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	public String getMessage() {
		return message;
	}

	public int getEffects() {
		return effects;
	}

	/** A public chat message, sent to the players around with this tick's update. */
	public void setMessage(String message, int effects) {
		this.message = message;
		this.effects = effects;
		update = true;
	}

	public int getSecondaryEffect() {
		return secondaryEffect;
	}

	/** The crown shown beside the name: staff rights, else the ironman crown when asked for. */
	public int getIcon(boolean includeGameMode) {
		if (p.getRights() > 0) {
			return p.getRights();
		}
		if (includeGameMode) {
			if (p.isGameModeHardcoreIronman()) {
				return ICON_HARDCORE_IRONMAN;
			} else if (p.isGameModeIronman() || p.isGameModeGroupIronman()) {
				return ICON_IRONMAN;
			}
		}
		return ICON_NONE;
	}

	/** The crown as chat text, or an empty string. */
	public String getIconImage() {
		int icon = getIcon(true);
		return icon > 0 ? "<img=" + (icon - 1) + ">" : "";
	}

	public String getClanChatUsername() {
		return clanChatUsername;
	}

	public String getClanChatName() {
		return clanChatName;
	}

	public void setClanChatName(String clanChatName) {
		this.clanChatName = clanChatName;
	}

	public String getClanChatJoinUsername() {
		return clanChatJoinUsername;
	}

	public void setClanChatJoinUsername(String clanChatJoinUsername) {
		this.clanChatJoinUsername = clanChatJoinUsername;
	}

	/** The name of the player's own channel. */
	public void setMyClanChatName(String myClanChatName) {
		this.myClanChatName = myClanChatName;
	}

	public void setClanChatDisabled(boolean clanChatDisabled) {
		this.clanChatDisabled = clanChatDisabled;
	}

	/** Joined a channel: its owner and name. */
	public void setClanChat(String name, int userID) {
		clanChatName = name;
		clanChatUsername = clanChatJoinUsername;
		clanChatJoinUsername = null;
	}

	public void setClanChatRank(int clanChatRank) {
		this.clanChatRank = clanChatRank;
	}

	public void setClanChatUsers(List<ClanActiveUser> clanChatUsers) {
		this.clanChatUsers = clanChatUsers;
	}

	/** Leaves the current channel and clears the channel tab. */
	public void leaveClan() {
		clanChatUsername = null;
		clanChatName = null;
		clanChatJoinUsername = null;
		p.getGameEncoder().sendClanChat(null, null, 0, null);
	}

	/** Whether the given channel owner is this player's channel. */
	public boolean matchesClanChat(String username) {
		return clanChatUsername != null && clanChatUsername.equalsIgnoreCase(username);
	}

	/** Clan setup screen (widget 94). */
	public void sendClanSetupName(String name) {
		p.getGameEncoder().sendWidgetText(94, 10, name);
	}

	public void sendClanSetupEnterLimit(int rank) {
		p.getGameEncoder().sendWidgetText(94, 13, getRankLimitName(rank));
	}

	public void sendClanSetupTalkLimit(int rank) {
		p.getGameEncoder().sendWidgetText(94, 16, getRankLimitName(rank));
	}

	public void sendClanSetupKickLimit(int rank) {
		p.getGameEncoder().sendWidgetText(94, 19, getRankLimitName(rank));
	}

	/** Set by the Discord mute commands; kept with the character. */
	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public int getVotePoints() {
		return votePoints;
	}

	public void sendVoteShop() {
		p.openShop("Vote Shop");
	}

	public int getCredits() {
		return credits;
	}

	public void sendCredits() {
		p.getGameEncoder().sendMessage("You have " + credits + " credits.");
	}

	/** Shows a player's levels in a scroll. */
	public void messageWidgetHiscores(Player player, int gameMode, int skillID, int page) {
		String[] lines = new String[Skills.SKILL_COUNT];
		for (int i = 0; i < Skills.SKILL_COUNT; i++) {
			lines[i] = Skills.SKILL_NAMES[i] + ": " + player.getSkills().getLevelForXP(i) + " ("
					+ player.getSkills().getXP(i) + " xp)";
		}
		Dialogue.openScroll(p, player.getUsername(), lines);
	}

	/** The clan rank byte the client shows for a relay clan rank; ranks below a guest show none. */
	public static int getClanRankIcon(int rank) {
		return rank < -1 ? -1 : rank;
	}

	private static String getRankLimitName(int rank) {
		String[] names = { "Anyone", "Any friends", "Recruit+", "Corporal+", "Sergeant+", "Lieutenant+", "Captain+",
				"General+", "Only me" };
		return rank + 1 >= 0 && rank + 1 < names.length ? names[rank + 1] : "Only me";
	}
}
