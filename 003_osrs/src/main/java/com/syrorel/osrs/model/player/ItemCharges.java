package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NPCDef;

import java.util.HashMap;
import java.util.Map;

/** Charges held in items: degrading gear, the ring of wealth (i), the slayer ring, the bracelet of ethereum, the blowpipe. */
public class ItemCharges implements PScript {

	/** Ring of wealth (i5) to (i1); one charge per step, (i1) turns into the uncharged ring. */
	private static final int ROW_I5 = 20786, ROW_I1 = 20790, ROW_I = 12785;
	/** Slayer ring (8) to (1), and the eternal ring that never runs out. */
	private static final int SLAYER_RING_8 = 11866, SLAYER_RING_1 = 11873, SLAYER_RING_ETERNAL = 21268;

	private Player p;
	/** Charges by item id. */
	private Map<Integer, Integer> charges = new HashMap<>();
	/** Ring of wealth (i) collection flags: 1 coins, 2 every other item, 256 force aggression. */
	private int rowSettings = 1;
	private boolean ethereumAutoAbsorb = true;
	private Item toxicBlowpipeAmmo;

	public ItemCharges(Player p) {
		this.p = p;
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("charges.charges")) {
			charges = (Map<Integer, Integer>) map.get("charges.charges");
		}
	}

	@Override
	public boolean save(Map<String, Object> map) {
		map.put("charges.charges", new HashMap<>(charges));
		return true;
	}

	/** Uses one charge of each worn degrading item, or only of itemID when it is not -1. */
	public void degradeItems(boolean includeInventory, int itemID, boolean equipment) {
		for (int slot = 0; slot < p.getEquipment().size(); slot++) {
			int id = p.getEquipment().getID(slot);
			if (id == -1 || (itemID != -1 && id != itemID) || !charges.containsKey(id)) {
				continue;
			}
			int left = charges.get(id) - 1;
			if (left > 0) {
				charges.put(id, left);
			} else {
				charges.remove(id);
				p.getEquipment().setItem(slot, ItemDef.getDegradeID(id) > 0 ? new Item(ItemDef.getDegradeID(id), 1) : null);
				p.getGameEncoder().sendMessage("Your " + ItemDef.getName(id) + " has run out of charges.");
			}
		}
	}

	/** The darts loaded in the toxic blowpipe. */
	public Item getToxicBlowpipeAmmo(boolean remove) {
		Item ammo = toxicBlowpipeAmmo;
		if (remove) {
			toxicBlowpipeAmmo = null;
		}
		return ammo;
	}

	/** Charges left on the worn ring of wealth (i), if more than the given minimum. */
	public boolean hasRoWICharge(int minimum) {
		return getRoWICharges() > minimum;
	}

	/** Uses one charge of the worn ring of wealth (i), if it has more than the given minimum. */
	public void depleteRoWICharge(int minimum) {
		int ringID = p.getEquipment().getRingID();
		if (getRoWICharges() > minimum) {
			p.getEquipment().setItem(Equipment.Slot.RING, ringID == ROW_I1 ? ROW_I : ringID + 1, 1);
		}
	}

	/** A charge is used for each kill of an NPC that has drops. */
	public boolean shouldDepleteRoWI(int npcID) {
		return NPCDef.getNPCDef(npcID).getDrops() != null && !NPCDef.getNPCDef(npcID).getDrops().isEmpty();
	}

	/** Whether the ring of wealth (i) collects this drop: coins with flag 1, anything else with flag 2. */
	public boolean shouldRoWCollect(int itemID) {
		return rowSetting(itemID == 995 ? 1 : 2);
	}

	public boolean rowSetting(int flag) {
		return (rowSettings & flag) != 0;
	}

	/** Uses a charge of the worn slayer ring; returns false when none is worn. */
	public boolean depleteSlayerRingCharge() {
		int ringID = p.getEquipment().getRingID();
		if (ringID == SLAYER_RING_ETERNAL) {
			return true;
		}
		if (ringID < SLAYER_RING_8 || ringID > SLAYER_RING_1) {
			return false;
		}
		if (ringID == SLAYER_RING_1) {
			p.getEquipment().setItem(Equipment.Slot.RING, null);
			p.getGameEncoder().sendMessage("Your slayer ring crumbles to dust.");
		} else {
			p.getEquipment().setItem(Equipment.Slot.RING, ringID + 1, 1);
		}
		return true;
	}

	public boolean getEthereumAutoAbsorb() {
		return ethereumAutoAbsorb;
	}

	/**
	 * Charges an item with amount of chargeItem, each worth ratio charges, and returns the amount
	 * used. slotHash is the slot plus 65536 for an equipment slot; the item there becomes itemID.
	 */
	public int charge(int itemID, int slotHash, int amount, Item chargeItem, int ratio) {
		charges.merge(itemID, amount * ratio, Integer::sum);
		if (slotHash >= 65536) {
			p.getEquipment().setItem(slotHash - 65536, new Item(itemID, 1));
		} else {
			p.getInventory().setItem(slotHash, new Item(itemID, 1));
		}
		return amount;
	}

	private int getRoWICharges() {
		int ringID = p.getEquipment().getRingID();
		return ringID >= ROW_I5 && ringID <= ROW_I1 ? ROW_I1 - ringID + 1 : 0;
	}
}
