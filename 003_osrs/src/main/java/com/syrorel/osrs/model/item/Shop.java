/*
 * Models a server-side shop that players buy stock from and sell inventory items to, built on the
 * generic item container. Shops are read from JSON files by init, prepared by load, stored in a
 * static map by reference name, and advanced by tickAll, which walks stock back toward the amounts
 * loaded from file. Buying and selling each run a can-check that rejects bad requests with a chat
 * message, then recompute prices through getShopPrice or getInventoryPrice before changing
 * inventory and stock. Completed trades are written to per-shop and per-player logs under the
 * request manager's lock.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.io.cache.WidgetSetting;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.WidgetManager;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container whose slots live in a plain array that only grows; slots past the loaded stock hold
 * items players have sold to the shop.
 */
public class Shop extends ItemContainer<ShopItem> implements Serializable { 

    public static final long serialVersionUID = 3212015L;

    /**
     * Chooses the form of bought items: BY_AMOUNT gives noted items when buying more than one or a
     * stacked bundle, NOTED always gives noted items, and UNNOTED never switches the ID.
     */
    public enum SellState {
        BY_AMOUNT, UNNOTED, NOTED
    }

    public static final int MAX_ITEMS = 39;
    /**
     * Capacity every shop is grown to on load, and the slot range the shop widget's options are
     * enabled for.
     */
    public static final int LARGE_MAX_ITEMS = 512;
    /**
     * Number of tick calls between stock restore steps.
     */
    public static final int RESTORE_DELAY = 50;

    /**
     * Every loaded shop, keyed by the reference name taken from its file name.
     */
    public static final Map<String, Shop> SHOPS = new HashMap<String, Shop>();

    /**
     * Slot array read from JSON; its length at load time fixes how many slots count as base stock.
     */
    private ShopItem[] items = new ShopItem[0];

    private transient String referenceName;
    /**
     * Counts down once per tick; stock moves only when it reaches zero.
     */
    private transient int delay = RESTORE_DELAY;
    /**
     * Stock amount per base slot, recorded on load; null until load runs, which makes selling to
     * the shop fail.
     */
    private transient int[] baseAmounts;

    /**
     * Item ID paid and received for trades unless a virtual currency is set.
     */
    private int currency = 995;
    /**
     * When non-null, purchases are charged from the player's named balance instead of an inventory
     * item, and the shop won't buy items.
     */
    private String virtualCurrency;
    private boolean ceilPrice;
    /**
     * Zero turns exchange-based pricing off; a non-zero value scales the configured exchange
     * price, unless the shop item has its own multiplier.
     */
    private double exchangePriceMultiplier;
    /**
     * Lets players sell items the shop doesn't stock; it also makes getShopPrice use exchange
     * pricing only for base items, and non-member sellers get low-alch value.
     */
    private boolean buysItems;
    private boolean sellsItems = true;
    /**
     * Makes every item cost nothing, and stops the shop from buying anything.
     */
    private boolean freeItems;
    private boolean buysUntradables;

    private SellState sellState = SellState.BY_AMOUNT;

    @Override
    public ShopItem[] toItemArray() {
        return items;
    }

    @Override
    public List<ShopItem> toItemList() {
        return Arrays.asList(items);
    }

    /**
     * Reports capacity rather than stock count, so loops over size visit every slot, empty ones
     * included.
     */
    @Override
    public int size() {
        return capacity();
    }

    @Override
    public ShopItem getItem(int slot) {
        // Out-of-range slots, including -1 from a failed ID lookup, give null instead of throwing.
        return slot > -1 && slot < items.length ? items[slot] : null;
    }

    @Override
    public void setItemHook(int slot, ShopItem item) {
        if (slot > -1 && slot < items.length)
            items[slot] = item;
    }

    @Override
    public void setCapacityHook(int capacity) {
        // Capacity may only grow; existing slots are copied into the new array at the same
        // positions.
        if (capacity < capacity())
            throw new IndexOutOfBoundsException("New capacity (" + capacity + ") can't be lower than current capacity (" + capacity() + ")");
        ShopItem[] itemArray = new ShopItem[capacity];

        System.arraycopy(items, 0, itemArray, 0, items.length);

        items = itemArray;
    }

