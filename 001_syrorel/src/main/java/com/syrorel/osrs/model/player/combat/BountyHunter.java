package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.player.PScript;
import com.syrorel.osrs.model.player.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class manages the bounty hunter mini game.
 */
public class BountyHunter implements PScript {

	/**
	 * Compile-time constants: javac copies ENABLED and OPT_OUT_ALLOWED into every class that reads
	 * them, so changing either means recompiling those classes too.
	 */
	public static final boolean ENABLED = true;
	public static final boolean OPT_OUT_ALLOWED = false;
	/**
	 * Both limits are 6 and share one declaration. Their unit comes from whatever code compares
	 * against them.
	 */
	public static final int MAX_COMBAT_DIFFERENCE = 6, MAX_WILDERNESS_LEVEL_DIFFERENCE = 6;
	/**
	 * These are also compile-time constants, inlined into any class that reads them just like the
	 * flags above.
	 */
	public static final int LOSE_TARGET_TIME = 200, NEXT_TARGET_SEARCH_TIME = 25, TARGET_UPDATE_TIME = 25, TARGET_KILLED_TIME = 200;
	public static final int ABANDON_TARGET_TIME = 25;

	/**
	 * The enumeration to keep track of Mysterious Emblem IDs.
	 */
	public static enum MysteriousEmblem {
		/**
		 * The lone semicolon ends an empty constant list. Java requires it before fields and
		 * methods, and with no constants values() returns an empty array.
		 */
		TIER_1(12746, 50_000, 1),
		TIER_2(12748, 100_000, 2),
		TIER_3(12749, 200_000, 3),
		TIER_4(12750, 400_000, 4),
		TIER_5(12751, 750_000, 5),
		TIER_6(12752, 1_200_000, 6),
		TIER_7(12753, 1_750_000, 7),
		TIER_8(12754, 2_500_000, 8),
		TIER_9(12755, 3_500_000, 9),
		TIER_10(12756, 5_000_000, 10);
		/**
		 * These fields are public and non-final on an enum, so assigning one changes the single
		 * shared constant for every user of it.
		 */
		public int itemID;
		public int value;
		public int configValue;

		private MysteriousEmblem(int itemID, int value, int configValue) {
			this.itemID = itemID;
			this.value = value;
			this.configValue = configValue;
		}

		/**
		 * Gets the value of the emblem with given id.
		 */
		public static int getValue(int id) {
			for (MysteriousEmblem emblem : values()) {
				if (emblem.itemID == id)
					return emblem.value;
			}
			return 0;
		}

		/**
		 * Gets the value of the emblem with given id against a blood key.
		 */
		public static int getBloodValue(int id) {
			// Against a blood key an emblem is worth half again its value.
			return (int) (getValue(id) * 1.5);
		}

		/**
		 * Gets the next highest emblem id.
		 * @param id The current emblem id.
		 * @return The next emblem id.
		 */
		public static int getNextID(int id) {
			for (int i = 0; i < values().length - 1; i++) {
				if (values()[i].itemID == id)
					return values()[i + 1].itemID;
			}
			return id;
		}

		/**
		 * Returns true if the id given is an emblem id.
		 */
		public static boolean isEmblem(int id) {
			return getValue(id) > 0;
		}
	}

	private transient Player player;
	private transient Player target;
	private transient int findTargetDelay = NEXT_TARGET_SEARCH_TIME;
	private transient int loseTargetDelay;
	private transient int targetUpdateDelay;
	private transient List<Integer> recentTargets = new ArrayList<>();
	private boolean show = true;
	private boolean teleportUnlocked;
	private boolean optedOut;
	private int targetKills;
	private boolean targetIndicator = true;
	private boolean teleportWarning = true;

	public BountyHunter(Player player) {
		this.player = player;
	}

