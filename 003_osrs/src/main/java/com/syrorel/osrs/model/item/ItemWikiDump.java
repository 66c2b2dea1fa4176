/*
 * Scrapes item data from the web into JSON-style text files, and supplies name-based rules that
 * derive equipment data from item definitions. runGrandExchange splits the item IDs into chunks of
 * 256 and lets RunGE workers fetch prices into the shared static itemPrices table; once they
 * finish, it writes the prices in ID order. runV2 walks item IDs one at a time through the wiki's
 * edit source to collect tradeability, weight, examine text and exchange price, using fixName and
 * fixAndStripName to find page titles. run reads rendered wiki pages instead, using adjustURLName,
 * getLevels and adjustLevels, and hands each item to the save helpers; saveEquipment in turn
 * consults the weapon, beard, range, ammo and graphic lookups. Items without an ItemID constant
 * name are never written.
 */
package com.syrorel.osrs.model.item;

import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.io.cache.ModelDef;
import com.syrorel.osrs.model.player.Equipment.Slot;
import com.syrorel.osrs.model.player.Skills;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, so the dump methods are run as plain static calls. Each dump method
 * opens and closes its own output files in the working directory.
 */
public class ItemWikiDump {
	
	/**
	 * Item prices gathered by the Grand Exchange dump threads.
	 */
	public static Hashtable<Integer, Integer> itemPrices = new Hashtable<Integer, Integer>();
	
