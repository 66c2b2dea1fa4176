package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemContainer;

import java.util.Map;

/**
 * A bank. Also used for the deposit box.
 *
 */
public class Bank implements PlayerScript {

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

  /**
   * Instantiates a new {@code Bank} for a {@code Player}.
   * @param p
   *          the player
   */
  public Bank(Player p) {
    throw new RuntimeException();
  }

  @Override
  public void load(Map<String, Object> map) {
    throw new RuntimeException();
  }

  @Override
  public boolean save(Map<String, Object> map) {
    throw new RuntimeException();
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
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Rotates the bank tabs and sets their contents appropriately.
   * @param start
   *          the start tab
   * @param end
   *          the end tab
   */
  public void rotateTabs(int start, int end) {
    throw new RuntimeException();
  }

  /**
   * Sends the items in the player's tabs to the client.
   */
  public void sendItems() {
    throw new RuntimeException();
  }

  /**
   * Sets the bank's varp.
   */
  public void setVarp304() {
    throw new RuntimeException();
  }

  /**
   * Whether to update the bank.
   * @return
   *          whether to update the bank
   */
  public boolean getUpdate() {
    throw new RuntimeException();
  }

  /**
   * Sets whether to update the bank.
   * @param update
   *          whether to update the bank
   */
  public void setUpdate(boolean update) {
    throw new RuntimeException();
  }

  /**
   * Returns the quantity of the {@code searchedItem} in the bank.
   * @param searchedItem
   *          the item to search for
   */
  public long getCount(int searchedItem) {
    // The return type is long, so narrowing it to int without a range check can wrap above
    // 2,147,483,647.
    throw new RuntimeException();
  }

  /**
   * Returns the exact quantity of the {@code searchedItem} in the bank.
   * @param searchedItem
   *          the item to search for
   * @return the exact quantity of the item
   */
  public long getExactCount(int searchedItem) {
    throw new RuntimeException();
  }

  /**
   * Returns the slot of the item for the bank slot.
   * @param bankSlot
   *          the bank slot
   * @return the slot of the item for the bank slot
   */
  public int[] getRealSlot(int bankSlot) {
    throw new RuntimeException();
  }

  /**
   * Returns the remaining slots.
   * @return the remaining slots
   */
  public int getRemainingSlots() {
    throw new RuntimeException();
  }

  /**
   * Returns the size of the tab.
   * @param tab
   *          the tab
   * @return the size of the tab
   */
  public int getTabSize(int tab) {
    throw new RuntimeException();
  }

  /**
   * Returns the total amount of nonempty tabs.
   * @return the total amount of nonempty tabs
   */
  public int getTotalTabs() {
    throw new RuntimeException();
  }

  /**
   * Clears the collapsed tabs.
   */
  public void clearCollapsedTabs() {
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Returns the slot for the specified item id as an array with tab and slot.
   * @param itemId
   *          the item id
   * @return the slot
   */
  public int[] getSlotById(int itemId) {
    throw new RuntimeException();
  }

  /**
   * Stores the player's inventory items in the bank.
   */
  public void storeInventory() {
    throw new RuntimeException();
  }

  /**
   * Stores the player's equipment in the bank.
   */
  public void storeEquipment() {
    throw new RuntimeException();
  }

  /**
   * Deposits brews.
   * @param slot
   *          the slot
   */
  public void depositBrews(int slot) {
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Incinerates the items in the tab.
   * @param startTab
   *          the tab start
   * @param endTab
   *          the tab end
   */
  public void incinerateItem(int startTab, int endTab) {
    throw new RuntimeException();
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
    throw new RuntimeException();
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
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Adds the item to the player's bank.
   * @param item
   *          the item
   */
  public void add(Item item) {
    throw new RuntimeException();
  }

  /**
   * Opens the bank for the player.
   */
  public void open() {
    throw new RuntimeException();
  }

  /**
   * Opens the deposit box for the player.
   */
  public void openDepositBox() {
    throw new RuntimeException();
  }

  /**
   * Opens the bank PIN settings.
   */
  public void openPinSettings() {
    throw new RuntimeException();
  }

  /**
   * Opens the bank PIN settings for the player.
   * @param delete
   *          open the bank pin deletion screen
   */
  public void openPinSettingsConfirm(boolean delete) {
    throw new RuntimeException();
  }

  /**
   * Opens the enter PIN interface.
   * @param cancel
   *          whether to allow the input to be cancelled
   */
  public void openPinEnter(boolean cancel) {
    throw new RuntimeException();
  }

  /**
   * Checks the entered pin.
   */
  public void verifyEnteredPin() {
    throw new RuntimeException();
  }

  /**
   * Deletes the bank PIN.
   */
  public void deletePin() {
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  /**
   * Returns an array where:<br>
   * The first index describes the days notice that needs to be given.<br>
   * The second index is a boolean describing the waiting status.
   * @return an array where: the first index is days needed and the second index is a boolean
   */
  public int[] getPinRemoveTime() {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player has set a bank pin.
   * @return whether the player has set a bank pin
   */
  public boolean getPinSet() {
    throw new RuntimeException();
  }

  /**
   * Returns whether the player needs to enter the bank PIN.
   * @param npcContact
   *          whether the bank is accessed through npc contact
   * @return whether the bank needs a PIN
   */
  public boolean needsPinInput(boolean npcContact) {
    throw new RuntimeException();
  }

  /**
   * Sets the viewing tab.
   * @param tab
   *          the viewing tab
   */
  public void setViewingTab(int tab) {
    throw new RuntimeException();
  }

  /**
   * Returns the viewing tab.
   * @return the viewing tab
   */
  public int getViewingTab() {
    throw new RuntimeException();
  }

  /**
   * Returns whether the bank will take items as notes.
   * @return whether the bank will take items as notes
   */
  public boolean getTakeAsNote() {
    throw new RuntimeException();
  }

  /**
   * Sets the bank take as note mode.
   * @param takeAsNote
   *          whether to set the bank to take as notes
   */
  public void setTakeAsNote(boolean takeAsNote) {
    throw new RuntimeException();
  }

  /**
   * Sets the insert mode.
   * @param state
   *          the mode
   */
  public void setInsertMode(boolean state) {
    throw new RuntimeException();
  }

  /**
   * Sets the tab display mode.
   * @param state
   *          the tab display mode
   */
  public void setTabDisplay(int state) {
    // The display modes are the consecutive values 0 to 3 declared as TAB_DISPLAY_* constants.
    // This setter takes a plain int.
    throw new RuntimeException();
  }

  /**
   *
   * Returns whether new tabs always have a placeholder.
   * @return
   *          whether new tabs always have a placeholder
   */
  public boolean getAlwaysSetPlaceholders() {
    throw new RuntimeException();
  }

  /**
   * Sets whether new tabs always have a placeholder.
   * @param placeHolders
   *          whether new tabs always have a placeholder
   */
  public void setAlwaysSetPlaceholders(boolean placeHolders) {
    throw new RuntimeException();
  }

  /**
   * Returns whether the incinerator is enabled.
   * @return whether the incinerator is enabled
   */
  public boolean getIncinerator() {
    throw new RuntimeException();
  }

  /**
   * Sets whether the incinerator is enabled.
   * @param incinerator
   *          whether the incinerator is enabled
   */
  public void setIncinerator(boolean incinerator) {
    throw new RuntimeException();
  }

  /**
   * Returns whether the model preview of the player will hide or show items in their equipment.
   * @return whether the model preview of the player will hide or show items in their equipment
   */
  public boolean getHideWornItems() {
    throw new RuntimeException();
  }

  /**
   * Sets whether the model preview of the player will hide or show items in their equipment.
   * @param hideWornItems
   *          whether the model preview of the player will hide or show items in their equipment
   */
  public void setHideWornItems(boolean hideWornItems) {
    throw new RuntimeException();
  }

  /**
   * Returns the last entered x value.
   * @return the last entered x value
   */
  public int getLastEnteredX() {
    throw new RuntimeException();
  }

  /**
   * Sets the last entered x value.
   * @param lastEnteredX
   *          the last entered x value
   */
  public void setLastEnteredX(int lastEnteredX) {
    throw new RuntimeException();
  }

  /**
   * Unlocks the bank PIN.
   */
  public void unlockPin() {
    throw new RuntimeException();
  }

  /**
   * Returns the pin.
   * @return the pin
   */
  public int[] getPin() {
    throw new RuntimeException();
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
    throw new RuntimeException();
  }

  public int delete(int amount, int slot) {
    throw new RuntimeException();
  }

  /**
   * Deletes a quantity. of items from the bank.
   * @param itemId
   *          the item id
   * @param amount
   *          the quantity
   */
  public boolean deleteItem(int itemId, int amount) {
    throw new RuntimeException();
  }

  /**
   * amount is a double here, unlike the int amount taken by deleteItem and delete.
   */
  public void reduce(int itemId, double amount) {
    throw new RuntimeException();
  }

  /**
   * Resets the bank.
   */
  public void resetBank() {
    throw new RuntimeException();
  }

  /**
   * Returns the default quantity.
   * @return the default quantity
   */
  public DefaultQuantity getDefaultQuantity() {
    throw new RuntimeException();
  }

  /**
   * Sets the default quantity.
   * @param quantity
   *          the default quantity
   */
  public void setDefaultQuantity(DefaultQuantity quantity) {
    throw new RuntimeException();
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
