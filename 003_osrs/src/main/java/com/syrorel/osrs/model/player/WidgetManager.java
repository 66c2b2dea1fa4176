package com.syrorel.osrs.model.player;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.ValueEnteredEvent;
import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.io.cache.WidgetChild.ViewportContainer;
import com.syrorel.osrs.io.cache.WidgetSetting;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.guide.Guide;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.item.ItemList;
import com.syrorel.osrs.world.WildernessEvent;
import com.syrorel.osrs.world.World;
import com.syrorel.rs.RSPlayer;
import com.syrorel.util.Time;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Client menus, tabs and gameframes. */
public class WidgetManager implements PScript {

	/** Runecrafting pouch indices. */
	public static final int RC_POUCH_SMALL = 0, RC_POUCH_MEDIUM = 1, RC_POUCH_LARGE = 2, RC_POUCH_GIANT = 3;
	
	/** Colors. */
	public static final String COL_ORANGE = "<col=f49d3b>", COL_GREEN = "<col=0bca0d>", COL_RED = "<col=ff0000>", COL_WHITE = "<col=ffffff>", COL_YELLOW = "<col=ffff64>";
	
	/** Options. */
	public static int LOOTING_BAG_ASK = 0, LOOTING_BAG_STORE_1 = 1, LOOTING_BAG_STORE_5 = 2, LOOTING_BAG_STORE_ALL = 3, LOOTING_BAG_STORE_X = 4;
	
	/** The owner. */
	private Player p;

	/** Subscripts. */
	private Messaging messaging;
	private Inventory inventory;
	private Equipment equipment;
	private Bank bank;
	private Trade trade;
	private Options options;
	private XPDrops xpDrops;
	private Loadout loadout;
	private GrandExchange grandExchange;
	private ClueChest clueChest;
	
	/** Storage pouches. */
	private ItemList lootingBag;
	private ItemList[] rcPouches;
	private ItemList herbSack;
	private ItemList seedBox;

	/** Achivement diaries. */
	private Map<AchievementDiary.Name, List<AchievementDiaryTask>> achievementDiaries;
	private Map<AchievementDiary.Name, List<AchievementDiaryTask.Difficulty>> completedDiaries;
	
	/** States. */
	private ViewportType viewportType;
	private int rootWidgetID;

	/** Current widgets. */
	private Map<ViewportContainer, Integer> widgets;

	/** Options. */
	private int lootingBagStoreType;
	private int lastTeleportViewingIndex;
	private int[] lastTeleportIndices;
	private int[] lastTeleportSubIndices;
	private int teleportHomeIndex;

	/** The quest tab. */
	private List<QuestTabEntry> questEntries;
	private int questIndex;
	