    /**
     * Loads the shop when initializing shops.
     */
    public void load() {
        // Sized before the capacity grows, so only the slots listed in the JSON become base slots
        // with a restore target.
        baseAmounts = new int[items.length];
        // Room for items sold to the shop beyond its listed stock.
        setCapacity(LARGE_MAX_ITEMS);
        setAlwaysStack(true);
        setDenyDuplicateStacks(true);

        for (int i = 0; i < size() && i < baseAmounts.length; i++)
            baseAmounts[i] = getAmount(i);

        // Price sanity check, only for shops using the default currency ID and no virtual
        // currency; free items are skipped.
        if (currency == 995 && virtualCurrency == null)
            for (ShopItem item : items) {
                if (item == null || freeItems || item.getDef().isFree()) 
                    continue;

                int price = getShopPrice(item);

                // Logs an error for a zero price, or a price under high-alch value when the item
                // has no cost items to exchange.
                if (price == 0 || price < item.getDef().getHighAlch() && item.getCostItems() == null)
                    Logger.error("SHOP ERROR: Shop " + referenceName + " needs to sell " + item.getName() + " (" + item.getID() + "; " + price + ") for at least " + item.getDef().getHighAlch() + " coins.");
            }
    }

    /**
     * Ticks the shop, moving stock amounts back toward their base amounts.
     */
    public void tick() {
        // Cleared each tick so the update flag only reflects changes made this tick or by trades
        // after it.
        setUpdate(false);

        if (delay > 0)
            delay--;
        // With the default delay of 50, a base slot at 7 of 10 takes three restore steps, 150
        // ticks, to reach 10, one unit per step.
        if (delay == 0) {
            delay = RESTORE_DELAY;

            for (int i = 0; i < size(); i++) {
                ShopItem item = getItem(i);

                if (item == null)
                    continue;
                // Base slots move one unit toward their loaded amount in either direction; any
                // item in a slot past the base range is removed outright at each restore step.
                if (baseAmounts != null && i < baseAmounts.length) {
                    if (item.getAmount() < baseAmounts[i]) {
                        item.setAmount(item.getAmount() + 1);
                        setUpdate(true);
                    } else if (item.getAmount() > baseAmounts[i]) {
                        item.setAmount(item.getAmount() - 1);
                        setUpdate(true);
                    }
                } else if (item != null)
                    setItem(i, null);
            }
        }
    }

    /**
     * Sends the shop items to the player.
     */
    public void sendItems(Player player) {
        String name = getName();

        // Virtual-currency shops append the player's current balance to the title so it refreshes
        // with the stock.
        if (virtualCurrency != null)
            name += " (" + Utils.formatNumber(player.getVirtualCurrency(virtualCurrency)) + " " + virtualCurrency + ")";
        player.getGameEncoder().sendShop(name, toItemArray());
    }

    /**
     * Opens the shop for the player.
     */
    public void open(Player player) {
        String name = getName();

        if (virtualCurrency != null)
            name += " (" + Utils.formatNumber(player.getVirtualCurrency(virtualCurrency)) + " " + virtualCurrency + ")";
        // Closing the overlay clears the player's open shop, so later trade requests aren't routed
        // here.
        player.getWidgetManager().sendInteractiveOverlay(100, new WidgetManager.CloseEvent() {
            @Override
            public void execute() {
                player.openShop(null);
            }
        });
        player.getGameEncoder().sendShop(name, toItemArray());
        player.getGameEncoder().sendHideWidget(100, 2, true);
        player.getWidgetManager().sendInventoryOverlay(301);
        // Enables the option flags on every shop widget slot up to the large capacity, and below
        // on each inventory slot, so clicks reach the server.
        player.getGameEncoder().sendWidgetSettings(
                100,
                4, 
                0, 
                LARGE_MAX_ITEMS,
                WidgetSetting.OPTION_0,
                WidgetSetting.OPTION_1,
                WidgetSetting.OPTION_2,
                WidgetSetting.OPTION_3,
                WidgetSetting.OPTION_4,
                WidgetSetting.OPTION_5,
                WidgetSetting.OPTION_9
                );
        player.getGameEncoder().sendScript(150, "Examine", "", "", "Sell X", "Sell 50", "Sell 10", "Sell 5", "Sell 1", "Value", -1, 0, 7, 4, 93, 19726336);
        player.getGameEncoder().sendWidgetSettings(
                301,
                0,
                0, 
                player.getInventory().capacity() - 1,
                WidgetSetting.OPTION_0,
                WidgetSetting.OPTION_1,
                WidgetSetting.OPTION_2,
                WidgetSetting.OPTION_3,
                WidgetSetting.OPTION_4,
                WidgetSetting.OPTION_5,
                WidgetSetting.OPTION_9
                );
        // Forces the inventory to be resent alongside the newly opened overlay.
        player.getInventory().setUpdate(true);				
    }

