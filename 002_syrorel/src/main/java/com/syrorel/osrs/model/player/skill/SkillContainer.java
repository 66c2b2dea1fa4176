/*
 * Holds one skill's actions and runs them for players. Each instance registers in a static map by
 * skill id. The static dispatchers take a widget, item-on-item, item-on-object, npc or object
 * click and let each registered container's own hook claim it; otherwise they match the click
 * against the container's entries with findEntries and pass the matches to openMakeX. openMakeX
 * starts a lone match at once, or shows a make-X choice whose state sits in player attributes
 * until widgets reads it back. startEvent sets a SkillEvent as the player's action, and each run
 * of it calls doAction, which checks, consumes, creates, grants experience and rolls pets, clues,
 * depletion and protectors.
 */
package com.syrorel.osrs.model.player.skill;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.osrs.model.player.WidgetManager;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.util.Utils;
import com.syrorel.util.event.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A skill's actions. Each concrete container registers itself for its skill id when it is made; the
 * static dispatchers hand widget, npc and map object actions to the registered containers.
 */
public abstract class SkillContainer {

	/**
	 * Suffixes of the player attribute keys "skill_attachment_" + value that hold an open make-X
	 * choice: the container, the entry list, the amount and the npc or map object target.
	 * MakeXCloseEvent removes the same four keys, so a new key must be added in both places.
	 */
	public static final int SKILL_ATTACHMENT = 100;
	public static final int ENTRY_ATTACHMENT = 101;
	public static final int AMOUNT_ATTACHMENT = 102;
	public static final int TILE_ATTACHMENT = 103;
	
	/**
	 * Maps skill id to container. A second container made for the same id replaces the first. The
	 * dispatchers walk values() in HashMap order rather than registration order, so when two
	 * containers could claim the same click, the order they were made in does not decide which one
	 * wins.
	 */
	private static final Map<Integer, SkillContainer> CONTAINERS = new HashMap<>();
	/** The make-X dialogue and its first item child. */
	private static final int MAKE_X_WIDGET_ID = 270, MAKE_X_FIRST_CHILD = 14;
	
	/**
	 * getSkillId is called here, before the subclass's field initializers and constructor body
	 * run, so it must return a value that doesn't depend on subclass fields; a field read at this
	 * point still holds 0 or null.
	 */
	public SkillContainer() {
		// Every subclass constructor must reach this call, explicitly or implicitly, so every
		// container is registered.
		CONTAINERS.put(getSkillId(), this);
	}
	
	public abstract int getSkillId();
	
	public abstract List<SkillEntry> getEntries();
	
	/**
	 * The hooks below are the defaults a container overrides: no change, no extra action.
	 */
	public WidgetManager.MakeX getMakeType() {
		// openMakeX sends this type to the client as its ordinal.
		return WidgetManager.MakeX.MAKE;
	}
	
	public int getDefaultMakeAmount() {
		// Used as the run count when a lone entry starts without a choice, and as the amount shown
		// and stored for the make-X dialogue. The SkillEvent counts down one per doAction that
		// returns true, whether that run failed or succeeded.
		return 28;
	}
	
	/**
	 * A container's own scripted functions; the default has none.
	 */
	public Object script(String func_name, Object... args) {
		return null;
	}
	
	public boolean disableInternalHooks() {
		// When true, every static dispatcher skips this container entirely, both its own hooks and
		// its entry matching.
		return false;
	}
	
	public int getEventTick(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		// Ticks until the next run: the entry's delay when it is positive, otherwise 4, so a delay
		// of 0 or -2 both give 4.
		return entry.getDelay() > 0 ? entry.getDelay() : 4;
	}
	
	public void eventStarted(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
	}
	
	public void eventStopped(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
	}
	
	public void actionSuccess(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
	}
	
	public void actionFailed(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
	}
	
	public void clueRolled(Player player, Npc npc, MapObject mapObj, SkillEntry entry) {
	}
	