	/**
	 * Loads player data from the specified object.
	 */
	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("bountyHunter.show"))
			show = (boolean) map.get("bountyHunter.show");
		if (map.containsKey("bountyHunter.teleportUnlocked"))
			teleportUnlocked = (boolean) map.get("bountyHunter.teleportUnlocked");
		if (map.containsKey("bountyHunter.optedOut"))
			optedOut = (boolean) map.get("bountyHunter.optedOut");
		if (map.containsKey("bountyHunter.targetKills"))
			targetKills = (int) map.get("bountyHunter.targetKills");
		if (map.containsKey("bountyHunter.targetIndicator"))
			targetIndicator = (boolean) map.get("bountyHunter.targetIndicator");
		if (map.containsKey("bountyHunter.teleportWarning"))
			teleportWarning = (boolean) map.get("bountyHunter.teleportWarning");
	}

	/**
	 * Saves all data associated with the script.
	 */
	@Override
	public boolean save(Map<String, Object> map) {
		map.put("bountyHunter.show", show);
		map.put("bountyHunter.teleportUnlocked", teleportUnlocked);
		map.put("bountyHunter.optedOut", optedOut);
		map.put("bountyHunter.targetKills", targetKills);
		map.put("bountyHunter.targetIndicator", targetIndicator);
		map.put("bountyHunter.teleportWarning", teleportWarning);
		return true;
	}

	/**
	 * Discards any external data associated with the script.
	 */
	@Override
	public void discard() {
		cancelTarget();
	}

	@Override
	public void tick() {
		if (!ENABLED)
			return;
		checkStatus();
	}

	/**
	 * Upgrades the player's emblem, if possible.
	 * @return True if the player's emblem was upgraded, otherwise false.
	 */
	public boolean upgradeEmblem() {
		for (int i = MysteriousEmblem.values().length - 2; i >= 0; i--) {
			int itemID = MysteriousEmblem.values()[i].itemID;
			if (player.getInventory().hasItem(itemID)) {
				player.getInventory().deleteItem(itemID, 1);
				player.getInventory().addItem(MysteriousEmblem.getNextID(itemID), 1);
				player.getGameEncoder().sendMessage("Your mysterious emblem has been upgraded.");
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true if the player has a mysterious emblem.
	 * @return if player has emblem.
	 */
	public boolean hasEmblem() {
		for (MysteriousEmblem emblem : MysteriousEmblem.values()) {
			if (player.getInventory().hasItem(emblem.itemID))
				return true;
		}
		return false;
	}

	/**
	 * Abandons the current target.
	 */
	public void abandonTarget() {
		if (target == null)
			return;
		player.getGameEncoder().sendMessage("You have abandoned your target.");
		cancelTarget();
		findTargetDelay = ABANDON_TARGET_TIME;
	}

	/**
	 * Cancels the current target.
	 */
	public void cancelTarget() {
		Player oldTarget = target;
		target = null;
		loseTargetDelay = 0;
		if (oldTarget != null && oldTarget.getBountyHunter().getTarget() == player) {
			oldTarget.getBountyHunter().target = null;
			oldTarget.getBountyHunter().findTargetDelay = NEXT_TARGET_SEARCH_TIME;
			oldTarget.getBountyHunter().sendTarget();
		}
		sendTarget();
	}

	/**
	 * Checks the player's bounty hunter status.
	 */
	public void checkStatus() {
		if (!player.getController().inWilderness() || optedOut) {
			if (target != null && ++loseTargetDelay >= LOSE_TARGET_TIME) {
				player.getGameEncoder().sendMessage("You have lost your target.");
				cancelTarget();
			}
			return;
		}
		loseTargetDelay = 0;
		if (target != null)
			checkTarget();
		else if (findTargetDelay > 0)
			findTargetDelay--;
		else
			findTarget();
	}

	/**
	 * Checks the target still exists and is within combat bounds.
	 */
	public void checkTarget() {
		if (target == null)
			return;
		if (!target.isVisible() || target.getBountyHunter().getTarget() != player) {
			cancelTarget();
			return;
		}
		if (--targetUpdateDelay <= 0) {
			targetUpdateDelay = TARGET_UPDATE_TIME;
			sendTarget();
		}
	}

	/**
	 * Finds a target if one is not yet assigned.
	 */
	public void findTarget() {
		findTargetDelay = NEXT_TARGET_SEARCH_TIME;
		for (Player p : player.getController().getPlayers()) {
			if (p == player || p.getBountyHunter().getTarget() != null || p.getBountyHunter().getOptedOut() ||
					!p.getController().inWilderness() || isRecentTargetBlock(p, false))
				continue;
			if (Math.abs(p.getSkills().getCombatLevel() - player.getSkills().getCombatLevel()) > MAX_COMBAT_DIFFERENCE ||
					Math.abs(p.getWildernessLevel() - player.getWildernessLevel()) > MAX_WILDERNESS_LEVEL_DIFFERENCE)
				continue;
			assignTarget(p);
			p.getBountyHunter().assignTarget(player);
			return;
		}
	}

	/**
	 * Assigns the given player as the target.
	 * @param player The new target.
	 */
	public void assignTarget(Player player) {
		target = player;
		loseTargetDelay = 0;
		this.player.getGameEncoder().sendMessage("You've been assigned a target: " + player.getUsername());
		sendTarget();
	}

	/**
	 * Sends the current target to the player.
	 */
	public void sendTarget() {
		if (!show)
			return;
		player.getGameEncoder().sendWidgetText(90, 37, target != null ? target.getUsername() : "None");
		player.getGameEncoder().sendWidgetText(90, 38, target != null ? "Level: " + target.getWildernessLevel() +
				", Cmb " + target.getSkills().getCombatLevel() : "Level: ------");
		if (targetIndicator && target != null)
			player.getGameEncoder().sendHintIconPlayer(target.getIndex());
		else
			player.getGameEncoder().sendHintIconReset();
		setVarp1130();
	}

	/**
	 * Sets the status varp for the bounty hunter status overlay.
	 */
	public void setVarp1130() {
		int value = 0;
		for (MysteriousEmblem emblem : MysteriousEmblem.values()) {
			if (target != null && target.getInventory().hasItem(emblem.itemID))
				value = Math.max(value, emblem.configValue);
		}
		player.getGameEncoder().setVarp(1130, value);
	}

	/**
	 * Called when the given player has been killed.
	 */
	public boolean killed(Player player) {
		isRecentTargetBlock(player, true);
		if (player != target)
			return false;
		targetKills++;
		this.player.getGameEncoder().sendMessage("You have killed your target: " + player.getUsername() + ".");
		cancelTarget();
		findTargetDelay = TARGET_KILLED_TIME;
		upgradeEmblem();
		return true;
	}

	/**
	 * Ends all processes related to the mysterious emblem and bounty hunter.
	 */
	public void reset() {
		cancelTarget();
		recentTargets.clear();
		findTargetDelay = NEXT_TARGET_SEARCH_TIME;
	}

	/**
	 * Changes the text when the player opens the wilderness interface.
	 */
	public void checkWildernessInterface() {
		if (!show || !player.getController().inWilderness())
			return;
		sendTarget();
	}

	/**
	 * Asks the player if they want to teleport to their target.
	 */
	public void selectTeleportToTarget() {
		if (target == null) {
			player.getGameEncoder().sendMessage("You don't have a target to teleport to.");
			return;
		}
		if (!teleportUnlocked) {
			player.getGameEncoder().sendMessage("You haven't learned how to teleport to your target.");
			return;
		}
		if (teleportWarning && target.getWildernessLevel() > player.getWildernessLevel())
			player.getGameEncoder().sendMessage("<col=ff0000>Your target is deeper in the wilderness than you.</col>");
		teleportToTarget();
	}

	/**
	 * Teleports the player to their target.
	 */
	public void teleportToTarget() {
		if (target == null || !player.getController().canTeleport(target, true))
			return;
		player.getMovement().animatedTeleport(target, 714, -1, null, null, 2);
	}

	/**
	 * Returns true if the player has killed, or been killed by, another player
	 * recently.
	 */
	public boolean isRecentTargetBlock(Player player, boolean increment) {
		if (increment && !recentTargets.contains(player.getID()))
			recentTargets.add(player.getID());
		return recentTargets.contains(player.getID());
	}

	public Player getTarget() {
		return target;
	}

	public boolean getShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public boolean getTeleportUnlocked() {
		return teleportUnlocked;
	}

	public void setTeleportUnlocked(boolean unlocked) {
		teleportUnlocked = unlocked;
	}

	public boolean getOptedOut() {
		return optedOut;
	}

	public void setOptedOut(boolean optedOut) {
		this.optedOut = OPT_OUT_ALLOWED && optedOut;
		if (this.optedOut)
			cancelTarget();
	}

	public int getTargetKills() {
		return targetKills;
	}

	public void setTargetKills(int targetKills) {
		this.targetKills = targetKills;
	}

	public boolean getTargetIndicator() {
		return targetIndicator;
	}

	public void setTargetIndicator(boolean targetIndicator) {
		this.targetIndicator = targetIndicator;
	}

	public int getfindTargetDelay() {
		return findTargetDelay;
	}

	public void setfindTargetDelay(int findTargetDelay) {
		this.findTargetDelay = findTargetDelay;
	}

	public boolean getTeleportWarning() {
		return teleportWarning;
	}

	public void setTeleportWarning(boolean teleportWarning) {
		this.teleportWarning = teleportWarning;
	}
}