    /**
     * Gets the shop price of the shop item.
     */
    public int getShopPrice(ShopItem item) {
        if (item == null)
            return 0;
        // Base price is the item definition's value, replaced by each rule below that applies, in
        // order.
        int price = item.getDef().getValue();

        // Exchange pricing applies to every item when the shop doesn't buy items, otherwise only
        // to base items. Example: exchange price 1000, multiplier 1.5, stack 2 gives 3000, then
        // ceilPrice rounds it if enabled.
        if (exchangePriceMultiplier != 0D && (!buysItems || isBaseItem(item))) {
            double multiplier = exchangePriceMultiplier;

            if (item.getExchangePriceMultiplier() != 0D) 
                multiplier = item.getExchangePriceMultiplier();
            price = ceilPrice((int) (item.getDef().getConfiguredExchangePrice() * multiplier * (item.getStack() > 0 ? item.getStack() : 1)));
        } 
        // An explicit price of anything but -1 overrides exchange pricing, and the free check
        // after it overrides both.
        if (item.getPrice() != -1)
            price = ceilPrice(item.getPrice());
        if (freeItems || item.getDef().isFree())
            price = 0;
        return price;
    } 

    /**
     * Checks if the player can purchase an item from the shop.
     */
    public boolean canBuyShopItem(Player player, int slot, int itemID, int amount) {
        ShopItem item = getItem(slot);

        // The requested item ID must match the slot, which rejects requests made against stale
        // stock.
        if (player.isLocked() || item == null || item.getID() != itemID || amount <= 0)
            return false;
        if (!sellsItems) {
            player.getGameEncoder().sendMessage("This shop doesn't sell its items.");
            return false;
        }
        // Players not in the normal game mode may only buy base stock, never items other players
        // sold.
        if (!player.isGameModeNormal() && (baseAmounts == null || slot >= baseAmounts.length)) {
            player.getGameEncoder().sendMessage("You can't buy this item.");
            return false;
        }
        // An amount of -1 means unlimited stock; otherwise the request is clamped to what is in
        // stock, so an empty slot reaches the out-of-stock message.
        if (item.getAmount() != -1 && amount > item.getAmount())
            amount = item.getAmount();

        int price = getShopPrice(item);

        if (amount == 0) {
            player.getGameEncoder().sendMessage("This shop is out of this item.");
            return false;
        }
        // Rejects purchases whose total price would pass 999,000,000.
        if (!Utils.canMultiplyInt(amount, price, 999000000)) {
            player.getGameEncoder().sendMessage("You must select a valid amount to buy.");
            return false;
        }
        return true;
    }

