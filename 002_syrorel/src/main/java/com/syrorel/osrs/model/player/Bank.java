package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetSetting;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemContainer;
import com.syrorel.osrs.model.item.ItemDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A bank. Also used for the deposit box.
 *
 */
public class Bank implements PScript {

  /**
   * Default quantity types.
   *
   */
  public enum DefaultQuantity {
    /**
     * quantity is a mutable field on an enum constant. A write to it is shared by every bank that
     * uses that constant.
     */
    ;

    /**
     * The quantity.
     *
     */
    public int quantity;
  }

  private transient Player p;
  private transient boolean update;
  private transient boolean pinUnlocked;
  private transient int[] enteredPin = { -1, -1, -1, -1 };
  private transient boolean insertMode;
  private BankTab[] tabs = new BankTab[MAX_TABS];
  private int viewingTab;
  private boolean takeAsNote;
  private int tabDisplay;
  private boolean alwaysSetPlaceholders;
  private boolean incinerator;
  private boolean hideWornItems;
  private int lastEnteredX;
  private int[] pin;
  private long pinAddTime;
  private long pinRemoveTime;
  private com.syrorel.osrs.model.player.DefaultQuantity defaultQuantity = com.syrorel.osrs.model.player.DefaultQuantity.ONE;

  /**
   * Instantiates a new {@code Bank} for a {@code Player}.
   * @param p
   *          the player
   */
  public Bank(Player p) {
    this.p = p;
    for (int i = 0; i < tabs.length; i++)
      tabs[i] = new BankTab(p);
  }

  @Override
  public void load(Map<String, Object> map) {
    if (map.containsKey("bank.tabs")) {
      BankTab[] loaded = (BankTab[]) map.get("bank.tabs");
      for (int i = 0; i < tabs.length && i < loaded.length; i++) {
        if (loaded[i] == null)
          continue;
        tabs[i].setItems(loaded[i].toItemList());
        tabs[i].inspect();
      }
    }
    if (map.containsKey("bank.viewingTab"))
      viewingTab = (int) map.get("bank.viewingTab");
    if (map.containsKey("bank.takeAsNote"))
      takeAsNote = (boolean) map.get("bank.takeAsNote");
    if (map.containsKey("bank.tabDisplay"))
      tabDisplay = (int) map.get("bank.tabDisplay");
    if (map.containsKey("bank.alwaysSetPlaceholders"))
      alwaysSetPlaceholders = (boolean) map.get("bank.alwaysSetPlaceholders");
    if (map.containsKey("bank.incinerator"))
      incinerator = (boolean) map.get("bank.incinerator");
    if (map.containsKey("bank.hideWornItems"))
      hideWornItems = (boolean) map.get("bank.hideWornItems");
    if (map.containsKey("bank.lastEnteredX"))
      lastEnteredX = (int) map.get("bank.lastEnteredX");
    if (map.containsKey("bank.pin"))
      pin = (int[]) map.get("bank.pin");
    if (map.containsKey("bank.pinAddTime"))
      pinAddTime = (long) map.get("bank.pinAddTime");
    if (map.containsKey("bank.pinRemoveTime"))
      pinRemoveTime = (long) map.get("bank.pinRemoveTime");
    if (map.containsKey("bank.defaultQuantity"))
      defaultQuantity = com.syrorel.osrs.model.player.DefaultQuantity.valueOf((String) map.get("bank.defaultQuantity"));
  }

  @Override
  public boolean save(Map<String, Object> map) {
    map.put("bank.tabs", tabs);
    map.put("bank.viewingTab", viewingTab);
    map.put("bank.takeAsNote", takeAsNote);
    map.put("bank.tabDisplay", tabDisplay);
    map.put("bank.alwaysSetPlaceholders", alwaysSetPlaceholders);
    map.put("bank.incinerator", incinerator);
    map.put("bank.hideWornItems", hideWornItems);
    map.put("bank.lastEnteredX", lastEnteredX);
    if (pin != null)
      map.put("bank.pin", pin);
    map.put("bank.pinAddTime", pinAddTime);
    map.put("bank.pinRemoveTime", pinRemoveTime);
    map.put("bank.defaultQuantity", defaultQuantity.name());
    return true;
  }

