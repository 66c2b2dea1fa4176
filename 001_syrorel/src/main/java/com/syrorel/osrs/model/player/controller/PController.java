package com.syrorel.osrs.model.player.controller;

import com.syrorel.osrs.model.Controller;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;

/**
 * The controller of a player, with the hooks that minigames override to change what the player
 * may do.
 */
public class PController extends Controller {

	/**
	 * The highest wilderness level most teleports work from.
	 */
	public static final int MAX_TELEPORT_WILDERNESS_LEVEL = 20;

	public Player getPlayer() {
		return (Player) getEntity();
	}

	public boolean canAttackEntity(Entity entity, boolean sendMessage, Hit.Type hitType) {
		if (entity instanceof Player && !canAttackPlayer((Player) entity, sendMessage, hitType)) {
			return false;
		}
		return getPlayer().getCombat().canAttackEntity(entity, sendMessage, hitType);
	}

	public boolean canAttackPlayer(Player player, boolean sendMessage, Hit.Type hitType) {
		return true;
	}

	public boolean canTeleport(boolean sendMessage) {
		return canTeleport(MAX_TELEPORT_WILDERNESS_LEVEL, sendMessage);
	}

	/**
	 * Teleporting is refused while teleport blocked or above the given wilderness level.
	 */
	public boolean canTeleport(int wildernessLevel, boolean sendMessage) {
		Player p = getPlayer();
		if (p.getMovement().getTeleportBlock() > 0) {
			if (sendMessage) {
				p.getGameEncoder().sendMessage("A teleport block has been cast on you. It will expire in "
						+ p.getMovement().getTeleportBlockRemaining() + ".");
			}
			return false;
		}
		if (p.getWildernessLevel() > wildernessLevel) {
			if (sendMessage) {
				p.getGameEncoder().sendMessage("You can't teleport above level " + wildernessLevel + " wilderness.");
			}
			return false;
		}
		return true;
	}

	public boolean canTeleport(Tile tile, boolean sendMessage) {
		return canTeleport(sendMessage);
	}

	public boolean canEquipHook(int itemID, int slot) {
		return true;
	}

	public boolean canTradeHook(Player player) {
		return true;
	}

	public boolean canBankHook() {
		return true;
	}

	public boolean canActivatePrayerHook(int prayerID) {
		return true;
	}

	/**
	 * The runes a minigame puts in the rune pouch instead of the player's own, or null.
	 */
	public int[] runePouchHook() {
		return null;
	}

	public int getLevelForXP(int skill) {
		return getPlayer().getSkills().getLevelForXP(skill);
	}

	public int getXP(int skill) {
		return getPlayer().getSkills().getXP(skill);
	}

	public int getXPMultiplier(int skill) {
		return 1;
	}

	public void logoutHook() {
	}

	/**
	 * For minigames fought monster after monster: the monster of the given index comes for the
	 * player, or after the last one the minigame ends and null is returned.
	 */
	protected Npc spawnMonster(int[] monsterIDs, int index) {
		if (index >= monsterIDs.length) {
			stop();
			return null;
		}
		Npc monster = new Npc(this, monsterIDs[index], new Tile(getPlayer()).moveX(1));
		monster.getCombat().setTarget(getPlayer());
		return monster;
	}

	/**
	 * Returns whether the minigame handled the widget click.
	 */
	public boolean widgetHook(int widgetID, int childID, int slot, int itemID, int option) {
		return false;
	}

	/**
	 * Returns whether the minigame handled the item used on another item.
	 */
	public boolean itemOnItemHook(int slot, int itemID, int otherSlot, int otherItemID, int widgetID, int childID,
			int otherWidgetID, int otherChildID) {
		return false;
	}

	/**
	 * Returns whether the minigame handled the map object option.
	 */
	public boolean mapObjectOptionHook(int option, MapObject mapObject) {
		return false;
	}

}
