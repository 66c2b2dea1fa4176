package com.syrorel.osrs.world;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.Main;
import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Logger;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PKRaffle {

	/**
	 * DISABLED only stops new entries and the tournament message; announceWinner does not check
	 * it, so any entries already loaded from XML are still drawn at the drawing hour.
	 */
	public static final boolean DISABLED = true;

	private static final List<Integer> ENTRY_DATES = Arrays.asList(Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY); // Must be between 1-7 representing the day of the week in the Calendar class
	/**
	 * Sunday is both an entry day and the drawing day, so kills after the 14:00 drawing start the
	 * pool for the next drawing.
	 */
	private static final int DRAWING_DATE = Calendar.SUNDAY; // Must be between 1-7 representing the day of the week in the Calendar class
	private static final int DRAWING_HOUR = 14; // Must be between 0-23
	private static final int MAX_ENTRIES_PER_PLAYER = 100; // The maximum amount of entries a player can get
	private static final int MAX_WINNER_HISTORY = 10; // The maximum number of entries in the winner history
	private static final RandomItem[][][] WINNER_ITEMS = new RandomItem[][][] {
		{
			{ new RandomItem(13307, 100_000) },  // Blood money
			{ new RandomItem(995, 8_000_000) },  // Gold
			{ new RandomItem(-1, 1).setWeight(21), new RandomItem(11862, 1).setWeight(1), new RandomItem(11847, 1).setWeight(1), new RandomItem(13343, 1).setWeight(1) }
		},
		{
			{ new RandomItem(13307, 50_000) },   // Blood money
			{ new RandomItem(995, 4_000_000) },  // Gold
		},
	};

	private static PKRaffle instance = new PKRaffle(); // The singleton instance

	// ********************* XML Loaded and Persisted Data ********************* //
	private List<Entry> entries; // The total list of entries
	private LinkedList<WinnerSet> winners; // The list of winners
	private String lastDrawingDate; // The date of the most recent drawing

	/** Class constructor. */
	public PKRaffle() {
		this.entries = new ArrayList<>();
		this.winners = new LinkedList<>();
		this.lastDrawingDate = "";
	}

	/** Checks if the drawing is currently running. */
	private boolean isRunning() {
		if (PKRaffle.DISABLED) {
			return false;
		}
		int day = Time.getCalendar().get(Calendar.DAY_OF_WEEK);
		return ENTRY_DATES.contains(day);
	}

	/** Returns true if the player can enter the raffle again. */
	private boolean canEnter(int userID, String ip) {
		if (getEntryCount(userID, ip) < MAX_ENTRIES_PER_PLAYER) {
			return true;
		}
		return false;
	}

	/** Returns the number of entries this player has this weekend. */
	private int getEntryCount(int userID, String ip) {
		int count = 0;
		for (Entry result : entries) {
			// A ticket counts toward the cap if either the user ID or the IP matches, so accounts
			// on one IP share a single cap of MAX_ENTRIES_PER_PLAYER.
			if (userID == result.userID || ip.equals(result.userIP)) {
				count++;
			}
		}
		return count;
	}

	/** Adds an entry to the list for this player. */
	private void addEntry(String username, int userID, String userIP) {
		entries.add(new Entry(username, userID, userIP));
	}

	/** Announces the winners. */
	private void announceWinner() {
		// Check the ticks
		int weekday = Time.getCalendar().get(Calendar.DAY_OF_WEEK);
		int hour = Time.getCalendar().get(Calendar.HOUR_OF_DAY);
		if (weekday != DRAWING_DATE || hour != DRAWING_HOUR) {
			return;
		}

		 // In case of a server reset, prevent the drawing from occuring twice
		if (Time.getSimpleDate().equals(lastDrawingDate)) {
			return;
		}

		 // No entries
		if (entries.isEmpty()) {
			return;
		}

		// Shuffle the list
		Collections.shuffle(entries);

		// Choose winners
		int totalWinners = WINNER_ITEMS.length;
		WinnerSet winnerSet = new WinnerSet();
		winnerSet.date = Time.getSimpleDate();
		List<Entry> entryWinners = new ArrayList<>();
		// Entries are taken from the end of the shuffled list and removed whether or not they win.
		// A repeat user ID is discarded, so that player's extra tickets are used up. The loop
		// stops at WINNER_ITEMS.length winners or when the list is empty.
		while (entryWinners.size() < totalWinners && !entries.isEmpty()) {
			Entry entry = entries.remove(entries.size() - 1);
			boolean alreadyWon = false;
			for (Entry winner : entryWinners) {
				if (winner.userID == entry.userID) {
					alreadyWon = true;
					break;
				}
			}

			// Add a new winner
			if (!alreadyWon) {
				entryWinners.add(entry);
			}
		}

		// In case of not enough entries
		totalWinners = entryWinners.size();
		winnerSet.winners = new Winner[totalWinners];

		// For each winner give them some prizes
		for (int i = 0; i < totalWinners; i++) {
			Entry entry = entryWinners.get(i);
			Winner winner = winnerSet.winners[i] = new Winner();
			winner.entry = entry;

			// Get the items
			List<Item> prizes = new ArrayList<>();
			RandomItem[][] slotPrizes = WINNER_ITEMS[i];
			for (RandomItem[] row : slotPrizes) {
				// Each row gives one item, and rows that give id -1 are left out. In the first
				// slot's third row, -1 has weight 21 against 1 for each of the other three, out of
				// 24 in total.
				Item item = RandomItem.getItem(row);
				if (item.getID() != -1) {
					prizes.add(item);
				}
			}
			winner.items = prizes.toArray(new Item[prizes.size()]);
		}

		// Reset the entries
		lastDrawingDate = Time.getSimpleDate();
		entries.clear();

		// Add the winner set and prune over the maximum
		winners.add(winnerSet);
		// Only the last MAX_WINNER_HISTORY sets are kept, oldest removed first. collect only
		// searches this list, so uncollected prizes in a pruned set can no longer be claimed.
		while (winners.size() > MAX_WINNER_HISTORY) {
			winners.removeFirst();
		}

		// Announce the winners
		String usernames = "";
		for (int i = 0; i < totalWinners; i++) {
			usernames += Utils.toAndSentenceString(winnerSet.winners[i].entry.username, i, totalWinners);
		}
		// No winners means no names, so no news is sent.
		if (usernames.length() == 0) {
			return;
		}
		Main.getWorld().sendNews(usernames + " won the PK Raffle!");
	}

	/** Getter for entries, used to view the entries. */
	private List<Entry> getEntries() {
		return entries;
	}

	/** Getter for winners, used to view the past winners. */
	private LinkedList<WinnerSet> getWinners() {
		return winners;
	}

	// ****************************** View ****************************** //

	/** The timer. */
	private transient int messageTime;

	/** Ticks the PKRaffle so that it communicates with players. */
	public void tick() {
		if (messageTime > 0) {
			messageTime--;
		}
		if (messageTime == 0) {
			// messageTime starts at 0, so the first tick sends the message at once; after that it
			// repeats every 6000 ticks.
			messageTime = 6000;
			if (isRunning()) {
				Main.getWorld().sendMessage("<col=ff0000>A PK tournament is currently active. Kill other players to be entered into a raffle!");
			}
		}
		// This runs every tick; announceWinner checks the day, hour and date itself.
		announceWinner();
	}

	/** Sends PK raffle information to a player. */
	public static void viewStats(Player player) {
		final String title = "PK Raffle";
		List<String> entries = new ArrayList<>();
		entries.add("<col=004080>Winners to Draw:</col> " + WINNER_ITEMS.length);
		entries.add("<col=004080>Drawing Date:</col> " + Time.CALENDAR_DAYS[DRAWING_DATE] + " " + Time.getHour(DRAWING_HOUR));
		if (ENTRY_DATES == null || ENTRY_DATES.isEmpty()) {
			entries.add("<col=004080>Entry Dates:</col> None");
		} else {
			String dates = "";
			for (int i = 0; i < ENTRY_DATES.size(); i++) {
				dates += Utils.toAndSentenceString(Time.CALENDAR_DAYS[ENTRY_DATES.get(i)], i, ENTRY_DATES.size());
			}
			entries.add("<col=004080>Entry Dates:</col> " + dates);
		}
		entries.add("Killing a player in the wilderness on the entry date(s) will enter you.");
		entries.add("<col=004080>Total Entries:</col> " + instance.getEntries().size());
		entries.add("<col=004080>Max Entries Per Player:</col> " + MAX_ENTRIES_PER_PLAYER);
		entries.add("<col=004080>My Entries:</col> " + instance.getEntryCount(player.getID(), player.getIP()));
		entries.add("");
		if (WINNER_ITEMS != null) {
			entries.add("<col=004080>Prizes:</col>");
			entries.add("(Only normal mode will receive blood money)");
			for (int i = 0; i < WINNER_ITEMS.length; i++) {
				RandomItem[][] slotPrizes = WINNER_ITEMS[i];
				entries.add("<col=005F00>Drawing #" + (i + 1) + ":</col>");
				for (RandomItem[] row : slotPrizes) {
					String rowText = "";
					for (int k = 0; k < row.length; k++) {
						RandomItem item = row[k];
						String itemDesc;
						// When the amount equals the max amount, the prize is fixed; otherwise it
						// is shown as a min-max range.
						if (item.getAmount() == item.getMaxAmount()) {
							if (item.getAmount() == 1) {
								itemDesc = item.getDef().getName();
								if (item.getID() == -1) {
									itemDesc = "Nothing";
								}
							} else {
								itemDesc = Utils.formatNumber(item.getAmount()) + " " + item.getDef().getName();
							}
						} else {
							itemDesc = Utils.formatNumber(item.getAmount()) + "-" + Utils.formatNumber(item.getMaxAmount()) + " " + item.getDef().getName();
						}
						rowText += Utils.toOrSentenceString(itemDesc, k, row.length);
					}
					entries.add(rowText);
				}
			}
		} else {
			entries.add("<col=004080>Prizes:</col> None");
		}
		entries.add("");
		entries.add("<col=0000A0>Previous Winners</col>");
		if (!instance.getWinners().isEmpty()) {
			for (WinnerSet winnerSet : instance.getWinners()) {
				entries.add("Date: " + winnerSet.date);
				for (Winner winner : winnerSet.winners) {
					String text = winner.entry.username + ": ";
					if (winner.items != null) {
						for (int j = 0; j < winner.items.length; j++) {
							Item item = winner.items[j];
							String itemDesc;
							if (item.getAmount() == 1) {
								itemDesc = item.getDef().getName();
							} else {
								itemDesc = Utils.formatNumber(item.getAmount()) + " " + item.getDef().getName();
							}
							text += Utils.toAndSentenceString(itemDesc, j, winner.items.length);
						}
					} else {
						text += "None";
					}
					entries.add(text);
				}
			}
		} else {
			entries.add("None");
		}
		Dialogue.openScroll(player, title, entries.toArray(new String[0]));
	}

	// ****************************** Static Events ****************************** //

	/** Adds an entry to the PK raffle. */
	public static void addEntry(Player player) {
		if (!instance.isRunning()) {
			return;
		}
		if (!instance.canEnter(player.getID(), player.getIP())) {
			return;
		}
		instance.addEntry(player.getUsername(), player.getID(), player.getIP());
	}

	/** Collects the prizes. */
	public static void collect(Player player) {
		boolean foundMatch = false;
		for (WinnerSet winnerSet : instance.getWinners()) {
			for (Winner winner : winnerSet.winners) {
				if (winner.entry.userID == player.getID() && !winner.collected) {
					foundMatch = true;
					// collected is set here, so a second call finds nothing. A player who won in
					// several stored sets gets all of them in one call.
					winner.collected = true;
					for (Item item : winner.items) {
						player.getInventory().addOrDropItem(item);
					}
				}
			}
		}
		if (!foundMatch) {
			player.getGameEncoder().sendMessage("You have nothing to collect.");
		}
	}

	// ****************************** Class Loaders/Savers ****************************** //

	/** Gets the singleton instance. */
	public static PKRaffle getInstance() {
		return instance;
	}

	/** Initiate the XML settings. */
	public static void initXML() {
		FileManager.addXMLAlias("item", Item.class);
		FileManager.addXMLAlias("pkraffle", PKRaffle.class);
		FileManager.addXMLAlias("pkraffle.entry", Entry.class);
		FileManager.addXMLAlias("pkraffle.winnerset", WinnerSet.class);
		FileManager.addXMLAlias("pkraffle.winner", Winner.class);
	}

	/** Attempts to save the data. */
	public static void save() {
		// Aliases are registered before each save so the element names match what init loads.
		initXML();
		FileManager.saveXML("./data/dynamic/world/pkraffle.xml", instance);
	}

	/** Loads the XML data. */
	public static void init() {
		Logger.print("Loading PK Raffle... ");
		initXML();
		Object xmlObject = FileManager.loadXML("./data/dynamic/world/pkraffle.xml");
		// If the file is missing or holds another type, the empty instance made at class load is
		// kept.
		if (xmlObject instanceof PKRaffle) {
			instance = (PKRaffle) xmlObject;
		}
		Logger.println("Done");
	}

	// ****************************** Sub-Classes ****************************** //

	public static class WinnerSet {
		private Winner[] winners;
		private String date;
	}

	public static class Winner {
		private Entry entry;
		private Item[] items;
		private boolean collected;
	}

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
}