  /**
   * Returns the item in the player's bank for the provided slots.
   * @param slots
   *          the slots
   * @return the item in the player's bank
   */
  public Item getItem(int[] slots) {
    // slots takes the same int[] form that getRealSlot and getSlotById return: tab first, then
    // slot.
    if (slots == null || slots[0] < 0 || slots[0] >= tabs.length)
      return null;
    return tabs[slots[0]].getItem(slots[1]);
  }

  /**
   * Moves an item between the specified slots.
   * @param start
   *          the start slot
   * @param end
   *          the end slot
   * @param fromSlot
   *          the originating tab and slot
   * @param toSlot
   *          the target tab and slot
   */
  public void rotateItems(int start, int end, int[] fromSlot, int[] toSlot) {
    // start and end are single ints, while fromSlot and toSlot are tab/slot pairs. Do not pass one
    // form where the other is expected.
    if (fromSlot == null || toSlot == null)
      return;
    // Within one tab the two items swap (insert mode moves the item instead); across tabs the
    // item moves.
    if (fromSlot[0] != toSlot[0]) {
      moveItemToTab(fromSlot[0], toSlot[0], fromSlot[1], toSlot[1]);
      return;
    }
    BankTab tab = tabs[fromSlot[0]];
    if (insertMode) {
      Item item = tab.getItem(fromSlot[1]);
      tab.getItems().remove(fromSlot[1]);
      tab.insertItem(toSlot[1], item);
    } else
      tab.rotateItems(fromSlot[1], toSlot[1]);
    setUpdate(true);
  }

  /**
   * Rotates the bank tabs and sets their contents appropriately.
   * @param start
   *          the start tab
   * @param end
   *          the end tab
   */
  public void rotateTabs(int start, int end) {
    if (start < 1 || end < 1 || start >= tabs.length || end >= tabs.length || start == end)
      return;
    // Tabs between the two shift over to make room, like inserting.
    BankTab moving = tabs[start];
    if (start < end)
      System.arraycopy(tabs, start + 1, tabs, start, end - start);
    else
      System.arraycopy(tabs, end, tabs, end + 1, start - end);
    tabs[end] = moving;
    clearCollapsedTabs();
    setUpdate(true);
  }

  /**
   * Sends the items in the player's tabs to the client.
   */
  public void sendItems() {
    List<Item> items = new ArrayList<>();
    // The client shows tabs 1 to 9 first and the main tab last; varbits 4171 to 4179 hold the
    // sizes of tabs 1 to 9.
    for (int i = 1; i < tabs.length; i++) {
      items.addAll(tabs[i].toItemList());
      p.getGameEncoder().setVarbit(4170 + i, tabs[i].size());
    }
    items.addAll(tabs[0].toItemList());
    p.getGameEncoder().sendItems(-1, -1, 95, items);
    setVarp304();
    update = false;
  }

  /**
   * Sets the bank's varp.
   */
  public void setVarp304() {
    int value = 0;
    if (insertMode)
      value |= 1;
    if (takeAsNote)
      value |= 2;
    value |= tabDisplay << 2;
    if (alwaysSetPlaceholders)
      value |= 16;
    if (incinerator)
      value |= 32;
    if (hideWornItems)
      value |= 64;
    value |= defaultQuantity.ordinal() << 7;
    value |= viewingTab << 10;
    p.getGameEncoder().setVarp(304, value);
  }

  /**
   * Whether to update the bank.
   * @return
   *          whether to update the bank
   */
  public boolean getUpdate() {
    return update;
  }

  /**
   * Sets whether to update the bank.
   * @param update
   *          whether to update the bank
   */
  public void setUpdate(boolean update) {
    this.update = update;
  }