	/**
	 * Dumps item prices from the Grand Exchange website and saves them in a file.
	 */
	public static void runGrandExchange() {
		// Despite the name, this is the number of item IDs each worker scans, not the number of
		// workers. The worker count is the item count divided by it, rounded up.
		int priceThreadCount = 256;
		// One extra slot covers a partial last chunk. Example: 30000 items gives 30000/256+1 = 118
		// slots, and the loop starts 118 workers at IDs 0, 256, ..., 29952. With exactly 512 items
		// there are 3 slots but only 2 workers, so the last slot stays null, which the wait loop
		// tolerates.
		RunGE[] priceThreads = new RunGE[(ItemDef.size() / priceThreadCount) + 1];
		int priceThreadCounter = 0;
		for (int i = 0; i < ItemDef.size(); i += priceThreadCount) {
			RunGE priceThread = new RunGE();
			priceThreads[priceThreadCounter++] = priceThread;
			priceThread.startID = i;
			// endID is exclusive and can run past ItemDef.size() for the last chunk. For 30000
			// items, the last worker covers 29952 up to 30207.
			priceThread.endID = i + priceThreadCount;
			// Workers run concurrently and all put into the shared itemPrices table. Because it is
			// a Hashtable, each put is synchronized.
			new Thread(priceThread).start();
		}
		// Polls once a second until every worker's currentID has reached its endID. A worker that
		// has not started yet still has currentID 0, which is below its endID, so it counts as
		// running.
		while (true) {
			boolean threadRunning = false;
			for (RunGE priceThread : priceThreads) {
				if (priceThread != null) {
					if (priceThread.currentID < priceThread.endID) {
						threadRunning = true;
						break;							
					}
				}
			}
			if (threadRunning) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {}
			} else break;
		}
		try {
			// Copies the shared table into a TreeMap so entries come out in ascending item ID
			// order. The copy is taken only after the wait loop ends, when the workers have
			// stopped putting.
			TreeMap<Integer, Integer> printItemPrices = new TreeMap<Integer, Integer>();
			printItemPrices.putAll(itemPrices);
			System.out.println("Count: " + printItemPrices.size());
			// Writes an object mapping each ItemID constant name to its price. saveExchangeValue
			// adds one line per entry and flushes after each.
			BufferedWriter out = new BufferedWriter(new FileWriter("./exchange_prices2.json"));
			out.write("{");
			out.newLine();
			for (Map.Entry<Integer, Integer> entry : printItemPrices.entrySet()) {
				ItemDef def = ItemDef.getItemDef(entry.getKey());
				// Applies the same filter as the workers, so only named, unnoted, tradable
				// definitions reach the file.
				if (def == null || def.getName() == null || def.getNoted() || def.getUntradable()) {
					continue;
				}
				// Passes untradable as false because untradable items were already skipped above.
				// saveExchangeValue still drops zero prices and IDs without an ItemID name.
				saveExchangeValue(out, def, entry.getValue(), false);
			}
			out.write("}");
			out.newLine();
			out.close();		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Dumps the item prices from the Grand Exchange website.
	 */
	public static class RunGE implements Runnable {
		/**
		 * startID and endID bound the half-open ID range this worker owns. currentID is both the
		 * loop variable and the progress marker that runGrandExchange polls from another thread.
		 */
		public int startID, endID, currentID;
		
		@Override
		public void run() {
			try {
				// currentID advances even for skipped items, so when the loop completes it equals
				// endID whether or not any price was found. That equality is what the waiting
				// thread checks.
				for (currentID = startID; currentID < endID; currentID++) {
					ItemDef def = ItemDef.getItemDef(currentID);
					if (def == null || def.getName() == null || def.getNoted() || def.getUntradable()) {
						continue;
					}
					// The name is lowercased here, so the literal "null" test below also catches
					// "Null".
					String name = def.getName().toLowerCase();
					if (name.length() == 0 || name.equals("null")) {
						continue;
					}
					if (def.getUntradable()) {
						continue;
					}
					// Builds the price page address from the item ID. openConnection only prepares
					// the request; the network read happens at getInputStream below.
					URL buysiteUrl = new URL("https://ge.2007hq.com/item/" + currentID);
					URLConnection con = buysiteUrl.openConnection();
					BufferedReader buysiteReader = null;
					int price = 0;
					try {
						// For an HTTP URL, a missing page surfaces here as a FileNotFoundException
						// from getInputStream. That case is handled by the first catch, which
						// stores nothing.
						buysiteReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
						String readLine = null;
						while ((readLine = buysiteReader.readLine()) != null) {
							readLine = readLine.toLowerCase().trim();
							// The price comes from the first line holding both markers. The text
							// between the closing </i> tag and </li> must be a plain integer once
							// commas are removed. Example: "<li>guide price<i
							// class="ion-android-remove"></i> 1,250</li>" becomes "1250". A line
							// containing "not found" ends the scan with price 0.
							if (readLine.contains("guide price") && readLine.contains("ion-android-remove")) {
								// The </i> position is taken from the line before commas are
								// stripped. The offset therefore lines up only when no comma
								// precedes that tag, as in the example above.
								readLine = readLine.replace(",", "").substring(readLine.indexOf("</i>") + 4).trim();
								readLine = readLine.substring(0, readLine.indexOf("</li>")).trim();
								price = Integer.parseInt(readLine);
								break;
							} else if (readLine.contains("not found")) {
								break;
							}
						}
						// A zero price means no usable line was found, so nothing is stored. The
						// continue inside this try still runs the finally block, which closes the
						// reader, but it skips the short pause below.
						if (price == 0) {
							if (!def.getUntradable()) {
								System.out.println("NO PRICE FOR " + currentID + " " + def.getName());
							}
							continue;
						}
						// Each worker owns a disjoint ID range, so every key in the shared table
						// is written by exactly one worker.
						itemPrices.put(currentID, price);
					} catch (FileNotFoundException fe) {						
					} catch (Exception e) {
						// Any other failure, including a price text that parseInt rejects, is
						// printed, and the item is skipped without storing a price.
						e.printStackTrace();
						continue;
					} finally {
						try {
							// When the stream never opened, buysiteReader is still null, and the
							// exception from this close is absorbed by the empty catch.
							buysiteReader.close();
						} catch (Exception ie) {
							
						}
					}
					try {
						// A one-millisecond pause between requests. It is reached after a stored
						// price or a missing page, but not after the continue paths above.
						Thread.sleep(1);
					} catch (Exception e) {
						
					}
				}
			} catch (Exception e) {
				// Failures outside the per-item handling, such as a malformed URL or an
				// openConnection error, end this worker's loop.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Sequentially steps through the wiki to dump the untradeable items, weights,
	 * examine texts and exchange prices of the item cache.
	 */
	public static void runV2() {
		// Produces four outputs in one pass: an array of untradeable ItemID names, plus three
		// objects keyed by ItemID name for weight, examine text and exchange price. Every entry
		// line ends with a comma, and the closing brackets are written only after the last ID.
		try {			
			BufferedWriter untradeOut = new BufferedWriter(new FileWriter("./item_untradeable.json"));
			BufferedWriter weightOut = new BufferedWriter(new FileWriter("./item_weight.json"));
			BufferedWriter examineOut = new BufferedWriter(new FileWriter("./item_examine.json"));
			BufferedWriter exchangeOut = new BufferedWriter(new FileWriter("./exchange.json"));
			untradeOut.write("[");
			untradeOut.newLine();
			weightOut.write("{");
			weightOut.newLine();
			examineOut.write("{");
			examineOut.newLine();
			exchangeOut.write("{");
			exchangeOut.newLine();
			// The readers are declared outside the loop so each item's finally block can close and
			// null them. statReader is never opened in this method.
			BufferedReader buysiteReader = null, statReader = null, geReader = null;
			String readLine = null;
			// Scans a fixed ID range from 0 to 32253 rather than ItemDef.size(). IDs whose
			// definition comes back null are skipped.
			for (int i = 0; i < 32254; i++) {
				ItemDef def = ItemDef.getItemDef(i);
				try {
					// Definitions that point to an unnoted ID are skipped, so a noted copy never
					// produces its own entry.
					if (def == null || def.getUnnotedID() != -1) {
						continue;
					}
					if (def.getName() == null || def.getName().length() == 0 || def.getName().equals("null") || def.getName().equals("Null")) {
						continue;
					}
					// Every output key is this ItemID constant name. An item without one cannot be
					// written, so it is logged and skipped.
					String itemID = ItemID.valueOf(def.getID());
					if (itemID == null) {
						Logger.println(def.getID() + ", " + def.getName() + ": missing id name");
						continue;
					}
					// Builds up to five candidate page titles in priority order: the fixName
					// title, the raw name, the stripped title, the name with every parenthesised
					// part removed, and the name plus "_(item)". Spaces become underscores.
					// Example: "Prayer potion(4)" yields "Prayer_potion(4)" first and
					// "Prayer_potion" as the stripped candidate.
					String urlName = fixName(i, def.getName()).replace(" ", "_");
					String[] urlNames = new String[] {urlName, 
							def.getName().replace(" ", "_"), 
							fixAndStripName(i, def.getName()).replace(" ", "_"),
							def.getName().replaceAll("\\([^)]+\\)", "").replace(" ", "_"),
							def.getName().replace(" ", "_") + "_(item)"
					};
					URL buysiteUrl;
					URLConnection con;
					// urlName starts as the first candidate. It is replaced by whichever candidate
					// is accepted, and it is the value logged when nothing is found.
					urlName = urlNames[0];
					for (String name : urlNames) {
						// an empty name ends the search
						if (name.length() == 0) {
							break;
						}
						// Requests the page's edit view (action=edit). Its source holds the
						// infobox as "|key = value" text, which the loop below parses with regular
						// expressions.
						buysiteUrl = new URL("https://oldschool.runescape.wiki/w/" + name + "?action=edit");
						con = buysiteUrl.openConnection();
						// Every wiki request in this class sends a browser-style User-Agent
						// header.
						con.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");
						try {
							buysiteReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
							// Marks the stream start with a 32768-character read-ahead limit, so
							// reset() can rewind after the probe reads up to 64 lines. If those
							// lines exceed the limit, reset throws and the per-item catch drops
							// the item.
							buysiteReader.mark(32768);
						} catch (Exception e) {
							// A failed request, such as a missing page, moves on to the next
							// candidate with the reader left unset.
							continue;
						}
						// pages still being created or redirecting are skipped
						boolean exists = false;
						// Only the first 64 lines are probed. exists is set when the create-page
						// title or a #REDIRECT appears, and such a candidate is closed and
						// abandoned.
						int lines = 0;
						while (lines < 64 && ((readLine = buysiteReader.readLine()) != null)) {
							if (readLine.contains("<title>Creating") || readLine.contains("#REDIRECT")) {
								exists = true;
								break;
							}
							lines++;
						}
						if (!exists) {
							// The first candidate without those markers wins, and its reader stays
							// open for parsing.
							urlName = name;
							break;
						}
						try {
							buysiteReader.close();
						} catch (Exception e) {
						}
						// Nulling the reader after closing it lets the code after the loop tell
						// that no candidate was accepted.
						buysiteReader = null;
					}
					if (buysiteReader != null) {
						// Rewinds to the mark so field parsing sees the page from its first line,
						// including the lines the probe consumed.
						buysiteReader.reset();
					} else {
						if (urlName.length() > 0) {
							// Logs only when there was a title to try; an empty first title ended
							// the search silently.
							Logger.println(def.getID() + ", " + def.getName() + ": no info, " + urlNames[0]);
						}
					}
					// weight comes from the field for the matched variant index. weight2 comes
					// from the first weight field of any variant and serves as the fallback.
					// tradable is not a result: once true, the wiki's tradeable and exchange
					// fields are ignored for this item.
					double weight = 0, weight2 = 0;
					boolean tradable = false;
					boolean untradable = false;
					String examine = "";
					boolean tradableVersion = false;
					boolean ge = false;
					int gePrice = 0;
					// Non-stackable items with no noted or unnoted counterpart start as
					// untradable. The wiki cannot override this, because tradable is set as well.
					if (!def.getStackable() && (def.getUnnotedID() == -1 && def.getNotedID() == -1)) {
						untradable = true;
						tradable = true;
					}
					// Items offering a destroy option are likewise forced untradable, except the
					// three listed IDs and names containing "jar".
					if (i != 5521 && i != 12746 && i != 13563 && !def.getName().contains("jar")) {
						if (def.hasOption("destroy")) {
							untradable = true;
							tradable = true;
						}
					}
					// index selects numbered infobox fields such as examine2. It stays 1 until a
					// numbered name field matches this item, and matchedIndex records whether that
					// happened.
					int index = 1;
					boolean matchedIndex = false;
					boolean matchedName = false;
					// Reads the page to its end; with no accepted page, the item keeps its
					// defaults. Later matches overwrite earlier ones, so the last matching examine
					// or indexed weight on the page wins.
					while (buysiteReader != null && (readLine = buysiteReader.readLine()) != null) {
						if (readLine.contains("name")) {
							// Each "|nameN = value" pair on the line is compared, ignoring case,
							// with the item's name. Example: for an item named "Bronze dagger(p)",
							// the text "|name2 = Bronze dagger(p)" sets index to 2, so fields like
							// examine2 and weight2 are read. An unnumbered match sets matchedName
							// but leaves index at 1.
							Matcher nameMatcher = Pattern.compile("\\|\\s*name([0-9]*)\\s*=\\s*([^|]+)").matcher(readLine);
							while (nameMatcher.find()) {
								if (!def.getName().equalsIgnoreCase(nameMatcher.group(2))) {
									continue;
								}
								if (nameMatcher.group(1).length() > 0) {
									index = Integer.parseInt(nameMatcher.group(1).trim());
									matchedIndex = true;
								}
								matchedName = true;
							}
						}
						if (readLine.contains("examine")) {
							// The index suffix is optional in the pattern, so the plain "examine"
							// field matches for any index. The value runs to the next pipe or the
							// line end and is trimmed.
							Matcher examineMatcher = Pattern.compile("\\|\\s*examine(?:" + index + ")?\\s*=\\s*([^|]+)").matcher(readLine);
							if (examineMatcher.find()) {
								examine = examineMatcher.group(1).trim();
							}
						}
						if (readLine.contains("weight")) {
							// Uses the same optional-suffix rule as examine; the cleaned value
							// goes into weight.
							Matcher weightMatcher = Pattern.compile("\\|\\s*weight(?:" + index + ")?\\s*=\\s*([^|]+)").matcher(readLine);
							if (weightMatcher.find()) {
								// The value loses "kg". A labelled form such as "'''Inventory:'''
								// 2.2" yields 2.2. "&lt;" is dropped so an escaped "<0.1" reads as
								// 0.1, a comma becomes the decimal point, and an empty or "N/A"
								// value counts as 0. Any other non-numeric text throws, and the
								// per-item handler discards the item's output.
								String result = weightMatcher.group(1).replace("kg", "").trim();
								weightMatcher = Pattern.compile("'''(?:In inventory|Inventory):?''':? ([0-9.]+)").matcher(result);
								if (weightMatcher.find()) {
									result = weightMatcher.group(1);
								}
								result = result.replace("&lt;", "").replace(",", ".").trim();
								if (result.length() == 0 || result.equals("N/A")) {
									result = "0.0";
								}
								weight = Double.parseDouble(result);
							}
							// This second pattern accepts weight with any single-digit suffix. It
							// fills weight2 only once, from the first such field on the page,
							// using the same clean-up as the indexed weight above.
							weightMatcher = Pattern.compile("\\|\\s*weight[0-9]?\\s*=\\s*([^|]+)").matcher(readLine);
							if (weight2 == 0 && weightMatcher.find()) {
								String result = weightMatcher.group(1).replace("kg", "").trim();
								weightMatcher = Pattern.compile("'''(?:In inventory|Inventory):?''':? ([0-9.]+)").matcher(result);
								if (weightMatcher.find()) {
									result = weightMatcher.group(1);
								}
								result = result.replace("&lt;", "").replace(",", ".").trim();
								if (result.length() == 0 || result.equals("N/A")) {
									result = "0.0";
								}
								weight2 = Double.parseDouble(result);
							}
						}
						// Once tradable is true these checks are skipped. The forced-untradable
						// defaults above then stand, and ge stays false, which also blocks the
						// exchange price lookup.
						if (!tradable) {
							if (readLine.contains("tradeable")) {
								// The indexed tradeable field decides untradable directly, and a
								// later matching line can flip it back.
								Matcher tradabilityMatcher = Pattern.compile("\\|\\s*tradeable(?:" + index + ")?\\s*=\\s*(No|Yes)").matcher(readLine);
								if (tradabilityMatcher.find()) {
									untradable = tradabilityMatcher.group(1).trim().equals("No");
								}
								// Any variant marked tradeable records that some version of the
								// item trades. This is used after the loop to relax the result.
								tradabilityMatcher = Pattern.compile("\\|\\s*tradeable[0-9]?\\s*=\\s*Yes").matcher(readLine);
								if (tradabilityMatcher.find()) {
									tradableVersion = true;
								}
							}
							if (readLine.contains("exchange")) {
								// Only an exchange field whose value is gemw marks the item, and
								// this is what enables the exchange page lookup below.
								Matcher geMatcher = Pattern.compile("\\|\\s*exchange(?:" + index + ")?\\s*=\\s*gemw").matcher(readLine);
								if (geMatcher.find()) {
									ge = true;
								}
							}
						}
					}
					// Falls back to the any-variant weight. Example: with index 2, a page holding
					// only "weight1 = 0.5" leaves weight at 0, because the pattern wants "weight"
					// or "weight2", while weight2 picks up 0.5; so 0.5 is written.
					if (weight == 0 && weight2 != 0) {
						weight = weight2;
					}
					// With no numbered name match, the item was read with the default index 1. If
					// that variant says No but another variant says Yes, the item counts as
					// tradable. Example: "tradeable1 = No" plus "tradeable2 = Yes" gives
					// untradable false. Forced defaults, where tradable is true, are left alone.
					if (!matchedIndex && untradable && tradableVersion && !tradable) {
						untradable = false;
					}
					// The exchange page is fetched only for items that had a title, are not
					// untradable, and were marked gemw.
					if (urlName.length() > 0 && !untradable && ge) {
						urlName = fixName(i, def.getName()).replace(" ", "_");
						// Tries two titles in the Exchange: namespace, the raw name first and then
						// the fixName title. The first one that opens is read to its end, and the
						// loop stops.
						String[] exchangeNames = new String[] {
								def.getName().replace(" ", "_"), 
								fixName(i, def.getName()).replace(" ", "_")
						};
						boolean failingURL = true;
						for (String name : exchangeNames) {
							try {
								URL exchangeSite = new URL("https://oldschool.runescape.wiki/w/Exchange:" + name);
								URLConnection exchangeCon = exchangeSite.openConnection();
								exchangeCon.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");
								geReader = new BufferedReader(new InputStreamReader(exchangeCon.getInputStream()));
								while (geReader != null & (readLine = geReader.readLine()) != null) {
									// Every line matching the GEPrice span updates gePrice, so the
									// last match on the page wins. Example:
									// id="GEPrice">1,234</span> gives 1234.
									Matcher geMatcher = Pattern.compile("id=\"GEPrice\">([0-9,]+)<\\/span>").matcher(readLine);
									if (geMatcher.find()) {
										String result = geMatcher.group(1).replace(",", "");
										gePrice = Integer.parseInt(result);
									}	
								}
								// Reached only when the page opened and was read without an
								// exception. Any failure moves on to the next title.
								failingURL = false;
								break;
							} catch (Exception e) {
								
							}
						}
						// Logs the item ID, the fixName title, and whether any infobox name
						// matched.
						if (failingURL) {
							Logger.println("No exchange: " + i + ", " + urlName + ", " + matchedName);
						}
					}
					// This ID is always written as tradable, overriding every rule above.
					if (i == 13190) {
						untradable = false;
					}
					if (untradable) {
						// A noted counterpart contradicts an untradable result, so it is logged,
						// but the entry is still written.
						if (def.getNotedID() != -1) {
							Logger.println(def.getID() + ", " + def.getName() + ": untradeable but can be noted");
						}
						// The untradeable list holds bare ItemID names, without the "ItemID."
						// prefix that run's save helpers add.
						untradeOut.write("  \"" + itemID + "\",");
						untradeOut.newLine();
					}
					if (examine.length() > 0) {
						// Backslashes are escaped before quotes; in the other order, the backslash
						// added in front of each quote would itself be doubled. Example: He said
						// "hi" becomes He said \"hi\".
						examineOut.write("  \"" + itemID + "\": \"" + examine.replace("\\", "\\\\").replace("\"", "\\\"") + "\",");
						examineOut.newLine();
					}
					// A weight of exactly 0, whether the field was absent, empty or "N/A", is not
					// written.
					if (weight != 0) {
						weightOut.write("  \"" + itemID + "\": " + weight + ",");
						weightOut.newLine();
					}
					// Only positive prices are written; gePrice stays 0 when no exchange page was
					// read.
					if (gePrice > 0) {
						exchangeOut.write("  \"" + itemID + "\": " + gePrice + ",");
						exchangeOut.newLine();
					}
				} catch (Exception e) {
					// A failure during one item, such as an unparseable weight or a failed reset,
					// drops all of that item's outputs, because the writes come last. The loop
					// then continues with the next ID.
					Logger.println("Item error: " + i + ", " + def.getName());
					e.printStackTrace();
				} finally {
					try {
						// Closes whatever this item opened and nulls the fields, so the next item
						// starts with no reader. The continue statements in the try above still
						// pass through here.
						if (buysiteReader != null) {
							buysiteReader.close();
							buysiteReader = null;
						}
						if (statReader != null) {
							statReader.close();
							statReader = null;
						}
						if (geReader != null) {
							geReader.close();
							geReader = null;
						}
					} catch (Exception e) {
						
					}
					// Flushes all four writers every 64 IDs. The check runs for every ID, because
					// skipped items also pass through this finally block.
					if (i % 64 == 0) {
						untradeOut.flush();
						weightOut.flush();
						examineOut.flush();
						exchangeOut.flush();
					}
				}
			}
			// The closing brackets are written once, after the last ID, and closing each writer
			// also flushes it.
			untradeOut.write("]");
			untradeOut.close();
			weightOut.write("}");
			weightOut.close();
			examineOut.write("}");
			examineOut.close();
			exchangeOut.write("}");
			exchangeOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fixes an item's name with a sanity check to ensure it doesn't have patterns
	 * that are inaccurate to the wiki page names.
	 * @param itemID	the item id
	 * @param name		the item name
	 * @return			the adjusted item name
	 */
	public static String fixName(int itemID, String name) {
		// Maps a cache name to the wiki's page title. The first branch whose ID test matches wins,
		// so single IDs come before the ranges containing them: 4509 gets " (gold platebody)" and
		// never reaches the 4508 to 4512 " (gold)" case. Some branches append a qualifier and
		// others replace the whole name.
		if (itemID == 426 || itemID == 6107 || itemID == 10822 || itemID == 6786) {
			name += " (top)";
		} else if (itemID == 428 || itemID == 6108 || itemID == 6787) {
			name += " (bottom)";
		} else if (itemID == 10824) {
			name += " (legs)";
		} else if (itemID == 4509) {
			name += " (gold platebody)";
		} else if (itemID == 4510) {
			name += " (gold platelegs)";
		} else if (itemID == 11895) {
			name += " (gold plateskirt)";
		} else if (itemID >= 4508 && itemID <= 4512) {
			name += " (gold)";
		} else if (itemID == 4069) {
			name += " (red platebody)";
		} else if (itemID == 4070) {
			name += " (red platelegs)";
		} else if (itemID == 11893) {
			name += " (red plateskirt)";
		} else if (itemID >= 4068 && itemID <= 4072) {
			name += " (red)";
		} else if (itemID == 4504) {
			name += " (white platebody)";
		} else if (itemID == 4505) {
			name += " (white platelegs)";
		} else if (itemID == 11894) {
			name += " (white plateskirt)";
		} else if (itemID >= 4503 && itemID <= 4507) {
			name += " (white)";
		} else if (itemID == 11896) {
			name += " (magic top)";
		} else if (itemID == 11897) {
			name += " (magic legs)";
		} else if (itemID == 11898) {
			name += " (magic hat)";
		} else if (itemID == 11899) {
			name += " (ranged top)";
		} else if (itemID == 11900) {
			name += " (ranged legs)";
		} else if (itemID == 11901) {
			name += " (quiver)";
		} else if (itemID == 4513 || itemID == 4514) {
			name += " (Saradomin)";
		} else if (itemID == 4515 || itemID == 4516) {
			name += " (Zamorak)";
		} else if (itemID >= 8464 && itemID <= 8494) {
			// Whole ranges of IDs collapse to one page title; for example, every ID from 8464 to
			// 8494 becomes this helm title.
			name = "Rune heraldic helm (Skull)";
		} else if (itemID >= 8682 && itemID <= 8712) {
			name = "Steel heraldic helm (Varrock)";
		} else if (itemID >= 2978 && itemID <= 2995) {
			name += " (ogre bowman)";
		} else if (itemID == 700) {
			name = "Ammonium nitrate";
		} else if (itemID == 702) {
			name = "Nitroglycerin";
		} else if (itemID >= 4212 && itemID <= 4223) {
			name = "Crystal bow";
		} else if (itemID >= 4224 && itemID <= 4235) {
			name = "Crystal shield";
		} else if (itemID == 5350) {
			name = "Filled plant pot";
		} else if (itemID >= 5592 && itemID <= 5600) {
			name = "Cake tin";
		} else if (itemID >= 5875 && itemID <= 5881) {
			// The 5875 to 5881 range is tested before the wider 5851 to 5930 range. Those IDs get
			// a fixed title, while the rest of the wider range have their (m1) to (m4) suffix
			// reduced to (m) and " (keg)" appended. Example: "X(m3)" becomes "X(m) (keg)".
			name = "Mind bomb(m)";
		} else if (itemID >= 5851 && itemID <= 5930) {
			name = name.replace("(m1)", "(m)").replace("(m2)", "(m)").replace("(m3)", "(m)").replace("(m4)", "(m)");
			name += " (keg)";
		} else if (itemID >= 6215 && itemID <= 6279) {
			name = "Broodoo shield (blue)";
		} else if (itemID >= 6335 && itemID <= 6379) {
			name = "Tribal mask (blue)";
		} else if (itemID == 6973) {
			name = "Sandstone";
		} else if (itemID == 6971) {
			name = "Sandstone";
		} else if (itemID == 6975) {
			name = "Sandstone";
		} else if (itemID == 6977) {
			name = "Sandstone";
		} else if (itemID == 6979) {
			name = "Granite";
		} else if (itemID == 6981) {
			name = "Granite";
		} else if (itemID == 6983) {
			name = "Granite";
		} else if (itemID == 9808) {
			name = "Woodcutting cape";
		} else if (itemID == 9551) {
			name = "Tangled toad's legs";
		} else if (itemID >= 9935 && itemID <= 9942) {
			name = "Origami balloon";
		} else if (itemID == 10826) {
			name = "Fremennik shield (The Fremennik Isles)";
		} else if (itemID >= 10909 && itemID <= 10916) {
			name = "Mixture - step 1";
		} else if (itemID >= 10917 && itemID <= 10924) {
			name = "Mixture - step 2";
		} else if (itemID == 11908) {
			name = "Trident of the seas";
		} else if (itemID >= 11748 && itemID <= 11758) {
			name = "Crystal bow (i)";
		} else if (itemID >= 11759 && itemID <= 11769) {
			name = "Crystal shield (i)";
		} else if (itemID >= 13080 && itemID <= 13090) {
			name = "Crystal halberd (i)";
		} else if (itemID >= 13091 && itemID <= 13101) {
			name = "Crystal halberd";
		} else if (itemID == 13192) {
			name = "Old school bond";
		} else if (itemID == 19912) {
			name = "Zombie head (Treasure Trails)";
		} else if (itemID == 22290) {
			name = "Trident of the seas (e)";
		} else if (itemID == 22294) {
			name = "Trident of the swamp (e)";
		} else if (itemID >= 22159 && itemID <= 22189) {
			name = "Adamant heraldic helm (Varrock)";
		} else if (itemID == 6465 || itemID == 6951) {
			name = name.replace("(a)", "");
		} else if (itemID == 8586 || itemID == 8544 || itemID == 8546) {
			name += " (flatpack)";
		} else if (itemID >= 10601 && itemID <= 10807) {
			// IDs 10601 to 10807 map to an empty title. It stays empty through the rules below,
			// and runV2 then makes no wiki request for them.
			name = "";
		} else if (itemID >= 12746 && itemID <= 12756) {
			name = "Mysterious emblem";
		} else if (itemID == 12900) {
			name = "Trident of the swamp";
		} else if (itemID == 12902) {
			name = "Toxic staff of the dead";
		} 
		// After the ID cases, the general name rules run in sequence, each acting on the previous
		// result. The replace calls remove every occurrence of a marker, not just a trailing one.
		if (name.endsWith(" cape (t)") || name.endsWith(" cape(t)")) {
			name = name.replace(" (t)", "").replace("(t)", "");
		}
		if (name.endsWith("(broken)")) {
			name = name.replace("(broken)", "");
		}
		if (name.startsWith("Uncharged ") || name.endsWith("(u)") || name.endsWith("(uncharged)")) {
			// Example: "Uncharged trident" becomes "trident" here and is capitalised to "Trident"
			// at the end.
			name = name.replace("Uncharged ", "").replace("(u)", "").replace("(uncharged)", "");
		}
		if (name.equalsIgnoreCase("burnt fish")) {
			name += " (anchovies)";
		}
		// Partial-portion prefixes are dropped, except for ID 4487. Example: "2/3 cake" becomes
		// "cake" and finally "Cake".
		if (name.startsWith("1/2 ") || name.startsWith("2/3 ") || name.startsWith("Half a ") || name.startsWith("Half an ")) {
			if (itemID != 4487) {
				name = name.replace("1/2 ", "").replace("2/3 ", "").replace("Half a ", "").replace("Half an ", "");
			}
		}
		if (name.startsWith("Slice of ")) {
			name = name.replace("Slice of ", "");
		}
		// Example: "Chocolate slice" becomes "Chocolate cake", and "Slice of cake" becomes "cake"
		// through the rule above.
		if (name.endsWith(" slice")) {
			name = name.replace(" slice", " cake");
		}
		if (name.startsWith("Lit ")) {
			name = name.replace("Lit ", "");
		}
		if (name.startsWith("Unlit ")) {
			name = name.replace("Unlit ", "");
		}
		if (name.endsWith("(empty)")) {
			name = name.replace("(empty)", "");
		}
		if (name.endsWith("(full)")) {
			name = name.replace("(full)", "");
		}
		if (name.startsWith("Casket (")) {
			// Example: "Casket (easy)" becomes "Reward casket (easy)"; the lowercasing affects the
			// original text, and the first letter is capitalised again below.
			name = "Reward " + name.toLowerCase();
		}
		if (name.endsWith("(w)")) {
			name = name.replace("(w)", "");
		}
		if (name.matches("Amulet of glory \\(t[0-9]\\)")) {
			// Example: "Amulet of glory (t4)" becomes "Amulet of glory (t)".
			name = name.replaceAll("t[0-9]", "t");
		}
		if (name.endsWith("(nz)")) {
			name = name.replace("(nz)", "");
		}
		// Capitalises only the first character, and an empty title stays empty. The final trim
		// removes spaces left by removed markers; for example, "Bucket (empty)" ends as "Bucket".
		if (name.length() > 1) {
			name = name.substring(0, 1).toUpperCase() + name.substring(1);
		} else if (name.length() == 1) {
			name = name.toUpperCase();
		}
		return name.trim();
	}
	
	/**
	 * Fixes an item's name and strips it of any variations.
	 * @param itemID	the item id
	 * @param name		the item name
	 * @return			the adjusted and stripped item name
	 */
	public static String fixAndStripName(int itemID, String name) {
		// Names containing "Sheep bones" or "page" keep their numbers. All others lose every
		// parenthesised number and any trailing run of digits and slashes after a space. Example:
		// "Prayer potion(4)" becomes "Prayer potion", and a name ending in " 100" or " 2/3" loses
		// that ending.
		if (name.contains("Sheep bones") || name.contains("page")) { //exceptions
		} else {
			//(2), 66 /100
			name = name.replaceAll("\\([0-9]+\\)", "").replaceAll(" [0-9/]+$", "");
		}
		// Removes the poison markers (p), (p+) and (p++), then (kp), before the fixName rules run.
		// Example: "Bronze dagger(p++)" becomes "Bronze dagger".
		name = name.replaceAll("\\((p)\\+{0,2}\\)", "");
		name = name.replace("(kp)", "");
		return fixName(itemID, name);
	}
	
	/**
	 * Text containing words that may be used before or on the same
	 * line as an item's equip data
	 */
	public static final String[] WIELD_WORDS = { "Wear", "wear", "Wield", "wield",
			"Worn", "worn", "Equip", "equip", "Wielded", "wielded", "use", "armour" };
	
	/**
	 * Text containing words that may be used to describe stat/levels
	 * an item may need for equipping or using
	 */
	public static final String[] NEEDED_WORDS = { "Require", "require", "Requires", "requires",
			"Requirement", "requirement", "Requirements", "requirements", "Required",
			"required", "Requiring", "requiring", "at least", "atleast", "level", "weapon",
			"armour", "must have" };
	
	/**
	 * Words that mark a sentence as not describing an item's requirements.
	 */
	public static final String[] EXCLUDED_WORDS = { "produce", "experience", "chisel", "tips", 
			"bonus", "heal", "paint", "mounted", "network" };
	
	/**
	 * Text containing variables put on item pages that used
	 * to describe what kind of poison an item is used to apply
	 */
	public static final String[] POISON_VARIABLES = { "_(p)", "(p)", "_(p+)", "(p+)", "_(p++)", "(p++)" };
	
	/**
	 * Text containing variables put on item pages that are removed
	 * when the page isn't found
	 */
	public static final String[] NAME_VARIABLES = { "_(p)", "(p)", "_(p+)", "(p+)", "_(p++)", "(p++)", "_(kp)",
			"(kp)", "_100", "_75", "_50", "_25", "_0", "_(10)", "_(9)", "_(8)", "_(7)", "_(6)", "_(5)", "_(4)", "_(3)", 
			"_(2)", "_(1)", "_(0)", "(10)", "(9)", "(8)", "(7)", "(6)", "(5)", "(4)", "(3)", 
			"(2)", "(1)", "(0)", "_(i)", "(i)", "_(t)", "(t)", "_(g)", "(g)", "_(or)", "(or)", "_(e)", "(e)", "_(a)",
			"(a)" };

	/**
	 * Dumps equipment, tradeability, exchange price and weight data from the wiki.
	 */
	public static void run() {
		// Reads each item's rendered wiki page, plus its Exchange: page when that opens. It writes
		// equipment objects, an untradable list, exchange prices and weights through the save
		// helpers, which flush after each entry.
		try {			
			BufferedWriter equipOut = new BufferedWriter(new FileWriter("./equipment.json"));
			BufferedWriter untradeOut = new BufferedWriter(new FileWriter("./untradable.json"));
			BufferedWriter exchangeOut = new BufferedWriter(new FileWriter("./exchange_prices.json"));
			BufferedWriter weightOut = new BufferedWriter(new FileWriter("./item_weights.json"));
			equipOut.write("[");
			equipOut.newLine();
			untradeOut.write("[");
			untradeOut.newLine();
			exchangeOut.write("{");
			exchangeOut.newLine();
			weightOut.write("{");
			weightOut.newLine();
			// These fragments identify infobox bonus cells: the first two open a centred cell 35
			// or 30 pixels wide, and the last two open a nested cell starting with a sign.
			String infoboxLine1 = "<td style=\"text-align: center; width: 35px;\">";
			String infoboxLine2 = "<td style=\"text-align: center; width: 30px;\">";
			String infoboxLine3 = "class=\"infobox-nested\">+";
			String infoboxLine4 = "class=\"infobox-nested\">-";
			// statReader holds the Exchange: page here. Both readers are closed and nulled in each
			// item's finally block.
			BufferedReader buysiteReader = null, statReader = null;
			String readLine = null;
			for (int i = 0; i < 32254; i++) {
				ItemDef def = ItemDef.getItemDef(i);
				if (def == null || def.getUnnotedID() != -1) {
					continue;
				}
				String name = def.getName();
				if (name == null || name.equals("null") || name.equals("Null")) {
					continue;
				}
				// The page title comes from adjustURLName with cleanName true, and then any
				// POISON_VARIABLES marker is removed. Example: "Bronze_dagger(p+)" becomes
				// "Bronze_dagger".
				String urlName = adjustURLName(i, name.replaceAll(" ", "_"), true);
				for (String nameVariable : POISON_VARIABLES) {
					if (urlName.contains(nameVariable)) {
						urlName = urlName.replace(nameVariable, "");
					}	
				}
				URL buysiteUrl = new URL("https://oldschool.runescape.wiki/w/" + urlName);
				// openConnection does not contact the server; the request happens at
				// getInputStream inside the try below, which is why both connections can be
				// prepared up front.
				URLConnection con = buysiteUrl.openConnection();
				con.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");
				//names where exchange name differs from equipment name
				buysiteUrl = new URL("https://oldschool.runescape.wiki/w/Exchange:" + adjustURLName(i, name.replaceAll(" ", "_"), false));
				// The exchange title is built with cleanName false, which keeps trimmed d'hide
				// variants and Gilded names as their own titles.
				URLConnection exchCon = buysiteUrl.openConnection();
				exchCon.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");
				try {
					// bonuses holds up to 14 values in page order, filled through bonusIndex. An
					// equipSlot or attackSpeed of -1 means not found, and levels stays null until
					// a requirement sentence yields a result.
					int[] bonuses = new int[14];
					int bonusIndex = 0, equipSlot = -1, attackSpeed = -1;
					boolean twoHanded = false, pageFound = false;
					int[] levels = null;
					boolean untradable = false;
					// Uses the same starting tradability rule as runV2. The page can later set
					// untradable, but nothing on it sets it back to false.
					if (!def.getStackable() && (def.getUnnotedID() == -1 && def.getNotedID() == -1)) {
						untradable = true;
					}
					if (def.hasOption("destroy")) {
						untradable = true;
					}
					int exchangeValue = 0;
					boolean exchangeValueLine = false, tradableLine = false, weightLine = false;
					double weight = 0;
					try {
						// If the first title fails to open, NAME_VARIABLES markers are stripped
						// and the request is retried once. Markers are applied in array order, so
						// "_(10)" goes with its underscore before "(10)" is tried:
						// "Black_mask_(10)" becomes "Black_mask".
						buysiteReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
					} catch (Exception e) {
						try {
							boolean variablePresent = false;
							for (String nameVariable : NAME_VARIABLES) {
								if (urlName.contains(nameVariable)) {
									urlName = urlName.replace(nameVariable, "");
									variablePresent = true;
								}
							}
							// Any Team- cape title collapses to the shared Team_cape page.
							if (urlName.contains("Team-") && urlName.contains("_cape")) {
								urlName = "Team_cape";
								variablePresent = true;	
							}
							// With nothing to strip, there is no second title to try, so only the
							// untradable entry is saved and the item is skipped. The same happens
							// when the retry fails.
							if (!variablePresent) {
								Logger.println("[" + i + "] Unable to find " + name);
								Logger.println(urlName);
								saveUntradable(untradeOut, def, untradable);
								continue;
							}
							buysiteUrl = new URL("https://oldschool.runescape.wiki/w/" + urlName);
							con = buysiteUrl.openConnection();
							con.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");
							buysiteReader = new BufferedReader(new InputStreamReader(con.getInputStream()));
						} catch (Exception e2) {
							Logger.println("[" + i + "] Unable to find " + name);
							Logger.println(urlName);
							saveUntradable(untradeOut, def, untradable);
							continue;
						}
					}
					try {
						// A failed Exchange: request leaves statReader null. The price then comes
						// only from the main page, if it is found there.
						statReader = new BufferedReader(new InputStreamReader(exchCon.getInputStream()));
					} catch (Exception e) {
						statReader = null;
					}
					while ((readLine = buysiteReader.readLine()) != null) {	
						// pageFound turns on at the body tag. From then on, every line is searched
						// for a requirement sentence until levels are set.
						if (readLine.contains("<body")) {
							pageFound = true;
						}
						// A flag set by a marker line is consumed on the next line, because these
						// checks run before the marker checks in each pass. Example: a line
						// holding /w/Tradeable sets tradableLine, and a following "<td>No</td>"
						// marks the item untradable.
						if (tradableLine) {
							tradableLine = false;
							String tradable = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").trim();
							if (tradable.equals("No")) {
								untradable = true;
							}
						}
						if (exchangeValueLine) {
							exchangeValueLine = false;
							// Strips tags, spans and commas, then keeps the first space-separated
							// token. Example: "<td><span id="GEPrice">1,234</span> coins" yields
							// 1234. A failed parse is printed, and the previous value is kept.
							String ge = readLine.replace("<th>", "").replace("<td>", "").replace("</th>", "");
							ge = ge.replace("<span id=\"GEPrice\">", "").replace("<span class=\"GEItem\">", "").replace("<span>", "").replace("</span>", "").replace(",", "");
							ge = ge.trim();
							try {
								exchangeValue = Integer.parseInt(ge.split(" ")[0]);
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
						if (weightLine) {
							weightLine = false;
							// Example: "<td>2.2&#160;kg</td>" reduces to "2.2". A value that does
							// not parse leaves weight unchanged.
							String val = readLine.replace("<th>", "").replace("<td>", "").replace("</th>", "");
							val = val.replace("</td>", "").replace("<tr>", "").replace("</tr>", "");
							val = val.replace("&#160;", "").replace("kg", "").replace("KG","").replace("Kg", "");
							val = val.replace("&nbsp;", "").replace(" ", "").trim();
							try {
								weight = Double.parseDouble(val);
							} catch (Exception e) {}
						}
						if (readLine.contains("Tradeable")) {
							// Matches the infobox row that links to Items#Tradeability and is
							// followed by a Yes or No cell. Only No changes the result.
							Matcher infobox = Pattern.compile("<a href=\"\\/w\\/Items#Tradeability\" title=\"Items\">Tradeable<\\/a><\\/th><td[^>]*>(No|Yes)<\\/td>").matcher(readLine);
							if (infobox.find()) {
								try {
									if (infobox.group(1).equalsIgnoreCase("no")) {
										untradable = true;
									} else if (!infobox.group(1).equalsIgnoreCase("yes")) {
										System.out.println("Tradeable: " + infobox.group(1));
									}
								} catch (Exception e) {}
							}
						}
						if (readLine.contains("<span>Weight:")) {
							// Example: "<span>Weight: 0.5</span>" sets weight to 0.5. Since every
							// weight source overwrites the value, the last match on the page wins.
							Matcher infobox = Pattern.compile("<span>Weight: ([0-9.]+)<\\/span>").matcher(readLine);
							if (infobox.find()) {
								try {
									weight = Double.parseDouble(infobox.group(1));
								} catch (Exception e) {}
							}
						}
						if (readLine.contains("<span>Weight:")) {
							Matcher infobox = Pattern.compile("<span>Weight: ([0-9.]+)<\\/span>").matcher(readLine);
							if (infobox.find()) {
								try {
									weight = Double.parseDouble(infobox.group(1));
								} catch (Exception e) {}
							}
						}
						if (readLine.contains("Monster_attack_speed_")) {
							// The speed digit sits between the marker and the .gif or .png
							// extension, and the stored speed is 10 minus it. Example:
							// "Monster_attack_speed_4.png" gives attackSpeed 6. With neither
							// extension present, substring throws and the outer catch drops the
							// item's outputs.
							int index = readLine.indexOf("Monster_attack_speed_") + "Monster_attack_speed_".length();
							int gif = readLine.indexOf(".gif", index);
							if (gif < 0) {
								gif = readLine.indexOf(".png", index);
							}
							String num = readLine.substring(index, gif);
							attackSpeed = 10 - Integer.parseInt(num);
						}
						if (readLine.contains(infoboxLine1) || readLine.contains(infoboxLine2)) {
							// Takes the text after "center;" and removes the width markup, plus
							// and percent signs. Example: ` width: 35px;">+12` becomes "12". If
							// that fails, the last space-separated token is tried. A failed parse,
							// or an index past 13, is printed and ignored, but bonusIndex still
							// advances so later cells keep page order.
							String[] regex = readLine.split("center;");
							String result = regex[1].replace("width: 35px;\">", "").replace("width: 30px;\">", "").replace("+", "").replace("%", "").trim();
							try {
								bonuses[bonusIndex] = Integer.parseInt(result);
							} catch (Exception e) {
								e.printStackTrace();
								String[] result2 = result.split(" ");
								String num = result2[result2.length - 1];
								try {
									bonuses[bonusIndex] = Integer.parseInt(num);
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
							bonusIndex++;
						}
						if (readLine.contains(infoboxLine3) || readLine.contains(infoboxLine4)) {
							// A nested cell line may hold several signed numbers. Each fills the
							// next bonus slot until all 14 are used, and the rest are then
							// dropped. Example: ">+5" then ">-3" store 5 and -3.
							Matcher infobox = Pattern.compile("<td class=\"infobox-nested\">([+-][0-9]+)").matcher(readLine);
							while (infobox.find()) {
								try {
									if (bonusIndex >= bonuses.length) {
										break;
									}
									String result = infobox.group(1).replace("+", "");
									bonuses[bonusIndex++] = Integer.parseInt(result);
								} catch (Exception ee) {
									System.out.println(i + ": " + name);
									ee.printStackTrace();
								}
							}
						}
						// The last slot link found on the page sets equipSlot, so a later link
						// overrides an earlier one. A two-handed link sets the weapon slot and
						// twoHanded, and twoHanded stays true even if a later link changes the
						// slot.
						if (readLine.contains("/w/Head_slot")) {
							equipSlot = Slot.HEAD.ordinal();
						} else if (readLine.contains("/w/Cape_slot")) {
							equipSlot = Slot.CAPE.ordinal();
						} else if (readLine.contains("/w/Neck_slot")) {
							equipSlot = Slot.NECK.ordinal();
						} else if (readLine.contains("/w/Weapon_slot")) {
							equipSlot = Slot.WEAPON.ordinal();
						} else if (readLine.contains("/w/Two-handed_slot")) {
							equipSlot = Slot.WEAPON.ordinal();
							twoHanded = true;
						} else if (readLine.contains("/w/Body_slot")) {
							equipSlot = Slot.CHEST.ordinal();
						} else if (readLine.contains("/w/Shield_slot")) {
							equipSlot = Slot.SHIELD.ordinal();
						} else if (readLine.contains("/w/Legwear_slot") || readLine.contains("/w/Leg_slot")) {
							equipSlot = Slot.LEG.ordinal();
						} else if (readLine.contains("/w/Hands_slot") || readLine.contains("/w/Hand_slot")) {
							equipSlot = Slot.HAND.ordinal();
						} else if (readLine.contains("/w/Feet_slot")) {
							equipSlot = Slot.FOOT.ordinal();
						} else if (readLine.contains("/w/Ring_slot")) {
							equipSlot = Slot.RING.ordinal();
						} else if (readLine.contains("/w/Ammunition_slot")) {
							equipSlot = Slot.AMMO.ordinal();
						}
						if (readLine.contains("/w/Tradeable")) {
							// These markers only set flags; the values are read from the following
							// line at the top of the loop.
							tradableLine = true;
						}
						if (readLine.contains("/w/Prices#Grand_Exchange_Guide_Price")) {
							exchangeValueLine = true;
						}
						// Weight is read inline after either marker, up to the next "&" or space,
						// so "data-attr-param=\"weight\">0.453&#160;kg" gives 0.453. Otherwise the
						// next line holds it. When neither "&" nor a space follows, substring
						// throws and the item's output is dropped.
						if (readLine.contains("/w/Weight")) {
							String lookfor = "data-attr-param=\"weight\">";
							String lookfor2 = "title=\"Weight\">Weight</a></th><td>";
							if (readLine.contains(lookfor)) {
								int weightIndex = readLine.indexOf(lookfor) + lookfor.length();
								int and = readLine.indexOf("&", weightIndex);
								if (and == -1) {
									and = readLine.indexOf(" ", weightIndex);
								}
								String val = readLine.substring(weightIndex, and);
								try {
									weight = Double.parseDouble(val);
								} catch (Exception e) {}
							} else if (readLine.contains(lookfor2)) {
								int weightIndex = readLine.indexOf(lookfor2) + lookfor2.length();
								int and = readLine.indexOf("&", weightIndex);
								if (and == -1) {
									and = readLine.indexOf(" ", weightIndex);
								}
								String val = readLine.substring(weightIndex, and);
								try {
									weight = Double.parseDouble(val);
								} catch (Exception e) {}
							} else weightLine = true;
						}
						// Requirement sentences are sought in the description meta line and, once
						// the body has started, in every line until Utils.isSet accepts levels at
						// index 0. Tags are removed, and the text is split into sentences at
						// periods.
						if (readLine.contains("<meta property=\"og:description\"") || (pageFound && !Utils.isSet(levels, 0))) {
							String[] regex = readLine.replaceAll("\\<.*?>","").split("\\.");
							String lineToUse = null;
							for (String line : regex) {
								line = line.trim();
								if (line.length() == 0) {
									continue;
								}
								String[] words = line.split("[\\s\u00a0]+");
								for (int wordIndex = 0; wordIndex < words.length; wordIndex++) {
									words[wordIndex] = words[wordIndex].replace(",", "").replace("\\.", "").trim();
								}
								boolean skip = false;
								// A sentence containing any excluded word is skipped. A sentence
								// qualifies only with a wield word, a needed word other than that
								// wield word, a whole integer, and a word that
								// Skills.getIndexByName recognises. The first qualifying sentence
								// is used.
								for (String word : EXCLUDED_WORDS) {
									if (line.contains(word)) {
										skip = true;
									}
								}
								if (skip) {
									continue;
								}
								String foundWield = "";
								boolean foundFirst = false, foundSecond = false, foundNumber = false, foundStat = false;
								// foundWield keeps the last wield word present. A needed word
								// equal to it, such as "armour", which is on both lists, therefore
								// does not count as the second match.
								for (String word : WIELD_WORDS) {
									if (line.contains(word)) {
										foundWield = word;
										foundFirst = true;
									}
								}
								for (String word : NEEDED_WORDS) {
									if (!foundWield.equals(word) && line.contains(word)) {
										foundSecond = true;
									}
								}
								for (String word : words) {
									if (word.matches("^[+-]?\\d+$")) {
										foundNumber = true;
									}
								}
								for (String word : words) {
									if (Skills.getIndexByName(word) != -1) {
										foundStat = true;
									}
								}
								// Example: in "Wearing it requires 40 Defence", "Wear" is the
								// wield word, "require" the needed word and "40" the integer. The
								// sentence qualifies if Skills recognises "Defence".
								if (foundFirst && foundSecond && foundNumber && foundStat) {
									lineToUse = line;
									break;
								}
							}
							// getLevels can return a result with no first pair; such a result is
							// discarded so later lines can still be searched.
							if (lineToUse != null) {
								int[] found = getLevels(lineToUse);
								if (Utils.isSet(found, 0)) {
									levels = found;
								}
							}
						}
					}
					// A price found on the Exchange: page replaces the main page value. "GEPrice"
					// plus the two characters "> is 9 characters, so the number starts 9 past the
					// marker and ends at the next "</". Example: id="GEPrice">1234</span> gives
					// 1234.
					while (statReader != null && (readLine = statReader.readLine()) != null) {
						if (readLine.contains("GEPrice")) {
							String ge = readLine.replace(",", "");
							ge = ge.substring(ge.indexOf("GEPrice") + 9, ge.length());
							ge = ge.substring(0, ge.indexOf("</"));						
							try {
								exchangeValue = Integer.parseInt(ge.split(" ")[0]);
							} catch (Exception ee) {
								ee.printStackTrace();
							}
						}
					}
					// These IDs, and the two below, are always saved as tradable, whatever the
					// page said.
					if (def.getID() == 11284 || def.getID() == 12924 || def.getID() == 12929 || def.getID() == 20716 || def.getID() == 12746) {
						untradable = false;
					}
					if (def.getID() == 13190) {
						untradable = false;
					}
					if (def.getID() == 4067) {
						untradable = false;
					}
					// adjustLevels may replace or fill the parsed levels before they are written.
					// saveEquipment itself decides whether the item gets an equipment entry at
					// all.
					saveEquipment(equipOut, def, equipSlot, twoHanded, attackSpeed, adjustLevels(i, def.getName(), levels), bonuses);
					saveUntradable(untradeOut, def, untradable);
					// Untradable items get no price entry even when a price was parsed.
					saveExchangeValue(exchangeOut, def, exchangeValue, untradable);
					saveWeight(weightOut, def, weight);
					buysiteReader.close();
					if (statReader != null) {
						statReader.close();
					}
				} catch (Exception e) {
					// Any failure while reading or saving one item is printed, and that item's
					// remaining saves are skipped; the loop then moves on.
					e.printStackTrace();
				} finally {
					try {
						if (buysiteReader != null) {
							buysiteReader.close();
							buysiteReader = null;
						}
						if (statReader != null) {
							statReader.close();
							statReader = null;
						}
					} catch (Exception e) {
					}
				}
			}
			equipOut.write("]");
			equipOut.close();
			untradeOut.write("]");
			untradeOut.close();
			exchangeOut.write("}");
			exchangeOut.close();
			weightOut.write("}");
			weightOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Processes an item name into something used to search the wiki.
	 * @param itemID		the item id
	 * @param name		the item name
	 * @param cleanName	whether to remove item markings from the wiki url
	 * @return			the adjusted item name
	 */
	public static String adjustURLName(int itemID, String name, boolean cleanName) {
		// Produces an underscored page title for run. As in fixName, the first matching branch
		// wins, so specific IDs precede ranges. With cleanName true, IDs 10682 to 10685 map to the
		// plain body pages and Gilded names become Rune ones; with it false, those IDs get their
		// own (g) or (t) titles.
		if (itemID == 426 || itemID == 6107) {
			name += "_(top)";
		} else if (itemID == 428 || itemID == 6108) {
			name += "_(bottom)";
		} else if (itemID == 4509) {
			name += "_(gold_platebody)";
		} else if (itemID == 4510) {
			name += "_(gold_platelegs)";
		} else if (itemID == 11895) {
			name += "_(gold_plateskirt)";
		} else if (itemID >= 4508 && itemID <= 4512) {
			name += "_(gold)";
		} else if (itemID == 4069) {
			name += "_(red_platebody)";
		} else if (itemID == 4070) {
			name += "_(red_platelegs)";
		} else if (itemID == 11893) {
			name += "_(red_plateskirt)";
		} else if (itemID >= 4068 && itemID <= 4072) {
			name += "_(red)";
		} else if (itemID == 4504) {
			name += "_(white_platebody)";
		} else if (itemID == 4505) {
			name += "_(white_platelegs)";
		} else if (itemID == 11894) {
			name += "_(white_plateskirt)";
		} else if (itemID >= 4503 && itemID <= 4507) {
			name += "_(white)";
		} else if (itemID == 4513 || itemID == 4514) {
			name += "_(Saradomin)";
		} else if (itemID == 4515 || itemID == 4516) {
			name += "_(Zamorak)";
		} else if (itemID >= 8464 && itemID <= 8494) {
			name = "Rune_heraldic_helm_(Skull)";
		} else if (itemID >= 8682 && itemID <= 8712) {
			name = "Steel_heraldic_helm_(Varrock)";
		} else if ((itemID == 10682 || itemID == 10683) && cleanName) {
			name = "Green_d'hide_body";
		} else if ((itemID == 10684 || itemID == 10685) && cleanName) {
			name = "Blue_d'hide_body";
		} else if (name.startsWith("Gilded") && cleanName) {
			// Example: with cleanName true, "Gilded_platebody" becomes "Rune_platebody", while
			// "Gilded_coif" is left as it is.
			if (!(name.contains("d'hide") || name.contains("coif") || name.contains("spade"))) {
				name = name.replace("Gilded", "Rune");
			}
		} else if (itemID == 10682 && (!cleanName)) {
			name = "Green_d'hide_body_(g)";
		} else if (itemID == 10683 && (!cleanName)) {
			name = "Green_d'hide_body_(t)";
		} else if (itemID == 10684 && (!cleanName)) {
			name = "Blue_d'hide_body_(g)";
		} else if (itemID == 10685 && (!cleanName)) {
			name = "Blue_d'hide_body_(t)";
		} else if (itemID == 10822) {
			name = "Yak_hide_body";
		} else if (itemID == 10824) {
			name = "Yak_hide_legs";
		} else if (itemID == 11896) {
			name = "Decorative_magic_robe_top";
		} else if (itemID == 11897) {
			name = "Decorative_magic_robe_legs";
		} else if (itemID == 11898) {
			name = "Decorative_magic_hat";
		} else if (itemID == 11899) {
			name = "Decorative_range_top";
		} else if (itemID == 11900) {
			name = "Decorative_range_legs";
		} else if (itemID == 11901) {
			name = "Decorative_range_quiver";
		} else if (itemID >= 2978 && itemID <= 2995) {
			name = "Ogre_bowman_hat";
		} 		
		// Names without a special case come back unchanged, still carrying any markers for the
		// caller to strip.
		return name;
	}
	
	/**
	 * Parses a guide line that is commonly used to denote the skill levels required for an item.
	 * @param in	the wiki line
	 * @return		level and skill index pairs for up to three requirements
	 */
	public static int[] getLevels(String in) {
		in = in.replace(",", "").replace(".", "").replace(" level ", " ").replace(" skill ", " ")
		.replace(" of ", " ").replace(" in ", " ").replace(" as well as an ", " and ").replace(" as well as a ", " and ").replace(" and a ", " and ");
		
		// Returns six ints as three (level, skill index) pairs, with zeros where a pair was not
		// found. The input is first normalised: commas and periods go, the words level, skill, of
		// and in are dropped, and "as well as a(n)" and "and a" become "and". So "requires level
		// 40 in Attack" reads as "requires 40 Attack".
		String numberRegex = "^[+-]?\\d+$";
		String[] words = in.split("[\\s\u00a0]+");
		
		int levelIntIndex1 = -1, skillNameIndex1 = -1;
		int levelIntIndex2 = -1, skillNameIndex2 = -1;
		int levelIntIndex3 = -1, skillNameIndex3 = -1;
		
		// The first skill word with an integer directly before or after it becomes the first
		// skill.
		for (int i = 0; i < words.length; i++) {
			words[i] = words[i].trim();
			if (words[i].length() == 0) {
				continue;
			}
			if (Skills.getIndexByName(words[i]) != -1) {
				if ((i > 0 && words[i - 1].matches(numberRegex)) || (i + 1 < words.length && words[i + 1].matches(numberRegex))) {
					skillNameIndex1 = i;
					break;
				}
			}
		}
		// A number before the skill is preferred over one after it, so in "40 Attack 50" the level
		// is 40.
		if (skillNameIndex1 > 0 && words[skillNameIndex1 - 1].matches(numberRegex)) {
			levelIntIndex1 = skillNameIndex1 - 1;
		} else if (skillNameIndex1 + 1 < words.length && words[skillNameIndex1 + 1].matches(numberRegex)) {
			levelIntIndex1 = skillNameIndex1 + 1;
		}
		// A second skill is sought only in the two words right after the first pair, and only when
		// at least three words follow it. If that skill has no adjacent number, it reuses the
		// first level.
		int start = Math.max(levelIntIndex1, skillNameIndex1) + 1;
		if (levelIntIndex1 != -1 && start + 2 < words.length) {
			for (int i = start; i < start + 2; i++) {
				if (words[i].length() == 0) {
					continue;
				}
				if (Skills.getIndexByName(words[i]) != -1) {
					skillNameIndex2 = i;
					if (skillNameIndex2 > 0 && words[skillNameIndex2 - 1].matches(numberRegex)) {
						levelIntIndex2 = skillNameIndex2 - 1;
					} else if (skillNameIndex2 + 1 < words.length && words[skillNameIndex2 + 1].matches(numberRegex)) {
						levelIntIndex2 = skillNameIndex2 + 1;
					}
					if (levelIntIndex2 == -1) {
						levelIntIndex2 = levelIntIndex1;
					}
				}
			}
		}
		// A third skill needs the word right after the last found pair to be "and", and then the
		// next two words are searched.
		int and = -1;
		if (skillNameIndex1 != -1) {
			and = Math.max(Math.max(levelIntIndex1, skillNameIndex1), Math.max(levelIntIndex2, skillNameIndex2)) + 1;
			if (and < words.length && words[and].equals("and")) {
				and++;
			} else and = -1;
		}
		if (and != -1) {
			for (int i = and; i < and + 2 && i < words.length; i++) {
				if (words[i].length() == 0) {
					continue;
				}
				if (Skills.getIndexByName(words[i]) != -1) {
					skillNameIndex3 = i;
					break;
				}
			}
		}
		if (skillNameIndex3 > 0 && words[skillNameIndex3 - 1].matches(numberRegex)) {
			levelIntIndex3 = skillNameIndex3 - 1;
		} else if (skillNameIndex3 + 1 < words.length && words[skillNameIndex3 + 1].matches(numberRegex)) {
			levelIntIndex3 = skillNameIndex3 + 1;
		}
		// Without its own number, the third skill also takes the first level. Example: "Requires
		// 70 Ranged and Defence" splits into five words. The first pair is 70 and Ranged; no
		// second skill is sought, since only two words follow. "and" sits at position 3, and
		// Defence has no number beside it, giving {70, r, 0, 0, 70, d} if Skills knows both.
		if (skillNameIndex3 != -1 && levelIntIndex3 == -1) {
			levelIntIndex3 = levelIntIndex1;
		}
		
		// A pair is written only when both its level and skill positions were found. Example:
		// "Requires 40 Attack and 40 Strength" gives {40, a, 0, 0, 40, s}. The second-skill search
		// sees only "and" and "40", and the third pair comes from the words after "and".
		int[] levels = new int[6];
		if (levelIntIndex1 != -1 && skillNameIndex1 != -1) {
			levels[0] = Integer.parseInt(words[levelIntIndex1]);
			levels[1] = Skills.getIndexByName(words[skillNameIndex1]);
		}
		if (levelIntIndex2 != -1 && skillNameIndex2 != -1) {
			levels[2] = Integer.parseInt(words[levelIntIndex2]);
			levels[3] = Skills.getIndexByName(words[skillNameIndex2]);
		}
		if (levelIntIndex3 != -1 && skillNameIndex3 != -1) {
			levels[4] = Integer.parseInt(words[levelIntIndex3]);
			levels[5] = Skills.getIndexByName(words[skillNameIndex3]);
		}
		return levels;
	}
	
	/**
	 * Adjusts the skill requirements for specific items that might not otherwise have requirements.
	 * The array holds pairs of level and skill index.
	 * @param itemID	the item id
	 * @param name	the item name
	 * @param levels	the parsed level array
	 * @return		the adjusted level array
	 */
	public static int[] adjustLevels(int itemID, String name, int[] levels) {
		// Returns (level, skill index) pairs. A hard-coded entry for the item ID replaces whatever
		// was parsed, and the first branch clears the requirements entirely for its IDs.
		int level = 0, skillIndex = -1;
		if (itemID == 775 || itemID == 975 || itemID == 6746 || itemID == 9244
				|| itemID == 9339) {
			levels = new int[6];
		} else if (itemID == 1399 || itemID == 3053 || itemID == 11998) {
			levels = new int[6];
			levels[0] = 30;
			levels[1] = 0;
			levels[2] = 30;
			levels[3] = 6;
		} else if (itemID == 2412 || itemID == 2414) {
			levels = new int[6];
			levels[0] = 60;
			levels[1] = 6;
		} else if (itemID >= 3480 && itemID <= 3488) {
			levels = new int[6];
			levels[0] = 40;
			levels[1] = 1;			
		} else if (itemID == 3749 || itemID == 3755) {
			levels = new int[6];
			levels[0] = 45;
			levels[1] = 1;
		} else if (itemID >= 6322 && itemID <= 6330) {
			levels = new int[6];
			levels[0] = 30;
			levels[1] = 4;
			levels[2] = 30;
			levels[3] = 1;
		} else if (itemID == 6523) {
			levels = new int[6];
			levels[0] = 60;	
			levels[1] = 0;
		} else if (itemID == 6528) {
			levels = new int[6];
			levels[0] = 60;	
			levels[1] = 2;
		} else if (itemID == 6910) {
			levels = new int[6];
			levels[0] = 50;	
			levels[1] = 6;
		} else if (itemID == 6912) {
			levels = new int[6];
			levels[0] = 55;	
			levels[1] = 6;
		} else if (itemID == 7366 || itemID == 7368) {
			levels = new int[6];
			levels[0] = 20;	
			levels[1] = 4;
		} else if (itemID == 7460) {
			levels = new int[6];
			levels[0] = 35;	
			levels[1] = 1;
		} else if (itemID == 7461 || itemID == 7462) {
			levels = new int[6];
			levels[0] = 41;	
			levels[1] = 1;
		} else if (itemID >= 8682 && itemID <= 8712) {
			levels = new int[6];
			levels[0] = 5;	
			levels[1] = 1;
		} else if ((itemID >= 8839 && itemID <= 8842) || (itemID >= 11663 && itemID <= 11676) || (itemID >= 13072 && itemID <= 13073)) {
			// This branch needs seven pairs, all at level 42, so it allocates 14 slots instead of
			// the usual six.
			levels = new int[14];
			levels[0] = 42;	
			levels[1] = 0;
			levels[2] = 42;	
			levels[3] = 2;
			levels[4] = 42;	
			levels[5] = 1;
			levels[6] = 42;	
			levels[7] = 3;
			levels[8] = 42;	
			levels[9] = 4;
			levels[10] = 42;	
			levels[11] = 6;
			levels[12] = 42;	
			levels[13] = 5;
		} else if (itemID == 9183) {
			levels = new int[6];
			levels[0] = 46;	
			levels[1] = 4;
		} else if (itemID == 10071 || itemID == 10074 || itemID == 10664) {
			levels = new int[6];
			levels[0] = 66;	
			levels[1] = 21;
		} else if (itemID == 10079) {
			levels = new int[6];
			levels[0] = 40;	
			levels[1] = 4;
		} else if (itemID == 10083) {
			levels = new int[6];
			levels[0] = 60;	
			levels[1] = 4;
		} else if (itemID == 10085) {
			levels = new int[6];
			levels[0] = 70;	
			levels[1] = 4;
		} else if (itemID == 10346) {
			levels = new int[6];
			levels[0] = 65;	
			levels[1] = 1;
		} else if (itemID >= 10368 && itemID <= 10390) {
			levels = new int[6];
			levels[0] = 40;	
			levels[1] = 1;
			levels[2] = 70;	
			levels[3] = 4;
		} else if ((itemID >= 10458 && itemID <= 10468) || itemID == 10788) {
			levels = new int[6];
			levels[0] = 20;	
			levels[1] = 5;
		} else if (itemID == 10499) {
			levels = new int[6];
			levels[0] = 50;	
			levels[1] = 4;
		} else if (itemID == 10550) {
			levels = new int[6];
			levels[0] = 45;	
			levels[1] = 1;
		} else if (itemID == 10887) {
			levels = new int[6];
			levels[0] = 60;	
			levels[1] = 0;
			levels[2] = 40;	
			levels[3] = 2;
		} else if (itemID == 11283 || itemID == 11284) {
			levels = new int[6];
			levels[0] = 75;	
			levels[1] = 1;
		} else if (itemID >= 11774 && itemID <= 11784) {
			levels = new int[6];
			levels[0] = 10;	
			levels[1] = 1;
			levels[2] = 20;	
			levels[3] = 2;
		} else if (itemID == 11865 || (itemID >= 19639 && itemID <= 19649)) {
			levels = new int[6];
			levels[0] = 10;
			levels[1] = 1;
		} else if (itemID == 11889) {
			levels = new int[6];
			levels[0] = 70;
			levels[1] = 0;
		} else if (itemID == 12381 || itemID == 12385) {
			levels = new int[6];
			levels[0] = 40;	
			levels[1] = 1;
			levels[2] = 70;	
			levels[3] = 4;
		} else if (itemID == 12383 || itemID == 12387) {
			levels = new int[6];
			levels[0] = 70;	
			levels[1] = 4;
		} else if (itemID == 12422) {
			levels = new int[6];
			levels[0] = 65;	
			levels[1] = 6;
		} else if (itemID >= 12470 && itemID <= 12474) {
			levels = new int[6];
			levels[0] = 40;	
			levels[1] = 1;
		} else if (itemID == 12496) {
			levels = new int[6];
			levels[0] = 70;	
			levels[1] = 4;
			levels[2] = 40;	
			levels[3] = 1;
		} else if (itemID == 12773 || itemID == 12774) {
			levels = new int[6];
			levels[0] = 70;	
			levels[1] = 0;
		} else if (itemID == 13105 || itemID == 13109 || itemID == 13113 || itemID == 13118 || itemID == 13138 || itemID == 13130) {
			levels = new int[6];
			levels[0] = 5;	
			levels[1] = 1;
		} else if (itemID == 13106 || itemID == 13110 || itemID == 13114 || itemID == 13119 || itemID == 13139 || itemID == 13131) {
			levels = new int[6];
			levels[0] = 20;	
			levels[1] = 1;
		} else if (itemID == 13107 || itemID == 13111 || itemID == 13115 || itemID == 13120 || itemID == 13140 || itemID == 13132) {
			levels = new int[6];
			levels[0] = 30;	
			levels[1] = 1;
		} else if (itemID >= 13196 && itemID <= 13199) {
			levels = new int[6];
			levels[0] = 75;	
			levels[1] = 1;
		} else if (itemID == 9102 || itemID == 9104) {
			levels = new int[6];
			levels[0] = 65;	
			levels[1] = 6;
			levels[2] = 40;	
			levels[3] = 1;
		} else if (itemID == 19921 || itemID == 19924 || itemID == 19927 || itemID == 19930 || itemID == 19933 || itemID == 19936) {
			levels = new int[6];
			levels[0] = 40;	
			levels[1] = 1;
			levels[2] = 70;	
			levels[3] = 4;
		}
		// When Utils.isSet rejects the levels, a requirement is derived from the name: a tier
		// prefix gives the level, and a weapon, thrown-weapon or armour word gives the skill
		// index. Example: "Mithril platelegs" gives level 20 and skill index 1. A matching word
		// without a tier prefix leaves level 0, which saveEquipment omits.
		if (!Utils.isSet(levels, 0)) {
			if (name.startsWith("Steel")) {
				level = 5;
			} else if (name.startsWith("Black") || name.startsWith("White")) {
				level = 10;
			} else if (name.startsWith("Mithril")) {
				level = 20;
			} else if (name.startsWith("Adamant")) {
				level = 30;
			} else if (name.startsWith("Rune")) {
				level = 40;
			} else if (name.startsWith("Dragon")) {
				level = 60;
			}
			// Only the first matching group counts; "pickaxe" also contains "axe", and both give
			// index 0. The bow branches set their own level, replacing any tier-prefix level.
			if (name.contains("dagger") || name.contains("axe") || name.contains("mace")
					|| name.contains("sword") || name.contains("longsword") || name.contains("scimitar")
					|| name.contains("hasta") || name.contains("warhammer") || name.contains("battleaxe")
					|| name.contains("pickaxe") || name.contains("claws") || name.contains("spear")
					|| name.contains("2h sword") || name.contains("halberd")) {
				skillIndex = 0;
			} else if (name.contains("dart") || name.contains("knife") || name.contains("thrownaxe")
					|| name.contains("throwing axe")) {
				skillIndex = 4;
			} else if (name.contains("helm") || name.contains("body") || name.contains("platelegs")
					|| name.contains("plateskirt") || name.contains("shield") || name.contains("boots")) {
				skillIndex = 1;
			} else if (name.contains("Oak") && name.contains("bow")) {
				level = 5;
				skillIndex = 4;
			} else if (name.contains("Willow") && name.contains("bow")) {
				level = 20;
				skillIndex = 4;
			} else if (name.contains("Maple") && name.contains("bow")) {
				level = 30;
				skillIndex = 4;
			} else if (name.contains("Yew") && name.contains("bow")) {
				level = 40;
				skillIndex = 4;
			} else if (name.contains("Magic") && name.contains("bow")) {
				level = 50;
				skillIndex = 4;
			} else if ((itemID >= 10639 && itemID <= 10661) || (itemID >= 9747 && itemID <= 9811) || (itemID >= 9948 && itemID <= 9949)) {
				name = name.replace("Ranging", "Ranged");
				name = name.replace("Construct.", "Construction");
				name = name.replace("Woodcut.", "Woodcutting");
				skillIndex = Skills.getIndexByName(name.split(" ")[0]);
				if (skillIndex != -1) {
					level = 99;
				}
			} 
			// A fresh six-slot array is created only when none was passed in. Otherwise, the
			// derived pair overwrites the first pair of the given array in place.
			if (skillIndex != -1) {
				if (levels == null) {
					levels = new int[6];
				}
				levels[0] = level;
				levels[1] = skillIndex;
			}
		}
		return levels;
	}
	
	/**
	 * Finds the WeaponType for an item based on its name.
	 * @param weapon	the item name
	 * @param twoHanded	whether the item is two-handed
	 * @return the weapon type config value
	 */
	public static int getWeaponConfigValue(String weapon, boolean twoHanded) {
		// Returns 0 when no rule matches. Tests run in a fixed order and the first hit wins:
		// "pickaxe" (11) precedes "axe" (1), "crossbow" (5) precedes "bow" (3), and "longsword"
		// (9) precedes both sword cases. saveEquipment turns the value into a WeaponType.
		int config = 0;
		weapon = weapon.toLowerCase();
		if (weapon.contains("pickaxe")) {
			config = 11;
		} else if (weapon.contains("axe")) {
			config = 1;
		} else if (weapon.contains("hammer") || weapon.contains("maul")
				|| weapon.contains("bludgeon") || weapon.equals("tzhaar-ket-om")
				|| weapon.equals("tzhaar-ket-em") || weapon.contains("flowers") 
				|| weapon.equals("rubber chicken") || weapon.equals("nunchaku")) {
			config = 2;
		} else if (weapon.contains("crossbow") || weapon.contains("ballista")) {
			config = 5;
		} else if (weapon.contains("bow") || weapon.equals("seercull")) {
			config = 3;
		} else if (weapon.contains("claws")) {
			config = 4;
		} else if (weapon.contains("salamander")) {
			config = 6;
		} else if (weapon.contains("chinchompa")) {
			config = 7;
		} else if (weapon.contains("longsword") || weapon.contains("scimitar")
				|| weapon.contains("machete") || weapon.contains("sabre")
				|| weapon.contains("blade") || weapon.contains("sickle") || weapon.equals("darklight")
				|| weapon.equals("silverlight") || weapon.equals("excalibur") || weapon.contains("cutlass")
				|| weapon.contains("katana")) {
			config = 9;
		} else if (twoHanded && weapon.contains("sword")) {
			// Example: "Rune 2h sword" gives 10 when twoHanded is true, and otherwise falls
			// through to 17 from the dagger and sword rule.
			config = 10;
		} else if (weapon.contains("halberd")) {
			config = 12;
		} else if (weapon.contains("mjolnir")) {
			config = 13;
		} else if (weapon.contains("scythe")) {
			config = 14;
		} else if (weapon.contains("spear") || weapon.contains("hasta")) {
			config = 15;
		} else if ((weapon.contains("mace") && !weapon.equals("void knight mace")) || weapon.contains("flail")
				|| weapon.contains("anchor") || weapon.contains("blackjack")
				|| weapon.contains("cane")) {
			// Void knight mace is excluded here, so it falls through to the staff group (18).
			config = 16;
		} else if (weapon.contains("dagger") || weapon.contains("sword")
				|| weapon.equals("toktz-xil-ak") || weapon.equals("toktz-xil-ek")
				|| weapon.equals("keris") || weapon.contains("rapier")) {
			config = 17;
		} else if (weapon.contains("trident")) {
			config = 23;
		} else if (weapon.contains("staff") || weapon.contains("wand") 
				|| weapon.contains("sceptre") || weapon.contains("ivandis") 
				|| weapon.equals("toktz-mej-tal") || weapon.equals("void knight mace")
				|| weapon.contains("crozier")) {
			config = 18;
		} else if (weapon.contains("dart") || weapon.contains("knife")
				|| weapon.contains("thrownaxe") || weapon.contains("throwing axe")
				|| weapon.equals("toktz-xil-ul") || weapon.contains("blowpipe")) {
			config = 19;
		} else if (weapon.contains("whip") || weapon.contains("tentacle")) {
			config = 20;
		}
		return config;
	}
	
	/**
	 * Finds the stance animations for an item based on its name.
	 * @param weapon		the item name
	 * @param twoHanded	whether the item is two-handed
	 * @return	the animation set, or null if there are none
	 */
	public static int[] getWeaponAnimations(String weapon, boolean twoHanded) {
		// Holds seven stance animation IDs. The default set survives only through the branches
		// that change one element; a name matching no branch gets null.
		int[] anims = new int[] { 808, 823, 819, 820, 821, 822, 824 };
		weapon = weapon.toLowerCase();
		// Checked first, so a two-handed sword never reaches the generic two-handed group below.
		if (twoHanded && weapon.contains("sword")) {
			anims = new int[] { 7053, 7044, 7052, 7049, 7047, 7048, 7043 };
		} else if (weapon.contains("dharok") || weapon.equals("tzhaar-ket-om")) {
			anims = new int[] { 2065, 823, 2064, 820, 821, 822, 824 };
		} else if (weapon.contains("granite maul") || weapon.equals("gadderhammer")) {
			anims = new int[] { 1662, 823, 1663, 820, 821, 822, 1664 };
		} else if (weapon.contains("anchor")) {
			anims = new int[] { 5869, 823, 5867, 820, 821, 822, 5868 };
		} else if (weapon.contains("karil")) {
			anims = new int[] { 2074, 823, 2076, 820, 821, 822, 2077 };
		} else if (weapon.contains("verac")) {
			anims = new int[] { 2061, 823, 2060, 820, 821, 822, 824 };
		} else if (weapon.equals("zamorakian spear")) {
			anims = new int[] { 1713, 1702, 1703, 1704, 1706, 1705, 1707 };
		} else if ((twoHanded && !weapon.contains("katana") 
				&& !weapon.contains("torag") && !weapon.contains("bow")
				&& !weapon.contains("nunchaku") && !weapon.contains("blowpipe")
				&& !weapon.equals("seercull") && !weapon.contains("ballista")
				&& !weapon.contains("claws")) || weapon.contains("hasta")
				|| weapon.contains("staff") || weapon.contains("trident")
				|| weapon.equals("toktz-mej-tal") || weapon.contains("sceptre")
				|| weapon.contains("ivandis") || weapon.contains("wand") 
				|| weapon.contains("crozier") || weapon.equals("dragon cane")) {
			// The broad group covers two-handed weapons other than the excluded kinds, plus
			// staves, wands and similar names whatever twoHanded says. The three god staves inside
			// it return null instead.
			if (weapon.equals("saradomin staff") || weapon.equals("zamorak staff") || weapon.equals("guthix staff")) {
				return null;
			}
			anims = new int[] {813, 1209, 1205, 1206, 1207, 1208, 1210};
		} else if (weapon.contains("whip") || weapon.contains("tentacle")) {
			anims = new int[] { 5475, 823, 5472, 820, 5473, 5474, 1661 };
		} else if (weapon.contains("dragon longsword")) {
			// Only the first element of the default set changes for these names.
			anims[0] = 809;
		} else if (weapon.contains("abyssal dagger")) {
			anims[0] = 3296;
		} else if (weapon.contains("abyssal bludgeon")) {
			anims = new int[] { 1662, 823, 3293, 820, 821, 822, 1664 };
		} else if (weapon.equals("clueless scroll")) {
			anims = new int[] { 7271, 823, 7272, 820, 821, 822, 7273 };
		} else if (weapon.contains("crossbow")) {
			anims[0] = 4591;
		} else if (weapon.contains("ballista")) {
			anims = new int[] { 7220, 823, 7223, 820, 821, 822, 7221 };
		} else {
			anims = null;
		}
		return anims;
	}
	
	/**
	 * Determines whether a beard is visible when the item is equipped.
	 * @param itemID the item id
	 * @param name	 the item name
	 * @return		 whether a beard is visible
	 */
	public static boolean showBeard(int itemID, String name) {
		name = name.toLowerCase();
		// ID -1 returns true before any name test. The name is lowercased first, however, so it
		// must not be null.
		if (itemID == -1) {
			return true;
		}
		// The order of checks settles overlaps. Masks return true first, the listed helmets return
		// false next, and only then does the generic rule apply. Example: "slayer helmet" is false
		// despite containing "helm", and "rune full helm" is false because full helms are excluded
		// from the generic rule.
		if (name.contains("black mask") || name.contains("camel mask") 
				|| name.contains("highwayman mask") || name.contains("tribal mask")) {
			return true;
		}
		if (name.contains("slayer helm") || name.contains("guthan's") 
				|| name.contains("karil's") || name.contains("torag's") 
				|| name.contains("verac's") || name.contains("graceful hood")
				|| name.contains("fishbowl helmet") || name.contains("serpentine")) {
			return false;
		}
		if (name.contains("horns") || name.contains("afro") || name.equals("cowl")
				|| name.contains("headdress") || name.contains("hood") 
				|| name.contains("mitre") || name.contains("hat")
				|| (name.contains("helm") && !name.contains("full")) 
				|| name.contains("coif") || name.contains("bandana") 
				|| name.equals("bearhead") || name.contains("beret")
				|| name.contains("cavalier") || name.contains("cap")) {
			return true;
		}
		return false;
	}
	
	/**
	 * Finds the attack range of a weapon based on its name.
	 * @param def	the item definition
	 * @return		the attack range
	 */
	public static int getAttackRange(ItemDef def) {
		String name = def.getName().toLowerCase();
		// Returns 1 as the melee default. Exact names are tested before broad words, so "armadyl
		// crossbow" gets 8 and "dorgeshuun crossbow" gets 6, rather than the 7 any other crossbow
		// gets.
		if (name.contains("halberd")) {
			return 2;
		}
		if (name.equals("armadyl crossbow") || name.equals("seercull")) {
			return 8;
		}
		if (name.equals("dorgeshuun crossbow")) {
			return 6;
		}
		if (name.equals("comp ogre bow")) {
			return 5;
		}
		if (name.contains("shortbow") || name.equals("training bow") || name.equals("cursed goblin bow")
				|| name.contains("crossbow")) {
			return 7;
		}
		if (name.contains("comp bow") || name.equals("ogre bow") || name.contains("crystal bow")) {
			return 10;
		}
		if (name.contains("longbow") || name.equals("dark bow") || name.contains("chinchompa")) {
			return 9;
		}
		if (name.contains("knife") || name.contains("thrownaxe") || name.contains("throwing axe")) {
			return 4;
		}
		if (name.contains("dart")) {
			return 3;
		}
		return 1;
	}
	
	/**
	 * Finds all of the known ammunition for an item. Thrown weapons return {-1},
	 * crystal bows and the toxic blowpipe return {-2}.
	 * 
	 * @param def	the item definition
	 * @return		the item definition's known ammunition, or null if there is none
	 */
	public static int[] getAmmo(ItemDef def) {
		int id = def.getID();
		String name = def.getName().toLowerCase();
		// Name tests run before the ID switch, so a matching name overrides any ID case. IDs not
		// listed in the switch return null.
		if (name.contains("dart") || name.contains("knife") || name.contains("thrownaxe")
				|| name.contains("throwing axe") || name.contains("chinchompa") || name.contains("toktz-xil-ul") 
				|| name.contains("holy water")) {
			return new int[] {-1};
		}
		if (name.contains("crystal bow") || name.contains("toxic blowpipe")) {
			return new int[] {-2};
		} else {
			// Cases that share a list either stack their labels or repeat the same literal. Every
			// call builds a new array.
			switch (id) {
			
			case 767:
			case 837:
				return new int[] {877, 878, 881, 6061, 6062};
				
			case 839: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533};
			case 841: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533 };
			case 843: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535 };			
			case 845: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535 };		
			case 847: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537 };	
			case 849: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537 };
			case 13541: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537 };	
			case 851: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539};	
			case 853: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539};	
			case 855: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541};	
			case 857: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598,942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541};	
			case 859: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160};	
			case 861: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160};	
			case 6724: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160};	
			case 10281: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541};	
			case 10284: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160};	
			case 12424: 
			case 12788: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160};	
			case 11235: 
			case 12765:
			case 12766:
			case 12767:
			case 12768: return new int[] { 882, 884, 883, 885, 5616, 5617, 5622, 5623, 
					11700, 11701, 598, 942, 2532, 2533, 886, 887, 5618, 5624, 
					11702, 2534, 2535, 888, 889, 5619, 5625, 11703, 2536, 2537, 890,
					891, 5620, 5626, 2538, 2539, 892, 893, 5621, 5627, 78, 2540, 2541, 4160,
					11212, 11227, 11228, 11229, 11217, 11222};				
			case 19478: return new int[] {825, 831, 5642, 5648, 826, 832, 5643, 5649, 
					827, 833, 5644, 5650, 828, 834, 5645, 5651, 829, 835, 5646, 5652};		
			case 19481: return new int[] {825, 831, 5642, 5648, 826, 832, 5643, 5649, 
					827, 833, 5644, 5650, 828, 834, 5645, 5651, 829, 835, 5646, 5652,
					830, 836, 5647, 5653, 19484, 19486, 19488, 19490};	
			
			case 4734: 
				return new int[] {4740};
				
			case 9705:
				return new int[] {9706};
				
			case 10156:
				return new int[] {10158, 10159};
				
			case 4827:
				return new int[] {2866, 4773, 4778, 4783, 4788, 4793, 4798, 4803};	
				
			case 2883:
				return new int[] {2866};	
				
			case 8880: 
				return new int[]{8882, 877, 9140, 878, 6061, 6062, 9287,
						9294, 9301, 9139, 9286, 9293, 9300, 879, 880, 881};
				
			case 9174:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236};
				
			case 9176:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237};
				
			case 9177:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237,
						9145, 9292, 9299, 9306, 9140, 9287, 9294, 9301, 880, 9238};
				
			case 9179:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237,
						9145, 9292, 9299, 9306, 9140, 9287, 9294, 9301, 880, 9238,
						9141, 9288, 9295, 9302, 9336, 9239};			
				
			case 9181:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237,
						9145, 9292, 9299, 9306, 9140, 9287, 9294, 9301, 880, 9238,
						9141, 9288, 9295, 9302, 9336, 9239,
						9142, 9289, 9296, 9303, 9337, 9338, 9240, 9241};
				
			case 9183:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237,
						9145, 9292, 9299, 9306, 9140, 9287, 9294, 9301, 880, 9238,
						9141, 9288, 9295, 9302, 9336, 9239,
						9142, 9289, 9296, 9303, 9337, 9338, 9240, 9241,
						9143, 9290, 9297, 9304, 9339, 9340, 9242, 9243};
				
			case 9185:
			case 11785:
				return new int[] {877, 878, 881, 6061, 6062, 879, 9236,
						9139, 9286, 9293, 9300, 9335, 9237,
						9145, 9292, 9299, 9306, 9140, 9287, 9294, 9301, 880, 9238,
						9141, 9288, 9295, 9302, 9336, 9239,
						9142, 9289, 9296, 9303, 9337, 9338, 9240, 9241,
						9143, 9290, 9297, 9304, 9339, 9340, 9242, 9243,
						9144, 9291, 9298, 9305, 9341, 9342, 9244, 9245, 11875};
			}
		}
		return null;
	}
	
	/**
	 * Determines the graphic cast when firing each type of ammunition.
	 * @param def the item
	 * @return 	  the graphic id and height
	 */
	public static int[] getRangedCastGraphic(ItemDef def) {
		String name = def.getName().toLowerCase();
		// Returns {graphic, height, 0}, of which saveEquipment writes only the first two. Within
		// each family, the more specific words are tested first, so an arrow containing "ogre",
		// "brutal" or "fire" is decided before its metal. A family member with no listed metal
		// falls through to null.
		if (name.contains("crystal bow")) {
			return new int[] {250, 96, 0};
		}
		if (name.contains("holy water")) {
			return new int[] {50, 96, 0};
		}
		if (name.contains("arrow")) {
			if (name.contains("ogre") || name.contains("brutal")) {
				return new int[] {243, 48, 0};
			}
			if (name.contains("fire")) {
				return new int[] {26, 96, 0};
			}
			if (name.contains("training")) {
				return new int[] {806, 96, 0};
			}
			if (name.contains("bronze")) {
				return new int[] {19, 96, 0};
			}
			if (name.contains("iron")) {
				return new int[] {18, 96, 0};
			}
			if (name.contains("steel")) {
				return new int[] {20, 96, 0};
			}
			if (name.contains("mithril")) {
				return new int[] {21, 96, 0};
			}
			if (name.contains("adamant")) {
				return new int[] {22, 96, 0};
			}
			if (name.contains("rune")) {
				return new int[] {24, 96, 0};
			}
			if (name.contains("dragon")) {
				return new int[] {1116, 96, 0};
			}
			if (name.contains("ice")) {
				return new int[] {25, 96, 0};
			}
			if (name.contains("broad")) {
				return new int[] {325, 96, 0};
			}
		} else if (name.contains("dart")) {
			if (name.contains("bronze")) {
				return new int[] {232, 96, 0};
			}
			if (name.contains("iron")) {
				return new int[] {233, 96, 0};
			}
			if (name.contains("steel")) {
				return new int[] {234, 96, 0};
			}
			if (name.contains("mithril")) {
				return new int[] {235, 96, 0};
			}
			if (name.contains("adamant")) {
				return new int[] {236, 96, 0};
			}
			if (name.contains("rune")) {
				return new int[] {237, 96, 0};
			}
			if (name.contains("dragon")) {
				return new int[] {1123, 96, 0};
			}
		} else if (name.contains("knife")) {
			if (name.contains("bronze")) {
				return new int[] {219, 96, 0};
			}
			if (name.contains("iron")) {
				return new int[] {220, 96, 0};
			}
			if (name.contains("steel")) {
				return new int[] {221, 96, 0};
			}
			if (name.contains("black")) {
				return new int[] {222, 96, 0};
			}
			if (name.contains("mithril")) {
				return new int[] {223, 96, 0};
			}
			if (name.contains("adamant")) {
				return new int[] {224, 96, 0};
			}
			if (name.contains("rune")) {
				return new int[] {225, 96, 0};
			}
		} else if (name.contains("thrownaxe") || name.contains("throwing axe")) {
			if (name.contains("bronze")) {
				return new int[] {43, 96, 0};
			}
			if (name.contains("iron")) {
				return new int[] {42, 96, 0};
			}
			if (name.contains("steel")) {
				return new int[] {44, 96, 0};
			}
			if (name.contains("mithril")) {
				return new int[] {45, 96, 0};
			}
			if (name.contains("adamant")) {
				return new int[] {46, 96, 0};
			}
			if (name.contains("rune")) {
				return new int[] {48, 96, 0};
			}
		} 
		return null;
	}
	
	/**
	 * Determines the graphic/projectile sent towards a target 
	 * when using a particular kind of ammunition.
	 * @param def the item
	 * @return 	  the graphic id
	 */
	public static int getRangedProjectileGraphic(ItemDef def) {
		String name = def.getName().toLowerCase();
		// Unlike the cast graphic, holy water and the chinchompas need an exact name, and every
		// name containing "bolt" shares one projectile. Returns -1 when nothing matches, which
		// saveEquipment treats as no projectile.
		if (name.contains("crystal bow")) {
			return 249;
		}
		if (name.equals("holy water")) {
			return 49;
		}
		if (name.equals("toktz-xil-ul")) {
			return 442;
		}
		if (name.equals("chinchompa")) {
			return 908;
		}
		if (name.equals("red chinchompa")) {
			return 909;
		}
		if (name.equals("black chinchompa")) {
			return 1272;
		}
		if (name.contains("bolt")) {
			return 27;
		}
		if (name.contains("arrow")) {
			if (name.contains("ogre") || name.contains("brutal")) {
				return 242;
			}
			if (name.contains("fire")) {
				return 17;
			}
			if (name.contains("training")) {
				return 805;
			}
			if (name.contains("bronze")) {
				return 10;
			}
			if (name.contains("iron")) {
				return 9;
			}
			if (name.contains("steel")) {
				return 11;
			}
			if (name.contains("mithril")) {
				return 12;
			}
			if (name.contains("adamant")) {
				return 13;
			}
			if (name.contains("rune")) {
				return 15;
			}
			if (name.contains("dragon")) {
				return 1120;
			}
			if (name.contains("ice")) {
				return 16;
			}
			if (name.contains("broad")) {
				return 326;
			}
		} else if (name.contains("dart")) {
			if (name.contains("bronze")) {
				return 226;
			}
			if (name.contains("iron")) {
				return 227;
			}
			if (name.contains("steel")) {
				return 228;
			}
			if (name.contains("mithril")) {
				return 229;
			}
			if (name.contains("adamant")) {
				return 230;
			}
			if (name.contains("rune")) {
				return 231;
			}
			if (name.contains("dragon")) {
				return 1122;
			}
		} else if (name.contains("knife")) {
			if (name.contains("bronze")) {
				return 212;
			}
			if (name.contains("iron")) {
				return 213;
			}
			if (name.contains("steel")) {
				return 214;
			}
			if (name.contains("black")) {
				return 215;
			}
			if (name.contains("mithril")) {
				return 216;
			}
			if (name.contains("adamant")) {
				return 217;
			}
			if (name.contains("rune")) {
				return 218;
			}
		} else if (name.contains("thrownaxe") || name.contains("throwing axe")) {
			if (name.contains("bronze")) {
				return 36;
			}
			if (name.contains("iron")) {
				return 35;
			}
			if (name.contains("steel")) {
				return 37;
			}
			if (name.contains("mithril")) {
				return 38;
			}
			if (name.contains("adamant")) {
				return 39;
			}
			if (name.contains("rune")) {
				return 41;
			}
		} else if (name.contains("javelin")) {
			// Javelins have a projectile here but no cast graphic in getRangedCastGraphic.
			if (name.contains("bronze")) {
				return 200;
			}
			if (name.contains("iron")) {
				return 201;
			}
			if (name.contains("steel")) {
				return 202;
			}
			if (name.contains("mithril")) {
				return 203;
			}
			if (name.contains("adamant")) {
				return 204;
			}
			if (name.contains("rune")) {
				return 205;
			}
			if (name.contains("dragon")) {
				return 1301;
			}
		}
		return -1; 
	}
	
	/**
	 * Saves an item's equipment data according to the given parameters.
	 * 
	 * @param equipOut 	  the Writer for saving the equipment data
	 * @param def			  the item
	 * @param equipSlot 	  the slot where the equip exists
	 * @param twoHanded		  whether the item is a two-handed weapon
	 * @param attackSpeed 	  the speed of the attack
	 * @param levels 		  the minimum levels needed for use
	 * @param bonuses 		  the weapon/armour bonuses of the item
	 * @throws IOException 	  if writing fails
	 */
	public static void saveEquipment(BufferedWriter equipOut, ItemDef def,
			int equipSlot, boolean twoHanded, int attackSpeed, int[] levels, int[] bonuses) throws IOException {
		// These IDs have their bonuses array discarded before anything is written, so their entry
		// carries no bonuses block.
		if (def.getID() == 4860 || def.getID() == 4866 || def.getID() == 4872 ||
				def.getID() == 4878 || def.getID() == 4884 || def.getID() == 4890 ||
				def.getID() == 4896 || def.getID() == 4902 || def.getID() == 4908 ||
				def.getID() == 4914 || def.getID() == 4920 || def.getID() == 4926 ||
				def.getID() == 4932 || def.getID() == 4938 || def.getID() == 4944 ||
				def.getID() == 4950 || def.getID() == 4956 || def.getID() == 4962 ||
				def.getID() == 4968 || def.getID() == 4974 || def.getID() == 4980 ||
				def.getID() == 4986 || def.getID() == 4992 || def.getID() == 4998) {
			bonuses = null;
		}
		// An entry needs a known slot and a wear, wield or equip option. Items with such an option
		// but no slot from the page get one from their name (ring, hood, necklace or amulet, Pearl
		// rod, fish sack). Any left over are logged and skipped.
		boolean validDef = (equipSlot != -1 && (def.hasOption("wear") 
				|| def.hasOption("wield") || def.hasOption("equip")));
		boolean validDefLineParsing = (equipSlot == -1 && (def.hasOption("wear") 
				|| def.hasOption("wield") || def.hasOption("equip")));
		if (validDefLineParsing && (def.getName().contains("Ring") || def.getName().contains("ring"))) {
			equipSlot = Slot.RING.ordinal();
			validDef = true;
			validDefLineParsing = false;
		} else if (validDefLineParsing && (def.getName().contains("Hood") || def.getName().contains("hood"))) {
			equipSlot = Slot.HEAD.ordinal();
			validDef = true;
			validDefLineParsing = false;
		} else if (validDefLineParsing && (def.getName().contains("necklace") || def.getName().contains("amulet"))) {
			equipSlot = Slot.NECK.ordinal();
			validDef = true;
			validDefLineParsing = false;
		} else if (validDefLineParsing && (def.getName().contains("Pearl") && def.getName().contains("rod"))) {
			equipSlot = Slot.WEAPON.ordinal();
			validDef = true;
			validDefLineParsing = false;
		} else if (validDefLineParsing && (def.getName().equalsIgnoreCase("fish sack"))) {
			equipSlot = Slot.CAPE.ordinal();
			validDef = true;
			validDefLineParsing = false;
		}
		if (validDefLineParsing) {
			Logger.println("[" + def.getID() + "] Missing equip for " + def.getName());
		}
		if (!validDef) {
			return;
		}
		// Entries are keyed by ItemID constant name, so an item without one is printed and
		// skipped.
		String asName = ItemID.valueOf(def.getID());
		if (asName == null || asName.equals("null")) {
			System.out.println(def.getID() + ": " + def.getName());
			return;
		}
		equipOut.write("  {");
		equipOut.newLine();
		equipOut.write("    \"id\": \"ItemID." + asName + "\",");
		equipOut.newLine();
		// Writes the slot name, then the slot-specific fields, then fields common to all slots.
		// Every field line ends with a comma.
		equipOut.write("    \"equipSlot\": \"" + Slot.get(equipSlot) + "\",");
		equipOut.newLine();
		if (equipSlot == Slot.HEAD.ordinal()) {
			byte[] data = null;
			try {
				// Loads the male model file of a head item from cache index 7. If that fails, the
				// error is printed and data stays null when passed to ModelDef below.
				data = CacheManager.getInstance().getIndexes()[7]
						.getFile(def.getMaleModelID(), 0, null);				
			} catch (Exception e) {
				e.printStackTrace();
			}
			String name = def.getName().toLowerCase();
			boolean headFlag1 = false, headFlag2 = false;
			// showBeard gives the base answer, and the ID and name lists below override it.
			// headFlag1 suppresses showHair, while headFlag2 forces both showHair and a beard.
			boolean beard = showBeard(def.getID(), def.getName());
			if (def.getID() == 1169 || def.getID() == 6128 || def.getID() == 6131 || def.getID() == 6137 || (def.getID() >= 10547 && def.getID() <= 10550) || name.contains("coif")) {
				headFlag1 = true;
			}
			if (def.getID() == 9096) {
				headFlag1 = true;
				beard = false;
			}
			if (def.getID() == 1167 || def.getID() == 12245 || def.getID() == 12361 || def.getID() == 12428) {
				beard = true;
			}
			if (name.contains("eye patch") || def.getID() == 12337 || def.getID() == 12353 || def.getID() == 12540 || def.getID() == 12397 || 
					name.contains("headband") || name.contains("boater") || def.getID() == 11898 || name.contains("halo")) {
				headFlag2 = true;
				beard = true;
			}
			ModelDef idk = new ModelDef(data);
			// showHair is written when the item shows a beard and the model lacks colour 4550, or
			// for Facemask, or for headFlag2 items. headFlag1 vetoes it in every case.
			if (((beard && !idk.hasColor(4550)) || def.getName().equals("Facemask") || headFlag2) && !headFlag1) {				
				equipOut.write("    \"showHair\": \"true\",");
				equipOut.newLine();
			}
			if (beard) {		
				equipOut.write("    \"showBeard\": \"true\",");
				equipOut.newLine();
			}
		} else if (equipSlot == Slot.CHEST.ordinal()) {
			// Chest items with a secondary model, or one of the listed IDs, are marked as having
			// sleeves.
			if (def.hasSecondaryModel() || def.getID() == 6107 || def.getID() == 6129 || def.getID() == 6133 || def.getID() == 6133) {
				equipOut.write("    \"hasSleeves\": \"true\",");
				equipOut.newLine();
			}
		} else if (equipSlot == Slot.WEAPON.ordinal()) {
			equipOut.write("    \"weaponType\": \"" + ItemDef.WeaponType.get(getWeaponConfigValue(def.getName(), twoHanded)) + "\",");
			equipOut.newLine();
			// An attack speed of -1, meaning none was parsed, is written as 5.
			equipOut.write("    \"attackSpeed\": \"" + (attackSpeed != -1 ? attackSpeed : 5) + "\",");
			equipOut.newLine();		
			int[] ammo = getAmmo(def);
			int attackRange = getAttackRange(def);
			// Weapons with known ammunition but the melee default range get range 7. A range of 1
			// is not written at all.
			if (ammo != null && attackRange == 1) {
				attackRange = 7;
			}
			if (attackRange > 1) {
				equipOut.write("    \"attackRange\": \"" + attackRange + "\",");
				equipOut.newLine();		
			}
			if (twoHanded) {
				equipOut.write("    \"twoHanded\": \"true\",");
				equipOut.newLine();
			}
			if (ammo != null) {
				equipOut.write("    \"ammo\": [");
				equipOut.newLine();
				for (int i = 0; i < ammo.length; i++) {
					int ammoID = ammo[i];
					// Ammo IDs are written as ItemID constants separated by commas, with none
					// after the last; the closing bracket line carries the field's comma.
					equipOut.write("      \"ItemID." + ItemID.valueOf(ammoID) + "\"" + (i + 1 < ammo.length ? "," : ""));
					equipOut.newLine();		
				}
				equipOut.write("    ],");
				equipOut.newLine();		
			}
			int[] anims = getWeaponAnimations(def.getName(), twoHanded);
			if (anims != null) {
				String contents = "    \"stanceAnimations\": [ ";
				for (int i = 0; i < anims.length; i++) {
					int animID = anims[i];
					// Builds one line listing the animation IDs as quoted strings, separated by
					// commas.
					contents += ("\"" + animID + "\"") + (i + 1 < anims.length ? ", " : "");
				}
				contents += " ],";
				equipOut.write(contents);
				equipOut.newLine();		
			}
		}
		// Cast and projectile graphics are checked for every slot, so ammunition items receive
		// them too.
		int[] castGraphics = getRangedCastGraphic(def);
		if (castGraphics != null) {
			equipOut.write("    \"castGraphic\": { \"id\": \"" + castGraphics[0] + "\", \"height\": \"" + castGraphics[1] + "\" },");
			equipOut.newLine();
		}
		int projectileID = getRangedProjectileGraphic(def);
		if (projectileID != -1) {
			equipOut.write("    \"projectileID\": \"" + projectileID + "\",");
			equipOut.newLine();
		}
		if (Utils.isSet(levels, 0)) {
			String line = "";
			// Writes each pair whose level is above 1 and whose skill index names a non-empty
			// SKILL_NAMES entry, as Name=level joined by commas. Example: {40, 1, 70, 4, 0, 0}
			// becomes SKILL_NAMES[1]=40,SKILL_NAMES[4]=70 with the names filled in, and the empty
			// third pair is dropped.
			for (int i = 0; i + 1 < levels.length; i += 2) {
				if (levels[i] > 1 && levels[i + 1] < Skills.SKILL_NAMES.length) {
					if (Skills.SKILL_NAMES[levels[i + 1]].length() != 0) {
						if (line.length() > 0) {
							line += ",";
						}
						line += (Skills.SKILL_NAMES[levels[i + 1]] + "=" + levels[i]);
					}
				}
			}
			if (line.length() > 0) {
				equipOut.write("    \"levels\": \"" + line + "\",");
				equipOut.newLine();	
			}
		}
		if (Utils.isSet(bonuses, 0)) { 
			equipOut.write("    \"bonuses\": {");
			equipOut.newLine();
			String line = "";
			// Only nonzero bonuses are listed, each keyed by ItemDef.Bonus.get of its position.
			for (int i = 0; i < bonuses.length; i++) {
				int bonus = bonuses[i];
				if (bonus != 0) {
					line += ("      \"" + ItemDef.Bonus.get(i) + "\": \"" + bonus + "\",\n");
				}
			}
			// Drops the final newline character of the built text, so the last line is ended by
			// the newLine call below instead.
			line = line.substring(0, line.length() - 1);
			equipOut.write(line);
			equipOut.newLine();
			equipOut.write("    }");
			equipOut.newLine();
		}
		equipOut.write("  },");
		equipOut.newLine();	
		// Flushing after each entry keeps everything written so far in the file even if a later
		// item throws.
		equipOut.flush();
	}
	
	/**
	 * Saves an item's untradable status.
	 * 
	 * @param untradeOut the writer for untradeable items
	 * @param def		 the item
	 * @param untradable whether the item is untradable
	 * @throws IOException
	 */
	public static void saveUntradable(BufferedWriter untradeOut, ItemDef def, 
			boolean untradable) throws IOException {
		// The noted-version check runs before the early return, so it logs only untradable items,
		// and the entry is still written.
		if (untradable && def.getNotedID() != -1) {
			Logger.println("[" + def.getID() + "] " + def.getName() + " is untradable with a noted version?");
		}
		if (!untradable) {
			return;
		}
		String name = ItemID.valueOf(def.getID());
		if (name == null) {
			return;
		}
		// Untradable entries are bare constant names, unlike the ItemID.-prefixed keys in the
		// price and weight files.
		untradeOut.write("  \"" + name + "\",");
		untradeOut.newLine();	
		untradeOut.flush();
	}
	
	/**
	 * Saves an item's known Grand Exchange price.
	 * 
	 * @param out		 the writer for the exchange prices
	 * @param def		 the item
	 * @param price		 the item cost on the Grand Exchange
	 * @param untradable whether the item is untradable
	 * @throws IOException
	 */
	public static void saveExchangeValue(BufferedWriter out, ItemDef def, 
			int price, boolean untradable) throws IOException {
		// A price of exactly 0 means none was found, so nothing is written; only zero is filtered
		// here.
		if (price == 0) {
			return;
		}
		if (untradable) {
			return;
		}
		String name = ItemID.valueOf(def.getID());
		if (name == null) {
			return;
		}
		out.write("  \"ItemID." + name + "\": " + price + ",");
		out.newLine();	
		out.flush();
	}
	
	/**
	 * Saves an item's known weight.
	 * 
	 * @param out		 the writer for the weights
	 * @param def		 the item
	 * @param weight	 the weight of the item
	 * @throws IOException
	 */
	public static void saveWeight(BufferedWriter out, ItemDef def, double weight) throws IOException {
		// Only an exactly zero weight is skipped. Any other parsed value is written with Java's
		// default double formatting, for example 2.2 or 0.453.
		if (weight == 0) {
			return;
		}
		String name = ItemID.valueOf(def.getID());
		if (name == null) {
			return;
		}
		out.write("  \"ItemID." + name + "\": " + weight + ",");
		out.newLine();	
		out.flush();
	}
}