    /**
     * Gets the inventory price of the item.
     */
    public int getInventoryPrice(Player player, Item item) {
        if (item == null)
            return 0;
        // Starts at high-alch value, or low-alch for non-members when the shop buys items, then
        // only lowers it using the stocked item's pricing, except a buy price which replaces it
        // outright.
        int price = item.getDef().getHighAlch();

        if (buysItems && !player.getGoldMember())
            price = item.getDef().getLowAlch();
        // Noted items are looked up by their unnoted ID, so they match the stocked item.
        ShopItem shopItem = getItem(getSlotByID(item.getUnnotedID()));
        if (shopItem != null && exchangePriceMultiplier != 0D) {
            double multiplier = exchangePriceMultiplier;

            if (shopItem.getExchangePriceMultiplier() != 0D)
                multiplier = shopItem.getExchangePriceMultiplier();

            // Unlike getShopPrice, the shop item's stack isn't multiplied in here.
            int sellPrice = ceilPrice((int) (shopItem.getDef().getConfiguredExchangePrice() * multiplier));

            if (sellPrice < price)
                price = sellPrice;
        }
        // Both the rounded and raw explicit prices are compared, so rounding up by ceilPrice can
        // never raise the payout.
        if (shopItem != null && shopItem.getPrice() != -1) {
            int sellPrice = ceilPrice(shopItem.getPrice());

            if (sellPrice < price)
                price = sellPrice;
            if (shopItem.getPrice() < price)
                price = shopItem.getPrice();
        }
        // A non-zero buy price is final, even if higher than the alch-based value.
        if (shopItem != null && shopItem.getBuyPrice() != 0) 
            price = shopItem.getBuyPrice();
        return price;
    }

    /**
     * Checks if the player can sell an inventory item.
     */
    public boolean canSellInventoryItem(Player player, int slot, int itemID, int amount) {
        Item item = player.getInventory().getItem(slot);

        // Fails silently for shops never loaded, since baseAmounts is still null.
        if (player.isLocked() || item == null || item.getID() != itemID || amount <= 0 || baseAmounts == null) 
            return false;
        ShopItem shopItem = getItem(getSlotByID(item.getUnnotedID()));

        // A shop that doesn't buy items still accepts items it already stocks, while a free-item
        // shop accepts nothing.
        if (!buysItems && shopItem == null || freeItems) {
            player.getGameEncoder().sendMessage("This shop doesn't buy items.");
            return false;
        }
        // Fixed currency IDs can't be sold; the shop's own currency is also refused when the shop
        // doesn't stock it.
        if (item.getID() == 995 || item.getID() == 6529 || item.getID() == 13307 || (item.getID() == currency && !hasItem(currency)) || item.getID() == 13204 && currency != 13204) {
            player.getGameEncoder().sendMessage("You can't sell currency.");
            return false;
        }
        if (item.getID() == 13190 || item.getID() == 13192 || item.getID() == 32303) {
            player.getGameEncoder().sendMessage("You can't sell bonds to shops.");
            return false;
        }
        if (item.getDef().getUntradable() && !buysUntradables || item.getDef().isFree()) {
            player.getGameEncoder().sendMessage("This shop will not buy this item.");
            return false;
        }
        if (item.getID() == currency && !hasItem(currency)) 
            return false;
        // Shops with a currency other than the two fixed IDs buy only items given a non-zero buy
        // price, and virtual-currency shops buy nothing.
        if ((currency != 995 && currency != 13204 && (shopItem == null || shopItem.getBuyPrice() == 0)) || virtualCurrency != null) {
            player.getGameEncoder().sendMessage("This shop will not buy this item.");
            return false;
        }
        // Clamps to how many of the item the player holds across the inventory, not just this
        // slot.
        amount = Math.min(amount, player.getInventory().getCount(itemID));

        int price = getInventoryPrice(player, item);

        if (amount == 0 || !Utils.canMultiplyInt(amount, price, 999000000)) {
            player.getGameEncoder().sendMessage("You must select a valid amount to sell.");
            return false;
        }
        return true;
    }