	public Item createHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		// Returning null drops that create, and doAction then adds nothing for it.
		return item;
	}
	
	public Item failedCreateHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		return item;
	}
	
	public int experienceHook(Player player, int amount, Npc npc, MapObject mapObj, SkillEntry entry) {
		// A result of 0 or less grants no experience.
		return amount;
	}
	
	public int animationHook(Player player, int animId, Npc npc, MapObject mapObj, SkillEntry entry) {
		// A result of 0 or less plays no animation.
		return animId;
	}
	
	public Item toolHook(Player player, Item item, Npc npc, MapObject mapObj, SkillEntry entry) {
		// canDoAction calls this once per tool. Returning null makes that tool not count;
		// returning a different Item makes its id the one that is checked.
		return item;
	}
	
	/**
	 * The boolean hooks allow the action and substitute nothing by default.
	 */
	public boolean canDoActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		return true;
	}
	
	public boolean skipActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		// True ends doAction as a success before anything is consumed or created, and the event
		// keeps running.
		return false;
	}
	
	public boolean failedActionHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		// True forces a failure whatever the fail factor.
		return false;
	}
	
	public String deathReasonHook(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		return null;
	}
	
	public int clueChanceHook(Player player, int chance, Npc npc, MapObject mapObj, SkillEntry entry) {
		// Adjusts the 1-in-chance for clueRolled. getClueChance passes a null npc and map object
		// here, even during an action on one.
		return chance;
	}
	
	public boolean widgetHook(Player player, int topId, int topIndex, int bottomId, int bottomIndex, int itemId) {
		// widgets asks this after its make-X case; true stops the search through further
		// containers.
		return false;
	}
	
	public boolean widgetOnWidgetHook(Player player, int srcTopId, int srcTopIndex, int srcBottomId, int srcBottomIndex, int dstTopId, int dstTopIndex, int dstBottomId, int dstBottomIndex) {
		return false;
	}
	
	public boolean widgetOnMapObjectHook(Player player, int topId, int topIndex, int bottomId, int bottomIndex, MapObject mapObj) {
		return false;
	}
	
	public boolean mapObjectOptionHook(Player player, int option, MapObject mapObj) {
		return false;
	}
	
	public boolean npcOptionHook(Player player, int option, Npc npc) {
		return false;
	}
	
	public boolean findEntriesMapObjectMatchHook(Player player, SkillModel modelId, int targetId, SkillEntry entry) {
		// findEntries uses this to test an entry's map object model against a clicked object id.
		// The default compares ids; an override can widen the match.
		return modelId.getId() == targetId;
	}
	
	/**
	 * Final, so a subclass cannot replace this body; it changes the checks through the hooks.
	 */
	public final boolean canDoAction(Player player, Tile tile, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		// A dead or hidden npc target fails with no message.
		if (npc != null && (npc.isDead() || !npc.isVisible()))
			return false;
		// The checks run in this order, and the first failure sends its message and stops: skill
		// level, extra levels, tools, consumes, space, then the hook. Example: with an entry level
		// of 15 and a player level of 14, it sends "You need a <skill> level of 15 to do this."
		if (player.getSkills().getLevel(getSkillId()) < entry.getLevel()) {
			player.getGameEncoder().sendMessage("You need a " + Skills.SKILL_NAMES[getSkillId()] + " level of " + entry.getLevel() + " to do this.");
			return false;
		}
		// Keys are skill ids, which also index Skills.SKILL_NAMES; values are the required levels.
		for (Map.Entry<Integer, Integer> extraLevel : entry.getExtraLevels().entrySet()) {
			if (player.getSkills().getLevel(extraLevel.getKey()) < extraLevel.getValue()) {
				player.getGameEncoder().sendMessage("You need a " + Skills.SKILL_NAMES[extraLevel.getKey()] + " level of " + extraLevel.getValue() + " to do this.");
				return false;
			}
		}
		// Any one tool is enough, carried in the inventory or wielded as the weapon. An entry with
		// no tools skips this check.
		if (!entry.getTools().isEmpty()) {
			boolean hasTool = false;
			for (Item tool : entry.getTools()) {
				tool = toolHook(player, tool, npc, mapObj, entry);
				if (tool != null && (player.getInventory().hasItem(tool.getID()) || player.getEquipment().getWeaponID() == tool.getID())) {
					hasTool = true;
					break;
				}
			}
			if (!hasTool) {
				player.getGameEncoder().sendMessage("You need " + entry.getTool().getDef().getName() + " to do this.");
				return false;
			}
		}
		// Compares the inventory count with the fixed getAmount; for example, a consume of 2 fails
		// when only 1 is carried.
		for (RandomItem consume : entry.getConsumes()) {
			if (player.getInventory().getCount(consume.getID()) < consume.getAmount()) {
				player.getGameEncoder().sendMessage("You need " + consume.getAmount() + " " + consume.getDef().getName() + " to do this.");
				return false;
			}
		}
		// The space check runs only for entries that consume nothing but create something, and it
		// asks for room for one of the first create. Entries that consume are not checked here;
		// doAction adds creates with addOrDropItem.
		if (entry.getConsumes().isEmpty() && !entry.getCreates().isEmpty() && !player.getInventory().canAddItem(entry.getCreate().getID(), 1)) {
			player.getInventory().notEnoughSpace();
			return false;
		}
		return canDoActionHook(player, event, npc, mapObj, entry);
	}
	
	/**
	 * Returns false only when canDoAction fails, which makes SkillEvent stop. A skip, a failure
	 * and a success all return true, so the event goes on to its next run.
	 */
	public final boolean doAction(Player player, Event event, Tile tile, Npc npc, MapObject mapObj, SkillEntry entry) {
		if (!canDoAction(player, tile, event, npc, mapObj, entry))
			return false;
		if (skipActionHook(player, event, npc, mapObj, entry))
			return true;
		int level = player.getSkills().getLevel(getSkillId());
		// With a fail factor, success grows with the level: (level + 1) / (level + 1 + factor).
		boolean failed = failedActionHook(player, event, npc, mapObj, entry) || entry.getFailFactor() > 0 &&
				Utils.randomE(level + 1 + entry.getFailFactor()) >= level + 1;
		// Consumes are removed before the outcome branches, so a failed action still uses them up.
		for (RandomItem consume : entry.getConsumes())
			player.getInventory().deleteItem(consume.getID(), consume.getAmount());
		if (failed) {
			for (RandomItem failedCreate : entry.getFailedCreates()) {
				Item item = failedCreateHook(player, new Item(failedCreate.getID(), failedCreate.getRandomAmount()), npc, mapObj, entry);
				if (item != null)
					player.getInventory().addOrDropItem(item.getID(), item.getAmount());
			}
			// The failed hit applies only on failure. Experience, pet, clue, depletion and
			// protectors belong to the success path.
			if (entry.getFailedHit() != null)
				player.applyHit(entry.getFailedHit());
			actionFailed(player, event, npc, mapObj, entry);
			return true;
		}
		// Every fixed create is added, each with its own random amount, followed by at most one
		// weighted random create.
		for (RandomItem create : entry.getCreates()) {
			Item item = createHook(player, new Item(create.getID(), create.getRandomAmount()), npc, mapObj, entry);
			if (item != null)
				player.getInventory().addOrDropItem(item.getID(), item.getAmount());
		}
		Item randomCreate = entry.getRandomCreate();
		if (randomCreate != null) {
			randomCreate = createHook(player, randomCreate, npc, mapObj, entry);
			if (randomCreate != null)
				player.getInventory().addOrDropItem(randomCreate.getID(), randomCreate.getAmount());
		}
		int experience = experienceHook(player, entry.getExperience(), npc, mapObj, entry);
		if (experience > 0)
			player.getSkills().addXP(getSkillId(), experience);
		rollPet(player, entry);
		int clueChance = getClueChance(player, entry);
		// Example: a clue chance of 50 fires clueRolled about once in 50 successes; a chance of 0
		// or less never fires it.
		if (clueChance > 0 && Utils.randomE(clueChance) == 0)
			clueRolled(player, npc, mapObj, entry);
		// Only an action on a map object can deplete it; protectors are checked on every success.
		if (mapObj != null)
			setTemporaryMapObject(player, mapObj, entry);
		checkNpcProtectors(player, entry);
		actionSuccess(player, event, npc, mapObj, entry);
		return true;
	}
	
	public final void applyVisuals(Player player, Event event, Npc npc, MapObject mapObj, SkillEntry entry) {
		// Runs when the event starts and again after each run that goes on.
		int animation = animationHook(player, entry.getAnimation(), npc, mapObj, entry);
		if (animation > 0)
			player.setAnimation(animation);
		if (entry.getGraphic() != null)
			player.setGraphic(entry.getGraphic());
	}
	
	public final void rollPet(Player player, SkillEntry entry) {
		SkillPet pet = entry.getPet();
		// Rolls once per successful action; a pet id that passes goes to unlockPet.
		if (pet == null || pet.getChance() <= 0 || Utils.randomE(pet.getChance()) != 0)
			return;
		player.getFamiliar().unlockPet(pet.getId());
	}
	
	public final int getClueChance(Player player, SkillEntry entry) {
		return clueChanceHook(player, entry.getClueChance(), null, null, entry);
	}
	
	public final void setTemporaryMapObject(Player player, MapObject mapObj, SkillEntry entry) {
		SkillTemporaryMapObject temporaryMapObject = entry.getTemporaryMapObject(mapObj.getID());
		// An object with no temporary entry for its id stays as it is. A chance of 1 or less
		// always replaces it; a chance of 8 replaces it on about one success in eight.
		if (temporaryMapObject == null || temporaryMapObject.getChance() > 1 && Utils.randomE(temporaryMapObject.getChance()) != 0)
			return;
		// The replacement stands for its time, then the original object comes back.
		final com.syrorel.osrs.model.Controller controller = player.getController();
		controller.addMapObject(new MapObject(temporaryMapObject.getId(), mapObj));
		// This event runs once after the temporary object's time in ticks, then stops itself.
		player.getWorld().addEvent(event -> {
			controller.addMapObject(mapObj);
			event.stop();
		}, temporaryMapObject.getTime());
		// Clears the player's action, which ends the SkillEvent on the replaced object.
		player.clearAction(false);
	}
	
	public final void checkNpcProtectors(Player player, SkillEntry entry) {
		// Every living npc with a protector's id within its distance speaks the message, if there
		// is one, and attacks, so several matching npcs all attack at once.
		for (SkillNpcProtector protector : entry.getNpcProtectors()) {
			for (Npc npc : player.getController().getNPCs()) {
				if (npc.getID() != protector.getId() || npc.isDead() || !npc.withinDistance(player, protector.getDistance()))
					continue;
				if (protector.getMessage() != null)
					npc.setForceMessage(protector.getMessage());
				npc.getCombat().startAttacking(player);
			}
		}
	}
	
	/**
	 * The shorter startEvent is the action with no npc or map object.
	 */
	public final void startEvent(Player player, SkillEntry entry, int ticks) {
		startEvent(player, null, null, entry, ticks);
	}
	
	public final void startEvent(Player player, Npc npc, MapObject mapObj, SkillEntry entry, int ticks) {
		// The event's tile is the npc's tile, else the map object's, else the player's own. ticks
		// here is the number of runs, not a delay.
		Tile tile = npc != null ? new Tile(npc) : mapObj != null ? new Tile(mapObj) : new Tile(player);
		SkillEvent event = new SkillEvent(this, player, tile, npc, mapObj, entry, ticks);
		player.setAction(event);
		// The first delay is set after setAction, from getEventTick. Visuals and eventStarted run
		// now, before the first doAction.
		event.setTick(getEventTick(player, event, npc, mapObj, entry));
		applyVisuals(player, event, npc, mapObj, entry);
		eventStarted(player, event, npc, mapObj, entry);
	}
	
	/**
	 * Returns the first entry whose first create has the id, or null. Later creates in an entry
	 * are not looked at.
	 */
	public final SkillEntry findEntryFromCreate(int itemId) {
		for (SkillEntry entry : getEntries()) {
			if (entry.getCreate() != null && entry.getCreate().getID() == itemId)
				return entry;
		}
		return null;
	}
	
	/**
	 * Returns the first entry whose first consume has the id, or null.
	 */
	public final SkillEntry findEntryFromConsume(int itemId) {
		for (SkillEntry entry : getEntries()) {
			if (entry.getConsume() != null && entry.getConsume().getID() == itemId)
				return entry;
		}
		return null;
	}
	
	/**
	 * Collects every entry that passes all the filters, in getEntries order. A topId of -1 skips
	 * the widget filter, and an entry widget id of 0 or less fits any widget. srcModel is matched
	 * against npcs and dstModel against map objects. bottomId and each value of bottomIds, when
	 * not -1, must be a tool or consume of the entry. Example: items 10 and 20 keep only entries
	 * that use both.
	 */
	public final List<SkillEntry> findEntries(Player player, int topId, SkillModel srcModel, SkillModel dstModel, int bottomId, int... bottomIds) {
		List<SkillEntry> entries = new ArrayList<>();
		for (SkillEntry entry : getEntries()) {
			if (entry.getWidgetId() > 0 && topId != -1 && entry.getWidgetId() != topId)
				continue;
			if (srcModel != null && !matchesModel(entry.getNpcs(), srcModel))
				continue;
			// A map object model with index -1 fits any option. When dstModel's index is -1, as it
			// is from widgetOnMapObjectHooks, only models with index -1 fit; otherwise the object
			// id must be in the entry's widgetOnMapObjects.
			if (dstModel != null) {
				boolean match = false;
				for (SkillModel model : entry.getMapObjects()) {
					if ((model.getIndex() == -1 || model.getIndex() == dstModel.getIndex()) &&
							findEntriesMapObjectMatchHook(player, model, dstModel.getId(), entry))
						match = true;
				}
				if (!match && !entry.getWidgetOnMapObjects().contains(dstModel.getId()))
					continue;
			}
			if (bottomId != -1 && !usesItem(entry, bottomId))
				continue;
			boolean usesAll = true;
			for (int otherId : bottomIds) {
				if (otherId != -1 && !usesItem(entry, otherId))
					usesAll = false;
			}
			if (usesAll)
				entries.add(entry);
		}
		return entries;
	}
	
	/**
	 * All four openMakeX overloads end in the last one, with npc and mapObj null where not given.
	 */
	public final void openMakeX(Player player, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		openMakeX(player, null, null, makeType, srcIndex, entries);
	}
	
	public final void openMakeX(Player player, Npc npc, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		openMakeX(player, npc, null, makeType, srcIndex, entries);
	}
	
	public final void openMakeX(Player player, MapObject mapObj, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		openMakeX(player, null, mapObj, makeType, srcIndex, entries);
	}
	
	public final void openMakeX(Player player, Npc npc, MapObject mapObj, WidgetManager.MakeX makeType, int srcIndex, List<SkillEntry> entries) {
		// Null or empty entries do nothing.
		if (entries == null || entries.isEmpty())
			return;
		// One entry needs no choice: it starts at once, once or for the default amount.
		if (entries.size() == 1) {
			SkillEntry entry = entries.get(0);
			startEvent(player, npc, mapObj, entry, entry.isAlwaysMake1() ? 1 : getDefaultMakeAmount());
			return;
		}
		// At most 10 items go to the client, so with 12 entries the last two can't be chosen. An
		// entry with no create shows as -1.
		int[] itemIDs = new int[Math.min(10, entries.size())];
		for (int i = 0; i < itemIDs.length; i++)
			itemIDs[i] = entries.get(i).getCreate() != null ? entries.get(i).getCreate().getID() : -1;
		// The choice is stored on the player so that widgets can start it when the player picks.
		player.putAttribute("skill_attachment_" + SKILL_ATTACHMENT, this);
		player.putAttribute("skill_attachment_" + ENTRY_ATTACHMENT, entries);
		player.putAttribute("skill_attachment_" + AMOUNT_ATTACHMENT, getDefaultMakeAmount());
		// An npc target wins over a map object when both are given; with neither, the stored
		// target is null.
		player.putAttribute("skill_attachment_" + TILE_ATTACHMENT, npc != null ? npc : mapObj);
		player.getWidgetManager().sendChatboxOverlay(MAKE_X_WIDGET_ID, new MakeXCloseEvent(player));
		player.getGameEncoder().sendMakeX("What would you like to make?", makeType.ordinal(), getDefaultMakeAmount(), itemIDs);
	}
	
	/**
	 * Static, so reachable without an instance; null for a skillId no container registered.
	 */
	public static SkillContainer get(int skillId) {
		return CONTAINERS.get(skillId);
	}
	
	/**
	 * Like get, these static dispatchers reach every registered container; true means handled.
	 */
	public static boolean widgets(Player player, int topId, int topIndex, int bottomId, int bottomIndex, int itemId) {
		// A choice on the make-X dialogue starts the chosen entry of the container that opened it.
		if (topId == MAKE_X_WIDGET_ID && player.hasAttribute("skill_attachment_" + SKILL_ATTACHMENT)) {
			// The values are read into locals before removeInteractiveWidgets, because the overlay
			// was opened with a MakeXCloseEvent that removes these attributes.
			SkillContainer container = (SkillContainer) player.getAttribute("skill_attachment_" + SKILL_ATTACHMENT);
			@SuppressWarnings("unchecked")
			List<SkillEntry> entries = (List<SkillEntry>) player.getAttribute("skill_attachment_" + ENTRY_ATTACHMENT);
			int amount = player.getAttributeInt("skill_attachment_" + AMOUNT_ATTACHMENT);
			Object target = player.getAttribute("skill_attachment_" + TILE_ATTACHMENT);
			// Example: child 14 picks the first entry and child 16 the third. An index outside the
			// list starts nothing, but the click still counts as handled.
			int index = topIndex - MAKE_X_FIRST_CHILD;
			player.getWidgetManager().removeInteractiveWidgets();
			if (index >= 0 && index < entries.size())
				container.startEvent(player, target instanceof Npc ? (Npc) target : null,
						target instanceof MapObject ? (MapObject) target : null, entries.get(index), amount);
			return true;
		}
		// Otherwise the first container whose widgetHook claims the click wins; plain widget
		// clicks get no entry matching here.
		for (SkillContainer container : CONTAINERS.values()) {
			if (!container.disableInternalHooks() && container.widgetHook(player, topId, topIndex, bottomId, bottomIndex, itemId))
				return true;
		}
		return false;
	}
	
	public static boolean widgetOnWidgetHooks(Player player, int srcTopId, int srcTopIndex, int srcBottomId, int srcBottomIndex, int dstTopId, int dstTopIndex, int dstBottomId, int dstBottomIndex) {
		// For each container in turn, its own hook goes first, then the entries that use both the
		// source and destination items; the first container with either one wins.
		for (SkillContainer container : CONTAINERS.values()) {
			if (container.disableInternalHooks())
				continue;
			if (container.widgetOnWidgetHook(player, srcTopId, srcTopIndex, srcBottomId, srcBottomIndex, dstTopId, dstTopIndex, dstBottomId, dstBottomIndex))
				return true;
			// The two items used together pick the entries that use both.
			List<SkillEntry> entries = container.findEntries(player, -1, null, null, srcBottomId, dstBottomId);
			if (!entries.isEmpty()) {
				container.openMakeX(player, container.getMakeType(), srcBottomIndex, entries);
				return true;
			}
		}
		return false;
	}
	
	public static boolean widgetOnMapObjectHooks(Player player, int topId, int topIndex, int bottomId, int bottomIndex, MapObject mapObj) {
		for (SkillContainer container : CONTAINERS.values()) {
			if (container.disableInternalHooks())
				continue;
			if (container.widgetOnMapObjectHook(player, topId, topIndex, bottomId, bottomIndex, mapObj))
				return true;
			// Index -1 means any option of the object, and the single item must be a tool or
			// consume of the entry.
			List<SkillEntry> entries = container.findEntries(player, -1, null, new SkillModel(mapObj.getID(), -1), bottomId);
			if (!entries.isEmpty()) {
				container.openMakeX(player, mapObj, container.getMakeType(), bottomIndex, entries);
				return true;
			}
		}
		return false;
	}
	
	public static boolean npcOptions(Player player, int option, Npc npc) {
		for (SkillContainer container : CONTAINERS.values()) {
			if (container.disableInternalHooks())
				continue;
			if (container.npcOptionHook(player, option, npc))
				return true;
			// The npc's id and the clicked option must match one of the entry's npc models; the
			// make-X source index is 0.
			List<SkillEntry> entries = container.findEntries(player, -1, new SkillModel(npc.getID(), option), null, -1);
			if (!entries.isEmpty()) {
				container.openMakeX(player, npc, container.getMakeType(), 0, entries);
				return true;
			}
		}
		return false;
	}
	
	public static boolean mapObjectOptions(Player player, int option, MapObject mapObj) {
		for (SkillContainer container : CONTAINERS.values()) {
			if (container.disableInternalHooks())
				continue;
			if (container.mapObjectOptionHook(player, option, mapObj))
				return true;
			// Works like npcOptions, with the clicked option matched against the entry's map
			// object models.
			List<SkillEntry> entries = container.findEntries(player, -1, null, new SkillModel(mapObj.getID(), option), -1);
			if (!entries.isEmpty()) {
				container.openMakeX(player, mapObj, container.getMakeType(), 0, entries);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Whether one of the models has the id and, where the model names one, the option index.
	 */
	private static boolean matchesModel(List<SkillModel> models, SkillModel target) {
		for (SkillModel model : models) {
			if (model.getId() == target.getId() && (model.getIndex() == -1 || model.getIndex() == target.getIndex()))
				return true;
		}
		return false;
	}
	
	/**
	 * Whether the entry uses the item as a tool or consumes it.
	 */
	private static boolean usesItem(SkillEntry entry, int itemId) {
		if (entry.usesTool(itemId))
			return true;
		for (RandomItem consume : entry.getConsumes()) {
			if (consume.getID() == itemId)
				return true;
		}
		return false;
	}
	
}
