/*
 * A bank tab: an ItemList created with 800, named "bank" and set to always stack, plus a separate
 * legacy item list. inspect tidies the stored items in place.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BankTab extends ItemList implements Serializable {
	
	public static final long serialVersionUID = 3192015L;

	public BankTab(Player player) {
		super(800);
		setPlayer(player).setName("bank").setAlwaysStack(true);
	}
	
	
	
	/** Old */
	
	
	private List<Item> items = new ArrayList<Item>();;
	
	/**
	 * Legacy list, kept apart from the ItemList contents.
	 */
	public List<Item> getOldItems() {
		return items;
	}
	
	public void setOldItems(List<Item> items) {
		this.items = items;
	}
	
	
	/**
	 * Walks every slot, skipping nulls, removing entries with id -1, stripping null objects from
	 * list attachments and clearing any attachment left empty.
	 */
	public void inspect() {
		
		for (int i = 0; i < size(); i++) {
			
			Item item = getItem(i);
			
			if (item == null) {
				continue;
			}
			
			// Drop entries with an invalid id
			if (item.getID() == -1) {
				// The decrement makes the next pass revisit index i, for when the removal moves
				// the following item into it.
				removeItem(i--);
				continue;
			}
			
			if (item.getAttachment() != null) {
				
				// Unchecked cast, so an attachment that is not a List throws ClassCastException.
				List<Object> attachment = (List<Object>) item.getAttachment();
				
				Iterator<Object> it = attachment.iterator();
				
				while (it.hasNext()) {
					Object object = it.next();
					
					if (object == null) {
						it.remove();
					}
				}
				
				if (attachment.size() == 0) {
					item.setAttachment(null);
				}
			}
			
		}
		
	}
}