  /**
   * Returns the quantity of the {@code searchedItem} in the bank.
   * @param searchedItem
   *          the item to search for
   */
  public long getCount(int searchedItem) {
    // The return type is long, so narrowing it to int without a range check can wrap above
    // 2,147,483,647.
    int unnotedID = ItemDef.getUnnotedID(searchedItem) != -1 ? ItemDef.getUnnotedID(searchedItem) : searchedItem;
    long count = getExactCount(unnotedID);
    if (unnotedID != searchedItem)
      count += getExactCount(searchedItem);
    return count;
  }

  /**
   * Returns the exact quantity of the {@code searchedItem} in the bank.
   * @param searchedItem
   *          the item to search for
   * @return the exact quantity of the item
   */
  public long getExactCount(int searchedItem) {
    long count = 0;
    for (BankTab tab : tabs)
      count += tab.getExactCount(searchedItem);
    return count;
  }

  /**
   * Returns the summed value of every tab.
   * @return the value of the bank
   */
  public long getValue() {
    long value = 0;
    for (BankTab tab : tabs)
      value += tab.getValue();
    return value;
  }

  /**
   * Returns the slot of the item for the bank slot.
   * @param bankSlot
   *          the bank slot
   * @return the slot of the item for the bank slot
   */
  public int[] getRealSlot(int bankSlot) {
    for (int i = 1; i <= tabs.length; i++) {
      int tab = i % tabs.length;
      if (bankSlot < tabs[tab].size())
        return new int[] { tab, bankSlot };
      bankSlot -= tabs[tab].size();
    }
    return null;
  }

  /**
   * Returns the remaining slots.
   * @return the remaining slots
   */
  public int getRemainingSlots() {
    int used = 0;
    for (BankTab tab : tabs)
      used += tab.size();
    return CAPACITY - used;
  }

  /**
   * Returns the size of the tab.
   * @param tab
   *          the tab
   * @return the size of the tab
   */
  public int getTabSize(int tab) {
    return tab >= 0 && tab < tabs.length ? tabs[tab].size() : 0;
  }

  /**
   * Returns the total amount of nonempty tabs.
   * @return the total amount of nonempty tabs
   */
  public int getTotalTabs() {
    int total = 1;
    for (int i = 1; i < tabs.length; i++) {
      if (tabs[i].size() > 0)
        total++;
    }
    return total;
  }

  /**
   * Clears the collapsed tabs.
   */
  public void clearCollapsedTabs() {
    // Empty tabs are closed up so that the filled ones follow the main tab without gaps.
    List<BankTab> filled = new ArrayList<>();
    for (int i = 1; i < tabs.length; i++) {
      if (tabs[i].size() > 0)
        filled.add(tabs[i]);
    }
    for (int i = 1; i < tabs.length; i++)
      tabs[i] = i - 1 < filled.size() ? filled.get(i - 1) : new BankTab(p);
    if (viewingTab >= getTotalTabs())
      viewingTab = 0;
    setUpdate(true);
  }

  /**
   * Moves the specified item to the specified tab.
   * @param fromTab
   *          the originating tab
   * @param toTab
   *          the tab
   * @param fromSlot
   *          the slot
   * @param toSlot
   *          the slot
   */
  public void moveItemToTab(int fromTab, int toTab, int fromSlot, int toSlot) {
    if (fromTab < 0 || fromTab >= tabs.length || toTab < 0 || toTab >= tabs.length)
      return;
    Item item = tabs[fromTab].getItem(fromSlot);
    if (item == null)
      return;
    tabs[fromTab].getItems().remove(fromSlot);
    tabs[toTab].insertItem(toSlot < 0 ? Integer.MAX_VALUE : toSlot, item);
    clearCollapsedTabs();
  }

  /**
   * Returns the slot for the specified item id as an array with tab and slot.
   * @param itemId
   *          the item id
   * @return the slot
   */
  public int[] getSlotById(int itemId) {
    for (int tab = 0; tab < tabs.length; tab++) {
      int slot = tabs[tab].getSlotByID(itemId);
      if (slot != -1)
        return new int[] { tab, slot };
    }
    return null;
  }

