package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PScript;
import com.syrorel.util.Utils;

import java.util.List;
import java.util.Map;

/**
 * Represents a {@link Player}'s Barrows minigame.
 */
public class Barrows implements PScript {
	
	/** The barrows equipment item ids. */
	public static List<Integer> BARROWS_EQUIPMENT;
	
	/** The items awarded from a barrows chest. */
	public static RandomItem[] REGULAR_LOOT;

	/** Brother npc ids, by brother index: Ahrim, Dharok, Guthan, Karil, Torag, Verac. */
	private static final int[] BROTHER_NPC_IDS = { 1672, 1673, 1674, 1675, 1676, 1677 };
	/** The crypt tile of each mound and the hill tile it leads back to. */
	private static final Tile[] CRYPT_TILES = { new Tile(3557, 9703, 3), new Tile(3556, 9718, 3), new Tile(3534, 9704, 3),
			new Tile(3546, 9684, 3), new Tile(3568, 9683, 3), new Tile(3578, 9706, 3) };
	private static final Tile[] HILL_TILES = { new Tile(3565, 3288, 0), new Tile(3575, 3298, 0), new Tile(3577, 3282, 0),
			new Tile(3566, 3275, 0), new Tile(3553, 3283, 0), new Tile(3557, 3298, 0) };

	private transient Player player;
	private transient Npc brother;
	private int killed;
	private int entered;
	private int totalKeys;
	private int totalCompleted;
	
	/**
	 * Each Player gets its own Barrows, but BARROWS_EQUIPMENT and REGULAR_LOOT are static and not
	 * final, so every instance reads the same lists and a reassignment reaches all players at
	 * once.
	 */
	public Barrows(Player player) {
		this.player = player;
	}
	
	/**
	 * Loads the barrows script.
	 */
	@Override
	public void load(Map<String, Object> data) {
		if (data.containsKey("barrows.killed"))
			killed = (int) data.get("barrows.killed");
		if (data.containsKey("barrows.entered"))
			entered = (int) data.get("barrows.entered");
		if (data.containsKey("barrows.totalKeys"))
			totalKeys = (int) data.get("barrows.totalKeys");
		if (data.containsKey("barrows.totalCompleted"))
			totalCompleted = (int) data.get("barrows.totalCompleted");
	}
	
	/**
	 * Saves the barrows script.
	 */
	@Override
	public boolean save(Map<String, Object> data) {
		data.put("barrows.killed", killed);
		data.put("barrows.entered", entered);
		data.put("barrows.totalKeys", totalKeys);
		data.put("barrows.totalCompleted", totalCompleted);
		return true;
	}
	
	/**
	 * Updates the barrows state.
	 */
	@Override
	public void tick() {
		// A spawned brother that has died or been left behind is cleared.
		if (brother != null && (!brother.isVisible() || !player.withinMapDistance(brother))) {
			if (brother.isVisible())
				player.getWorld().removeNPC(brother);
			brother = null;
		}
	}
	
	/**
	 * Enters the {@code mound}.
	 * @param mound The mound number.
	 */
	public void enterCrypt(int mound) {
		entered |= 1 << mound;
		player.getMovement().teleport(CRYPT_TILES[mound]);
		player.getGameEncoder().sendMessage("You've broken into a crypt!");
		setVarp();
	}
	
	/**
	 * Exits the {@code mound}.
	 * @param mound The mound number.
	 */
	public void exitCrypt(int mound) {
		player.getMovement().teleport(HILL_TILES[mound]);
	}
	
	/**
	 * Searches the barrows {@code sarcophagus}.
	 * @param sarcophagus The sarc number.
	 */
	public void searchSarcophagus(int sarcophagus) {
		if (isKilled(sarcophagus) || brother != null) {
			player.getGameEncoder().sendMessage("You don't find anything.");
			return;
		}
		brother = new Npc(player.getController(), getIndexToNpc(sarcophagus), player);
		brother.getCombat().setTarget(player);
	}
	
