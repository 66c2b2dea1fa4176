package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.item.Shop;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.Bank;
import com.syrorel.osrs.model.player.CombatSpellDef;
import com.syrorel.osrs.model.player.DefaultQuantity;
import com.syrorel.osrs.model.player.Option;
import com.syrorel.osrs.model.player.PCombat;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;
import com.syrorel.osrs.model.player.Prayer;
import com.syrorel.osrs.model.player.Trade;
import com.syrorel.osrs.model.player.WidgetManager;
import com.syrorel.osrs.model.player.skill.SkillContainer;

import java.util.Arrays;
import java.util.List;

/**
 * A click on a screen: the widget and child (one int, widget << 16 | child), the slot and the item (0xffff for none);
 * the option is the opcode's position + 1 (options 1-10). The open interactive screen's Option, then the hooks, then
 * the screen the click belongs to take it.
 */
public class DecodedPacketWidget extends DecodedPacket {

	/** The game frame's tabs and orbs: open with the frame, but not recorded as widgets by the WidgetManager. */
	private static final List<Integer> GAME_FRAME = Arrays.asList(160, 218, 387, 541, 593);

	public DecodedPacketWidget(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 20, 21, 22, 23, 24, 25, 26, 27, 28, 29 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		int hash = buffer.getInt();
		int widgetID = hash >>> 16, childID = hash & 0xffff;
		int slot = buffer.getUShort(), itemID = buffer.getUShort();
		slot = slot == 0xffff ? -1 : slot;
		itemID = itemID == 0xffff ? -1 : itemID;
		int option = index() + 1;
		if (!player.getWidgetManager().hasWidget(widgetID) && !GAME_FRAME.contains(widgetID))
			return;
		Object open = player.getAttribute("interactive_close_event");
		if (open instanceof Option && ((Option) open).handleClick(widgetID, childID, slot, itemID, option))
			return;
		if (player.getController().widgetHook(widgetID, childID, slot, itemID, option))
			return;
		for (PlayerPlugin plugin : player.getPlugins()) {
			if (plugin.widgetHook(widgetID, childID, slot, itemID, option))
				return;
		}
		if (player.getRandomEvent().widgetHook(widgetID, childID, slot, itemID, option)
				|| SkillContainer.widgets(player, widgetID, childID, itemID, slot, itemID))
			return;
		AchievementDiary.widgetHooks(player, widgetID, childID, itemID, option, slot);
		click(player, widgetID, childID, slot, itemID, option);
	}