  /**
   * Stores the player's inventory items in the bank.
   */
  public void storeInventory() {
    for (int i = 0; i < p.getInventory().capacity(); i++) {
      Item item = p.getInventory().getItem(i);
      if (item != null && item.getID() != -1)
        deposit(item.getID(), i, item.getAmount());
    }
  }

  /**
   * Stores the player's equipment in the bank.
   */
  public void storeEquipment() {
    for (int i = 0; i < p.getEquipment().size(); i++) {
      Item item = p.getEquipment().getItem(i);
      if (item == null || item.getID() == -1)
        continue;
      if (getSlotById(item.getID()) == null && getRemainingSlots() == 0) {
        p.getGameEncoder().sendMessage("Your bank is full.");
        break;
      }
      add(item);
      p.getEquipment().setItem(i, null);
    }
    p.getEquipment().weaponUpdate(true);
  }

  /**
   * Deposits brews.
   * @param slot
   *          the slot
   */
  public void depositBrews(int slot) {
    Item item = p.getInventory().getItem(slot);
    if (item == null)
      return;
    // Every dose of the same potion is deposited.
    String name = item.getDef().getName();
    String base = name.contains("(") ? name.substring(0, name.indexOf('(')) : name;
    for (int i = 0; i < p.getInventory().capacity(); i++) {
      Item other = p.getInventory().getItem(i);
      if (other != null && other.getID() != -1 && other.getDef().getName().startsWith(base))
        deposit(other.getID(), i, other.getAmount());
    }
  }

  /**
   * Toggles whether the tab is collapsed.
   * @param tab
   *          the tab
   * @param collapsed
   *          whether to collapse
   */
  public void collapseTab(int tab, int collapsed) {
    // collapsed is an int, not a boolean. Callers pass a number here.
    if (tab < 1 || tab >= tabs.length || collapsed == 0)
      return;
    for (Item item : tabs[tab].toItemList())
      tabs[0].insertItem(item);
    tabs[tab] = new BankTab(p);
    clearCollapsedTabs();
  }

  /**
   * Incinerates the items in the tab.
   * @param startTab
   *          the tab start
   * @param endTab
   *          the tab end
   */
  public void incinerateItem(int startTab, int endTab) {
    if (!incinerator)
      return;
    for (int tab = Math.max(0, startTab); tab <= endTab && tab < tabs.length; tab++)
      tabs[tab] = new BankTab(p);
    clearCollapsedTabs();
  }

  /**
   * Deposits the specified item
   * @param itemId
   *          the item id
   * @param slot
   *          the container slot
   * @param amount
   *          the amount to deposit
   */
  public void deposit(int itemId, int slot, int amount) {
    deposit(p.getInventory(), itemId, slot, amount);
  }

  /**
   * Deposits the specified item from the specified container.
   * @param bankTabs
   *          the container
   * @param itemId
   *          the item id
   * @param slot
   *          the container slot
   * @param amount
   *          the amount to deposit
   * @return wether the item was successfully deposited
   */
  public boolean deposit(ItemContainer<Item> bankTabs, int itemId, int slot, int amount) {
    // This overload reports success as a boolean and takes the source container explicitly. The
    // three-argument deposit returns nothing.
    Item item = bankTabs.getItem(slot);
    if (item == null || item.getID() != itemId)
      return false;
    amount = Math.min(amount, bankTabs.getCount(itemId));
    if (amount <= 0)
      return false;
    int bankID = ItemDef.getUnnotedID(itemId) != -1 ? ItemDef.getUnnotedID(itemId) : itemId;
    int[] bankSlot = getSlotById(bankID);
    if (bankSlot == null && getRemainingSlots() == 0) {
      p.getGameEncoder().sendMessage("Your bank is full.");
      return false;
    }
    if (bankSlot != null && getCount(bankID) + amount > Item.MAX_AMOUNT)
      amount = (int) (Item.MAX_AMOUNT - getCount(bankID));
    if (amount <= 0)
      return false;
    if (ItemDef.getStackable(itemId) || ItemDef.getNoted(itemId))
      bankTabs.deleteItem(itemId, amount, slot);
    else
      bankTabs.deleteItem(itemId, amount);
    if (bankSlot != null) {
      Item banked = tabs[bankSlot[0]].getItem(bankSlot[1]);
      banked.setAmount(banked.getAmount() + amount);
    } else
      tabs[viewingTab].insertItem(new Item(bankID, amount));
    setUpdate(true);
    bankTabs.setUpdate(true);
    return true;
  }

