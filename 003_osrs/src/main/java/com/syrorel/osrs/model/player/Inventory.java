package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.ItemArray;

import java.util.Map;

/** The 28 carried items, shown in the inventory tab (widget 149, container key 93). */
public class Inventory extends ItemArray implements PScript {

	public Inventory(Player p) {
		super(28);
		setPlayer(p).setName("inventory").setWidget(149, 0, 93);
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("inventory.items")) {
			setItemsRaw(map.get("inventory.items"));
		}
	}

	@Override
	public boolean save(Map<String, Object> map) {
		map.put("inventory.items", getItems());
		return true;
	}

	@Override
	public void restore() {
		setUpdate(true);
	}

	/** Removes one of the item with the given id, from the first slot holding it. */
	public void removeOneItem(int id) {
		deleteItem(id, 1);
	}
}
