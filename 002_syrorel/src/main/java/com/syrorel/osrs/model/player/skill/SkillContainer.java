package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;
import com.syrorel.util.event.Event;

import java.util.List;

/**
 * Abstract, and its only constructor always throws, so no subclass constructor can complete and no
 * instance can be made.
 */
public abstract class SkillContainer {

	public static final int SKILL_ATTACHMENT = 100;
	public static final int ENTRY_ATTACHMENT = 101;
	public static final int AMOUNT_ATTACHMENT = 102;
	public static final int TILE_ATTACHMENT = 103;
	
	public SkillContainer() {
		// Every subclass constructor must reach this call, explicitly or implicitly, so
		// construction always ends in this RuntimeException.
		throw new RuntimeException();
	}
	
	/**
	 * Abstract with no body here; any concrete subclass must supply it.
	 */
	public abstract int getSkillId();
	
	public abstract List<SkillEntry> getEntries();
	
	/**
	 * Every concrete method below throws RuntimeException unconditionally, whatever the arguments,
	 * including null ones.
	 */
	public WidgetManager.MakeX getMakeType() {
		throw new RuntimeException();
	}
	
	public int getDefaultMakeAmount() {
		throw new RuntimeException();
	}
	
	/**
	 * The varargs array is never read; the call throws before anything is looked at.
	 */
	public Object script(String func_name, Object... args) {
		throw new RuntimeException();
	}
	
	public boolean disableInternalHooks() {
		throw new RuntimeException();
	}
	
	public int getEventTick(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public void eventStarted(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public void eventStopped(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public void actionSuccess(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public void actionFailed(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public void clueRolled(Player player, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public Item createHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public Item failedCreateHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public int experienceHook(Player player, int amount, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public int animationHook(Player player, int animId, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public Item toolHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	/**
	 * The boolean hooks never return true or false; callers get the exception instead of a result.
	 */
	public boolean canDoActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public boolean skipActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public boolean failedActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public String deathReasonHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public int clueChanceHook(Player player, int chance, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public boolean widgetHook(Player player, int topId, int topIndex, int bottomId, int bottomIndex, int itemId) {
		throw new RuntimeException();
	}
	
	public boolean widgetOnWidgetHook(Player player, int srcTopId, int srcTopIndex, int srcBottomId, int srcBottomIndex, int dstTopId, int dstTopIndex, int dstBottomId, int dstBottomIndex) {
		throw new RuntimeException();
	}
	
	public boolean widgetOnMapObjectHook(Player player, int topId, int topIndex, int bottomId, int bottomIndex, MapObject mapObj) {
		throw new RuntimeException();
	}
	
	public boolean mapObjectOptionHook(Player player, int option, MapObject mapObj) {
		throw new RuntimeException();
	}
	
	public boolean npcOptionHook(Player player, int option, Npc npc) {
		throw new RuntimeException();
	}
	
	public boolean findEntriesMapObjectMatchHook(Player player, SkillModel modelId, int targetId, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	/**
	 * Final, so a subclass cannot replace this body; every call throws.
	 */
	public final boolean canDoAction(Player player, Tile tile, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final boolean doAction(Player player, Event event, Tile tile, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final void applyVisuals(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final void rollPet(Player player, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final int getClueChance(Player player, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final void setTemporaryMapObject(Player player, MapObject mapObj, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	public final void checkNpcProtectors(Player player, SkillEntry entry) {
		throw new RuntimeException();
	}
	
	/**
	 * Both startEvent overloads throw the same way, so choosing the shorter one changes nothing.
	 */
	public final void startEvent(Player player, SkillEntry entry, int ticks) {
		throw new RuntimeException();
	}
	
	public final void startEvent(Player player, Npc npc, MapObject mapObj, SkillEntry entry, int ticks) {
		throw new RuntimeException();
	}
	
	public final SkillEntry findEntryFromCreate(int itemId) {
		throw new RuntimeException();
	}
	
	public final SkillEntry findEntryFromConsume(int itemId) {
		throw new RuntimeException();
	}
	
	public final List<SkillEntry> findEntries(Player player, int topId, SkillModel srcModel, SkillModel dstModel, int bottomId, int... bottomIds) {
		throw new RuntimeException();
	}
	
	/**
	 * All four openMakeX overloads throw unconditionally, whatever npc and mapObj are.
	 */
	public final void openMakeX(Player player, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		throw new RuntimeException();
	}
	
	public final void openMakeX(Player player, Npc npc, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		throw new RuntimeException();
	}
	
	public final void openMakeX(Player player, MapObject mapObj, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		throw new RuntimeException();
	}
	
	public final void openMakeX(Player player, Npc npc, MapObject mapObj, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		throw new RuntimeException();
	}
	
	/**
	 * Static, so reachable without an instance; it throws for every skillId, negative or zero
	 * included.
	 */
	public static SkillContainer get(int skillId) {
		throw new RuntimeException();
	}
	
	/**
	 * Like get, these static dispatchers throw on every call, whatever the player, ids or target.
	 */
	public static boolean widgets(Player player, int topId, int topIndex, int bottomId, int bottomIndex, int itemId) {
		throw new RuntimeException();
	}
	
	public static boolean widgetOnWidgetHooks(Player player, int srcTopId, int srcTopIndex, int srcBottomId, int srcBottomIndex, int dstTopId, int dstTopIndex, int dstBottomId, int dstBottomIndex) {
		throw new RuntimeException();
	}
	
	public static boolean widgetOnMapObjectHooks(Player player, int topId, int topIndex, int bottomId, int bottomIndex, MapObject mapObj) {
		throw new RuntimeException();
	}
	
	public static boolean npcOptions(Player player, int option, Npc npc) {
		throw new RuntimeException();
	}
	
	public static boolean mapObjectOptions(Player player, int option, MapObject mapObj) {
		throw new RuntimeException();
	}
	
}