  /**
   * Withdraws the items in the bank with the specified slot.
   * @param slot
   *          the C tab position
   * @param slots
   *          the real bank slot
   * @param amount
   *          the amount
   * @return wether the item was successfully withdrawn
   */
  public boolean withdraw(int slot, int[] slots, int amount) {
    // slot is the client-side tab position and slots is the real tab/slot pair. Both must refer to
    // the same item.
    Item item = getItem(slots);
    if (item == null)
      return false;
    if (amount == com.syrorel.osrs.model.player.DefaultQuantity.X.quantity) {
      p.getGameEncoder().sendEnterAmount(new BankIntegerEvent(p, slot, slots));
      return false;
    }
    amount = Math.min(amount, item.getAmount());
    int itemID = item.getID();
    if (takeAsNote && ItemDef.getNotedID(itemID) != -1)
      itemID = ItemDef.getNotedID(itemID);
    else if (takeAsNote)
      p.getGameEncoder().sendMessage("This item cannot be withdrawn as a note.");
    amount = p.getInventory().canAddAmount(itemID, amount);
    if (amount <= 0) {
      p.getInventory().notEnoughSpace();
      return false;
    }
    p.getInventory().addItem(itemID, amount);
    delete(amount, slot);
    return true;
  }

  /**
   * Adds the item to the player's bank.
   * @param item
   *          the item
   */
  public void add(Item item) {
    int bankID = ItemDef.getUnnotedID(item.getID()) != -1 ? ItemDef.getUnnotedID(item.getID()) : item.getID();
    int[] bankSlot = getSlotById(bankID);
    if (bankSlot != null) {
      Item banked = tabs[bankSlot[0]].getItem(bankSlot[1]);
      banked.setAmount((int) Math.min(Item.MAX_AMOUNT, (long) banked.getAmount() + item.getAmount()));
    } else
      tabs[0].insertItem(new Item(bankID, item.getAmount(), item.getAttachment()));
    setUpdate(true);
  }

  /**
   * Opens the bank for the player.
   */
  public void open() {
    if (needsPinInput(false))
      return;
    p.getWidgetManager().sendInteractiveOverlay(INTERFACE_ID);
    p.getWidgetManager().sendInventoryOverlay(INTERFACE_INVENTORY_ID);
    p.getGameEncoder().sendWidgetSettings(INTERFACE_ID, 13, 0, CAPACITY, 1_312_766);
    p.getGameEncoder().sendWidgetSettings(INTERFACE_INVENTORY_ID, 3, 0, 27, 1_181_694);
    p.getInventory().setUpdate(true);
    sendItems();
  }

  /**
   * Opens the deposit box for the player.
   */
  public void openDepositBox() {
    p.getWidgetManager().sendInteractiveOverlay(INTERFACE_DEPOSIT_BOX_ID);
    p.getGameEncoder().sendWidgetSettings(INTERFACE_DEPOSIT_BOX_ID, 2, 0, 27, WidgetSetting.OPTION_0, WidgetSetting.OPTION_1,
        WidgetSetting.OPTION_2, WidgetSetting.OPTION_3, WidgetSetting.OPTION_4);
    p.getInventory().setUpdate(true);
  }

  /**
   * Opens the bank PIN settings.
   */
  public void openPinSettings() {
    p.getWidgetManager().sendInteractiveOverlay(INTERFACE_PIN_SETTINGS_ID);
    String status = "No PIN set";
    if (getPinAddTime() != null)
      status = "PIN coming soon";
    else if (getPinRemoveTime() != null)
      status = "PIN being deleted";
    else if (getPinSet())
      status = "You have a PIN";
    p.getGameEncoder().sendWidgetText(INTERFACE_PIN_SETTINGS_ID, 8, status);
  }

