/*
 * Loads dialogue entries from JavaScript files into a static map keyed by file name, shows them as
 * chatbox or interactive widgets, and runs the actions tied to a clicked option. Both open methods
 * store the current name, entry and script as player attributes. setText and handleWidget read
 * those attributes back, and the close event clears them when the widget closes. init must run
 * before any name-based open, getLines or executeScript call can find an entry. handleWidget takes
 * the chosen option's action list and hands each action to handleAction until one returns false.
 */
package com.syrorel.osrs.model.dialogue;

import com.syrorel.io.ScriptManager;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.dialogue.DialogueEntry.Type;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager.CloseEvent;
import com.syrorel.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Dialogue {

	/**
	 * Maps each script file name, minus its .js suffix, to its entries in list order. It is
	 * private and only init fills it.
	 */
	private static Map<String, DialogueEntry[]> dialogueEntryMap = new HashMap<>();

	public static void open(final Player player, final String name, final int index) {
		// An unknown name or an index past the end does nothing, so no widget opens and no
		// attributes change.
		if (dialogueEntryMap.get(name) == null || index >= dialogueEntryMap.get(name).length)
			return;

		// Clears all three attributes when the widget closes, so a later handleWidget call finds
		// no dialogue and only removes the widgets.
		final CloseEvent closeEvent = new CloseEvent() {

			@Override
			public void execute() {
				player.removeAttribute("dialogue_name");
				player.removeAttribute("dialogue_entry");
				player.removeAttribute("dialogue_script");
			}

		};
		final DialogueEntry entry = dialogueEntryMap.get(name)[index];
		// The widget is chosen by entry type: selection and continue entries use chatbox overlays
		// 219 and 229, and large selection uses interactive overlay 187.
		if (entry.getType() == Type.TYPE_SELECTION)
			player.getWidgetManager().sendChatboxOverlay(219, closeEvent);
		else if (entry.getType() == Type.TYPE_LARGE_SELECTION)
			player.getWidgetManager().sendInteractiveOverlay(187, closeEvent);
		else if (entry.getType() == Type.TYPE_TEXT_CONTINUE)
			player.getWidgetManager().sendChatboxOverlay(229, closeEvent);

		player.putAttribute("dialogue_name", name);
		player.putAttribute("dialogue_entry", entry);
		// A null script marks a named dialogue, so handleWidget runs the entry's sub-actions
		// instead of a script.
		player.putAttribute("dialogue_script", null);
		// This runs after the attributes are stored because setText reads dialogue_entry to choose
		// the layout.
		setText(player, entry.getTitleOrContinue(), entry.getLines());
	}

	/**
	 * Opens an entry that need not be in the map, and its script handles every click; the empty
	 * name stored below marks it as unnamed.
	 */
	public static void open(final Player player, final DialogueEntry entry, final DialogueScript script) {
		final CloseEvent closeEvent = new CloseEvent() {

			@Override
			public void execute() {
				player.removeAttribute("dialogue_name");
				player.removeAttribute("dialogue_entry");
				player.removeAttribute("dialogue_script");
			}

		};
		if (entry.getType() == Type.TYPE_SELECTION)
			player.getWidgetManager().sendChatboxOverlay(219, closeEvent);
		else if (entry.getType() == Type.TYPE_LARGE_SELECTION)
			player.getWidgetManager().sendInteractiveOverlay(187, closeEvent);
		else if (entry.getType() == Type.TYPE_TEXT_CONTINUE)
			player.getWidgetManager().sendChatboxOverlay(229, closeEvent);

		player.putAttribute("dialogue_name", "");
		player.putAttribute("dialogue_entry", entry);
		player.putAttribute("dialogue_script", script);
		setText(player, entry.getTitleOrContinue(), entry.getLines());
	}

	/**
	 * Writes the lines into the widget that the stored entry's type selects. With no stored entry,
	 * the current chatbox overlay id selects it. A null title or empty lines fall back to the
	 * stored entry's values; a single null or "null" line also counts as empty.
	 */
	public static void setText(final Player player, String titleOrContinue, String... lines) {
		final DialogueEntry entry = (DialogueEntry) player.getAttribute("dialogue_entry");
		if (entry != null && titleOrContinue == null)
			titleOrContinue = entry.getTitleOrContinue();
		if (entry != null && (lines == null || lines.length == 0 || (lines.length == 1 && (lines[0] == null || lines[0].equals("null")))))
			lines = entry.getLines();
		String linesAsString = "";
		// Continue text joins lines with <br>, and selections join them with |, so lines
		// {"Yes","No"} become "Yes|No".
		final String lineSeperator = (
				(entry != null && entry.getType() == Type.TYPE_TEXT_CONTINUE) || 
				(entry == null && player.getWidgetManager().getChatboxOverlay() == 229)) ? 
						"<br>" : "|";
		for (int i = 0; i < lines.length; i++)
			linesAsString += lines[i] + (i + 1 < lines.length ? lineSeperator : "");

		// Each branch matches either the entry type or, when no entry is stored, the same overlay
		// id that open sends for that type. The text therefore lands in the widget that open
		// showed.
		if ((entry != null && entry.getType() == Type.TYPE_SELECTION) || 
				(entry == null && player.getWidgetManager().getChatboxOverlay() == 219)) {
			player.getGameEncoder().sendScript(58, linesAsString, titleOrContinue);
			player.getGameEncoder().sendWidgetSettings(219, 1, 1, lines.length, 1);
		} else if ((entry != null && entry.getType() == Type.TYPE_LARGE_SELECTION) ||
				(entry == null && player.getWidgetManager().getChatboxOverlay() == 187)) {
			player.getGameEncoder().sendScript(217, 1, linesAsString, titleOrContinue);
			player.getGameEncoder().sendWidgetSettings(187, 3, 0, 127, 1);
		} else if ((entry != null && entry.getType() == Type.TYPE_TEXT_CONTINUE) ||
				(entry == null && player.getWidgetManager().getChatboxOverlay() == 229)) {
			player.getGameEncoder().sendWidgetText(229, 1, linesAsString);
			player.getGameEncoder().sendWidgetText(229, 2, titleOrContinue);
		}
	}

	/**
	 * Returns an empty array rather than null for an unknown name or an index past the end.
	 */
	public static String[] getLines(String name, int index) {
		if (dialogueEntryMap.get(name) == null || index >= dialogueEntryMap.get(name).length)
			return new String[0];
		DialogueEntry entry = dialogueEntryMap.get(name)[index];
		return entry.getLines();
	}

	/**
	 * Receives the clicked child and slot. A script-driven dialogue runs its script with index 0
	 * and then closes the widgets; a named dialogue runs the actions for the clicked slot.
	 */
	public static void handleWidget(Player player, int childID, int slot) {
		final String name = (String) player.getAttribute("dialogue_name");
		final DialogueEntry entry = (DialogueEntry) player.getAttribute("dialogue_entry");
		final DialogueScript script = (DialogueScript) player.getAttribute("dialogue_script");
		if (entry == null && script == null) {
			player.getWidgetManager().removeInteractiveWidgets();
			return;
		} else if (script != null) {
			script.execute(player, 0, childID, slot);
			player.getWidgetManager().removeInteractiveWidgets();
			return;
		}
		// A slot past the action list falls back to the first option's actions, so slot 5 with
		// three options runs option 0.
		final String[] actions = entry.getSubActions()[slot < entry.getSubActions().length ? slot : 0];
		if (actions == null)
			return;
		// Stops at the first action that returns false, so a failed canTeleport check skips any
		// teleport listed after it.
		for (String action : actions) {
			if (!handleAction(player, name, entry, childID, slot, action))
				break;
		}
	}

	/**
	 * Runs one action string and returns false only when a teleport check fails; unrecognised
	 * actions are ignored and return true. "dialogue=name,index" opens another entry,
	 * "canTeleport=N" checks against wild level N, and "shop=" opens the named shop.
	 */
	public static boolean handleAction(Player player, String name, DialogueEntry entry, int childID, int slot, String action) {
		if (action.equals("script"))
			entry.getScript().execute(player, entry.getIndex(), childID, slot);
		else if (action.startsWith("dialogue=")) {
			String[] newDialogue = action.substring(9, action.length()).split(",");
			open(player, newDialogue[0], Integer.parseInt(newDialogue[1]));
		} else if (action.equals("close"))
			player.getWidgetManager().removeInteractiveWidgets();
		else if (action.equals("canTeleport")) {
			if (!player.getController().canTeleport(true))
				return false;
		} else if (action.startsWith("canTeleport=")) {
			final int wildLevel = Integer.parseInt(action.substring(12, action.length()));
			if (!player.getController().canTeleport(wildLevel, true))
				return false;
		} else if (action.startsWith("teleport=")) {
			// Parses "teleport=x,y" with optional extra parts, each being clientHeight=H,
			// canTeleport, or a plain height. For example, "teleport=3200,3400,1" moves the player
			// to 3200,3400 at height 1.
			final String[] locations = action.substring(9, action.length()).split(",");
			final int x = Integer.parseInt(locations[0]);
			final int y = Integer.parseInt(locations[1]);
			int height = 0;
			boolean canTeleportCheck = false;
			if (locations.length >= 3)
				for (int i = 2; i < locations.length; i++) {
					final String subAction = locations[i];
					// When the player's client height already equals H, the player's current
					// height is used instead of H.
					if (subAction.startsWith("clientHeight=")) {
						height = Integer.parseInt(subAction.substring(13));
						if (player.getClientHeight() == height)
							height = player.getHeight();
					} else if (subAction.equals("canTeleport"))
						canTeleportCheck = true;
					else
						height = Integer.parseInt(subAction);
				}
			// The check uses the final target tile, after all extra parts are parsed.
			if (canTeleportCheck && !player.getController().canTeleport(new Tile(x, y, height), true))
				return false;
			player.getMovement().teleport(x, y, height);
		} else if (action.equals("stopWithTeleport"))
			player.getController().stopWithTeleport();
		else if (action.startsWith("shop="))
			player.openShop(action.substring(5, action.length()));
		return true;
	}

	/**
	 * Runs the named entry's script with child -1 in place of a clicked child. An unknown name or
	 * an out-of-range index does nothing.
	 */
	public static void executeScript(Player player, String name, int index, int slot) {
		if (dialogueEntryMap.get(name) == null || index >= dialogueEntryMap.get(name).length)
			return;
		final DialogueEntry entry = dialogueEntryMap.get(name)[index];
		if (entry == null)
			return;
		entry.getScript().execute(player, entry.getIndex(), -1, slot);
	}

	/**
	 * setText picks the continue layout from overlay 229 only when no dialogue_entry attribute is
	 * set; otherwise the stored entry's type decides.
	 */
	public static void openChatboxMessage(Player player, String message) {
		player.getWidgetManager().sendChatboxOverlay(229);
		setText(player, "Continue", message);
	}

	/**
	 * Shows a titled list in widget 119 and writes entries into children 4 onward. Only the first
	 * 177 entries are written, while the script receives the full entry count.
	 */
	public static void openScroll(Player player, String title, String[] entries) {
		if (title == null || entries == null)
			return;
		player.getWidgetManager().sendInteractiveOverlay(119);
		player.getGameEncoder().sendWidgetText(119, 2, title);							
		for (int i = 0; i < entries.length;i++) {
			if (i >= 177)
				break;
			player.getGameEncoder().sendWidgetText(119, i + 4, entries[i]);
		}
		player.getGameEncoder().sendScript(2523, entries.length, 1);
	}

	/**
	 * Each .js file in ./javascript/dialogue becomes one map key, and each of its entries gets the
	 * identifier, its list position, parsed actions and the file's script. A load failure is
	 * logged and rethrown, which stops the loading.
	 */
	public static void init() {
		Logger.print("Loading Dialogue... ");
		for (File f : new File("./javascript/dialogue").listFiles()) {
			if (f.isFile() && !f.isHidden() && f.getName().endsWith(".js")) {
				try {
					DialogueScript script = (DialogueScript) ScriptManager.getClass(f, DialogueScript.class);
					String identifier = f.getName().replace(".js", "");
					DialogueEntry[] entries = script.getDialogueEntries().toArray(new DialogueEntry[0]);
					for (int i = 0; i < entries.length; i++) {
						entries[i].setIdentifier(identifier);
						entries[i].setIndex(i);
						entries[i].buildActions();
						entries[i].setScript(script);
					}
					dialogueEntryMap.put(identifier, entries);
				} catch (Exception e) {
					Logger.println("Failed to load " + f.getName());
					throw e;
				}
			}			
		}
		Logger.println(String.valueOf(dialogueEntryMap.size()));
	}



}
