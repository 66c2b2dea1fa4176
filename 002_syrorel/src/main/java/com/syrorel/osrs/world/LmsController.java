package com.syrorel.osrs.world;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.map.MapItem;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.controller.PController;

/**
 * Package-private PController subclass. It overrides hooks for trading, banking, prayer,
 * attacking, widgets, item-on-item and map objects, plus level, XP and XP multiplier lookups. Each
 * override throws RuntimeException unconditionally.
 */
class LmsController extends PController {

	@Override
	public void setEntityHook(Entity entity) { throw new RuntimeException(); }

	@Override
	public void stopHook() { throw new RuntimeException(); }

	@Override
	public Object scriptHook(String key, Object... params) { throw new RuntimeException(); }

	@Override
	public MapItem addMapItemHook(MapItem mapItem) { throw new RuntimeException(); }

	@Override
	public int getLevelForXP(int skill) { throw new RuntimeException(); }

	@Override
	public int getXP(int skill) { throw new RuntimeException(); }

	@Override
	public int getXPMultiplier(int skill) { throw new RuntimeException(); }

	@Override
	public boolean canTradeHook(Player player) { throw new RuntimeException(); }

	@Override
	public boolean canBankHook() { throw new RuntimeException(); }

	@Override
	public boolean canActivatePrayerHook(int prayerId) { throw new RuntimeException(); }

	@Override
	public boolean canAttackPlayer(Player player, boolean logout, Hit.Type hitType) { throw new RuntimeException(); }

	@Override
	public boolean widgetHook(int windowId, int componentId, int slot, int itemId, int optionId) { throw new RuntimeException(); }

	@Override
	public boolean itemOnItemHook(int slot, int itemId, int otherSlot, int otherItemId, int packetId, int buildCycle, int mapRegionId, int mapSquareId) { throw new RuntimeException(); }

	@Override
	public boolean mapObjectOptionHook(int option, MapObject mapObject) { throw new RuntimeException(); }

}