  /**
   * Opens the bank PIN settings for the player.
   * @param delete
   *          open the bank pin deletion screen
   */
  public void openPinSettingsConfirm(boolean delete) {
    if (delete) {
      if (pin == null)
        return;
      // A PIN still waiting to be set is dropped at once; a set one takes 7 days to go.
      if (getPinAddTime() != null)
        deletePin();
      else
        pinRemoveTime = System.currentTimeMillis();
      openPinSettings();
      return;
    }
    if (pin != null) {
      p.getGameEncoder().sendMessage("You already have a Bank PIN.");
      return;
    }
    openPinEnter(true);
  }

  /**
   * Opens the enter PIN interface.
   * @param cancel
   *          whether to allow the input to be cancelled
   */
  public void openPinEnter(boolean cancel) {
    enteredPin = new int[] { -1, -1, -1, -1 };
    p.getWidgetManager().sendInteractiveOverlay(INTERFACE_PIN_INPUT_ID);
    p.getGameEncoder().sendWidgetText(INTERFACE_PIN_INPUT_ID, 10, pin == null ? "Choose your new PIN." : "Please enter your PIN.");
    p.getGameEncoder().sendHideWidget(INTERFACE_PIN_INPUT_ID, 30, !cancel);
  }

  /**
   * Checks the entered pin.
   */
  public void verifyEnteredPin() {
    for (int digit : enteredPin) {
      if (digit == -1)
        return;
    }
    p.getWidgetManager().removeInteractiveWidgets();
    if (pin == null) {
      pin = enteredPin.clone();
      pinAddTime = System.currentTimeMillis();
      pinRemoveTime = 0;
      p.getGameEncoder().sendMessage("Your Bank PIN will be set in 3 days.");
      return;
    }
    if (java.util.Arrays.equals(pin, enteredPin)) {
      unlockPin();
      pinRemoveTime = 0;
      p.getGameEncoder().sendMessage("You have correctly entered your PIN.");
      open();
    } else
      p.getGameEncoder().sendMessage("The PIN you entered is incorrect.");
  }

  /**
   * Deletes the bank PIN.
   */
  public void deletePin() {
    pin = null;
    pinAddTime = 0;
    pinRemoveTime = 0;
    pinUnlocked = false;
  }

  /**
   * Returns an array where:<br>
   * The first index describes the days notice that needs to be given.<br>
   * The second index is a boolean describing the waiting status.
   * @return an array where: the first index is days needed and the second index is a boolean
   */
  public int[] getPinAddTime() {
    // Pin wait times are int milliseconds. 3 × 86,400,000 = 259,200,000 and 7 × 86,400,000 =
    // 604,800,000, both below Integer.MAX_VALUE. A 25-day span (2,160,000,000) would not fit in an
    // int.
    if (pin == null || pinAddTime == 0)
      return null;
    long remaining = pinAddTime + BANK_PIN_3_DAY - System.currentTimeMillis();
    if (remaining <= 0) {
      pinAddTime = 0;
      return null;
    }
    return new int[] { (int) (remaining / 86_400_000L), (int) (remaining % 86_400_000L / 3_600_000L) };
  }

  /**
   * Returns an array where:<br>
   * The first index describes the days notice that needs to be given.<br>
   * The second index is a boolean describing the waiting status.
   * @return an array where: the first index is days needed and the second index is a boolean
   */
  public int[] getPinRemoveTime() {
    if (pin == null || pinRemoveTime == 0)
      return null;
    long remaining = pinRemoveTime + BANK_PIN_7_DAY - System.currentTimeMillis();
    if (remaining <= 0) {
      deletePin();
      return null;
    }
    return new int[] { (int) (remaining / 86_400_000L), (int) (remaining % 86_400_000L / 3_600_000L) };
  }

  /**
   * Returns whether the player has set a bank pin.
   * @return whether the player has set a bank pin
   */
  public boolean getPinSet() {
    return pin != null && getPinAddTime() == null;
  }