	/** Constructs this player widget manager. */
	public WidgetManager(Player p) {
		// Set vars.
		this.viewportType = ViewportType.FIXED;
		this.achievementDiaries = new HashMap<>();
		this.completedDiaries = new HashMap<>();
		// -1 means no root has been sent yet.
		this.rootWidgetID = -1;
		this.widgets = new HashMap<>();
		// -1 marks an empty slot in the three-slot teleport history. The main and sub arrays are
		// kept in parallel.
		this.lastTeleportIndices = new int[] { -1, -1, -1 };
		this.lastTeleportSubIndices = new int[] { -1, -1, -1 };
		this.questEntries = new ArrayList<>();
		this.p = p;
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("combat.lootingBag")) {
			try {
				// The bag is created before its items are set. A failed read is printed and the
				// rest of the load continues.
				initLootingBag();
				lootingBag.setItemsRaw(map.get("combat.lootingBag"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (map.containsKey("combat.rcPouches")) {
			// The stored pouches may be an ItemList[] or an ItemContainer[]. Containers are
			// wrapped in ItemList one by one, null slots stay null, and the loaded array keeps its
			// stored length.
			if (!(map.get("combat.rcPouches") instanceof ItemList[])) {
				ItemContainer[] containers = (ItemContainer[]) map.get("combat.rcPouches");
				rcPouches = new ItemList[containers.length];
				for (int i = 0; i < containers.length; i++) {
					if (containers[i] != null) {
						rcPouches[i] = new ItemList(containers[i]);
					}
				}
			} else {
				rcPouches = (ItemList[]) map.get("combat.rcPouches");
			}
			for (ItemList rcPouch : rcPouches) {
				if (rcPouch != null) {
					rcPouch.setPlayer(p);
				}
			}
		}
		if (map.containsKey("combat.herbSack")) {
			// The herb sack may be stored as an ItemList or as an ItemContainer. A container is
			// wrapped, and either way the list is bound to this player afterwards.
			if (map.get("combat.herbSack") instanceof ItemList) {
				herbSack = (ItemList) map.get("combat.herbSack");				
			} else {
				herbSack = new ItemList((ItemContainer) map.get("combat.herbSack"));
			}
			herbSack.setPlayer(p);
		}
		if (map.containsKey("combat.seedBox")) {
			if (map.get("combat.seedBox") instanceof ItemList) {
				seedBox = (ItemList) map.get("combat.seedBox");				
			} else {
				seedBox = new ItemList((ItemContainer) map.get("combat.seedBox"));
			}
			seedBox.setPlayer(p);
		}
		if (map.containsKey("widgetManager.lootingBagStoreType")) {
			lootingBagStoreType = (int) map.get("widgetManager.lootingBagStoreType");
		}
		if (map.containsKey("widgetManager.lastTeleportViewingIndex")) {
			lastTeleportViewingIndex = (int) map.get("widgetManager.lastTeleportViewingIndex");
		}
		if (map.containsKey("widgetManager.lastTeleportIndices")) {
			lastTeleportIndices = (int[]) map.get("widgetManager.lastTeleportIndices");
		}
		if (map.containsKey("widgetManager.lastTeleportSubIndices")) {
			lastTeleportSubIndices = (int[]) map.get("widgetManager.lastTeleportSubIndices");
		}
		if (map.containsKey("widgetManager.teleportHomeIndex")) {
			teleportHomeIndex = (int) map.get("widgetManager.teleportHomeIndex");
		}
		if (map.containsKey("widgetManager.achievementDiaries")) {
			achievementDiaries = (Map<AchievementDiary.Name, List<AchievementDiaryTask>>) map.get("widgetManager.achievementDiaries");
		}
		// completedDiaries is never read from the map. It is passed to
		// AchievementDiary.updateAllDifficulties after the diary tasks load, so that call must
		// stay after the achievementDiaries read.
		AchievementDiary.updateAllDifficulties(p, completedDiaries);
		addQuestEntries();
	}

	@Override
	public boolean save(Map<String, Object> map) {
		if (lootingBag != null) {
			if (!lootingBag.isEmpty()) {
				map.put("combat.lootingBag", lootingBag.getItems());
			}
		}
		if (rcPouches != null) {
			boolean containsItems = false;
			for (int i = 0; i < rcPouches.length; i++) {
				if (rcPouches[i] != null) {
					if (!rcPouches[i].isEmpty()) {
						containsItems = true;
					} else {
						// An emptied pouch is set to null in place, not just left out of the save,
						// so getRCPouch builds a fresh list on its next use. The array is written
						// only when at least one pouch still holds items.
						rcPouches[i] = null;
					}
				}
			}
			if (containsItems) {
				map.put("combat.rcPouches", rcPouches);
			}
		}
		if (herbSack != null) {
			if (!herbSack.isEmpty()) {
				map.put("combat.herbSack", herbSack);
			}
		}
		if (seedBox != null) {
			if (!seedBox.isEmpty()) {
				map.put("combat.seedBox", seedBox);
			}
		}
		// Only a value other than LOOTING_BAG_ASK is saved, and a missing key loads as the default
		// 0.
		if (lootingBagStoreType != LOOTING_BAG_ASK) {
			map.put("widgetManager.lootingBagStoreType", lootingBagStoreType);
		}
		if (lastTeleportViewingIndex > 0) {
			map.put("widgetManager.lastTeleportViewingIndex", lastTeleportViewingIndex);
		}
		// The teleport history is always saved, even when every slot is still -1.
		map.put("widgetManager.lastTeleportIndices", lastTeleportIndices);
		map.put("widgetManager.lastTeleportSubIndices", lastTeleportSubIndices);
		if (teleportHomeIndex > 0) {
			map.put("widgetManager.teleportHomeIndex", teleportHomeIndex);
		}
		if (!achievementDiaries.isEmpty()) {
			map.put("widgetManager.achievementDiaries", achievementDiaries);
		}
		return true;
	}

	@Override
	public void discard() {
		widgets.clear();
		// questEntries is left null. addQuestEntries and a quest-tab redraw with 702 open must not
		// run after discard.
		questEntries.clear();
		questEntries = null;
	}

	@Override
	public void tick() {
		updateQuestText();
	}

	/** Adds the scripts to the specified list.
	 * @param scripts The scripts list.
	 */
	public void addScripts(List<PScript> scripts) {
		// The subscript fields are assigned only here. Their getters return null until this has
		// run.
		scripts.add(messaging = new Messaging(p));
		scripts.add(bank = new Bank(p));
		scripts.add(inventory = new Inventory(p));
		scripts.add(equipment = new Equipment(p));
		scripts.add(trade = new Trade(p));
		scripts.add(options = new Options(p));
		scripts.add(xpDrops = new XPDrops(p));
		scripts.add(loadout = new Loadout(p));
		scripts.add(grandExchange = new GrandExchange(p));
		scripts.add(clueChest = new ClueChest(p));
	}

	/** Sends the game viewport as per the viewport type. */
	public void sendGameViewport() {
		// Check viewport type.
		if (viewportType == ViewportType.NONE) {
			// NONE is never sent. It is coerced to FIXED, and the stored type is changed too.
			viewportType = ViewportType.FIXED;
		}
		// Remove widgets.
		removeInteractiveWidgets();
		removeWidget(ViewportContainer.WELCOME);
		removeWidget(ViewportContainer.WORLD_MAP);

		// Send root widget.
		if (viewportType == ViewportType.FIXED) {
			sendRootWidget(548);
		} else if (viewportType == ViewportType.RESIZABLE) {
			// options is assigned in addScripts, so addScripts must run before this.
			if (options.getBottomLineResizable()) {
				sendRootWidget(164);
			} else {
				sendRootWidget(161);
			}
		}	
	}
	
	/** Checks whether this player's current root widget is the game viewport, return true if so. */
	public boolean hasGameViewport() {
		// These must match the root IDs sendGameViewport can send: 548 for fixed, and 164 or 161
		// for resizable.
		return rootWidgetID == 548 || rootWidgetID == 161 || rootWidgetID == 164;
	}
	
	/** Sends the specified root widget. Also sets up the viewport for the opened specified interface when appropriate. */
	public void sendRootWidget(int rootWidgetID) {
		// Get previous root widget ID.
		int previousRootWidgetID = this.rootWidgetID;

		// Send the root widget.
		p.getGameEncoder().sendRootWidget(rootWidgetID);
		this.rootWidgetID = rootWidgetID;

		// Set up welcome frame.
		if (rootWidgetID == 165) {
			sendWidget(ViewportContainer.WELCOME, 378, -1, false);

			p.getGameEncoder().sendWidgetText(378, 61, "Welcome to Realmfall");
			p.getGameEncoder().setVarp(261, (int) Time.milliToDay(p.getLastLogoutTime()));

			p.getGameEncoder().sendWidgetText(378, 66, "Never tell anyone your password, even if they claim to work for Realmfall!");

			String bankPinMessage = "You do not have a Bank PIN. Please visit a bank if you would like one.";
			if (p.getBank().getPinAddTime() != null) {
				int[] time = p.getBank().getPinAddTime();
				bankPinMessage = "Your Bank PIN will be added in <col=00ff00>" + time[0] + "<col=ffff00> days, <col=00ff00>" + time[1] + "</col> hours.";
			} else if (p.getBank().getPinRemoveTime() != null) {
				int[] time = p.getBank().getPinRemoveTime();
				bankPinMessage = "Your Bank PIN will be removed in <col=ff0000>" + time[0] + "</col> days, <col=ff0000>" + time[1] + "</col> hours.";
			} else if (p.getBank().getPinSet()) {
				bankPinMessage = "You have a Bank PIN!";
			}
			p.getGameEncoder().sendWidgetText(378, 75, bankPinMessage);

			p.getGameEncoder().sendWidgetText(378, 6, "Message of the week");
			p.getGameEncoder().sendWidgetText(378, 7, "Click here to read the latest update:<br><col=4f1f1f>Patch Notes: May 4th</col>.");
			p.getGameEncoder().sendScript(1080, "https://www.realmfall.example/forums/24-Updates");
			p.getGameEncoder().sendScript(828, (p.getGoldMember() ? 1 : 0));
			p.getGameEncoder().setVarp(1780, p.getGoldMemberDays());
			p.getGameEncoder().setVarp(1781, 0);
			// The welcome root returns before the container and tab setup below. That setup runs
			// on the next sendRootWidget to a game root.
			return;
		}

		// Send widgets.
		if (rootWidgetID != 595 && previousRootWidgetID != 595) {
			// Remove previous widgets.
			p.getGameEncoder().sendRemoveWidget(165, ViewportContainer.WELCOME.getID());
			removeWidget(ViewportContainer.WELCOME);

			// Opened main interface widgets.
			for (ViewportContainer child : ViewportContainer.values()) {
				// Negative-ID containers sit inside a default group rather than on the root, so
				// they are not carried across roots.
				if (child.getID() < 0) {
					continue;
				}
				int widgetID = getWidget(child);
				if (widgetID != -1) {
					sendWidget(child, widgetID, previousRootWidgetID, true);
				} else {
					removeWidget(child);
				}
			}
			
			// Others
			if (p.getXPDrops().show()) {
				p.getXPDrops().open();
			}

			// Send widget settings.
			p.getGameEncoder().sendWidgetSettings(218, 184, 0, 4, WidgetSetting.OPTION_0);
			p.getGameEncoder().sendWidgetSettings(261, 106, 1, 4, WidgetSetting.OPTION_0);
			p.getGameEncoder().sendWidgetSettings(261, 107, 1, 4, WidgetSetting.OPTION_0);
			p.getGameEncoder().sendWidgetSettings(216, 1, 0, 47, WidgetSetting.OPTION_0);
			p.getGameEncoder().sendWidgetSettings(239, 3, 0, 556, WidgetSetting.OPTION_0, WidgetSetting.OPTION_1);

			// Send text.
			p.getGameEncoder().sendWidgetText(162, 29, "realmfall.example");
			sendQuestOverlay();
			sendLogoutText();
			p.getEquipment().sendCombatTabText();
			p.getGameEncoder().sendWidgetText(109, 2, "Membership: " + (p.getGoldMember() ? COL_GREEN : COL_RED) + p.getGoldMemberDays() + " Days");
		}
	}
	
	/** Sends the specified widget over the current root widget. */
	public void sendWidget(ViewportContainer containerChild, int groupID) {
		sendWidget(containerChild, groupID, -1, true);
	}

	/** Sends the specified widget over the current root widget. */
	public void sendWidget(ViewportContainer containerChild, int groupID, int previousRootWidgetID, boolean clickThrough) {
		// Check defaults.
		if (rootWidgetID == 165) {
			// On the welcome root (165) the container ID is used directly as the child, with no
			// viewport lookup.
			p.getGameEncoder().sendWidget(rootWidgetID, containerChild.getID(), groupID, clickThrough);
			widgets.put(containerChild, groupID);
			return;
		}

		// Get the current root widget viewport child.
		WidgetChild.Viewport child = WidgetChild.Viewport.get(rootWidgetID, containerChild); // Gets the current root widget's child.
		// If the current root has no child for this container, nothing is sent and nothing is
		// recorded.
		if (child == null) {
			return;
		}

		// Get the previous root widget viewport child.
		WidgetChild.Viewport previousChild = WidgetChild.Viewport.get(previousRootWidgetID, containerChild); // Gets the previous container's child.
		// When the root changes, the client is told to move the widget from the previous root's
		// child instead of opening groupID again. groupID is still recorded as the container's
		// widget.
		if (previousChild != null && previousRootWidgetID != -1 && rootWidgetID != previousRootWidgetID) { // Set the container to carry over from the previous root widget's container widget.
			p.getGameEncoder().sendWidget(rootWidgetID, child.getID(), previousRootWidgetID, previousChild.getID());
		} else {
			if (containerChild.getID() >= 0) { // Open widget on container widget.
				p.getGameEncoder().sendWidget(rootWidgetID, child.getID(), groupID, clickThrough);
			} else { // Open widget on default widget.
				// A negative container ID is a child index inside the container's default group,
				// negated. For example, ID -5 opens on child 5 of getDefaultGroupID().
				p.getGameEncoder().sendWidget(containerChild.getDefaultGroupID(), -containerChild.getID(), groupID, clickThrough);	
			}
		}
		widgets.put(containerChild, groupID);
	}
	
	/** Removes the specified viewport container child widget. */
	public void removeWidget(ViewportContainer containerChild) {
		// Return statement for containers with no current widget.
		if (!widgets.containsKey(containerChild)) {
			return;
		}

		// Return statement for containers without viewport children.
		WidgetChild.Viewport child = WidgetChild.Viewport.get(rootWidgetID, containerChild); // Gets the current root widget's child.
		// The entry stays recorded when the current root has no child for the container, because
		// this return comes before widgets.remove.
		if (child == null) {
			return;
		}

		// Remove widget.
		if (containerChild.getID() >= 0) {
			// Non-negative containers are removed from both the welcome root (165) and the current
			// root's child.
			p.getGameEncoder().sendRemoveWidget(165, containerChild.getID());
			p.getGameEncoder().sendRemoveWidget(rootWidgetID, child.getID());
		} else {
			p.getGameEncoder().sendRemoveWidget(containerChild.getDefaultGroupID(), -containerChild.getID());
		}
		widgets.remove(containerChild);	
	}

	/** Returns the widget ID that is shown over the specified container child. Otherwise, return the "unopened" widget which by default is -1.
	 * @param containerChild The specified container child.
	 */
	public int getWidget(ViewportContainer containerChild) {
		// Containers with a non-negative ID fall back to their default group even when nothing is
		// recorded, so hasWidget(container) is true for them. Negative-ID containers read -1 until
		// something is sent.
		return widgets.containsKey(containerChild) ? widgets.get(containerChild) : (containerChild.getID() >= 0 ? containerChild.getDefaultGroupID() : -1);
	}

	/** Checks whether this player has the specified widget open. */
	public boolean hasWidget(int widgetID) {
		// Only the root and recorded widgets count here. A container showing its default group
		// without a recorded entry is not matched.
		return widgetID == rootWidgetID || widgets.containsValue(widgetID);
	}

	/** Checks whether this player has a widget open over the specified container. */
	public boolean hasWidget(ViewportContainer containerChild) {
		return getWidget(containerChild) != -1;
	}
	
	/** Sends the overlay for the specified widget ID. */
	public void sendOverlay(int id) {
		sendWidget(ViewportContainer.OVERLAY, id);
	}

	/** Removes the overlay. */
	public void removeOverlay() {
		removeWidget(ViewportContainer.OVERLAY);
	}

	/** Returns the overlay interface ID. */
	public int getOverlay() {
		return getWidget(ViewportContainer.OVERLAY);
	}

	/** Checks whether there is an overlay open. */
	public boolean hasOverlay() {
		return getOverlay() != -1;
	}

	/** Sends the full overlay for the specified widget ID. */
	public void sendFullOverlay(int id) {
		sendWidget(ViewportContainer.FULL_OVERLAY, id);
	}

	/** Removes the full overlay. */
	public void removeFullOverlay() {
		removeWidget(ViewportContainer.FULL_OVERLAY);
	}

	/** Returns the full overlay interface ID. */
	public int getFullOverlay() {
		return getWidget(ViewportContainer.FULL_OVERLAY);
	}

	/** Checks whether there is a full overlay open. */
	public boolean hasFullOverlay() {
		return getFullOverlay() != -1;
	}

	/** Sends the interactive overlay for the specified widget ID. */
	public void sendInteractiveOverlay(int id) {
		sendInteractiveOverlay(id, null);
	}
	
	/** Sends the interactive overlay for the specified widget ID. */
	public void sendInteractiveOverlay(int id, final CloseEvent closeEvent) {
		// Close previous widgets.
		removeInteractiveWidgets();
		
		// Send the widget over the interactive overlay.
		sendWidget(ViewportContainer.INTERACTIVE_OVERLAY, id, -1, false);

		// Set the close event.
		p.putAttribute("interactive_close_event", closeEvent);
	}

	/** Removes the interactive overlay. */
	public void removeInteractiveOverlay() {
		// Return statement for a null interactive overlay.
		if (!hasInteractiveOverlay()) {
			return;
		}

		removeWidget(ViewportContainer.INTERACTIVE_OVERLAY);

		// The event is taken off the player before execute, so a removal triggered from inside it
		// finds nothing to run twice. The widget is already gone when the event runs.
		CloseEvent closeEvent = (CloseEvent) p.removeAttribute("interactive_close_event");
		if (closeEvent != null) {
			closeEvent.execute();
		}
		closeKeyboardScript();
	}

	/** Returns the interactive overlay interface ID. */
	public int getInteractiveOverlay() {
		return getWidget(ViewportContainer.INTERACTIVE_OVERLAY);
	}

	/** Checks whether there is an interactive overlay open. */
	public boolean hasInteractiveOverlay() {
		return getInteractiveOverlay() != -1;
	}

	/** Sends the inventory overlay for the specified widget ID. */
	public void sendInventoryOverlay(int id) {
		sendWidget(ViewportContainer.INVENTORY_OVERLAY, id, -1, false);
	}

	/** Removes the inventory overlay. This will NOT remove the interactive overlay. */
	public void removeInventoryOverlay() {
		removeWidget(ViewportContainer.INVENTORY_OVERLAY);
	}

	/** Returns the inventory overlay interface ID. */
	public int getInventoryOverlay() {
		return getWidget(ViewportContainer.INVENTORY_OVERLAY);
	}

	/** Checks whether there is an inventory overlay open. */
	public boolean hasInventoryOverlay() {
		return getInventoryOverlay() != -1;
	}

	/** Sends the chatbox overlay for the specified widget ID. */
	public void sendChatboxOverlay(int id) {
		sendChatboxOverlay(id, null, true);
	}

	/** Sends the chatbox overlay for the specified widget ID. */
	public void sendChatboxOverlay(int id, CloseEvent closeEvent) {
		sendChatboxOverlay(id, closeEvent, true);
	}

	/** Sends the chatbox overlay for the specified widget ID. */
	public void sendChatboxOverlay(int id, CloseEvent closeEvent, boolean keepInCombat) {
		sendWidget(ViewportContainer.CHATBOX_OVERLAY, id, -1, false);
		// Any chatbox close event already stored is replaced without being run.
		p.putAttribute("chatbox_close_event", closeEvent);
		p.putAttribute("chatbox_keep_in_combat", keepInCombat);
		options.setVarp1021();
	}

	/** Removes the chatbox overlay. */
	public void removeChatboxOverlay() {
		// Return statement for a null chatbox overlay.
		if (!hasChatboxOverlay()) {
			return;
		}
		
		// Remove.
		removeWidget(ViewportContainer.CHATBOX_OVERLAY);

		// Run close event(s).
		CloseEvent closeEvent = (CloseEvent) p.removeAttribute("chatbox_close_event");
		if (closeEvent != null) {
			closeEvent.execute();
		}
		closeEvent = (CloseEvent) p.removeAttribute("chatbox_close_event_2");
		if (closeEvent != null) {
			closeEvent.execute();
		}
		closeKeyboardScript();
	}

	/** Returns the chatbox overlay interface ID. */
	public int getChatboxOverlay() {
		return getWidget(ViewportContainer.CHATBOX_OVERLAY);
	}

	/** Checks whether there is a chatbox overlay open. */
	public boolean hasChatboxOverlay() {
		// The chatbox reads its default group (407) while none is sent, so only a sent one counts.
		return widgets.containsKey(ViewportContainer.CHATBOX_OVERLAY);
	}

	/** Sets the second chatbox close event, run after the primary one when the chatbox overlay is removed. */
	public void addChatboxCloseEvent(CloseEvent closeEvent) {
		p.putAttribute("chatbox_close_event_2", closeEvent);
	}

	/** Removes all interative widgets. */
	public void removeInteractiveWidgets() {
		removeInteractiveWidgets(false);
	}
	
	/** Removes all interative widgets.
	 * @param fromCombat Whether or not this player was hit by an opponent from combat. */
	public void removeInteractiveWidgets(boolean fromCombat) {
		removeInteractiveOverlay();
		removeInventoryOverlay();
		// The chatbox overlay stays open only when the removal comes from combat and the overlay
		// was sent with keepInCombat set. Every other call closes it.
		if (!fromCombat || !p.getAttributeBool("chatbox_keep_in_combat")) {
			removeChatboxOverlay();
		}
	}

    /** Removes the widget close events. */
    public void removeWidgetCloseEvents() {
        // The events are dropped without being executed.
        p.removeAttribute("interactive_close_event");
        p.removeAttribute("chatbox_close_event");
        p.removeAttribute("chatbox_close_event_2");
    }

	/** Checks whether there is an interative widget open. */
    public boolean hasInteractiveWidgets() {
		return hasInteractiveOverlay() || hasInventoryOverlay() || hasChatboxOverlay();
	}

    /** Closes any open keyboard input and its pending integer or string events. */
    public void closeKeyboardScript() {
    	// Stop keyboard input.
    	p.getGameEncoder().sendReleaseRootWidgetInput();
    	// Remove keyboard attributes.
    	ValueEnteredEvent.IntegerEvent iEvent = (ValueEnteredEvent.IntegerEvent) p.removeAttribute("entered_integer_event");
    	if (iEvent != null) {
    		iEvent.close();
    	}
    	ValueEnteredEvent.StringEvent sEvent = (ValueEnteredEvent.StringEvent) p.removeAttribute("entered_string_event");
    	if (sEvent != null) {
    		sEvent.close();
    	}
    }
    
	/** Sends the quest overlay. */
    public void sendQuestOverlay() {
    	int currentWidgetID = getWidget(ViewportContainer.QUEST_OVERLAY);
    	// When no quest overlay is recorded, group 399 is used.
    	sendQuestOverlay(currentWidgetID != -1 ? currentWidgetID : 399);
    }
    
	/** Sends the specified quest overlay. */
	public void sendQuestOverlay(int widgetID) {
		// Send overlay.
		boolean isWidgetAlreadySet = widgetID == getWidget(ViewportContainer.QUEST_OVERLAY);
		// Sending an already open overlay again is skipped, but its contents below are still
		// refreshed.
		if (!isWidgetAlreadySet) {
			sendWidget(ViewportContainer.QUEST_OVERLAY, widgetID);
		}

		// Send overlay types.
		if (widgetID == 399) {
			p.getGameEncoder().setVarbit(618, 0);
			p.getGameEncoder().sendWidgetText(399, 1, "Main Panel");
			p.getGameEncoder().sendWidgetSettings(399, 6, 0, 20, WidgetSetting.OPTION_0);
			p.getGameEncoder().sendWidgetSettings(399, 7, 0, 120, WidgetSetting.OPTION_0);
			resetQuestText();
		} else if (widgetID == 259) {
			p.getGameEncoder().setVarbit(618, 2);
			p.getGameEncoder().sendWidgetSettings(259, 2, 0, 10, WidgetSetting.OPTION_0);

			for (Map.Entry<AchievementDiary.Name, List<AchievementDiaryTask>> entry : achievementDiaries.entrySet()) {
				AchievementDiary.Name name = entry.getKey();
				List<AchievementDiaryTask> myTasks = entry.getValue();
				AchievementDiary diary = AchievementDiary.getDiary(name);
				for (AchievementDiaryTask.Difficulty difficulty : AchievementDiaryTask.Difficulty.values()) {
					int diaryTaskCount = diary.getTaskCount(difficulty);
					int myTaskCount = AchievementDiary.getTaskCount(myTasks, difficulty);
					int osrsTaskCount = name.getCount(difficulty);
					int taskCountDifference = osrsTaskCount - diaryTaskCount;
					// Both completion varbits are set only when the player's count equals this
					// diary's own task count.
					if (myTaskCount == diaryTaskCount) {
						p.getGameEncoder().setVarbit(name.getVarbitComplete1(difficulty), 1);
						p.getGameEncoder().setVarbit(name.getVarbitComplete2(difficulty), 1);
					}
					// The count is padded to the client's task total only once a task is done, so untouched difficulties stay unstarted.
					p.getGameEncoder().setVarbit(name.varbitStarted, myTasks != null && !myTasks.isEmpty() ? 1 : 0);
					// Example: the client expects 10 tasks, this diary has 8, and the player has
					// done 3. The count sent is 3 + (10 - 8) = 5, and when all 8 are done it is
					// 10.
					p.getGameEncoder().setVarbit(name.getVarbitCount(difficulty), myTaskCount + (myTaskCount > 0 ? taskCountDifference : 0));
				}
			}
		}
	}

	/** Sends the logout message. */
    public void sendLogoutText() {
    	p.getGameEncoder().sendWidgetText(182, 14, "Did you enjoy playing Realmfall today?");
    }
    
	/** Changes the world map state. */
	public void changeWorldMapState() {
		if (hasWidget(ViewportContainer.WORLD_MAP)) {
			removeWorldMap();
		} else if (!p.isGameModeUnset()) {
			sendWorldMap(false);
		}
	}

	/** Sends the world map. */
	public void sendWorldMap(boolean asRoot) {
		// Centres the client world map on the player's packed position.
		p.getGameEncoder().sendScript(1749, (p.getX() << 14) | p.getY());
		
		// Send the world map widget.
		if (asRoot) {
			sendRootWidget(595);
		} else {
			sendWidget(ViewportContainer.WORLD_MAP, 595);
		}
		p.getGameEncoder().sendWidgetSettings(595, 20, 0, 4, WidgetSetting.OPTION_0);
	}

	/** Removes the world map. */
	public void removeWorldMap() {
		// When the map is the root, the whole game viewport is rebuilt instead of one container
		// being removed.
		if (rootWidgetID == 595) {
			sendGameViewport();
		} else {
			removeWidget(ViewportContainer.WORLD_MAP);
		}
	}

	/** Opens the skill choice widget for advancing a skill with the clicked item. */
	public void sendChooseAdvanceSkill(int itemID, int fixedXP, double xpMultiplier, int minimumLevel) {
		// The reward is applied in the close event of overlay 134, so it runs whenever that
		// overlay is removed through removeInteractiveOverlay.
		sendInteractiveOverlay(134, new CloseEvent() {
			@Override
			public void execute() {
				// Remove item clicked.
				p.getInventory().removeOneItem((int) p.getAttribute("choose_item_id"));
				
				// Add to the skill chosen.
				int skillID = p.getAttributeInt("widget_choose_skill_id");
				int skillMultiplier = p.getAttributeInt("choose_skill_level_multiplier_" + skillID);
				int fixedXP = p.getAttributeInt("choose_fixed_xp");
				double xpMultiplier = p.getAttributeDouble("choose_xp_multiplier");
				// An xpMultiplier of -1 yields xp -1, which the xp > 0 check below skips.
				// Otherwise xp is multiplier × base level + fixedXP, for example 2.5 × 40 + 100 =
				// 200.
				double xp = xpMultiplier == -1 ? xpMultiplier : ((xpMultiplier * p.getBaseSkillLevel(skillID)) + fixedXP);
				// Levels are raised only when the per-skill multiplier set through
				// setChooseAdvanceSkillLevelMultiplier(skillID, ...) is above 1. That multiplier
				// is added to the base level.
				if (skillMultiplier > 1) {
					int skillBoost = p.getBoostedSkillLevel(skillID);
					int skillLevel = p.getBaseSkillLevel(skillID);
					p.boost(skillID, (Math.max(0, skillBoost + (skillID == Skills.HITPOINTS ? 1 : 0)) + skillMultiplier), false, false);
					p.setBaseSkillLevel(skillID, skillLevel + skillMultiplier, false);
					if (skillID == Skills.HITPOINTS) {
						p.setHealth(p.getBoostedSkillLevel(skillID));
						p.getEquipment().sendCombatTabText();
					}
				}
				if (xp > 0) {
					p.getSkills().addXP(skillID, xp);
				}
			}
		});

		// Set choose attributes.
		p.putAttribute("choose_item_id", itemID);
		p.putAttribute("choose_fixed_xp", fixedXP);
		p.putAttribute("choose_xp_multiplier", xpMultiplier);
		p.putAttribute("choose_min_level", minimumLevel);

		p.getGameEncoder().setVarp(261, 0);
	}

	/** Sets the general level multiplier used when choosing a skill to advance. */
	public void setChooseAdvanceSkillLevelMultiplier(int multiplier) {
		p.putAttribute("choose_skill_level_multiplier", multiplier);
	}
	
	/** Sets the level multiplier for the specified skill ID. Used to chose multiple levels for any skill, based on the item clicked. */
	public void setChooseAdvanceSkillLevelMultiplier(int skillID, int multiplier) {
		p.putAttribute("choose_skill_level_multiplier_" + skillID, multiplier);
	}
	
	/** Adds the text entries to the quest tab. */
	public void addQuestEntries() {
		// Clearing first keeps a repeated load from duplicating rows. The order of the adds is the
		// row order that questAction indexes.
		questEntries.clear();
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Member";
			}
			public String getUpdatedValue() {
				return (p.getGoldMember() ? COL_GREEN + p.getGoldMemberDays() + " Days" : COL_RED + "None");
			}
			public void action() {
				p.openDialogue("membership-info", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Commands";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.openDialogue("commands", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Players";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + Main.getWorld().getPlayers().size();
			}
			public void action() {
				p.sendMessage("There are currently <col=0bca0d>" + Main.getWorld().getPlayers().size() + "</col> other players online.");
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Drops";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + Drops.getTotalDrops(p);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Vote Points";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + p.getWidgetManager().getMessaging().getVotePoints();
			}
			public void action() {
				p.getWidgetManager().getMessaging().sendVoteShop();
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Credits";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + p.getWidgetManager().getMessaging().getCredits();
			}
			public void action() {
				p.getWidgetManager().getMessaging().sendCredits();
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Wiki";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.getGameEncoder().sendScript(1080, "https://www.realmfall.example/wiki/index.php/Main_Page");
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Sotetseg";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + WildernessEvent.getSotetsegNextTime();
			}
			public void action() {
				p.openDialogue("wilderness", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Nex";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + WildernessEvent.getNexNextTime();
			}
			public void action() {
				p.openDialogue("wilderness", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "KBD";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + WildernessEvent.getKBDNextTime();
			}
			public void action() {
				p.openDialogue("wilderness", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Mode";
			}
			public String getUpdatedValue() {
				// Mode 0 and any value past the end of GAME_MODE_NAMES show None.
				return p.getGameMode() >= 1 && p.getGameMode() < RSPlayer.GAME_MODE_NAMES.length ? "<col=0bca0d>" + RSPlayer.GAME_MODE_NAMES[p.getGameMode()] : "<col=ff0000>None";
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Account Value";
			}
			public String getUpdatedValue() {
				// The thresholds are strict except at 1B. Exactly 1B is Mahogany, while exactly
				// 5B, 20B, 100M or 50M falls to the next tier down.
				if (p.getAccountValue() > 20_000_000_000L) { // 20B.
					return "<col=0bca0d>EverGreen";
				} else if (p.getAccountValue() > 5_000_000_000L) { // 5B.
					return "<col=f49d3b>Rusty";
				} else if (p.getAccountValue() >= 1_000_000_000L) { // 1B.
					return "<col=0bca0d>Mahogany";
				} else if (p.getAccountValue() > 100_000_000L) { // 100M.
					return "<col=ff981f>Yew";
				} else if (p.getAccountValue() > 50_000_000L) { // 50M.
					return "<col=f49d3b>Oak";
				} else {
					return "<col=ff9040>Basic";
				}
			}
			public void action() {
				p.sendMessage("<col=ff0000>Feature unavailable.");			
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Guide";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				Guide.openEntry(p, "main", -1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Loadouts";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.getLoadout().openSelection();
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Slayer";
			}
			public String getUpdatedValue() {
				return (p.getSlayer().isMaster() ? "<col=0bca0d>Available" : "<col=ff0000>Locked");
			}
			public void action() {
				p.sendMessage("<col=ff0000>Feature unavailable.");
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Black Mark";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.sendMessage("<col=ff0000>Feature unavailable.");
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Raids";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.openDialogue("raid-party", 1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Hiscores";
			}
			public String getUpdatedValue() {
				return "<col=0bca0d>" + p.getRegistered();
			}
			public void action() {
				p.getMessaging().messageWidgetHiscores(p, RSPlayer.GAME_MODE_UNSET, -1, -1);
			}
		});
		questEntries.add(new QuestTabEntry() {
			public String getUpdatedName() {
				return "Bonds";
			}
			public String getUpdatedValue() {
				return "";
			}
			public void action() {
				p.sendMessage("<col=ff0000>Donations are currently disabled!");
				p.sendMessage("This is due to the <col=ff0000>pending</col> Patreon policy proposal.");
			}
		});
	}

	/** Executes the action for the quest entry selected. */
	public void questAction(int index) {
		// The meaning of index depends on the current tab. Tab 4 has no actions.
		if (questIndex == 0) {
			if (index < questEntries.size()) {
				questEntries.get(index).action();
			}
		} else if (questIndex == 1) {
			if (index == 0) {
				p.getLoadout().openSelection();
			} else if (index == 1) {
				p.getLoadout().load(p.getLoadout().getQuickIndex());
			} else {
				// Rows 2 and up map to loadout index - 2, matching the rows drawn by
				// sendQuestText.
				p.getLoadout().load(index - 2);	
			}
		} else if (questIndex == 2) {
			Guide.openEntry(p, "main", index);
		} else if (questIndex == 3) {
			AchievementDiary diary = null;
			if (index == 0) {
				diary = AchievementDiary.getDiary(AchievementDiary.Name.FALADOR);
			}
			if (diary != null) {
				diary.sendTaskList(p);
			}
		}
	}

	/** Updates the text for the quest tab. */
	public void updateQuestText() {
		sendQuestText(false);
	}

	/** Resets the text for the quest tab. */
	public void resetQuestText() {
		sendQuestText(true);
	}
	
	/** Sends the current text stored for the quest tab. */
	public void sendQuestText(boolean reset) {
		// Return statement for no quest overlay.
		if (!hasWidget(702)) {
			return;
		}

		// Set the widget name, according to the current index. Only have to set it on reset.
		if (reset) {
			if (questIndex == 0) {
				p.getGameEncoder().sendWidgetText(702, 19, "Game Information");
			} else if (questIndex == 1) {
				p.getGameEncoder().sendWidgetText(702, 19, "Load-outs");
			} else if (questIndex == 2) {
				p.getGameEncoder().sendWidgetText(702, 19, "Guide");
			} else if (questIndex == 3) {
				p.getGameEncoder().sendWidgetText(702, 19, "Quests");
			} else if (questIndex == 4) {
				p.getGameEncoder().sendWidgetText(702, 19, "Bonds");
			}
		}

		// Go through entires.
		for (int i = 0; i < 25; i++) {
			// The tab has 25 rows, and row i uses name child 33+i and value child 59+i. For
			// example, row 3 uses children 36 and 62.
			int nameID = 33 + i;
			int valueID = 59 + i;
			if (questIndex == 0) { // Game info.
				if (i >= questEntries.size()) {
					// Rows past the last entry are hidden only on reset. Per-tick updates skip
					// them.
					if (reset) {
						p.getGameEncoder().sendHideWidget(702, nameID, true);
						p.getGameEncoder().sendWidgetText(702, valueID, "");
					}
					continue;
				}

				// Show both entries.
				if (reset) {
					p.getGameEncoder().sendHideWidget(702, nameID, false);
				}
				QuestTabEntry entry = questEntries.get(i);
				boolean hasNameChanged = entry.hasNameChanged();
				boolean hasValueChanged = entry.hasValueChanged();

				// Set name as the current text value.
				if (hasNameChanged || reset) {
					// The name column is drawn from the name and value together. A null value
					// turns the name into a yellow heading, and a null name blanks the name.
					if (entry.getName() == null) { // Entry is empty.
						p.getGameEncoder().sendWidgetText(702, nameID, "");
					} else if (entry.getValue() == null) { // Entry name colored, no value.
						p.getGameEncoder().sendWidgetText(702, nameID, "<col=ffff64>" + entry.getName());
					} else { // Normal entry name.
						p.getGameEncoder().sendWidgetText(702, nameID, "  " + entry.getName() + ":");
					}
				}

				// Set value as the current text value.
				if (hasValueChanged || reset) {
					if (entry.getValue() == null) { // No entry value.
						p.getGameEncoder().sendWidgetText(702, valueID, "");
					} else if (entry.getName() == null) { // Value was moved over to the name.
						p.getGameEncoder().sendWidgetText(702, valueID, entry.getValue());
					} else { // Normal entry value.
						p.getGameEncoder().sendWidgetText(702, valueID, entry.getValue() + "  ");
					}	
				}
				continue;
			} else if (questIndex == 1) { // Loadouts.
				// The loadout, guide and diary tabs draw only on reset. Per-tick calls return here
				// without sending anything.
				if (!reset) {
					return;
				}

				p.getGameEncoder().sendHideWidget(702, nameID, false);

				// Set name as loadout entry.
				if (i == 0) {
					p.getGameEncoder().sendWidgetText(702, nameID, "Configure");
				} else if (i == 1) {
					p.getGameEncoder().sendWidgetText(702, nameID, "Quick: " + p.getLoadout().getEntryName(p.getLoadout().getQuickIndex()));
				} else {
					// Rows 0 and 1 are Configure and Quick, so loadout entry n sits on row n+2.
					// questAction uses the same offset.
					String entryName = p.getLoadout().getEntryName(i - 2);
					if (entryName.length() == 0) {
						p.getGameEncoder().sendHideWidget(702, nameID, true);
					} else {
						p.getGameEncoder().sendWidgetText(702, nameID, "  " + entryName);						
					}
				}

				// Set value as empty.
				p.getGameEncoder().sendWidgetText(702, valueID, "");
				continue;
			} else if (questIndex == 2) { // Guide.
				if (!reset) {
					return;
				}

				// Set name as entry.
				String entryName = Guide.getEntryName("main", i);
				if (entryName.length() == 0) {
					p.getGameEncoder().sendHideWidget(702, nameID, true);
				} else {
					p.getGameEncoder().sendHideWidget(702, nameID, false);
					p.getGameEncoder().sendWidgetText(702, nameID, entryName);
				}

				// Set value as empty.
				p.getGameEncoder().sendWidgetText(702, valueID, "");
				continue;
			} else if (questIndex == 3) { // Quests.
				if (!reset) {
					return;
				}

				AchievementDiary diary = null;
				if (i == 0) {
					diary = AchievementDiary.getDiary(AchievementDiary.Name.FALADOR);
				}
				if (diary != null) {
					List<AchievementDiaryTask> diaryList = getDiaryTasks(diary.getName()); 
					int myTasks = diaryList != null ? diaryList.size() : 0;
					int totalTasks = diary.getTotalTaskCount();
					// Green means every task is done, yellow means some are done, and red means
					// none are done. A missing task list counts as 0.
					String color = myTasks == totalTasks ? COL_GREEN : (myTasks > 0 ? COL_YELLOW : COL_RED);

					p.getGameEncoder().sendHideWidget(702, nameID, false);
					p.getGameEncoder().sendWidgetText(702, nameID, diary.getNameAsText());
					p.getGameEncoder().sendWidgetText(702, valueID, color + myTasks + " / " + totalTasks);
				} else {
					p.getGameEncoder().sendHideWidget(702, nameID, true);
					p.getGameEncoder().sendWidgetText(702, valueID, "");
				}
				continue;
			}
		}
	}

	/** Returns the list containing the items in the looting bag. */
	public ItemList getLootingBag() {
		return lootingBag;
	}

	/** Initiates the looting bag. */
	public void initLootingBag() {
		// The looting bag is created only on first init. getLootingBag returns null until this
		// runs.
		if (lootingBag == null) {
			lootingBag = (ItemList) new ItemList(28).setPlayer(p).setName("looting bag").setWidget(-1, 93);
		}
	}

	/** Returns the list containing the items in the herb sack. */
	public ItemList getHerbSack() {
		if (herbSack == null) {
			// The herb sack has 15 slots and always stacks. Each herb may take only one stack,
			// capped at 30 unnoted or 90 noted.
			herbSack = (ItemList) new ItemList(15).setPlayer(p).setAlwaysStack(true).setDenyDuplicateStacks(true).setStackLimit(30).setNotedStackLimit(90);
		}
		return herbSack;
	}

	/** Returns the list containing the items in the seed box. */
	public ItemList getSeedBox() {
		if (seedBox == null) {
			// The seed box has the same stacking rules as the herb sack, with no stack caps set.
			seedBox = (ItemList) new ItemList(15).setPlayer(p).setAlwaysStack(true).setDenyDuplicateStacks(true);
		}
		return seedBox;
	}

	/** Returns the item list containing the items for the specified RC pouch. */
	public ItemList getRCPouch(int itemID) {
		int index = -1;
		if (itemID == 5509) {
			index = RC_POUCH_SMALL;
		} else if (itemID == 5510 || itemID == 5511) {
			index = RC_POUCH_MEDIUM;
		} else if (itemID == 5512 || itemID == 5513) {
			index = RC_POUCH_LARGE;
		} else if (itemID == 5514 || itemID == 5515) {
			index = RC_POUCH_GIANT;
		}
		// Item IDs other than the pouch IDs above return null without creating the array.
		if (index == -1) {
			return null;
		}

		// Initiate array.
		if (rcPouches == null) {
			// The array is built lazily with one slot per pouch index, 0 to 3.
			rcPouches = new ItemList[4];
		}

		// Initiate the item list.
		if (rcPouches[index] == null) {
			String name = "";
			int capacity = 0;
			// Capacities are 3, 6, 9 and 12 for the small, medium, large and giant pouches.
			if (index == RC_POUCH_SMALL) {
				name = "small pouch";
				capacity = 3;
			} else if (index == RC_POUCH_MEDIUM) {
				name = "medium pouch";
				capacity = 6;
			} else if (index == RC_POUCH_LARGE) {
				name = "large pouch";
				capacity = 9;
			} else if (index == RC_POUCH_GIANT) {
				name = "giant pouch";
				capacity = 12;
			}
			rcPouches[index] = (ItemList) new ItemList(capacity).setPlayer(p).setName(name);
		}

		// Return the item list.
		return rcPouches[index];
	}

	/** Returns the tile for this player's home-tele. */
	public Tile getHomeTile() {
		// Gets the specified tele-tile if the player is gold member.
		if (teleportHomeIndex > 0 && teleportHomeIndex <= Teleports.Category.CITIES.size() && p.getGoldMember()) {
			return Teleports.Category.CITIES.getTeleport(teleportHomeIndex).getTile();
		}

		// Otherwise return a randomized default tile.
		return new Tile(World.DEFAULT_TILE).randomize(2);
	}

	/** The type of viewport display. */
	public ViewportType getViewportType() {
		return viewportType;
	}

	/** The type of viewport display. */
	public void setViewportType(ViewportType viewportType) {
		this.viewportType = viewportType;
	}

	/** Gets the messaging subscript.
	 */
	public Messaging getMessaging() {
		return messaging;
	}

	/** Gets the inventory subscript.
	 */
	public Inventory getInventory() {
		return inventory;
	}

	/** Gets the equipment subscript.
	 */
	public Equipment getEquipment() {
		return equipment;
	}

	/** Gets the bank subscript.
	 */
	public Bank getBank() {
		return bank;
	}

	/** Gets the trade subscript.
	 */
	public Trade getTrade() {
		return trade;
	}

	/** Gets the options subscript.
	 */
	public Options getOptions() {
		return options;
	}

	/** Gets the xp drops subscript.
	 */
	public XPDrops getXPDrops() {
		return xpDrops;
	}
	
	/** Gets the grand exchange subscript.
	 */
	public GrandExchange getGrandExchange() {
		return grandExchange;
	}
	
	/** Checks whether the specified diary is complete at the specified difficulty. */
	public boolean isDiaryComplete(AchievementDiary.Name name, AchievementDiaryTask.Difficulty difficulty) {
		// completedDiaries must already hold an entry for name, since the result of get is used
		// directly.
		return completedDiaries.get(name).contains(difficulty);
	}
	
	/** Gets the completed diaries. */
	public Map<AchievementDiary.Name, List<AchievementDiaryTask.Difficulty>> getCompletedDiaries() {
		return completedDiaries;
	}
	
	/** Gets the achievement diaries tasks. */
	public List<AchievementDiaryTask> getDiaryTasks(AchievementDiary.Name name) {
		return achievementDiaries.get(name);
	}

	/** Sets the achievement diaries tasks. */
	public void setDiaryTasks(AchievementDiary.Name name, List<AchievementDiaryTask> tasks) {
		achievementDiaries.put(name, tasks);
	}

	/** Gets the looting bag store type. */
	public int getLootingBagStoreType() {
		return lootingBagStoreType;
	}
	
	/** Sets the looting bag store type. */
	public void setLootingBagStoreType(int lootingBagStoreType) {
		this.lootingBagStoreType = lootingBagStoreType;
	}	
	
	/** Gets the index of the teleport that was last viewed. */
	public int getLastTeleportViewingIndex() {
		return lastTeleportViewingIndex;
	}
	
	/** Sets the index of the teleport that was last viewed. */
	public void setLastTeleportViewingIndex(int index) {
		this.lastTeleportViewingIndex = index;
	}
	
	/** Gets the teleport indices. */
	public int[] getLastTeleport(int index) {
		// Out-of-range indexes return {-1, -1}, the same marker used for an empty slot.
		if (index < 0 || index >= lastTeleportIndices.length || index >= lastTeleportSubIndices.length) {
			return new int[] { -1, -1 };
		}
		return new int[] { lastTeleportIndices[index], lastTeleportSubIndices[index] };
	}

	/** Adds a teleport indices to the past-teleports. */
	public void addLastTeleport(int index, int subIndex) {
		// Return statement for indices already set.
		for (int i = 0; i < lastTeleportIndices.length; i++) {
			// A pair already in the history is left where it is, not moved to the front.
			if (lastTeleportIndices[i] == index && lastTeleportSubIndices[i] == subIndex) {
				return;
			}
		}
		
		// Shift all past indices 1 slot back.
		lastTeleportIndices[2] = lastTeleportIndices[1];
		lastTeleportSubIndices[2] = lastTeleportSubIndices[1];
		lastTeleportIndices[1] = lastTeleportIndices[0];
		lastTeleportSubIndices[1] = lastTeleportSubIndices[0];
		
		// Set first index.
		lastTeleportIndices[0] = index;
		lastTeleportSubIndices[0] = subIndex;
	}
	
	/** Gets the index of the teleport set for the player's home tele. */
	public int getTeleportHomeIndex() {
		return teleportHomeIndex;
	}
	
	/** Sets the index of the teleport set for the player's home tele. */
	public void setTeleportHomeIndex(int index) {
		this.teleportHomeIndex = index;
	}
	
	/** Gets the loadout subscript. */
	public Loadout getLoadout() {
		return loadout;
	}
	
	/** Gets the quest index. */
	public int getQuestIndex() {
		return questIndex;
	}
	
	/** Sets the quest index. */
	public void setQuestIndex(int questIndex) {
		this.questIndex = questIndex;
	}

	/** Gets the clue chest subscript. */
	public ClueChest getClueChest() {
		return clueChest;
	}
	
	/**
	 * Callback run when an interactive or chatbox overlay is removed through its remove method.
	 */
	public static abstract class CloseEvent {
		public abstract void execute();
	}

	/** The game frame: fixed (root 548) or resizable (root 161 or 164). */
	public enum ViewportType {
		NONE, FIXED, RESIZABLE
	}

	/** The kind of make-X dialogue, its ordinal sent as the type to GameEncoder.sendMakeX. */
	public enum MakeX {
		MAKE
	}
}
