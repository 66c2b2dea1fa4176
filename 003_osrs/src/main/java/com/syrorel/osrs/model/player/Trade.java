/*
 * Runs one player's side of a two-player item trade. Each side's 28-slot offer, status and partner
 * reference are read and changed by the partner's Trade too. open1 resets the offer and shows the
 * first screen. offerItem and removeOffer, reached through clickItem and moveItem, move items
 * between inventory and offer, return both sides to STATUS_SCREEN_1 and flag both for redraw,
 * which tick sends. accept1 moves both sides to the second screen once both have accepted with no
 * pending redraw. accept2 then swaps the offers, logs them and closes both sides without refunds;
 * close(false) returns offered items.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.Main;
import com.syrorel.osrs.io.ValueEnteredEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.rs.GrandExchangeItem;
import com.syrorel.util.Utils;

public class Trade implements PScript {
	public static final int INTERFACE_ID = 335;
	public static final int INTERFACE_INVENTORY_ID = 336;
	public static final int INTERFACE_ID2 = 334;
	/**
	 * Status runs NONE, SCREEN_1, ACCEPT_1, SCREEN_2, ACCEPT_2; any change to either offer puts
	 * both sides back to SCREEN_1, revoking earlier accepts.
	 */
	public static final int STATUS_NONE = 0;
	public static final int STATUS_SCREEN_1 = 1;
	public static final int STATUS_ACCEPT_1 = 2;
	public static final int STATUS_SCREEN_2 = 3;
	public static final int STATUS_ACCEPT_2 = 4;
	
	private Player player; //host player
	/**
	 * Slot index matches the slot numbers the client sends; the array is null before open1 and
	 * after close.
	 */
	private Item[] items;
	private int value; // the coin value of the items currently offered
	/**
	 * Set whenever this offer changes and cleared by sendItems; accept1 refuses while either
	 * side's flag is set, so an accept cannot land on an offer the other player has not yet been
	 * shown.
	 */
	private boolean update;
	private int status;
	private Player trading; //the player trading the host

	public Trade(Player player) {
		this.player = player;
	}

	@Override
	public void discard() {
		// Only the partner reference is dropped; the offer array and status are left as they are.
		trading = null;
	}

	@Override
	public void tick() {
		// A trade in progress with neither trade screen open is cancelled, and the offered items
		// go back to the inventory.
		if (status != STATUS_NONE) {
			if (!player.getWidgetManager().hasWidget(INTERFACE_ID) && !player.getWidgetManager().hasWidget(INTERFACE_ID2)) {
				close(false);
				return;
			}
		}
		// Offer changes are shown each tick, which clears the update flag accept1 waits for.
		if (update)
			sendItems();
	}

	public int getID(int slot) {
		// Returns -1 for slots outside 0-27 or empty slots; getAmount returns 0 in the same cases.
		if (slot > -1 && slot < 28 && items[slot] != null) 
			return items[slot].getID();

		return -1;
	}

	public int getAmount(int slot) {
		if (slot > -1 && slot < 28 && items[slot] != null) 
			return items[slot].getAmount();

		return 0;
	}

	/**
	 * Returns the item that occupies the specified slot.
	 * @param slot
	 * 			The container slot
	 * @return The item in the slot
	 */
	public Item getItem(int slot) {
		// Unlike getID and getAmount, this also checks the array itself, so after close it returns
		// null rather than reading a null array.
		if (items != null && slot > -1 && slot < 28)
			return items[slot];

		return null;
	}

	public Item[] getItems() {
		return items;
	}

	/**
	 * Sends this player both containers, own offer and partner's offer; the flag is cleared even
	 * when no screen is open and nothing was sent.
	 */
	public void sendItems() {
		if (status != STATUS_NONE) {
			if (player.getWidgetManager().hasWidget(INTERFACE_ID) || player.getWidgetManager().hasWidget(INTERFACE_ID2)) {
				if (items != null) 
					player.getGameEncoder().sendItems(-1324, 90, items);

				if (trading != null && trading.isVisible() && trading.getTrade().getItems() != null) 
					player.getGameEncoder().sendItems(-70091, 90, trading.getTrade().getItems());
			}
		}

		setUpdate(false);
	}

	public boolean getUpdate() {
		return update;
	}

	public void setUpdate(boolean update) {
		this.update = update;
	}

	/**
	 * Returns the first empty slot found within the container.
	 * @return The empty slot
	 */
	public int getEmptySlot() {
		// Returns -1 when all 28 slots are filled.
		for (int i = 0; i < 28; i++) {
			if (items[i] == null)
				return i;
		}

		return -1;
	}
	
	/**
	 * Gets the item amount of a certain item in the trade offer.
	 * @param id
	 *            Id of the item to calculate.
	 * @return Item amount of the certain item in the player's offer.
	 */

	public int getCount(int id) {
		// Sums the amounts of every slot holding the id, capped at 999000000. For example, two
		// stacks of 600000000 give 1200000000, which is over the cap, so 999000000 is returned. A
		// sum that wraps negative in int arithmetic is capped the same way.
		int count = 0;

		for (Item item : items) {
			if (item != null && item.getID() == id) {
				int newCount = count + item.getAmount();

				if (newCount <= 0 || newCount > 999000000)
					return 999000000;
				else
					count += item.getAmount();
			}
		}

		return count;
	}
	
	/**
	 * Gets the first slot found with the specified id.
	 * @param fromSlot
	 * 			The slot to start searching from
	 * @param id
	 * 			The item id
	 * @return The Container slot
	 */
	public int getSlotByID(int fromSlot, int id) {
		// The search includes fromSlot itself and returns -1 when no later slot holds the id.
		for (int i = fromSlot; i < 28; i++) {
			Item item = items[i];
			if (item != null) {
				if (item.getID() == id) {
					return i;
				}
			}
		}

		return -1;
	}

	public int getSlotByID(int id) {
		return getSlotByID(0, id);
	}

	/**
	 * The partner must already be set through setTrading. The trade is cancelled if the partner is
	 * gone, this player has another interactive widget open, or either controller's trade hook
	 * refuses.
	 */
	public void open1() {
		if (trading == null || !trading.isVisible() || (player.getWidgetManager().hasInteractiveWidgets() 
				|| !player.getController().canTradeHook(trading) || !trading.getController().canTradeHook(player))) {
			close(false);
			return;
		}

		// Each trade starts from an empty 28-slot offer.
		items = new Item[28];
		status = STATUS_SCREEN_1;
		player.getGameEncoder().sendScript(209, trading.getUsername());
		player.getWidgetManager().sendInteractiveOverlay(INTERFACE_ID, new Option() {

			// Only clicks on child 25 of the trade screen are handled, and they are always
			// removals (offer false) from this player's own offer.
			public boolean handleClick(int widgetID, int childID, int slotID, int itemID, int opcode) {
				if (widgetID != 335 || childID != 25)
					return false;

				clickItem(false, itemID, slotID, opcode);
				return true;
			}
		});
		player.getWidgetManager().sendInventoryOverlay(INTERFACE_INVENTORY_ID);
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 31, "Trading With: " + trading.getUsername());
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
		player.getGameEncoder().sendWidgetSettings(INTERFACE_ID, 25, 0, 27, 1086);
		player.getGameEncoder().sendWidgetSettings(INTERFACE_ID, 28, 0, 27, 1024);
		player.getGameEncoder().sendScript(149, "Offer-X<col=ff9040>", "Offer-All<col=ff9040>", "Offer-10<col=ff9040>", "Offer-5<col=ff9040>", "Offer<col=ff9040>", -1, 0, 7, 4, 93, (INTERFACE_INVENTORY_ID << 16) | 0);
		player.getGameEncoder().sendWidgetSettings(INTERFACE_INVENTORY_ID, 0, 0, 27, 1086);
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 9, trading.getUsername() + " has " + trading.getInventory().getRemainingSlots() + " free inventory slots.");
		player.getGameEncoder().sendScript(1217, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1);
		player.getGameEncoder().sendScript(1216, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
				-1, -1, -1, -1, -1, -1, -1, -1);
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 27, trading.getUsername() + " offers:<br>(Value: <col=ffffff>0</col> coins)");
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 24, "You offer:<br>(Value: <col=ffffff>0</col> coins)");
		// Both flags are set so the next tick sends the inventory and the still-empty offers.
		player.getInventory().setUpdate(true);
		update = true;
	}

	/**
	 * Called for both players from accept1 after both statuses are already SCREEN_2. On this
	 * screen the only handled click is child 29, which goes to accept2.
	 */
	public void open2() {
		player.getWidgetManager().removeWidgetCloseEvents();
		player.getWidgetManager().sendInteractiveOverlay(INTERFACE_ID2, new Option() {

			public boolean handleClick(int widgetID, int childID, int slotID, int itemID, int opcode) {
				if (widgetID != 334 || childID != 29)
					return false;

				accept2();
				return true;
			}
		});
		player.getGameEncoder().sendWidgetText(INTERFACE_ID2, 4, "Are you sure you want to make this trade?");
		player.getGameEncoder().sendWidgetText(INTERFACE_ID2, 30, "Trading with:<br>" + trading.getUsername());
		player.getGameEncoder().sendWidgetText(INTERFACE_ID2, 23, "You are about to give:<br>(Value: <col=ffffff>0</col> coins)");
		player.getGameEncoder().sendWidgetText(INTERFACE_ID2, 24, "In return you will receive:<br>(Value: <col=ffffff>0</col> coins)");
	}

	/**
	 * With completed false every offered item is added back to the host's inventory. With
	 * completed true nothing is returned, because accept2 has already handed the items to the
	 * partner. The update flag is left as it is.
	 */
	public void close(boolean completed) {
		status = STATUS_NONE;
		trading = null;
		value = 0;

		for (int i = 0; i < 28; i++) {
			if (!completed && items != null) {
				Item item = items[i];
				if (item != null) {
					player.getInventory().addItem(item.getID(), item.getAmount());
				}
			}
		}

		items = null;
	}

	public void accept1() { // first screen
		// Leaves without accepting if either first screen is closed, the partner is gone, or
		// either side still has an unsent offer change.
		if (!player.getWidgetManager().hasWidget(INTERFACE_ID) || getUpdate() || trading == null || !trading.isVisible() 
				|| !trading.getWidgetManager().hasWidget(INTERFACE_ID) || trading.getTrade().getUpdate()) {
			player.getWidgetManager().removeInteractiveWidgets();
			return;
		}

		// Reached by the second player to accept. Counts the occupied offer slots on each side and
		// requires the receiver to have that many free inventory slots. For example, a partner
		// offering 3 slots to a player with 2 free slots sends both back to SCREEN_1 with a
		// message. Slots are counted, so a stack that would merge into an existing inventory stack
		// still needs a free slot here.
		if (trading.getTrade().getStatus() == STATUS_ACCEPT_1) {
			int tradingItemCount = 0;
			int ownItemCount = 0;

			for (int i = 0; i < 28; i++) {
				if (trading.getTrade().getItems()[i] != null)
					tradingItemCount++;				

				if (items[i] != null)
					ownItemCount++;
			}
			if (player.getInventory().getRemainingSlots() < tradingItemCount) {
				player.getGameEncoder().sendMessage("Not enough space in your inventory.");
				trading.getGameEncoder().sendMessage("Other player does not have enough space in their inventory.");
				status = STATUS_SCREEN_1;
				trading.getTrade().setStatus(STATUS_SCREEN_1);
				player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
				trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
				return;
			}
			if (trading.getInventory().getRemainingSlots() < ownItemCount) {
				trading.getGameEncoder().sendMessage("Not enough space in your inventory.");
				player.getGameEncoder().sendMessage("Other player does not have enough space in their inventory.");
				status = STATUS_SCREEN_1;
				trading.getTrade().setStatus(STATUS_SCREEN_1);
				player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
				trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
				return;
			}

			// Both statuses become SCREEN_2 before either second screen opens, so an accept2 click
			// from either side sees the right partner status.
			trading.getTrade().setStatus(STATUS_SCREEN_2);
			status = STATUS_SCREEN_2;
			this.open2();
			trading.getTrade().open2();
		} else if (trading.getTrade().getStatus() == STATUS_SCREEN_1) { // player has initially accepted
			player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "Waiting for other player...");
			trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "Other player has accepted.");
			status = STATUS_ACCEPT_1;
		}
	}

	public void accept2() { // second screen
		if (!player.getWidgetManager().hasWidget(INTERFACE_ID2) || trading == null || !trading.isVisible() 
				|| !trading.getWidgetManager().hasWidget(INTERFACE_ID2)) {
			player.getWidgetManager().removeInteractiveWidgets();
			return;
		}

		// Runs when the partner has already accepted the second screen. Each slot's item goes
		// straight into the other player's inventory while the log text for both directions is
		// built.
		if (trading.getTrade().getStatus() == STATUS_ACCEPT_2) {
			String ownOffers = "";
			String tradingOffers = "";
			Item item;

			for (int slot = 0; slot < 28; slot++) {
				item = items[slot];

				if (item != null) {
					trading.getInventory().addItem(item.getID(), item.getAmount());
					ownOffers += "[" + item.getID() + "] " + item.getDef().getName() + " x" + Utils.formatNumber(item.getAmount()) + ", ";
				}

				item = trading.getTrade().getItem(slot);

				if (item != null) {
					player.getInventory().addItem(item.getID(), item.getAmount());
					tradingOffers += "[" + item.getID() + "] " + item.getDef().getName() + " x" + Utils.formatNumber(item.getAmount()) + ", ";
				}
			}

			// Drops the trailing ", " left after the last logged item.
			if (ownOffers.length() > 0)
				ownOffers = ownOffers.substring(0, ownOffers.length() - 2);

			if (tradingOffers.length() > 0)
				tradingOffers = tradingOffers.substring(0, tradingOffers.length() - 2);

			// The field is copied first because close(true) sets it to null, and the partner is
			// still needed to close its side, send messages and write logs.
			Player trading = this.trading;
			close(true);
			trading.getTrade().close(true);
			player.getWidgetManager().removeInteractiveWidgets();
			trading.getWidgetManager().removeInteractiveWidgets();
			player.getGameEncoder().sendMessage("Accepted trade.");
			trading.getGameEncoder().sendMessage("Accepted trade.");

			// Each player's trade log gets a "traded" line, plus "gave" and "received" lines when
			// that direction carried items. The writes happen under RequestManager's lock.
			synchronized (RequestManager.getLock()) {
				RequestManager.addPlayerLog("trade/" + player.getLogFilename(), "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " traded " +  " [" + trading.getID() + "; " + trading.getIP() + "] " + trading.getUsername() + ".");
				RequestManager.addPlayerLog("trade/" + trading.getLogFilename(), "[" + trading.getID() + "; " + trading.getIP() + "] " + trading.getUsername() + " traded " +  " [" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + ".");
				if (ownOffers.length() > 0) 
					RequestManager.addPlayerLog("trade/" + player.getLogFilename(), "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " gave " + ownOffers);
				if (tradingOffers.length() > 0) 
					RequestManager.addPlayerLog("trade/" + trading.getLogFilename(), "[" + trading.getID() + "; " + trading.getIP() + "] " + trading.getUsername() + " gave " + tradingOffers);
				if (tradingOffers.length() > 0) 
					RequestManager.addPlayerLog("trade/" + player.getLogFilename(), "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " received " + tradingOffers);
				if (ownOffers.length() > 0) 
					RequestManager.addPlayerLog("trade/" + trading.getLogFilename(), "[" + trading.getID() + "; " + trading.getIP() + "] " + trading.getUsername() + " received " + ownOffers);
			}
		} else if (trading.getTrade().getStatus() == STATUS_SCREEN_2) {
			player.getGameEncoder().sendWidgetText(INTERFACE_ID2, 4, "Waiting for other player...");
			trading.getGameEncoder().sendWidgetText(INTERFACE_ID2, 4, "Other player has accepted.");
			status = STATUS_ACCEPT_2;
		}
	}

	/**
	 * Does nothing unless the inventory slot still holds the id, the amount is positive, both
	 * screens are open and both sides are at SCREEN_1 or ACCEPT_1.
	 */
	public void offerItem(int id, int slot, int enteredAmount) {
		Item item = player.getInventory().getItem(slot);

		if (item == null || enteredAmount <= 0 || item.getID() != id || (status != STATUS_SCREEN_1 && status != STATUS_ACCEPT_1) 
				|| !player.getWidgetManager().hasWidget(INTERFACE_ID) || trading == null || !trading.isVisible() 
				|| (trading.getTrade().getStatus() != STATUS_SCREEN_1 && trading.getTrade().getStatus() != STATUS_ACCEPT_1) 
				|| !trading.getWidgetManager().hasWidget(INTERFACE_ID)) 
			return;

		// Players in usergroup 33 may offer only the ids listed; any other offer is silently
		// dropped.
		if (player.isUsergroup(33) && id != 995 && id != 13190 && id != 4151 && id != 6199 && id != 32286) return;

		// The checks in this block are skipped when either player has admin privileges.
		if (!Main.adminPrivledges(player) && !Main.adminPrivledges(trading)) {
			if (player.getIP().equals(trading.getIP()) && player.isNewAccount()) {
				player.getGameEncoder().sendMessage("You can't trade items yet.");
				return;
			}

			if (item.getDef().getUntradable()) {
				player.getGameEncoder().sendMessage("You can't trade this item.");
				return;
			}

			if (id == 20526 || id == 20608) {
				player.getGameEncoder().sendMessage("This key can't be traded.");
				return;
			}

			// If the partner has any ironman mode, only id 13190 may be offered unless each player
			// is in the other's group ironman.
			if ((trading.isGameModeIronman() || trading.isGameModeHardcoreIronman() || trading.isGameModeGroupIronman()) && (!player.isInGroupIronman(trading.getID()) || !trading.isInGroupIronman(player.getID())) && id != 13190) {
				player.getGameEncoder().sendMessage("Ironman accounts can only be traded bonds.");
				return;
			}

			// Both the id and its unnoted id are checked, so a noted form of a blocked item is
			// refused too.
			if (!player.isGameModeHard() && trading.isGameModeHard() && (GrandExchangeItem.isBlockedHardModeItem(id) || GrandExchangeItem.isBlockedHardModeItem(ItemDef.getUnnotedID(id)))) {
				player.getGameEncoder().sendMessage("You can't trade this item to a hard mode account.");
				return;
			}
		}

		// Items with an attachment are refused even when admin privileges apply.
		if (item.getAttachment() != null) {
			player.getGameEncoder().sendMessage("You can't trade this item.");
			return;
		}

		int available;

		// A stackable or noted item's available amount is its own stack. An unstackable item takes
		// one slot per unit, so the whole inventory count is used. Offer-All passes
		// Integer.MAX_VALUE, which is reduced here to that amount.
		if ((item.getDef().getStackable() || item.getDef().getNoted())) {
			available = item.getAmount();
		} else {
			available = player.getInventory().getCount(item.getID());
		}

		if (enteredAmount > available) {
			enteredAmount = available;
		}

		int count = getCount(item.getID());
		int amount = count + enteredAmount;
		int emptySlot = getEmptySlot();

		// A full offer still accepts more of a stackable or noted item that already has a stack to
		// merge into. It does not accept an unstackable item or a stackable one not yet offered.
		if (emptySlot == -1 && ((!(item.getDef().getStackable()) && !(item.getDef().getNoted())) || count == 0)) {
			player.getGameEncoder().sendMessage("Not enough space in the trade.");
			return;
		}

		// Keeps each id's offered total at 999000000 or below, and also rejects a total that
		// wrapped negative.
		if (amount <= 0 || amount > 999000000) {
			player.getGameEncoder().sendMessage("Not enough space in the trade.");
			return;
		}

		// Stackable or noted items merge into the existing stack. Unstackable items are placed one
		// per empty slot.
		if (count > 0 && (item.getDef().getStackable() || item.getDef().getNoted())) {
			items[getSlotByID(item.getID())].setAmount(amount);
		} else if (!(item.getDef().getStackable()) && !(item.getDef().getNoted())) {
			int i;
			for (i = enteredAmount; i > 0; i--) {
				if (emptySlot == -1) {
					player.getGameEncoder().sendMessage("Not enough space in the trade.");
					break;
				}
				items[emptySlot] = new Item(item.getID(), 1);
				emptySlot = getEmptySlot();
			}
			// After the loop, i is the number of units not placed, so enteredAmount becomes the
			// number placed. For example, offering 5 with 3 empty slots places 3, breaks with i at
			// 2, and gives 5 - 2 = 3.
			enteredAmount -= i;
		} else {
			items[emptySlot] = new Item(item.getID(), enteredAmount);
		}

		// Only the amount actually placed in the offer is taken from the inventory.
		player.getInventory().deleteItem(item.getID(), enteredAmount, slot);
		value = offerValue();
		// Any change resets both sides to SCREEN_1 and clears the accept text, so earlier accepts
		// are withdrawn.
		status = STATUS_SCREEN_1;
		trading.getTrade().setStatus(STATUS_SCREEN_1);
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 24, "You offer:<br>(Value: <col=ffffff>" + Utils.formatNumber(value) + "</col> coins)");
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 27, player.getUsername() + " offers:<br>(Value: <col=ffffff>" + Utils.formatNumber(value) + "</col> coins)");
		player.getInventory().setUpdate(true);
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 9, player.getUsername() + " has " + player.getInventory().getRemainingSlots() + " free inventory slots.");
		update = true;
		trading.getTrade().setUpdate(true);
		player.getInventory().setUpdate(true);
	}

	/**
	 * Offers (from the inventory screen) or removes (from the offer) the clicked item by the option of the
	 * lists open1 sends: 1, 5, 10, All, or X, which asks the amount.
	 */
	public void clickItem(boolean offer, int id, int slot, int option) {
		// Option 5 asks for a number and runs the move only when it is entered, so offerItem or
		// removeOffer checks the trade state at that later moment. Options 1-4 map to 1, 5, 10 and
		// all. Any other option gives 0, which the amount checks reject.
		if (option == 5) {
			player.getGameEncoder().sendEnterAmount(new ValueEnteredEvent.IntegerEvent() {
				@Override
				public void execute(int value) {
					moveItem(offer, id, slot, value);
				}
			});
			return;
		}
		moveItem(offer, id, slot, option == 1 ? 1 : option == 2 ? 5 : option == 3 ? 10 : option == 4 ? Integer.MAX_VALUE : 0);
	}

	/**
	 * Uses a long total capped at Integer.MAX_VALUE after each item, so the shown value cannot
	 * wrap. For example, 999000000 units priced at 5 give 4995000000, and the result is
	 * 2147483647.
	 */
	private int offerValue() {
		long total = 0;
		for (Item offered : items) {
			if (offered != null)
				total = Math.min(total + (long) offered.getAmount() * offered.getDef().getConfiguredExchangePrice(), Integer.MAX_VALUE);
		}
		return (int) total;
	}

	private void moveItem(boolean offer, int id, int slot, int amount) {
		if (offer)
			offerItem(id, slot, amount);
		else
			removeOffer(id, slot, amount);
	}

	/**
	 * Runs the same state checks as offerItem, but on the offer slot.
	 */
	public void removeOffer(int id, int slot, int amount) {
		Item item = getItem(slot);

		if (item == null || amount <= 0 || item.getID() != id || (status != STATUS_SCREEN_1 && status != STATUS_ACCEPT_1) 
				|| !player.getWidgetManager().hasWidget(INTERFACE_ID) || trading == null || !trading.isVisible() 
				|| (trading.getTrade().getStatus() != STATUS_SCREEN_1 && trading.getTrade().getStatus() != STATUS_ACCEPT_1) 
				|| !trading.getWidgetManager().hasWidget(INTERFACE_ID)) 
			return;

		int available;

		// For unstackable items every offer slot holding the id counts, so removing 10 can clear
		// several slots besides the clicked one.
		if ((item.getDef().getStackable() || item.getDef().getNoted())) {
			available = item.getAmount();
		} else {
			available = getCount(item.getID());
		}

		if (amount > available) {
			amount = available;
		}

		Item invItem;
		int i = amount;

		// i is the amount still to move. Unstackable units each take an empty inventory slot.
		// Stackable units go onto an inventory stack below 999000000, or into a new slot when no
		// such stack is found.
		while (i > 0) {
			if (!(item.getDef().getStackable()) && !(item.getDef().getNoted())) {
				int emptySlot = player.getInventory().getEmptySlot();

				if (emptySlot == -1) {
					player.getGameEncoder().sendMessage("Not enough space in your inventory.");
					break;
				}

				player.getInventory().addItem(item.getID(), 1, emptySlot);
				i--;
			} else {
				invItem = null;

				// The scan keeps the first stack it finds that is below the cap; a null result
				// means a new inventory slot is needed.
				for (int j = 0; j < 28; j++) {
					int tmpSlot = player.getInventory().getSlotByID(j, item.getID());
					Item tmpItem = player.getInventory().getItem(tmpSlot);

					if (tmpItem == null || tmpItem.getAmount() < 999000000) {
						invItem = tmpItem;
						break;
					}
				}

				int oldAmount = invItem != null ? invItem.getAmount() : 0;
				int newAmount = oldAmount + i;

				if (invItem != null) {
					// When the stack would pass the cap, it is filled to the cap and the rest
					// stays in i for another pass. For example, old 998000000 plus 2000000 sets
					// the stack to 999000000 and leaves i at 1000000.
					if (newAmount < 0 || newAmount > 999000000) { // overflow
						newAmount = 999000000;
						i -= (999000000 - oldAmount);
					} else {
						i = 0;
					}

					invItem.setAmount(newAmount);
				} else {
					int emptySlot = player.getInventory().getEmptySlot();

					if (emptySlot == -1) {
						player.getGameEncoder().sendMessage("Not enough space in your inventory.");
						break;
					}

					player.getInventory().addItem(item.getID(), i, emptySlot);
					i = 0;
				}
			}
		}

		// Whatever could not fit in the inventory stays in i, so only the amount actually moved is
		// deleted from the offer.
		amount -= i;
		deleteItem(item.getID(), amount, slot);
		value = offerValue();
		status = STATUS_SCREEN_1;
		trading.getTrade().setStatus(STATUS_SCREEN_1);
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 30, "");
		player.getGameEncoder().sendWidgetText(INTERFACE_ID, 24, "You offer:<br>(Value: <col=ffffff>" + Utils.formatNumber(value) + "</col> coins)");
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 27, player.getUsername() + " offers:<br>(Value: <col=ffffff>" + Utils.formatNumber(value) + "</col> coins)");
		trading.getGameEncoder().sendWidgetText(INTERFACE_ID, 9, player.getUsername() + " has " + player.getInventory().getRemainingSlots() + " free inventory slots.");
		update = true;
		trading.getTrade().setUpdate(true);
		player.getInventory().setUpdate(true);
	}

	/**
	 * Removes an item.
	 * @param id
	 *            Id of the item that will be removed.
	 * @param amount
	 *            The amount of items to remove.
	 * @param slot
	 *            The slot.
	 * @return <b>True</b> if the full amount was removed, <b>False</b> otherwise.
	 */

	public boolean deleteItem(int id, int amount, int slot) {
		// Returns true once the whole amount is removed. Each removal also sends script 765 with
		// the slot to both players, with 0 to the owner and 1 to the partner.
		int removed = amount;
		if (!ItemDef.getStackable(id) && !ItemDef.getNoted(id)) {
			while (amount > 0 && slot != -1) {
				// When more than one unit was requested, or the slot no longer holds the id, each
				// pass searches from slot 0 instead of using the given slot.
				if (removed > 1 || getID(slot) != id) 
					slot = getSlotByID(id);

				if (slot != -1) {
					if (items[slot] == null)
						continue;

					player.getGameEncoder().sendScript(765, slot, 0);
					trading.getGameEncoder().sendScript(765, slot, 1);
					amount -= items[slot].getAmount();
					items[slot] = null;
				}
			}
		} else {
			while (amount > 0 && slot != -1) {
				if (getID(slot) != id) 
					slot = getSlotByID(id);

				if (slot != -1) {
					player.getGameEncoder().sendScript(765, slot, 0);
					trading.getGameEncoder().sendScript(765, slot, 1);
					Item item = items[slot];
					// A larger stack is reduced by the rest of the amount. A smaller or equal
					// stack is cleared, and the loop continues with the remainder.
					if (item.getAmount() > amount) {
						item.setAmount(item.getAmount() - amount);
						amount = 0;
					} else {
						items[slot] = null;
						amount -= item.getAmount();
					}
				}
			}
		}
		// Marks the offer for resending on the next tick.
		update = true;

		return amount == 0 ? true : false;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Player getTrading() {
		return trading;
	}

	public void setTrading(Player trading) {
		this.trading = trading;
	}
}