	/** The screen's own buttons, by child id (README, "Screen clicks": which ids the code's sends give). */
	private static void click(Player player, int widgetID, int childID, int slot, int itemID, int option) {
		Bank bank = player.getBank();
		WidgetManager widgets = player.getWidgetManager();
		switch (widgetID) {
		case 378: // the welcome screen: its button leads into the game
			widgets.sendGameViewport();
			break;
		case Trade.INTERFACE_ID: // trade, first screen; the offer (child 25) goes to its Option
			if (childID == 10)
				player.getTrade().accept1();
			break;
		case Trade.INTERFACE_INVENTORY_ID: // trade, inventory
			player.getTrade().clickItem(true, itemID, slot, option);
			break;
		case Bank.INTERFACE_ID:
			if (childID == 13 && option <= 7) {
				bank.withdraw(slot, bank.getRealSlot(slot), bankAmount(bank, option));
			} else if (childID == 10) {
				int tab = slot > 10 ? slot - 10 : 0;
				if (option == 1)
					bank.setViewingTab(tab);
				else if (option == 7)
					bank.collapseTab(tab, 1);
			} else if (childID == 17 || childID == 19) {
				bank.setInsertMode(childID == 19);
			} else if (childID == 22 || childID == 24) {
				bank.setTakeAsNote(childID == 24);
			} else if (childID >= 28 && childID <= 36 && childID % 2 == 0) {
				bank.setDefaultQuantity(DefaultQuantity.values()[(childID - 28) / 2]);
			} else if (childID == 38) {
				bank.setAlwaysSetPlaceholders(!bank.getAlwaysSetPlaceholders());
			} else if (childID == 42) {
				bank.storeInventory();
			} else if (childID == 44) {
				bank.storeEquipment();
			}
			break;
		case Bank.INTERFACE_INVENTORY_ID:
			if (childID == 3 && option <= 7)
				deposit(player, itemID, slot, bankAmount(bank, option));
			break;
		case Bank.INTERFACE_DEPOSIT_BOX_ID:
			if (childID == 2 && option <= 5)
				deposit(player, itemID, slot, new int[] { 1, 5, 10, DefaultQuantity.ALL.quantity, DefaultQuantity.X.quantity }[option - 1]);
			break;
		case 100: // shop
			Shop shop = player.getShop();
			if (shop != null && childID == 4 && option == 1)
				shop.sendShopPrice(player, itemID, slot);
			else if (shop != null && childID == 4 && option <= 5)
				shop.buyShopItem(player, itemID, slot, new int[] { 1, 5, 10, 50 }[option - 2]);
			break;
		case 301: // shop, inventory
			if (player.getShop() != null && childID == 0 && option == 1)
				player.getShop().sendInventoryPrice(player, itemID, slot);
			else if (player.getShop() != null && childID == 0 && option <= 6)
				sell(player, itemID, slot, option == 6 ? 0 : new int[] { 1, 5, 10, 50 }[option - 2]);
			break;
		case PCombat.INTERFACE_ID: // combat tab
			if (childID >= 4 && childID <= 16 && childID % 4 == 0)
				player.getCombat().setAttackStyle(childID / 4 - 1);
			else if (childID == 30)
				player.getCombat().setAutoRetaliate(!player.getCombat().getAutoRetaliate());
			else if (childID == 36)
				player.getCombat().activateSpecialAttack();
			break;
		case 541: // prayer tab: one child for each prayer slot, from child 5
			Prayer.PrayerDef def = Prayer.getPrayerDef(childID - 5);
			if (def != null && player.getPrayer().hasActive(def.getIdentifier()))
				player.getPrayer().deactivate(childID - 5);
			else if (def != null)
				player.getPrayer().activate(childID - 5);
			break;
		case 160: // minimap orbs
			if (childID == 14 && option == 1)
				player.getPrayer().activateQuick();
			else if (childID == 14 && option == 2)
				player.getPrayer().switchQuick();
			else if (childID == 48)
				widgets.changeWorldMapState();
			break;
		case 201: // autocast choice: slot is the spell's autocast id
			for (WidgetChild.SpellBook book : WidgetChild.SpellBook.values()) {
				CombatSpellDef spell = CombatSpellDef.getDef(book);
				if (childID == 1 && slot > 0 && spell != null && spell.getAutocastID() == slot) {
					player.getMagic().setAutoSpellID(book.getID());
					widgets.sendWidget(WidgetChild.ViewportContainer.COMBAT, 593);
				}
			}
			break;
		case 190: // rune pouch: child 4 the pouch, child 8 the inventory; options 1, 5, All, X
			if (option == 4)
				player.getGameEncoder().sendEnterAmount(new ValueEnteredEvent.IntegerEvent() {
					@Override
					public void execute(int value) {
						pouch(player, childID, slot, value);
					}
				});
			else if (option <= 3)
				pouch(player, childID, slot, new int[] { 1, 5, Integer.MAX_VALUE }[option - 1]);
			break;
		case 387: // equipment tab: children 6-16 the worn slots, 17 stats, 21 items kept on death
			int[] worn = { 0, 1, 2, 3, 4, 5, 7, 9, 10, 12, 13 };
			if (childID >= 6 && childID <= 16)
				player.getEquipment().unequip(worn[childID - 6]);
			else if (childID == 17)
				player.getEquipment().openStats();
			else if (childID == 21)
				player.getCombat().openItemsKeptOnDeath();
			break;
		case 85: // equipment stats, inventory
			if (childID == 0 && option == 1)
				player.getEquipment().equip(itemID, slot);
			break;
		case 399: // quest tab: child 6 picks the page drawn on 702
			if (childID == 6) {
				widgets.setQuestIndex(slot);
				widgets.sendQuestOverlay(702);
				widgets.resetQuestText();
			}
			break;
		case 702: // quest tab page: row i is name child 33 + i and value child 59 + i
			if (childID >= 33 && childID < 58)
				widgets.questAction(childID - 33);
			else if (childID >= 59 && childID < 84)
				widgets.questAction(childID - 59);
			break;
		case 134: // skill choice: one child for each skill, from child 3
			player.putAttribute("widget_choose_skill_id", childID - 3);
			widgets.removeInteractiveOverlay();
			break;
		}
	}

	/** The amount a bank option stands for: default, 1, 5, 10, last X, X (0, which asks), All. */
	private static int bankAmount(Bank bank, int option) {
		int[] amounts = { bank.getDefaultQuantity().quantity, 1, 5, 10, bank.getLastEnteredX(), DefaultQuantity.X.quantity,
				DefaultQuantity.ALL.quantity };
		return amounts[option - 1];
	}

	/** Deposits; an amount of X asks it first, as withdraw does. */
	private static void deposit(Player player, int itemID, int slot, int amount) {
		if (amount != DefaultQuantity.X.quantity) {
			player.getBank().deposit(itemID, slot, amount);
			return;
		}
		player.getGameEncoder().sendEnterAmount(new ValueEnteredEvent.IntegerEvent() {
			@Override
			public void execute(int value) {
				player.getBank().setLastEnteredX(value);
				player.getBank().deposit(itemID, slot, value);
			}
		});
	}

	/** Sells; an amount of 0 asks it first. */
	private static void sell(Player player, int itemID, int slot, int amount) {
		if (amount > 0) {
			player.getShop().sellInventoryItem(player, itemID, slot, amount);
			return;
		}
		player.getGameEncoder().sendEnterAmount(new ValueEnteredEvent.IntegerEvent() {
			@Override
			public void execute(int value) {
				if (player.getShop() != null)
					player.getShop().sellInventoryItem(player, itemID, slot, value);
			}
		});
	}

	private static void pouch(Player player, int childID, int slot, int amount) {
		if (childID == 4)
			player.getMagic().removeRunesFromPouch(slot, amount);
		else if (childID == 8)
			player.getMagic().addRunesToPouch(slot, amount);
	}

}