    /**
     * Sends the shop price to the player.
     */
    public void sendShopPrice(Player player, int itemID, int slot) {
        // Runs the full purchase check for one unit, so price checks fail silently when a purchase
        // of one would be refused.
        if (!canBuyShopItem(player, slot, itemID, 1))
            return;
        ShopItem shopItem = getItem(slot);

        if (shopItem == null)
            return;
        int price = getShopPrice(shopItem);
        String formattedPrice = Utils.formatNumber(price);
        int currency = this.currency;

        // When the shop's currency ID is itself the item being priced, the currency shown switches
        // to ID 995.
        if (currency == 13204 && shopItem.getID() == 13204)
            currency = 995;
        String currencyName = virtualCurrency != null ? virtualCurrency : ItemDef.getName(currency);

        // Items with cost items are never reported as free, since an exchange is still required.
        if ((freeItems || shopItem.getDef().isFree() || price == 0) && shopItem.getCostItems() == null) 
            player.getGameEncoder().sendMessage(shopItem.getDef().getName() + ": is free.");
        else {
            // Lists every requirement buyShopItem enforces: price, carried items, exchanged items,
            // kill count and diary.
            if (!freeItems && !shopItem.getDef().isFree() && price > 0) {
                if (shopItem.getStack() > 1)
                    player.getGameEncoder().sendMessage(Utils.formatNumber(shopItem.getStack()) + " " + shopItem.getDef().getName() + ": currently costs " + formattedPrice + " " + currencyName + ".");
                else player.getGameEncoder().sendMessage(shopItem.getDef().getName() + ": currently costs " + formattedPrice + " " + currencyName + ".");
            } 
            if (shopItem.getMustHaveItems() != null) 
                for (Item mustHave : shopItem.getMustHaveItems())
                    player.getGameEncoder().sendMessage("You must be carrying " + (mustHave.getAmount() == 1 ? "a " : "") + Utils.formatNumber(mustHave.getAmount()) + " " + mustHave.getName() + ".");
            if (shopItem.getCostItems() != null) 
                for (Item[] costs : shopItem.getCostItems()) {
                    // Only the first alternative of each cost group is named, though buyShopItem
                    // accepts any of them.
                    Item cost = costs[0];

                    player.getGameEncoder().sendMessage("You must exchange " + (cost.getAmount() == 1 ? "a " : "") + Utils.formatNumber(cost.getAmount()) + " " + cost.getName() + ".");
                }
            if (shopItem.getMonsterName() != null && shopItem.getMonsterKillCount() > 0) 
                player.getGameEncoder().sendMessage("You need a kill count of " + Utils.formatNumber(shopItem.getMonsterKillCount()) + " " + shopItem.getMonsterName() + ".");
            if (shopItem.getDiaryName() != null && shopItem.getDiaryDifficulty() != null && !player.getWidgetManager().isDiaryComplete(shopItem.getDiaryName(), shopItem.getDiaryDifficulty())) {
                AchievementDiary diary = AchievementDiary.getDiary(shopItem.getDiaryName());
                player.getGameEncoder().sendMessage("You need to complete the " + shopItem.getDiaryDifficulty().getNameAsText() + " " + diary.getNameAsText() + " achievement diary.");
            }
        }
    }


    /**
     * Sends the sell inventory price to the player.
     */
    public void sendInventoryPrice(Player player, int itemID, int slot) {
        // Runs the full sell check for one unit, so the price is only shown when that sale would
        // be allowed.
        if (!canSellInventoryItem(player, slot, itemID, 1))
            return;
        Item inventoryItem = player.getInventory().getItem(slot);

        if (inventoryItem == null)
            return;
        int price = getInventoryPrice(player, inventoryItem);
        String formattedPrice = Utils.formatNumber(price);
        int currency = this.currency;

        if (currency == 13204 && inventoryItem.getID() == 13204)
            currency = 995;
        String currencyName = virtualCurrency != null ? virtualCurrency : ItemDef.getName(currency);

        player.getGameEncoder().sendMessage(inventoryItem.getName() + ": currently sells for " + formattedPrice + " " + currencyName + ".");
    }


