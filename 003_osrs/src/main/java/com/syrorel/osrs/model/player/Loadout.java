package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;

import java.io.Serializable;
import java.util.Map;

/** Saved gear presets (equipment and inventory) taken out of the bank in one go. */
public class Loadout implements PScript {

	public static final int MAX_ENTRIES = 10;

	private Player p;
	private Entry[] entries = new Entry[MAX_ENTRIES];
	private int quickIndex;

	public Loadout(Player p) {
		this.p = p;
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("loadout.entries")) {
			entries = (Entry[]) map.get("loadout.entries");
		}
		if (map.containsKey("loadout.quickIndex")) {
			quickIndex = (int) map.get("loadout.quickIndex");
		}
	}

	@Override
	public boolean save(Map<String, Object> map) {
		map.put("loadout.entries", entries);
		map.put("loadout.quickIndex", quickIndex);
		return true;
	}

	/** Asks for a name, then saves the current gear under it. */
	public void openSelection() {
		p.getGameEncoder().sendEnterString("Enter a name for this load-out:", new LoadoutNameEvent(this));
	}

	/** Banks the current gear and takes the entry's gear out of the bank. */
	public void load(int index) {
		if (index < 0 || index >= entries.length || entries[index] == null) {
			p.getGameEncoder().sendMessage("There is no load-out saved there.");
			return;
		}
		Entry entry = entries[index];
		p.getBank().storeInventory();
		p.getBank().storeEquipment();
		for (int slot = 0; slot < entry.equipment.length; slot++) {
			Item item = entry.equipment[slot];
			if (item != null && p.getBank().deleteItem(item.getID(), item.getAmount())) {
				p.getEquipment().setItem(slot, new Item(item.getID(), item.getAmount()));
			}
		}
		for (int slot = 0; slot < entry.inventory.length; slot++) {
			Item item = entry.inventory[slot];
			if (item != null && p.getBank().deleteItem(item.getID(), item.getAmount())) {
				p.getInventory().setItem(slot, new Item(item.getID(), item.getAmount()));
			}
		}
		p.getEquipment().weaponUpdate(true);
		p.getGameEncoder().sendMessage("Load-out " + entry.text + " loaded.");
	}

	public int getQuickIndex() {
		return quickIndex;
	}

	/** The entry's name, or an empty string for an empty entry. */
	public String getEntryName(int index) {
		return index >= 0 && index < entries.length && entries[index] != null ? entries[index].text : "";
	}

	/** Redraws the load-out list when the quest tab shows it. */
	public void refresh() {
		if (p.getWidgetManager().getQuestIndex() == 1) {
			p.getWidgetManager().resetQuestText();
		}
	}

	/**
	 * Saves the current gear as an entry with the given name.
	 * @param name the entry name
	 * @param quick whether it becomes the quick load-out
	 * @param index the entry to replace, or -1 for the first empty one
	 */
	public void setName(String name, boolean quick, int index) {
		if (index == -1) {
			for (int i = 0; i < entries.length && index == -1; i++) {
				if (entries[i] == null) {
					index = i;
				}
			}
		}
		if (index < 0 || index >= entries.length) {
			p.getGameEncoder().sendMessage("You can't save any more load-outs.");
			return;
		}
		entries[index] = new Entry(name, p.getEquipment().copy(), p.getInventory().copy());
		if (quick) {
			quickIndex = index;
		}
		refresh();
	}

	/** One saved load-out. */
	public static class Entry implements Serializable {

		private static final long serialVersionUID = 20180505L;

		String text;
		private final Item[] equipment;
		private final Item[] inventory;

		Entry(String text, Item[] equipment, Item[] inventory) {
			this.text = text;
			this.equipment = equipment;
			this.inventory = inventory;
		}
	}
}