  /**
   * Returns whether the player needs to enter the bank PIN.
   * @param npcContact
   *          whether the bank is accessed through npc contact
   * @return whether the bank needs a PIN
   */
  public boolean needsPinInput(boolean npcContact) {
    if (!getPinSet() || pinUnlocked)
      return false;
    openPinEnter(!npcContact);
    return true;
  }

  /**
   * Sets the viewing tab.
   * @param tab
   *          the viewing tab
   */
  public void setViewingTab(int tab) {
    viewingTab = tab >= 0 && tab < getTotalTabs() ? tab : 0;
    setVarp304();
  }

  /**
   * Returns the viewing tab.
   * @return the viewing tab
   */
  public int getViewingTab() {
    return viewingTab;
  }

  /**
   * Returns whether the bank will take items as notes.
   * @return whether the bank will take items as notes
   */
  public boolean getTakeAsNote() {
    return takeAsNote;
  }

  /**
   * Sets the bank take as note mode.
   * @param takeAsNote
   *          whether to set the bank to take as notes
   */
  public void setTakeAsNote(boolean takeAsNote) {
    this.takeAsNote = takeAsNote;
    setVarp304();
  }

  /**
   * Sets the insert mode.
   * @param state
   *          the mode
   */
  public void setInsertMode(boolean state) {
    insertMode = state;
    setVarp304();
  }

  /**
   * Sets the tab display mode.
   * @param state
   *          the tab display mode
   */
  public void setTabDisplay(int state) {
    // The display modes are the consecutive values 0 to 3 declared as TAB_DISPLAY_* constants.
    // This setter takes a plain int.
    tabDisplay = state >= TAB_DISPLAY_FIRST_ITEM && state <= TAB_DISPLAY_HIDDEN ? state : TAB_DISPLAY_FIRST_ITEM;
    setVarp304();
  }

  /**
   *
   * Returns whether new tabs always have a placeholder.
   * @return
   *          whether new tabs always have a placeholder
   */
  public boolean getAlwaysSetPlaceholders() {
    return alwaysSetPlaceholders;
  }

  /**
   * Sets whether new tabs always have a placeholder.
   * @param placeHolders
   *          whether new tabs always have a placeholder
   */
  public void setAlwaysSetPlaceholders(boolean placeHolders) {
    alwaysSetPlaceholders = placeHolders;
    setVarp304();
  }

  /**
   * Returns whether the incinerator is enabled.
   * @return whether the incinerator is enabled
   */
  public boolean getIncinerator() {
    return incinerator;
  }

  /**
   * Sets whether the incinerator is enabled.
   * @param incinerator
   *          whether the incinerator is enabled
   */
  public void setIncinerator(boolean incinerator) {
    this.incinerator = incinerator;
    setVarp304();
  }

  /**
   * Returns whether the model preview of the player will hide or show items in their equipment.
   * @return whether the model preview of the player will hide or show items in their equipment
   */
  public boolean getHideWornItems() {
    return hideWornItems;
  }

  /**
   * Sets whether the model preview of the player will hide or show items in their equipment.
   * @param hideWornItems
   *          whether the model preview of the player will hide or show items in their equipment
   */
  public void setHideWornItems(boolean hideWornItems) {
    this.hideWornItems = hideWornItems;
    setVarp304();
  }

  /**
   * Returns the last entered x value.
   * @return the last entered x value
   */
  public int getLastEnteredX() {
    return lastEnteredX;
  }

  /**
   * Sets the last entered x value.
   * @param lastEnteredX
   *          the last entered x value
   */
  public void setLastEnteredX(int lastEnteredX) {
    this.lastEnteredX = lastEnteredX;
  }

  /**
   * Unlocks the bank PIN.
   */
  public void unlockPin() {
    pinUnlocked = true;
  }

  /**
   * Returns the pin.
   * @return the pin
   */
  public int[] getPin() {
    return pin;
  }