	/**
	 * Opens the chest.
	 * @param hard The mode.
	 */
	public void openChest(boolean hard) {
		if (killed != (1 << BROTHER_NPC_IDS.length) - 1) {
			player.getGameEncoder().sendMessage("The chest is locked.");
			return;
		}
		reward(hard);
		totalCompleted++;
		killed = 0;
		entered = 0;
		setVarp();
		player.getGameEncoder().sendMessage("Your Barrows chest count is: <col=ff0000>" + totalCompleted + "</col>.");
	}
	
	/**
	 * Rewards the player.
	 * @param hard The mode.
	 */
	public void reward(boolean hard) {
		// One roll per brother killed (twice on hard), each with a chance at a piece of equipment.
		int rolls = BROTHER_NPC_IDS.length * (hard ? 2 : 1);
		for (int i = 0; i < rolls; i++) {
			if (BARROWS_EQUIPMENT != null && !BARROWS_EQUIPMENT.isEmpty() && Utils.randomE(hard ? 12 : 17) == 0)
				player.getInventory().addOrDropItem(BARROWS_EQUIPMENT.get(Utils.randomE(BARROWS_EQUIPMENT.size())), 1);
			else if (REGULAR_LOOT != null && REGULAR_LOOT.length > 0) {
				Item item = RandomItem.getItem(REGULAR_LOOT);
				player.getInventory().addOrDropItem(item.getID(), item.getAmount());
			}
		}
	}
	
	/**
	 * Sets the varp for the mounds the player has entered and the brothers killed.
	 */
	public void setVarp() {
		for (int i = 0; i < BROTHER_NPC_IDS.length; i++)
			player.getGameEncoder().setVarbit(457 + i, isKilled(i) ? 1 : 0);
	}
	
	/**
	 * Checks if the brother was killed.
	 * @param brother The brother index.
	 * @return The killed status.
	 */
	public boolean isKilled(int brother) {
		return (killed & (1 << brother)) != 0;
	}
	
	/**
	 * Sets the brother state.
	 * @param brother The brother index.
	 */
	public void killed(int brother) {
		killed |= 1 << brother;
		if (this.brother != null && this.brother.getID() == getIndexToNpc(brother))
			this.brother = null;
		setVarp();
	}
	
	/**
	 * Gets the npc index to the required brother Id.
	 * @param brother The brother Id.
	 * @return The npc index.
	 */
	public int getIndexToNpc(int brother) {
		// Brother numbers come in two kinds: isKilled and killed take a brother index, while
		// this takes a brother Id and returns an npc index. Keep the two apart when passing them
		// along.
		return brother >= 0 && brother < BROTHER_NPC_IDS.length ? BROTHER_NPC_IDS[brother] : -1;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean veracMound() {
		// One of six per-brother checks. None takes an argument, so each answers for its own mound
		// only.
		return (entered & (1 << 5)) != 0;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean toragMound() {
		return (entered & (1 << 4)) != 0;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean karilMound() {
		return (entered & (1 << 3)) != 0;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean guthanMound() {
		return (entered & (1 << 2)) != 0;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean dharokMound() {
		return (entered & (1 << 1)) != 0;
	}

	/**
	 * Returns {@code True} if the mound has been entered.
	 * @return {@code True} if entered.
	 */
	public boolean ahrimMound() {
		return (entered & 1) != 0;
	}

	/**
	 * Gets the total keys collected.
	 * @return The total keys.
	 */
	public int getTotalKeys() {
		return totalKeys;
	}

	/**
	 * Sets the total keys collected.
	 * @param totalKeys The total key count.
	 */
	public void setTotalKeys(int totalKeys) {
		this.totalKeys = totalKeys;
	}

	/**
	 * Gets the total chests opened.
	 * @return The total completed chests.
	 */
	public int getTotalCompleted() {
		return totalCompleted;
	}

	/**
	 * Sets the total chests opened.
	 * @param totalCompleted The total complete count.
	 */
	public void setTotalCompleted(int totalCompleted) {
		this.totalCompleted = totalCompleted;
	}

}
