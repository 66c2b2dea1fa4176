/*
 * Runs a shared lottery pot that is filled from three sources: capped coin amounts reported from
 * monster drops, a quarter of each entry fee, and player donations. Donations can also fund a
 * timed boost whose remaining length is counted down in tick(). Each tick() also calls
 * announceWinner, which draws one to three distinct winners on the scheduled day and hour, or at
 * the forced hour once the pot is large enough. Results are stored as winner sets that players
 * later claim with collect(). All state lives in one static instance, which init() replaces with
 * the XML file's contents and save() writes back.
 */
package com.syrorel.osrs.world;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.util.Logger;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WishingWell {
	
	public static final boolean DISABLED = false;

	public static final int DRAWING_DATE_1 = Calendar.SATURDAY;
	public static final int DRAWING_HOUR_1 = 16;
	/**
	 * A value of -1 never equals a Calendar.DAY_OF_WEEK result (1 to 7), so only the first day and
	 * hour schedule a drawing, and the second-day warning check never matches.
	 */
	public static final int DRAWING_DATE_2 = -1;
	public static final int DRAWING_HOUR_2 = 0;
	
	/**
	 * Serves as the pot size that forces a drawing at DRAW_IF_REACHED_HOUR on any day, the most a
	 * drawing pays out, the most the boost pot can hold, and the cap on item values in
	 * donateItemForBoost.
	 */
	public static final int DRAW_IF_REACHED = 999000000;
	public static final int DRAW_IF_REACHED_HOUR = 16;

	/**
	 * Rolled once for each winner slot past the first, stopping at the first failed roll, so a
	 * third winner needs two successful rolls in a row.
	 */
	public static final double MULTIPLE_WINNER_CHANCE = 0.25;
	/**
	 * Only this share of a fee reaches the pot: 1,000,000 × 0.25 = 250,000 per entry, while the
	 * full fee is taken from the player.
	 */
	public static final double ENTRY_TO_POT = 0.25;
	public static final int MAX_WINNERS = 3;
	public static final int MAX_ENTRIES_PER_PLAYER = 5;
	public static final int ENTRY_COST = 1000000;
	/**
	 * Caps the drop-funded share of the pot, and is also the smallest pot that allows any drawing.
	 */
	public static final int MAX_POT_FROM_DROPS = 25000000;
	public static final int DONATION_DISPLAY_THRESHOLD = 10000000;
	/**
	 * Boost time scales linearly with this amount: 2,000,000 buys DONATION_BOOST_LENGTH (60)
	 * minutes, so 5,000,000 buys 150 minutes.
	 */
	public static final int DONATION_BOOST_AT = 2000000;
	public static final int DONATION_BOOST_LENGTH = 60;
	public static final int BOND_VALUE = 4000000;
	public static final boolean DONATION_BOOST_ITEMS = false;
	public static final double DONATION_BOOST_COIN_VALUE = 1.0;
	public static final double DONATION_BOOST_TO_POT = 0.25;
	
	/**
	 * Checked by canDonateItem, both directly and against an item's unnoted ID.
	 */
	public static final int[] DONATABLE_ITEMS = {
			4708, 4710, 4712, 4714, 4716, 4718, 4720, 4722, 4724, 4726, 4728, 4730, 4732, 4734, 4736, 4738,
			4745, 4747, 4749, 4751, 4753, 4755, 4757, 4759,
			19532, 19535, 19538, 19541, 19544, 19547, 19550, 19553,
			6575, 6577, 6581, 11130, 6583, 6585,
			11128, 11133,
			11785, 11791, 11802, 11804, 11806, 11808, 11824, 11826, 11828, 11830, 11832, 11834, 11836, 11838,
			12804, 12004,
			11283, 12817, 12821, 12825, 12831, 4151, 20408, 12002,
			13235, 13237, 13239,
			19478, 19481,
			6889, 6914, 6916, 6918, 6920, 6922, 6924, 11926, 11924, 12922, 12924, 12927, 12929, 12932, 20716, 13576, 21006,
			13256, 13263, 13265, 13267, 13269, 13271,
			8901, 8921,
			6731, 6733, 6735, 6737, 6739,
			6571, 6573,
			19493, 19496,
			4207, 4212, 4224,
			11920, 11905, 11908,
			12601, 12603, 12605,
			3140, 12000, 13231, 13229, 13227, 13233,
			10330, 10332, 10334, 10336, 10338, 10340, 10342, 10344, 10346, 10348, 10350, 10352,
			12422, 12424, 12426, 12437,
			20011, 20014,
			21034, 21079, 21009, 21028, 20849, 21000, 21012, 21015, 21018, 21021, 21024,
			13652, 21003,
			21043, 20997, 22477, 22326, 22327, 22328, 22324, 22481, 22486,
			22290, 22294
	};

	/**
	 * Replaced wholesale by init() when the saved file loads, so code must not keep its own
	 * reference across init().
	 */
	private static WishingWell instance = new WishingWell();
	
	/**
	 * Holds coins from every source with no cap. Displays and payouts cap it at DRAW_IF_REACHED.
	 */
	private long pot;
	/**
	 * Holds one element per paid entry, so a player can appear up to MAX_ENTRIES_PER_PLAYER times.
	 */
	private List<Entry> entries = new ArrayList<Entry>();
	/**
	 * Holds at most one record per user ID, which accumulates across donations until the next
	 * drawing clears it.
	 */
	private List<Donation> donations = new ArrayList<Donation>();
	private LinkedList<WinnerSet> winners = new LinkedList<WinnerSet>();
	/**
	 * Compared against Time.getSimpleDate() so that at most one drawing happens per date.
	 */
	private String lastDrawingDate = "";
	/**
	 * Accumulates boost value until it reaches DONATION_BOOST_AT, or until a boost is already
	 * running, and is then converted into ticks in donationBoostTime.
	 */
	private int donationBoostPot;
	/**
	 * Counted in game ticks, because it is filled through Time.minToTick and decremented by one in
	 * each tick().
	 */
	private int donationBoostTime;
	
	/**
	 * Makes sure the one-hour warning is broadcast once, and is cleared after a drawing completes.
	 */
	private transient boolean sentBroadcast;
	
	private static boolean canEnter(int userID, String ip) {
		if(getEntryCount(userID, ip) < MAX_ENTRIES_PER_PLAYER)
			return true;
		return false;
	}
	
	/**
	 * Counts entries that match either the user ID or the IP, so accounts sharing an IP share one
	 * limit. Two accounts on one IP with 3 entries each both see 6.
	 */
	private static int getEntryCount(int userID, String ip) {
		int count = 0;
		for(Entry e : instance.entries) {
			if(userID == e.userID || ip.equals(e.userIP))
				count++;
		}
		return count;
	}
	
	/**
	 * Is expected to run on every tick and relies on a chain of early returns. In order, it needs
	 * the pot to be at least MAX_POT_FROM_DROPS, the day to be a drawing day or the pot to be at
	 * the force threshold, and no drawing to have happened yet today.
	 */
	private static void announceWinner() {
		if(instance.pot < MAX_POT_FROM_DROPS)
			return;
		int dayOfWeek = Time.getCalendar().get(Calendar.DAY_OF_WEEK);
		if(dayOfWeek != DRAWING_DATE_1 && dayOfWeek != DRAWING_DATE_2 && instance.pot < DRAW_IF_REACHED)
			return;
		if(Time.getSimpleDate().equals(instance.lastDrawingDate))
			return;
		int hour = Time.getCalendar().get(Calendar.HOUR_OF_DAY);
		boolean isDay = dayOfWeek == DRAWING_DATE_1 || dayOfWeek == DRAWING_DATE_2; 
		boolean isHour = dayOfWeek == DRAWING_DATE_1 && hour == DRAWING_HOUR_1 || dayOfWeek == DRAWING_DATE_2 && hour == DRAWING_HOUR_2; 
		boolean forceDrawing = instance.pot >= DRAW_IF_REACHED && hour == DRAW_IF_REACHED_HOUR;
		// Sends the warning during the hour before the drawing hour. This check runs before the
		// drawing-hour check so that the warning goes out on the ticks that do not draw.
		if(!instance.sentBroadcast && (dayOfWeek == DRAWING_DATE_1 && hour == DRAWING_HOUR_1 - 1 || dayOfWeek == DRAWING_DATE_2 && hour == DRAWING_HOUR_2 - 1 || instance.pot >= DRAW_IF_REACHED && hour == DRAW_IF_REACHED_HOUR - 1)) {
			instance.sentBroadcast = true;
			Main.getWorld().sendBroadcast("Winners for the Wishing Well pot of " + Utils.abbreviateNumber(instance.pot) + " will be drawn in one hour!");
		}
		if((!isDay || !isHour) && !forceDrawing)
			return;
		// With no entries the pot is kept, and the drawing is retried on later ticks that meet the
		// same conditions.
		if(instance.entries.isEmpty())
			return;
		// After shuffling, winners are taken from the end of the list, which gives a uniform
		// random pick without index arithmetic.
		Collections.shuffle(instance.entries);
		int totalWinners = 1;
		for(int i = 1; i < MAX_WINNERS; i++) {
			if(Utils.randomE(100) <= MULTIPLE_WINNER_CHANCE * 100)
				totalWinners++;
			else
				break;
		}
		WinnerSet winnerSet = new WinnerSet();
		winnerSet.date = Time.getSimpleDate();
		ArrayList<Entry> entryWinners = new ArrayList<Entry>();
		// Each removed entry is discarded even when skipped. An entry whose user ID has already
		// won is skipped, so a player with several entries wins at most one share. If entries run
		// out first, fewer winners than rolled are paid.
		while(entryWinners.size() < totalWinners && !instance.entries.isEmpty()) {
			Entry entry = instance.entries.remove(instance.entries.size() - 1);
			boolean alreadyWon = false;
			for(Entry winner : entryWinners) {
				if(winner.userID == entry.userID) {
					alreadyWon = true;
					break;
				}
			}
			if(alreadyWon)
				continue;
			entryWinners.add(entry);
		}
		totalWinners = entryWinners.size();
		winnerSet.winners = new Winner[totalWinners];
		for(int i = 0; i < totalWinners; i++) {
			Entry entry = entryWinners.get(i);
			Winner winner = winnerSet.winners[i] = new Winner();
			winner.entry = entry;
			// Splits the capped pot evenly with integer division. For example, a 30,000,000 pot
			// with 3 winners gives 10,000,000 each. Any amount above the cap and any remainder are
			// not carried over, because the pot is zeroed next.
			winner.amountRecieved = (int) (Math.min(instance.pot, DRAW_IF_REACHED) / totalWinners);
		}
		instance.pot = 0;
		// Recording the date here makes the remaining ticks of the same drawing hour return early
		// at the date check.
		instance.lastDrawingDate = Time.getSimpleDate();
		instance.entries.clear();
		instance.donations.clear();
		instance.winners.add(winnerSet);
		// Only the ten most recent drawings are kept, oldest first, and that includes their
		// uncollected prizes.
		while(instance.winners.size() > 10)
			instance.winners.removeFirst();
		// Announces each winner only; the coins are handed over when the player calls collect().
		for(Winner aWinner : winnerSet.winners)
			Main.getWorld().sendNews(aWinner.entry.username + " won " + Utils.formatNumber(aWinner.amountRecieved) + " from the Wishing Well!");
		instance.sentBroadcast = false;
	}
	
	/**
	 * Derives the drop share by subtracting recorded donations and the entries' share from the
	 * pot. For example, a 30M pot with 4M donated and 8 entries (8 × 250,000 = 2M) has 24M from
	 * drops.
	 */
	private static int getPotFromDrops() {
		int donationTotal = 0;
		for(int i = 0; i < instance.donations.size(); i++)
			donationTotal += instance.donations.get(i).amount;
		return (int) (instance.pot - donationTotal - (int) (instance.entries.size() * ENTRY_COST * ENTRY_TO_POT));
	}
	
	/**
	 * Returns at once when the boost pot is already at DRAW_IF_REACHED. Otherwise the amount is
	 * passed through Utils.maxAddInt with that cap before being added.
	 */
	private static void increaseDonationBoostPot(int amount) {
		if(instance.donationBoostPot == DRAW_IF_REACHED)
			return;
		amount = Utils.maxAddInt(instance.donationBoostPot, amount, DRAW_IF_REACHED);
		instance.donationBoostPot += amount;
		// Once a boost is active, every nonzero donation converts at once: 500,000 adds (0.25 ×
		// 60) = 15 minutes. Before activation, the first total of at least 2M converts in full, so
		// 3M gives 90 minutes. The news message is sent only when the timer was at zero.
		if(amount != 0 && (instance.donationBoostPot >= DONATION_BOOST_AT || instance.donationBoostTime != 0)) {
			if(instance.donationBoostTime == 0)
				Main.getWorld().sendNews("The Wishing Well boosts have been activated!");
			instance.donationBoostTime = Utils.addInt(instance.donationBoostTime, (int) Time.minToTick((int) (((double) instance.donationBoostPot / (double) DONATION_BOOST_AT) * DONATION_BOOST_LENGTH)), Integer.MAX_VALUE);
			instance.donationBoostPot = 0;
		}
	}
	
	/**
	 * Applies no cap; callers and readers apply the limits.
	 */
	private static void increasePot(long amount) {
		instance.pot += amount;
	}
	
	/**
	 * Decrements boost time before drawing, and announces the end exactly on the tick the timer
	 * reaches zero.
	 */
	public static void tick() {
		if(instance.donationBoostTime > 0) {
			instance.donationBoostTime--;
			if(instance.donationBoostTime == 0)
				Main.getWorld().sendNews("The Wishing Well boosts are now inactive.");
		}
		announceWinner();
	}
	
	public static boolean isDonationBoostActive() {
		return instance.donationBoostTime > 0;
	}
	
	/**
	 * Accepts drops only on world ID 1, and tops the drop share up to its cap. A drop share of
	 * 24.5M with an incoming 1M adds only 500,000.
	 */
	public static void increasePotFromDrops(int amount) {
		if(Main.getWorld().getID() != 1)
			return;
		if(getPotFromDrops() >= MAX_POT_FROM_DROPS)
			return;
		amount = Math.min(amount, MAX_POT_FROM_DROPS - getPotFromDrops());
		increasePot(amount);
	}
	
	/**
	 * Before a boost starts this shows progress toward DONATION_BOOST_AT; during a boost it shows
	 * the time left. Both forms append the capped pot.
	 */
	public static String getDonationBoostStatus() {
		if(instance.donationBoostTime == 0)
			return Utils.abbreviateNumber(instance.donationBoostPot) + " / " + Utils.abbreviateNumber(DONATION_BOOST_AT) + " (" + Utils.abbreviateNumber(Math.min(instance.pot, DRAW_IF_REACHED)) + ")";
		return Time.ticksToLongDuration(instance.donationBoostTime) + " (" + Utils.abbreviateNumber(Math.min(instance.pot, DRAW_IF_REACHED)) + ")";
	}
	
	/**
	 * Splits the pot into sources with the same arithmetic as getPotFromDrops, so any change to
	 * how entries or donations feed the pot must be made in both places.
	 */
	public static void viewStats(Player p) {
		long donationAmount = 0;
		for(Donation donation : instance.donations)
			donationAmount += donation.amount;
		int entryAmount = (int) (instance.entries.size() * ENTRY_COST * ENTRY_TO_POT);
		int itemDropsAmount = (int) (instance.pot - donationAmount - entryAmount);
		String title = "Wishing Well";
		List<String> entries = new ArrayList<String>();
		entries.add("<col=004080>Pot:</col> "  + Utils.formatNumber(Math.min(instance.pot, DRAW_IF_REACHED)));
		entries.add("<col=004080>From Monsters:</col> " + Utils.abbreviateNumber(itemDropsAmount) + ", <col=004080>From Entries:</col> " + Utils.abbreviateNumber(entryAmount) + ", <col=004080>From Donations:</col> " + Utils.abbreviateNumber(donationAmount));
		entries.add("<col=004080>Winners to Draw:</col> 1 - " + MAX_WINNERS + " (" + (int) (MULTIPLE_WINNER_CHANCE * 100) + "% chance of multiple)");
		entries.add("<col=004080>Drawing Date:</col> " + Time.CALENDAR_DAYS[DRAWING_DATE_1] + " " + Time.getHour(DRAWING_HOUR_1));
		entries.add("If pot doesn't reach " + Utils.abbreviateNumber(MAX_POT_FROM_DROPS) + ", drawing will be the following date.");
		entries.add("If pot reaches " + Utils.abbreviateNumber(DRAW_IF_REACHED) + ", drawing will be at " + Time.getHour(DRAW_IF_REACHED_HOUR) + " regardless of date.");
		entries.add("<col=004080>Total Entries:</col> " + instance.entries.size());
		entries.add("<col=004080>Entry Fee:</col> " + Utils.abbreviateNumber(ENTRY_COST) + ", <col=004080>Max Entries Per Player:</col> " + MAX_ENTRIES_PER_PLAYER);
		entries.add("<col=004080>My Entries:</col> " + getEntryCount(p.getID(), p.getIP()));
		entries.add("");
		entries.add("<col=0000A0>Donations</col> (" + Utils.abbreviateNumber(DONATION_DISPLAY_THRESHOLD) + "+)");
		// A donation is listed only if its coin or item amount reaches the threshold. A non-empty
		// list with no large donors therefore prints nothing under the heading rather than "None".
		if(!instance.donations.isEmpty()) {
			for(Donation donation : instance.donations)
				if(donation.amount >= DONATION_DISPLAY_THRESHOLD || donation.itemAmount >= DONATION_DISPLAY_THRESHOLD)
					entries.add(donation.username + ": " + Utils.formatNumber(donation.amount) + "/" + Utils.formatNumber(donation.itemAmount));
		} else {
			entries.add("None");
		}
		entries.add("");
		entries.add("<col=004080>Donation Boost Requirement:</col> " + Utils.abbreviateNumber(DONATION_BOOST_AT));
		entries.add("<col=004080>Donation Boost Active Length:</col> " + DONATION_BOOST_LENGTH + " Minutes");
		entries.add("<col=004080>Donation Boost Pot:</col> " + Utils.abbreviateNumber(instance.donationBoostPot));
		entries.add("<col=004080>Donation Boost Current Time:</col> " + Time.tickToMin(instance.donationBoostTime) + " Minutes");
		entries.add("<col=004080>Donation Boost Accepts Items as Currency:</col> " + (DONATION_BOOST_ITEMS ? "Yes" : "No"));
		entries.add("");
		entries.add("<col=0000A0>Donation Boost Effects</col>");
		entries.add("x5% drop rates, x15% XP rates");
		entries.add("");
		entries.add("<col=0000A0>Previous Winners</col>");
		if(!instance.winners.isEmpty()) {
			for(WinnerSet winnerSet : instance.winners) {
				entries.add("Date: " + winnerSet.date);
				for(Winner winner : winnerSet.winners)
					entries.add(winner.entry.username + ": " + Utils.formatNumber(winner.amountRecieved));
			}
		} else {
			entries.add("None");
		}
		Dialogue.openScroll(p, title, entries.toArray(new String[0]));
	}
	
	/**
	 * The checks run in order: world, entry limit, then coins, so a player at the limit is told so
	 * even without coins. The entry is added before the coins are deleted.
	 */
	public static void addEntry(Player p) {
		if(Main.getWorld().getID() != 1) {
			p.getGameEncoder().sendMessage("This feature is disabled.");
			return;
		}
		if(!canEnter(p.getID(), p.getIP())) {
			p.getGameEncoder().sendMessage("You have already reached your entry limit.");
			return;
		}
		if(p.getInventory().getCount(995) < ENTRY_COST) {
			p.getGameEncoder().sendMessage("You don't have enough coins to enter.");
			return;
		}
		instance.entries.add(new Entry(p.getUsername(), p.getID(), p.getIP()));
		increasePot((long) (ENTRY_COST * ENTRY_TO_POT));
		p.getInventory().deleteItem(995, ENTRY_COST);
	}
	
	/**
	 * A pending bank PIN stops the donation silently. On worlds other than ID 1, only boost
	 * donations are accepted, and the pot is left untouched there while the donation record is
	 * still created or updated. The amount check comes after the coin check.
	 */
	public static void donate(Player p, int amount, boolean forBoosts) {
		if(p.getBank().needsPinInput(false))
			return;
		if(Main.getWorld().getID() != 1 && !forBoosts) {
			p.getGameEncoder().sendMessage("This feature is disabled.");
			return;
		}
		if(p.getInventory().getCount(995) < amount) {
			p.getGameEncoder().sendMessage("You don't have enough coins for this.");
			return;
		}
		if(amount == 0)
			return;
		Donation donation = null;
		for(Donation aDonation : instance.donations) {
			if(aDonation.userID == p.getID()) {
				donation = aDonation;
				break;
			}
		}
		if(donation == null) {
			donation = new Donation();
			donation.userID = p.getID();
			instance.donations.add(donation);
		}
		donation.username = p.getUsername();
		// Boost donations record and pot only a quarter but feed the full value to the boost. For
		// example, 4M puts 1M in the pot and 4M in the boost pot, which gives 120 minutes.
		if(forBoosts) {
			long amountKept = (long) (amount * DONATION_BOOST_TO_POT);
			donation.amount += amountKept;
			if(Main.getWorld().getID() == 1)
				increasePot(amountKept);
			increaseDonationBoostPot((int) (amount * DONATION_BOOST_COIN_VALUE));
		} else {
			donation.amount += amount;
			increasePot(amount);
		}
		p.setWishingWellDonated(p.getWishingWellDonated() + amount);
		p.getInventory().deleteItem(995, amount);
		p.getGameEncoder().sendMessage("You have donated " + Utils.abbreviateNumber(amount) + " coins to the Wishing Well.");
		RequestManager.addPlayerLog("wishingwell/" + p.getLogFilename(), "[" + p.getID() + "; " + p.getIP() + "] " + p.getUsername() + " donated [" + 995 + "] " + ItemDef.getName(995) + " x" + Utils.formatNumber(amount) + " to the wishing well" + (forBoosts ? " for boosts." : "."));
	}
	
	/**
	 * Any item other than 13190 is refused with a message, so the price lookup below is overridden
	 * by BOND_VALUE for every item that gets through. The whole stack in the first matching slot
	 * is donated: 3 items are worth 12M, of which 3M is kept in the pot.
	 */
	public static void donateItemForBoost(Player p, int itemID) {
		if(p.getBank().needsPinInput(false))
			return;
		if(itemID != 13190) {
			p.getGameEncoder().sendMessage("This feature is disabled.");
			return;
		}
		Item item = p.getInventory().getItem(p.getInventory().getSlotByID(itemID));
		if(itemID == -1 || item == null) {
			p.getGameEncoder().sendMessage("Unable to find " + ItemDef.getName(itemID) + ".");
			return;
		}
		Donation donation = null;
		for(Donation aDonation : instance.donations) {
			if(aDonation.userID == p.getID()) {
				donation = aDonation;
				break;
			}
		}
		if(donation == null) {
			donation = new Donation();
			donation.userID = p.getID();
			instance.donations.add(donation);
		}
		int itemAmount = item.getAmount();
		int amount = Utils.multiplyInt(ItemDef.getConfiguredExchangePrice(item.getID()), item.getAmount(), DRAW_IF_REACHED);
		if(itemID == 13190)
			amount = Utils.multiplyInt(BOND_VALUE, item.getAmount(), DRAW_IF_REACHED);
		donation.username = p.getUsername();
		long amountKept = (long) (amount * DONATION_BOOST_TO_POT);
		donation.amount += amountKept;
		// Records the full item value, unlike amount, which holds only the kept quarter.
		donation.itemAmount += amount;
		if(Main.getWorld().getID() == 1)
			increasePot(amountKept);
		increaseDonationBoostPot((int) (amount * DONATION_BOOST_COIN_VALUE));
		p.setWishingWellDonated(p.getWishingWellDonated() + amount);
		p.getInventory().deleteItem(item);
		p.getGameEncoder().sendMessage("You have donated " + item.getName() + " to the Wishing Well.");
		RequestManager.addPlayerLog("wishingwell/" + p.getLogFilename(), "[" + p.getID() + "; " + p.getIP() + "] " + p.getUsername() + " donated [" + item.getID() + "] " + item.getName() + " x" + Utils.formatNumber(itemAmount) + " to the wishing well for boosts.");
	}
	
	/**
	 * Pays every uncollected win for this user ID across all stored drawings. Each win is marked
	 * collected before its coins are added, and addOrDropItem drops the coins if the inventory has
	 * no room.
	 */
	public static void collect(Player p) {
		boolean foundMatch = false;
		for(WinnerSet winnerSet : instance.winners) {
			for(Winner winner : winnerSet.winners) {
				if(winner.entry.userID == p.getID() && !winner.collected) {
					foundMatch = true;
					winner.collected = true;
					p.getInventory().addOrDropItem(995, winner.amountRecieved);
					RequestManager.addPlayerLog("wishingwell/" + p.getLogFilename(), "[" + p.getID() + "; " + p.getIP() + "] " + p.getUsername() + " collected [" + 995 + "] " + ItemDef.getName(995) + " x" + Utils.formatNumber(winner.amountRecieved) + " from the wishing well.");
				}
			}
		}
		if(!foundMatch)
			p.getGameEncoder().sendMessage("You have nothing to collect.");
	}
	
	/**
	 * Item 13190 is accepted without a table lookup; any other item must match the table exactly
	 * or through its unnoted ID.
	 */
	public static boolean canDonateItem(int itemID) {
		if(itemID == 13190)
			return true;
		for(int donateID : WishingWell.DONATABLE_ITEMS) {
			if(itemID == donateID)
				return true;
			if(donateID != -1 && ItemDef.getUnnotedID(itemID) == donateID)
				return true;
		}
		return false;
	}

	/**
	 * Returns the raw pot, which is not capped at DRAW_IF_REACHED.
	 */
	public static long getPot() {
		return instance.pot;
	}
	
	public static WishingWell getInstance() {
		return instance;
	}
	
	/**
	 * Registers the XML element names. Both save() and init() call this first, so the names
	 * written and the names read always match.
	 */
	private static void initXML() {
		FileManager.addXMLAlias("wishingwell", WishingWell.class);
		FileManager.addXMLAlias("entry", Entry.class);
		FileManager.addXMLAlias("donation", Donation.class);
		FileManager.addXMLAlias("winnerset", WinnerSet.class);
		FileManager.addXMLAlias("winner", Winner.class);
	}

	public static void save() {
		initXML();
		FileManager.saveXML("./data/dynamic/world/wishingwell.xml", instance);
	}

	/**
	 * A missing or unexpected file result leaves the current instance, which is empty on startup,
	 * in place.
	 */
	public static void init() {
		Logger.print("Loading Wishing Well... ");
		initXML();
		Object xmlObject = FileManager.loadXML("./data/dynamic/world/wishingwell.xml");
		if(xmlObject instanceof WishingWell)
			instance = (WishingWell) xmlObject;
		Logger.println("Done");
	}
	
	/**
	 * Holds one paid ticket. Winners keep a reference to it for their name and user ID after the
	 * entry list is cleared.
	 */
	public static class Entry {
		
		private String username;
		private int userID;
		private String userIP;
		
		public Entry() {
			
		}
		
		public Entry(String username, int userID, String userIP) {
			this.username = username;
			this.userID = userID;
			this.userIP = userIP;
		}
		
	}
	
	/**
	 * Tracks amount, the coins counted into the pot, and itemAmount, the full value of donated
	 * items; only the first is subtracted from the pot in the source breakdowns.
	 */
	public static class Donation {
		
		private String username;
		private int userID;
		private long amount;
		private long itemAmount;
		
		public Donation() {
			
		}
		
	}
	
	/**
	 * Holds one drawing's winners, with the date taken from Time.getSimpleDate() when the drawing
	 * ran.
	 */
	public static class WinnerSet {
		
		private Winner[] winners;
		private String date;
		
		public WinnerSet() {
			
		}
		
	}
	
	/**
	 * Holds one winner's share and a flag that stops collect() from paying it twice.
	 */
	public static class Winner {
		
		private Entry entry;
		private int amountRecieved;
		private boolean collected;
		
		public Winner() {
			
		}
		
	}
	
}