    /**
     * Buys item from the shop.
     */
    public boolean buyShopItem(Player player, int itemID, int slot, int amount) {
        // Checks run in order and any failure returns before the inventory, balance or stock
        // changes; items are granted only after every requirement passes.
        if (!canBuyShopItem(player, slot, itemID, amount))
            return false;
        ShopItem shopItem = getItem(slot);

        if (shopItem == null)
            return false;
        int currency = this.currency;

        if (currency == 13204 && shopItem.getID() == 13204)
            currency = 995;
        int price = getShopPrice(shopItem);
        // A stack above 1 means each unit bought hands out that many items for the one price.
        int stack = shopItem.getStack() > 1 ? shopItem.getStack() : 1;

        // Example under BY_AMOUNT: buying 5 of a single item, or 1 of a bundle of 10, gives the
        // noted ID.
        if (sellState == SellState.NOTED || sellState == SellState.BY_AMOUNT && (amount > 1 || stack > 1)) 
            itemID = shopItem.getNotedID();
        // The clamp in canBuyShopItem was local, so it is repeated here.
        if (shopItem.getAmount() != -1 && amount > shopItem.getAmount())
            amount = shopItem.getAmount();

        // Lowers the amount further to what fits in the inventory.
        amount = player.getInventory().canAddAmount(itemID, amount);

        if (amount == 0) {
            player.getInventory().notEnoughSpace();
            return false;
        }

        // Capped at 999,000,000 by Utils.multiplyInt; canBuyShopItem has already rejected amounts
        // whose product passes that cap.
        int totalPrice = Utils.multiplyInt(amount, price, 999000000);

        if ((virtualCurrency != null && player.getVirtualCurrency(virtualCurrency) < totalPrice) || (virtualCurrency == null && player.getInventory().getCount(currency) < totalPrice)) {
            String currencyName = virtualCurrency != null ? virtualCurrency : ItemDef.getName(currency);

            player.getGameEncoder().sendMessage("You don't have enough " + currencyName + " to buy this.");
            return false;
        }
        if (shopItem.getMustHaveItems() != null) {
            boolean hasItems = true;

            // Reports every missing carried item before refusing, not only the first.
            for (Item mustHave : shopItem.getMustHaveItems()) 
                if (player.getInventory().getCount(mustHave.getID()) < mustHave.getAmount()) {
                    hasItems = false;
                    player.getGameEncoder().sendMessage("You must be carrying " + (mustHave.getAmount() == 1 ? "a " : "") + Utils.formatNumber(mustHave.getAmount()) + " " + mustHave.getName() + ".");
                }
            if (!hasItems)
                return false;
        }
        if (shopItem.getCostItems() != null) {
            // Each cost group needs one alternative held in full, either unnoted or noted, for the
            // whole amount bought.
            for (Item[] items : shopItem.getCostItems()) {
                boolean hasItem = false;

                for (Item cost : items) {
                    int costAmount = Utils.multiplyInt(cost.getAmount(), amount, 999000000);

                    if (costAmount == 0)
                        return false;
                    if (player.getInventory().getCount(cost.getUnnotedID()) >= costAmount || player.getInventory().getCount(cost.getNotedID()) >= costAmount) {
                        hasItem = true;
                        break;
                    } 
                }
                if (!hasItem) {
                    player.getGameEncoder().sendMessage("You don't have the items required to buy this.");
                    return false;
                }
            }
        }
        if (shopItem.getMonsterName() != null && shopItem.getMonsterKillCount() > 0 && player.getCombat().getNPCKillCount(shopItem.getMonsterName()) < shopItem.getMonsterKillCount()) {
            player.getGameEncoder().sendMessage("You need a kill count of " + Utils.formatNumber(shopItem.getMonsterKillCount()) + " " + shopItem.getMonsterName() + " to buy this.");
            return false;
        }
        if (shopItem.getDiaryName() != null && shopItem.getDiaryDifficulty() != null && !player.getWidgetManager().isDiaryComplete(shopItem.getDiaryName(), shopItem.getDiaryDifficulty())) {
            AchievementDiary diary = AchievementDiary.getDiary(shopItem.getDiaryName());
            player.getGameEncoder().sendMessage("You need to complete the " + shopItem.getDiaryDifficulty().getNameAsText() + " " + diary.getNameAsText() + " achievement diary.");
            return false;
        }
        // Bundles are given as amount times stack items, so that product must fit the same cap and
        // the inventory.
        if (stack > 1 && !Utils.canMultiplyInt(amount, stack, 999000000))
            return false;
        if (stack > 1 && !player.getInventory().canAddItem(itemID, amount * stack)) {
            player.getInventory().notEnoughSpace();
            return false;
        }
        // Unstackable, unnoted items are added one at a time so each copy gets its own attachment:
        // the shop item's attachment, or else its degrade time.
        if (!ItemDef.getStackable(itemID) && !ItemDef.getNoted(itemID)) {
            for (int i = 0; i < amount * stack; i++) {
                Item inventoryItem = player.getInventory().addItem(itemID, 1).item;

                if (shopItem.getAttachment() != null && inventoryItem != null)
                    inventoryItem.setAttachment(shopItem.getAttachment());
                else if (ItemDef.getDegradeID(itemID) != -3 && ItemDef.getDegradeTime(itemID) > 0 && inventoryItem != null)
                    inventoryItem.setAttachment(ItemDef.getDegradeTime(itemID));
            }
        } else player.getInventory().addItem(itemID, amount * stack);
        // Takes the first alternative of each group that is held in full, unnoted before noted,
        // matching the check above.
        if (shopItem.getCostItems() != null) {
            for (Item[] items : shopItem.getCostItems()) {
                for (Item cost : items) {
                    int totalCostAmount = Utils.multiplyInt(cost.getAmount(), amount, 999000000);

                    if (player.getInventory().getCount(cost.getUnnotedID()) >= totalCostAmount) {
                        player.getInventory().deleteItem(cost.getUnnotedID(), totalCostAmount);
                        break;
                    }
                    if (player.getInventory().getCount(cost.getNotedID()) >= totalCostAmount) {
                        player.getInventory().deleteItem(cost.getNotedID(), totalCostAmount);
                        break;
                    } 
                }
            }
        }
        // Free purchases remove no currency at all.
        if (price > 0) {
            if (virtualCurrency != null)
                player.changeVirtualCurrency(virtualCurrency, -totalPrice);
            else player.getInventory().deleteItem(currency, totalPrice);
        }

        AchievementDiary.buyShopItemHooks(player, shopItem, new Item(itemID, amount), price);

        player.getInventory().setUpdate(true);
        // Unlimited stock isn't decremented; a slot outside base stock is emptied when it runs
        // out, as nothing would restore it.
        if (shopItem.getAmount() != -1) {
            shopItem.setAmount(shopItem.getAmount() - amount);
            setUpdate(true);
            if (shopItem.getAmount() == 0 && (baseAmounts == null || slot >= baseAmounts.length))
                setItem(slot, null);
        }
        // A virtual-currency purchase changes no stock when stock is unlimited, so the shop is
        // resent to refresh the balance shown in the title.
        if (virtualCurrency != null && !getUpdate())
            sendItems(player);

        // Both log writes share the request manager's lock with its other log callers.
        synchronized(RequestManager.getLock()) {
            RequestManager.addPlayerLog("shop/shop-" + referenceName + ".txt", "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " purchased [" + itemID + "] " + ItemDef.getName(itemID) + " x" + Utils.formatNumber(amount) + " for " + Utils.formatNumber(totalPrice) + " " + ItemDef.getName(currency) + ".");
            RequestManager.addPlayerLog("shop/" + player.getLogFilename(), "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " purchased [" + itemID + "] " + ItemDef.getName(itemID) + " x" + Utils.formatNumber(amount) + " for " + Utils.formatNumber(totalPrice) + " " + ItemDef.getName(currency) + ".");
        }
        return true;
    }

    /**
     * Sells an inventory item to the shop.
     */
    public void sellInventoryItem(Player player, int itemID, int slot, int amount) {
        if (!canSellInventoryItem(player, slot, itemID, amount))
            return;
        Item inventoryItem = player.getInventory().getItem(slot);

        if (inventoryItem == null)
            return;
        int currency = this.currency;

        if (currency == 13204 && inventoryItem.getID() == 13204) 
            currency = 995;

        int price = getInventoryPrice(player, inventoryItem);

        // Clamped across the whole inventory, so selling X can take from several unstacked slots.
        amount = Math.min(amount, player.getInventory().getCount(itemID));
        if (amount == 0) {
            player.getGameEncoder().sendMessage("You must select an amount to sell.");
            return;
        }

        ShopItem shopItem = getItem(getSlotByID(inventoryItem.getUnnotedID()));
        int currencyCount = player.getInventory().getCount(currency);

        // Refuses when payment would need a new slot but there is none: no currency stack to merge
        // into, no empty slot, and part of the stack stays behind.
        if (currencyCount == 0 && player.getInventory().getEmptySlot() == -1 && amount < inventoryItem.getAmount()) {
            player.getInventory().notEnoughSpace();
            return;
        }
        // A stocked item just gains the sold amount, capped at 999,000,000; unlimited stock stays
        // unlimited.
        if (shopItem != null) {
            if (shopItem.getAmount() != -1) {
                shopItem.setAmount(Utils.addInt(shopItem.getAmount(), amount, 999000000));
                setUpdate(true);
            }
        } else {
            // Unstocked items go in the first empty slot outside base stock, where tick clears
            // them at the next restore step.
            int shopSlot = getEmptySlot();

            if (shopSlot == -1) {
                player.getGameEncoder().sendMessage("This shop's stock is full.");
                return;
            } 
            setItem(shopSlot, new ShopItem(inventoryItem.getUnnotedID(), amount));
        }
        // Removes from the clicked slot first, then pays amount times the unit price, capped at
        // 999,000,000.
        player.getInventory().deleteItem(inventoryItem.getID(), amount, slot);
        player.getInventory().addItem(currency, Utils.multiplyInt(amount, price, 999000000));
        synchronized (RequestManager.getLock()) {
            RequestManager.addPlayerLog("shop/shop-" + referenceName + ".txt", "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " sold [" + inventoryItem.getID() + "] " + inventoryItem.getDef().getName() + " x" + Utils.formatNumber(amount) + " for " + Utils.formatNumber(price * amount) + " " + ItemDef.getName(currency) + ".");
            RequestManager.addPlayerLog("shop/" + player.getLogFilename(), "[" + player.getID() + "; " + player.getIP() + "] " + player.getUsername() + " sold [" + inventoryItem.getID() + "] " + inventoryItem.getDef().getName() + " x" + Utils.formatNumber(amount) + " for " + Utils.formatNumber(price * amount) + " " + ItemDef.getName(currency) + ".");
        }
    }

    /**
     * Is this shop items a base item?
     */
    public boolean isBaseItem(ShopItem item) {
        if (item == null)
            return false;
        // Base items are those whose ID first appears in a slot below the number of slots loaded
        // from JSON.
        int slot = getSlotByID(item.getID());

        if (slot != -1 && slot < baseAmounts.length)
            return true;
        return false;
    }

    /**
     * Ceil the price of the item.
     */
    public int ceilPrice(int price) {
        if (!ceilPrice)
            return price;
        if (price >= 100000000) 
            return (int) (Math.ceil(price / 10000D) * 10000);
        if (price >= 1000000)
            return (int) (Math.ceil(price / 1000D) * 1000);
        if (price >= 10000)
            return (int) (Math.ceil(price / 100D) * 100);
        if (price >= 100) 
            return (int) (Math.ceil(price / 10D) * 10);
        return price;
    }


    /**
     * Gets the shop's currency ID.
     */
    public int getCurrency() {
        return currency;
    }

    /**
     * Gets the shop's virtual currency name.
     */
    public String getVirtualCurrency() {
        return virtualCurrency;
    }

    /**
     * Gets the shops reference name.
     */
    public String getReferenceName() {
        return referenceName;
    }

    /**
     * Set the shops reference name.
     */
    public void setReferenceName(String referenceName) {
        this.referenceName = referenceName;
    }


    /**
     * Tick all shops.
     */
    public static void tickAll() {
        // Called once per server tick to advance every shop's restore countdown.
        SHOPS.forEach((k, v) -> v.tick());
    }

    /**
     * Gets the shop data from the unique name.
     */
    public static Shop getShop(String name) {
        return SHOPS.get(name);
    }

    /**
     * Load all shops.
     */
    public static void init() {
        Logger.print("Loading Shops... ");

        // Reads every JSON file in the shop data folder; other files are skipped.
        for (File f : new File("./data/json/item/shop").listFiles()) {
            if (!f.getName().startsWith("shop_") || !f.getName().endsWith(".json") || f.isHidden())
                continue;
            // Drops the five-character prefix and extension, so shop_general.json is registered as
            // general.
            String referenceName = f.getName().substring(5, f.getName().length() - 5);
            Shop shop = (Shop) FileManager.fromJson(f, Shop.class);

            shop.setReferenceName(referenceName);
            // Must run before the shop is put in the map, since selling and restocking rely on
            // baseAmounts.
            shop.load();
            SHOPS.put(referenceName, shop);
        }
        Logger.println(SHOPS.size() + "");
    }
}