  /**
   * Sets the enetered pin.
   * @param index
   *          the index
   * @param value
   *          the pin digit
   */
  public void setEnteredPin(int index, int value) {
    // index picks the digit position and value is the digit. Calls are made one digit at a time.
    if (index < 0 || index >= enteredPin.length)
      return;
    enteredPin[index] = value;
    if (index == enteredPin.length - 1)
      verifyEnteredPin();
  }

  public int delete(int amount, int slot) {
    int[] slots = getRealSlot(slot);
    Item item = getItem(slots);
    if (item == null)
      return 0;
    amount = Math.min(amount, item.getAmount());
    item.setAmount(item.getAmount() - amount);
    if (item.getAmount() <= 0) {
      tabs[slots[0]].getItems().remove(slots[1]);
      clearCollapsedTabs();
    }
    setUpdate(true);
    return amount;
  }

  /**
   * Deletes a quantity. of items from the bank.
   * @param itemId
   *          the item id
   * @param amount
   *          the quantity
   */
  public boolean deleteItem(int itemId, int amount) {
    int[] slots = getSlotById(itemId);
    Item item = getItem(slots);
    if (item == null || item.getAmount() < amount)
      return false;
    item.setAmount(item.getAmount() - amount);
    if (item.getAmount() <= 0) {
      tabs[slots[0]].getItems().remove(slots[1]);
      clearCollapsedTabs();
    }
    setUpdate(true);
    return true;
  }

  /**
   * amount is a double here, unlike the int amount taken by deleteItem and delete.
   */
  public void reduce(int itemId, double amount) {
    int[] slots = getSlotById(itemId);
    Item item = getItem(slots);
    if (item == null)
      return;
    // A fraction of the stack is removed, at least one item.
    deleteItem(itemId, (int) Math.max(1, Math.min(item.getAmount(), item.getAmount() * amount)));
  }

  /**
   * Resets the bank.
   */
  public void resetBank() {
    for (int i = 0; i < tabs.length; i++)
      tabs[i] = new BankTab(p);
    viewingTab = 0;
    setUpdate(true);
  }

  /**
   * Returns the default quantity.
   * @return the default quantity
   */
  public com.syrorel.osrs.model.player.DefaultQuantity getDefaultQuantity() {
    return defaultQuantity;
  }

  /**
   * Sets the default quantity.
   * @param quantity
   *          the default quantity
   */
  public void setDefaultQuantity(com.syrorel.osrs.model.player.DefaultQuantity quantity) {
    defaultQuantity = quantity;
    setVarp304();
  }

  /**
   * The interface id.
   *
   */
  public static final int INTERFACE_ID = 12;

  /**
   * The interface inventory id.
   *
   */
  public static final int INTERFACE_INVENTORY_ID = 15;

  /**
   * The PIN settings interface id.
   *
   */
  public static final int INTERFACE_PIN_SETTINGS_ID = 14;

  /**
   * The pin input id.
   *
   */
  public static final int INTERFACE_PIN_INPUT_ID = 213;
  /**
   * The deposit box id sits beside the bank ids because Bank also serves the deposit box (see
   * openDepositBox).
   */
  public static final int INTERFACE_DEPOSIT_BOX_ID = 192;

  /**
   * The tab display modes.
   *
   */
  public static final int TAB_DISPLAY_FIRST_ITEM = 0;
  /**
   * These four modes are the only values declared for setTabDisplay.
   */
  public static final int TAB_DISPLAY_DIGIT = 1;
  public static final int TAB_DISPLAY_ROMAN_NUMERAL = 2;
  public static final int TAB_DISPLAY_HIDDEN = 3;

  /**
   * The amount of tabs the player can have.
   *
   */
  public static final int MAX_TABS = 10;

  /**
   * The max amount of bank items.
   *
   */
  public static final int MAX_BANK_ITEMS = 800;

  /**
   * The bank capacity.
   *
   */
  public static final int CAPACITY = 800;

  /**
   * 3 days in milliseconds.
   *
   */
  public static final int BANK_PIN_3_DAY = 259_200_000;

  /**
   * 7 days in milliseconds.
   *
   */
  public static final int BANK_PIN_7_DAY = 604_800_000;

}
