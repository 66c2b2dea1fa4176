package com.syrorel.osrs.world;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.controller.PController;

/**
 * Package-private PController subclass. It overrides hooks for trading, banking, prayer,
 * attacking, widgets, item-on-item and map objects, plus level, XP and XP multiplier lookups.
 */
class LmsController extends PController {

	/**
	 * Ticks from joining until players may attack. Plain placeholder value.
	 */
	static final int SAFE_DELAY = 10;

	/**
	 * Every skill counts as level 99, the level of this much XP.
	 */
	private static final int MAX_XP = 13034431;

	private boolean fighting;

	@Override
	public void setEntityHook(Entity entity) {
		// Joining starts the safe period; LmsSafePeriodEvent opens the fight.
		if (entity != null) {
			getWorld().addEvent(new LmsSafePeriodEvent(this));
		}
	}

	@Override
	public void stopHook() { getPlayer().getMovement().teleport(LastManStandingEvent.EXIT_TILE); }

	@Override
	public Object scriptHook(String key, Object... params) {
		// The game keeps no values of its own.
		return super.scriptHook(key, params);
	}

	@Override
	public MapItem addMapItemHook(MapItem mapItem) {
		// Loot shows to everyone at once.
		mapItem.setAlwaysAppear();
		return mapItem;
	}

	@Override
	public int getLevelForXP(int skill) { return 99; }

	@Override
	public int getXP(int skill) { return MAX_XP; }

	@Override
	public int getXPMultiplier(int skill) { return 0; }

	@Override
	public boolean canTradeHook(Player player) { return false; }

	@Override
	public boolean canBankHook() { return false; }

	@Override
	public boolean canActivatePrayerHook(int prayerId) { return true; }

	@Override
	public boolean canAttackPlayer(Player player, boolean logout, Hit.Type hitType) { return fighting && player.getController() instanceof LmsController; }

	@Override
	public boolean widgetHook(int windowId, int componentId, int slot, int itemId, int optionId) { return false; }

	@Override
	public boolean itemOnItemHook(int slot, int itemId, int otherSlot, int otherItemId, int packetId, int buildCycle, int mapRegionId, int mapSquareId) { return false; }

	@Override
	public boolean mapObjectOptionHook(int option, MapObject mapObject) {
		LastManStandingEvent.getInstance().giveSearchedMapObjectReward(getPlayer(), mapObject);
		return true;
	}

	/**
	 * Ends the safe period.
	 */
	void startFight() {
		fighting = true;
		getPlayer().getGameEncoder().sendMessage("Fight!");
	}

}
