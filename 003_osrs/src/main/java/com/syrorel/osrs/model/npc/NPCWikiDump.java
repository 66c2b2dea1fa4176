/*
 * Generates server data files from two sources. buildJS writes empty per-NPC option handler stubs
 * into JavaScript files, one file per block of 256 NPC IDs. run reads NPC definitions and, for
 * each one in a fixed ID range, fetches its wiki page twice: once as rendered HTML for the combat
 * infobox, and once as the edit source for drop templates. The parsed values pass through saveNPC,
 * which writes one npcdef XML element. saveNPC groups drops by rate and hands each group to
 * saveNPCDrop, which turns each entry into an item ID and amount through processDrop.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.io.FileManager;
import com.syrorel.osrs.io.cache.ItemID;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NPCWikiDump {

	/**
	 * Files are numbered by block, so IDs 0-255 go to npc0.js and 256-511 to npc1.js. Only
	 * definitions that exist and report options get a stub; each stub is a name comment, the
	 * function line and a blank separator.
	 */
	public static void buildJS() {
		int fileID = 0;

		// The outer loop stops at NPCDef.size(), but the last block still asks for all 256 IDs up
		// to i + 255; IDs with no definition are skipped by the null check.
		for (int i = 0; i < NPCDef.size(); i += 256) {
			List<String> lines = new ArrayList<>();
			lines.add("/* " + i + " - " + (i + 255) + " */");
			lines.add("");

			for (int id = i; id <= i + 255; id++) {
				NPCDef def = NPCDef.getNPCDef(id);

				if (def != null && def.hasOptions()) {
					lines.add("// " + def.getName());
					lines.add("DecodedPacketNpcOption.prototype.npc_" + id + " = function(player, index, npc) { }");
					lines.add("");
				}
			}
			// Drops the blank line after the last stub. In a block with no stubs it drops the
			// blank line under the range header instead, so the file holds just that header.
			lines.remove(lines.size() - 1);
			FileManager.writeTextFile("./npcoptions/npc" + (fileID++) + ".js", lines.toArray(new String[0]));
		}
	}

	/**
	 * Output goes to ./npc_combat.xml wrapped in one list element, with a flush after each NPC
	 * inside saveNPC. A failure on one NPC is logged and the loop moves on, so the file holds
	 * every NPC that parsed.
	 */
	public static void run() {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter("./npc_combat.xml"));
			out.write("<list>");
			out.newLine();

			URL siteUrl;
			URLConnection urlConnection;
			BufferedReader siteReader = null;

			String readLine = null;
			// Only IDs 8367 to 8799 are scraped in a run.
			for (int i = 8367; i < 8800; i++) {
				NPCDef def = NPCDef.getNPCDef(i);
				if (def == null || def.getCombatLevel() < 1) {
					continue;
				}

				// The page name is built from the display name with spaces turned into
				// underscores, so "Giant rat" requests the page Giant_rat.
				String name = def.getName().replace(" (hard)", "");
				if (name == null || name.equals("null") || name.equals("Null")) {
					continue;
				}

				String urlName = name.replaceAll(" ", "_").replaceAll("_(hard)", "");

				// A bare Dagannoth name is sent to a specific disambiguated page.
				if (urlName.equals("Dagannoth")) {
					urlName = "Dagannoth_(Waterbirth_Island)";
				}

				siteUrl = new URL("https://oldschool.runescape.wiki/w/" + urlName);
				urlConnection = siteUrl.openConnection();
				urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");

				try {
					// Every value starts at a default that saveNPC either omits or writes as is,
					// so a page missing a field still yields a record. combatLevel starts at -1 so
					// no infobox field is taken before a combat level cell has been read.
					int combatLevel = -1;
					int hitpoints = 0;
					boolean aggressive = false;
					boolean poisonous = false;
					int maxHit = 0;
					Hit.Type attackStyle = Hit.Type.MELEE;
					Hit.Type subAttackStyle = null;
					int meleeAttackStyle = -1;
					int slayerLevel = 0;
					int[] skills = new int[5];
					int skillIndex = 0;
					int[] bonuses = new int[13];
					boolean poisonImmune = false;
					boolean venomImmune = false;
					int bonusIndex = 0;
					int attackSpeed = -1;
					boolean rareDropTableAccess = false;
					String drops = "";

					// If the page cannot be opened, the NPC is logged and skipped, and nothing is
					// written for it.
					try {
						siteReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					} catch (Exception e) {
						Logger.println("[" + i + "] Unable to find " + name);
						continue;
					}

					boolean dropsLineFound = false;
					boolean rareDropTableFound = false;
					// Each infobox field is found by a marker in a header line, and its value is
					// read from the line that follows. Every branch consumes its lines and
					// continues, so a line feeds at most one field.
					while ((readLine = siteReader.readLine()) != null) {
						if (readLine.contains("id=\"Drops\">Drops</span>")) {
						}

						if (readLine.contains("Rare drop table")) {
							rareDropTableFound = true;
							rareDropTableAccess = true;
						}

						if (dropsLineFound && !rareDropTableFound && readLine.contains("<tr style=\"text-align:center;\">")) {
							String itemName = "null";
							String itemAmount = "null";
							String rarety = "null";

							readLine = siteReader.readLine(); // dont need image line

							readLine = siteReader.readLine();
							readLine = readLine.replace("</td>", "");
							readLine = readLine.replace("<td style=\"text-align:left;\">", "");
							readLine = readLine.replace("\"", "");
							readLine = readLine.replace("class=mw-redirect", ""); // remove redirects
							readLine = readLine.trim();

							int titleIndex = readLine.indexOf("title=");
							int titleIndexEnd = readLine.indexOf(">", titleIndex);

							itemName = readLine.substring(titleIndex + 6, titleIndexEnd).trim();

							readLine = siteReader.readLine();
							readLine = readLine.replace("<td>", "");
							readLine = readLine.replace("</td>", "");
							readLine = readLine.trim();
							itemAmount = readLine;

							readLine = siteReader.readLine();
							readLine = readLine.replace(" <small>", "");
							readLine = readLine.replace("<small>", "");
							readLine = readLine.replace("</small>", "");
							readLine = readLine.trim();
							
							int linkIndex = readLine.lastIndexOf("<a");
							if (linkIndex != -1) {
								readLine = readLine.substring(0, linkIndex).trim();
							}
							
							int supIndex = readLine.lastIndexOf("<sup");
							if (supIndex != -1) {
								readLine = readLine.substring(0, supIndex).trim();
							}
							
							String[] lines = readLine.split(" ");
							rarety = lines[lines.length - 1];

							drops += itemName + ";" + itemAmount + ";" + rarety + "#";
							continue;
						}

						// The combat level gate below depends on this branch coming first. On a
						// page with several infobox versions, a later combat level cell that
						// differs from the definition's level switches collection off, and one
						// that matches switches it back on.
						if (readLine.contains("/wiki/Combat_level") && readLine.contains("<th colspan=")) {
							readLine = siteReader.readLine();
							// The value cell may be wrapped in plain td tags or in td tags with
							// colspan 8, 12 or 20. The same strip chain is used for every numeric
							// field, and a value that still fails to parse leaves the default in
							// place.
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							try {
								combatLevel = Integer.parseInt(text);
							} catch (Exception e) {
							}
							continue;
						}

						// don't process this data if the combat level doesn't match
						if (combatLevel != def.getCombatLevel()) {
							continue;
						}

						// Hitpoints, max hit and slayer level overwrite earlier values, so when
						// several matching versions appear the last one read wins.
						if (readLine.contains("/wiki/Hitpoints") && readLine.contains("<th colspan")) {
							readLine = siteReader.readLine();
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							try {
								hitpoints = Integer.parseInt(text);
							} catch (Exception e) {
							}
							continue;
						}

						if (readLine.contains("/wiki/Aggressiveness")) {
							readLine = siteReader.readLine();
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							if (text.contains("Yes")) {
								aggressive = true;
							}
							continue;
						}

						if (readLine.contains("/wiki/Poison") && readLine.contains("Poisonous")) {
							readLine = siteReader.readLine();
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							if (text.contains("Yes")) {
								poisonous = true;
							}
							continue;
						}

						if (readLine.contains("/wiki/Monster_maximum_hit")) {
							readLine = siteReader.readLine();
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							try {
								maxHit = Integer.parseInt(text);
							} catch (Exception e) {

							}
							continue;
						}

						// The description sits three lines after the header and is lowercased so
						// the word checks ignore case.
						if (readLine.contains("/wiki/Attack_Style")) {
							siteReader.readLine();
							siteReader.readLine();
							readLine = siteReader.readLine().toLowerCase();

							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();

							// The combined magic checks must come before the plain ones, because
							// "magical" also contains "magic". For example, "melee and magical"
							// gives MELEE with a MAGIC sub style, and "magical ranged" gives
							// RANGED with MAGIC.
							if ((text.contains("magical") || text.contains("magic-based")) && text.contains("melee")) {
								attackStyle = Hit.Type.MELEE;
								subAttackStyle = Hit.Type.MAGIC;
							} else if ((text.contains("magical") || text.contains("magic-based")) && text.contains("range")) {
								attackStyle = Hit.Type.RANGED;
								subAttackStyle = Hit.Type.MAGIC;
							} else if (text.contains("melee")) {
								attackStyle = Hit.Type.MELEE;
							} else if (text.contains("magic")) {
								attackStyle = Hit.Type.MAGIC;
							} else if (text.contains("range")) {
								attackStyle = Hit.Type.RANGED;
							}

							if (text.contains("stab") || text.contains("slash")) {

							} else if (text.contains("crush")) {

							}

							continue;
						}

						if (readLine.contains("/wiki/Slayer") && readLine.contains("level") && readLine.contains("title=\"Slayer\"") && readLine.contains("<th colspan=")) {
							readLine = siteReader.readLine();
							String text = readLine.replace("<td>", "").replace("</td>", "").replace("</th>", "").replace("</tr>", "").replace("<td colspan=\"8\">", "").replace("<td colspan=\"12\">", "").replace("<td colspan=\"20\">", "").trim();
							try {
								slayerLevel = Integer.parseInt(text);
							} catch (Exception e) {
							}
							continue;
						}

						// Skill cells fill skills in page order, and saveNPC reads 0 as attack, 2
						// as defence, 3 as ranged and 4 as magic. A "&#160;?" cell is skipped
						// without using a slot. A parse failure still uses one, since the index is
						// bumped before parsing.
						if (readLine.contains("<td style=\"width:20%;\" colspan=\"4\">")) {
							String text = readLine.replace("<td style=\"width:20%;\" colspan=\"4\">", "").replace("</td>", "").replace("</tr>", "").trim();
							if (text.equals("&#160;?")) {
								continue;
							}

							try {
								skills[skillIndex++] = Integer.parseInt(text);
							} catch (Exception e) {
							}
							continue;
						}

						// Bonus cells fill bonuses in page order. saveNPC reads 0-2 as stab, slash
						// and crush attack, 3 as magic attack, 4 as ranged attack, 5-7 as stab,
						// slash and crush defence, 8 as magic defence, 9 as ranged defence and 12
						// as a single melee attack bonus.
						if (readLine.contains("<td colspan=\"4\">")) {
							String text = readLine.replace("<td colspan=\"4\">", "").replace("</td>", "").replace("</tr>", "").trim();

							text = text.toLowerCase();
							try {
								// Once bonusIndex reaches 13 the store falls outside the 13-slot
								// array. The exception is swallowed by this catch, so the 14th and
								// 15th cells only feed the immunity flags below.
								bonuses[bonusIndex] = Integer.parseInt(text);
							} catch (Exception e) {

							}

							// defence immunities
							if (bonusIndex == 13) {
								// poison immune
								if (text.contains("no") || text.contains("not") || text.contains("?")) {

								} else {
									// Any text without "no", "not" or "?" counts as immune. For
									// example, "immune" sets the flag, while "not immune" leaves
									// it false.
									poisonImmune = true;
								}
							} else if (bonusIndex == 14) {
								// venom immune
								if (text.contains("no") || text.contains("not") || text.contains("?")) {

								} else {
									venomImmune = true;
								}
							}

							bonusIndex++;
							continue;
						}

						if (readLine.contains("Monster_attack_speed_")) {
							int startIndex = readLine.indexOf("Monster_attack_speed_") + "Monster_attack_speed_".length();
							int endIndex = readLine.indexOf(".gif", startIndex);
							if (endIndex < 0) {
								endIndex = readLine.indexOf(".png", startIndex);
							}
							readLine = readLine.substring(startIndex, endIndex);
							// The speed is read from the icon file name and inverted. For example,
							// Monster_attack_speed_6.png gives 10 - 6 = 4.
							attackSpeed = 10 - Integer.parseInt(readLine);
							continue;
						}
					}

					siteReader.close();

					// The second request fetches the page's edit source, where each drop is a
					// DropsLine template with named fields. These entries are appended to the same
					// drops string as the first pass.
					siteUrl = new URL("https://oldschool.runescape.wiki/w/" + urlName + "?action=edit&veswitched=1");
					urlConnection = siteUrl.openConnection();

					urlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:49.0) Gecko/20100101 Firefox/49.0");

					try {
						siteReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					} catch (Exception e) {
						Logger.println("[" + i + "] Unable to find " + name);
						continue;
					}

					while ((readLine = siteReader.readLine()) != null) {
						if (readLine.contains("{{DropsLine")) {
							// A DropsLine with no Name field makes group(1) throw. The outer catch
							// then logs the NPC and nothing is saved for it.
							Matcher matcher = Pattern.compile("Name\\s*=\\s*([^|<}]+)").matcher(readLine);
							matcher.find();
							String itemName = matcher.group(1);

							// Rows that point to a shared drop table are not items. They only mark
							// the NPC as having rare drop table access.
							if (itemName.equals("Rare drop table") || itemName.equals("Gem drop table")) {
								rareDropTableFound = true;
								rareDropTableAccess = true;
								continue;
							}

							matcher = Pattern.compile("Quantity\\s*=\\s*([^|<}]*)").matcher(readLine);
							String itemAmount = "1";
							// A line with no Quantity field keeps the default amount of 1.
							if (matcher.find()) {
								itemAmount = matcher.group(1);
								itemAmount = itemAmount.replace(" ", "");
							}

							// Only the part before the first comma is kept, so "5,10" becomes "5".
							if (itemAmount.indexOf(",") != -1) {
								itemAmount = itemAmount.substring(0, itemAmount.indexOf(","));
							}

							matcher = Pattern.compile("Rarity\\s*=\\s*([^|<}]*)").matcher(readLine);
							// A line with no Rarity field is filed as "Rare". Spaces are removed
							// from a rarity that is present, so "Very rare" becomes "Veryrare",
							// which saveNPC still matches as very rare.
							String rarity = "Rare";
							if (matcher.find()) {
								rarity = matcher.group(1);
								rarity = rarity.replace(" ", "");
							}

							// Each drop is stored as name;amount;rarity with a trailing #, which
							// saveNPC and processDrop split apart again.
							drops += itemName + ";" + itemAmount + ";" + rarity + "#";
						}
					}

					siteReader.close();

					// Both passes have finished and both readers are closed before the record is
					// written.
					saveNPC(out, def, hitpoints, aggressive, poisonous, maxHit, attackStyle, subAttackStyle, meleeAttackStyle, slayerLevel, skills, bonuses, poisonImmune, venomImmune, attackSpeed, drops, rareDropTableAccess);
				} catch (Exception e) {
					// The last line read is printed alongside the stack trace to show where
					// parsing stopped. The reader is closed and the loop moves on to the next ID.
					System.out.println(def.getName() + ": " + readLine);
					e.printStackTrace();
					if (siteReader != null) {
						try {
							siteReader.close();
						} catch (IOException ignored) {
						}
					}
				}
			}

			// The closing tag is written only if the loop ends without an exception escaping the
			// per-NPC catch.
			out.write("</list>");
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one npcdef element. Most fields appear only when they carry a real value: levels
	 * above 1, nonzero ranged and magic bonuses, positive melee bonuses, and immunity flags that
	 * are true. Fields the scrape does not supply, such as the animations, are written as -1.
	 */
	public static void saveNPC(BufferedWriter out, NPCDef def, int hitpoints, boolean aggressive, boolean poisonous, int maxHit, Hit.Type attackStyle, Hit.Type subAttackStyle, int meleeAttackStyle, int slayerLevel, int[] skills, int[] bonuses, boolean poisonImmune, boolean venomImmune, int attackSpeed, String drops, boolean rareDropTableAccess) throws IOException {
		// An NPC is skipped when it has no combat level, or when it has neither hitpoints nor
		// drops.
		if (def.getCombatLevel() < 1 || (hitpoints < 1 && drops.length() == 0)) {
			return;
		}

		out.write("    <npcdef>");
		out.newLine();
		out.write("        <!-- " + def.getName() + " (Level " + def.getCombatLevel() + ") -->");
		out.newLine();
		out.write("        <id>" + def.getID() + "</id>");
		out.newLine();
		out.write("        <hitpoints>" + hitpoints + "</hitpoints>");

		out.newLine();
		if (aggressive) {
			out.write("        <aggressive>true</aggressive>");
			out.newLine();
		}
		if (slayerLevel > 1) {
			out.write("        <slayerLevel>" + slayerLevel + "</slayerLevel>");
			out.newLine();
		}

		// Skill slot 1 is never written; only slots 0, 2, 3 and 4 are mapped to levels.
		if (skills[0] > 1) {
			out.write("        <attackLevel>" + skills[0] + "</attackLevel>");
			out.newLine();
		}
		if (skills[3] > 1) {
			out.write("        <rangedLevel>" + skills[3] + "</rangedLevel>");
			out.newLine();
		}
		if (skills[4] > 1) {
			out.write("        <magicLevel>" + skills[4] + "</magicLevel>");
			out.newLine();
		}
		if (skills[2] > 1) {
			out.write("        <defenceLevel>" + skills[2] + "</defenceLevel>");
			out.newLine();
		}
		// A positive slot 12 replaces the three per-style melee attack bonuses with one combined
		// value.
		if (bonuses[12] > 0) {
			if (bonuses[12] > 0) {
				out.write("        <meleeAttackBonus>" + bonuses[12] + "</meleeAttackBonus>");
				out.newLine();
			}
		} else {
			if (bonuses[0] > 0) {
				out.write("        <meleeStabAttackBonus>" + bonuses[0] + "</meleeStabAttackBonus>");
				out.newLine();
			}
			if (bonuses[1] > 0) {
				out.write("        <meleeSlashAttackBonus>" + bonuses[1] + "</meleeSlashAttackBonus>");
				out.newLine();
			}
			if (bonuses[2] > 0) {
				out.write("        <meleeCrushAttackBonus>" + bonuses[2] + "</meleeCrushAttackBonus>");
				out.newLine();
			}
		}
		if (bonuses[4] != 0) {
			out.write("        <rangedAttackBonus>" + bonuses[4] + "</rangedAttackBonus>");
			out.newLine();
		} else if (bonuses[4] < 0) {
			System.out.println(def.getID() + " - " + def.getName() + ": rangedAttackBonus=" + bonuses[4]);
		}
		if (bonuses[3] != 0) {
			out.write("        <magicAttackBonus>" + bonuses[3] + "</magicAttackBonus>");
			out.newLine();
		} else if (bonuses[3] < 0) {
			System.out.println(def.getID() + " - " + def.getName() + ": magicAttackBonus=" + bonuses[3]);
		}

		// When stab, slash and crush defence are all equal and positive, a single
		// meleeDefenceBonus is written. For example, 20/20/20 gives one element, while 20/25/20
		// gives three.
		if (bonuses[5] > 0 && bonuses[5] == bonuses[6] && bonuses[5] == bonuses[7]) {
			out.write("        <meleeDefenceBonus>" + bonuses[5] + "</meleeDefenceBonus>");
			out.newLine();
		} else {
			if (bonuses[5] > 0) {
				out.write("        <meleeStabDefenceBonus>" + bonuses[5] + "</meleeStabDefenceBonus>");
				out.newLine();
			}
			if (bonuses[6] > 0) {
				out.write("        <meleeSlashDefenceBonus>" + bonuses[6] + "</meleeSlashDefenceBonus>");
				out.newLine();
			}
			if (bonuses[7] > 0) {
				out.write("        <meleeCrushDefenceBonus>" + bonuses[7] + "</meleeCrushDefenceBonus>");
				out.newLine();
			}
		}
		if (bonuses[9] != 0) {
			out.write("        <rangedDefenceBonus>" + bonuses[9] + "</rangedDefenceBonus>");
			out.newLine();
		} else if (bonuses[9] < 0) {
			System.out.println(def.getID() + " - " + def.getName() + ": rangedDefenceBonus=" + bonuses[9]);
		}
		if (bonuses[8] != 0) {
			out.write("        <magicDefenceBonus>" + bonuses[8] + "</magicDefenceBonus>");
			out.newLine();
		} else if (bonuses[8] < 0) {
			System.out.println(def.getID() + " - " + def.getName() + ": magicDefenceBonus=" + bonuses[8]);
		}

		if (poisonImmune) {
			out.write("        <poisonImmune>" + poisonImmune + "</poisonImmune>");
			out.newLine();
		}
		if (venomImmune) {
			out.write("        <venomImmune>" + venomImmune + "</venomImmune>");
			out.newLine();
		}

		out.write("        <deathAnimation>-1</deathAnimation>");
		out.newLine();
		out.write("        <blockAnimation>-1</blockAnimation>");
		out.newLine();

		out.write("        <combatStyles>");
		out.newLine();
		out.write("            <combatstyle>");
		out.newLine();
		out.write("                <type>" + attackStyle + "</type>");
		out.newLine();
		if (subAttackStyle != null) {
			out.write("                <subType>" + subAttackStyle + "</subType>");
			out.newLine();
		}
		// A melee attack style value is written only for pure melee. run always passes -1 for it.
		if (attackStyle == Hit.Type.MELEE && subAttackStyle == null) {
			out.write("                <meleeAttackStyle>" + meleeAttackStyle + "</meleeAttackStyle>");
			out.newLine();
		}
		out.write("                <animation>-1</animation>");
		out.newLine();
		out.write("                <maxHit>" + maxHit + "</maxHit>");
		out.newLine();
		out.write("                <attackSpeed>" + attackSpeed + "</attackSpeed>");
		out.newLine();
		if (poisonous) {
			out.write("                <poison>4</poison>");
			out.newLine();
		}
		out.write("            </combatstyle>");
		out.newLine();
		out.write("        </combatStyles>");
		out.newLine();

		// This holds the raw fraction text of a rare drop table row if one is seen while grouping
		// drops. It stays "0" otherwise, and the 0.4 default is then used.
		String rareDropTableRate = "0";
		// Commas are removed from the whole drops string before it is split into entries and
		// fields.
		drops = drops.replace(",", "");

		// An NPC with no listed drops but with table access still gets the default rate.
		if (drops.length() == 0) {
			if (rareDropTableAccess) {
				out.write("        <rareDropTableRate>0.4</rareDropTableRate>");
				out.newLine();
			}
		}

		if (drops.length() > 0) {
			List<String> always = new ArrayList<>();
			List<String> common = new ArrayList<>();
			List<String> uncommon = new ArrayList<>();
			List<String> rare = new ArrayList<>();
			List<String> veryRare = new ArrayList<>();
			Map<Double, List<String>> specific = new HashMap<>();

			// String.split drops the empty piece after the trailing #, so the last entry does not
			// produce an empty item.
			for (String item : drops.split("#")) {
				String[] table = item.replace(" (page does not exist)", "").split(";");
				String itemName = table[0];
				String rarity = table[2].toLowerCase();

				// champion scrolls and the generic herb entry are skipped
				if (itemName.contains("Champion's scroll") || (itemName.contains("champion") && itemName.contains("scroll")) || itemName.equals("Herb")) {
					continue;
				}

				// These renames change the whole entry string, which is what processDrop later
				// resolves. The checks themselves test the original name.
				if (itemName.contains("Mystic")) {
					// mystic blue fix
					item = item.replace(" (blue)", "");
				}
				if (itemName.contains("Abyssal demon head")) {
					// abyssal fix
					item = item.replace(" demon", "");
				}
				if (itemName.contains("Ring of dueling")) {
					// ring of dueling page
					item = item.replace("Ring of dueling", "Ring of dueling (8)");
				}
				if (itemName.contains("Bandana and eyepatch")) {
					item = item.replace("Bandana and eyepatch", "Bandana eyepatch");
				}
				// A clue entry with no fraction is given 1/128. That fraction is then parsed like
				// any other, giving 100 / 128 = 0.78125 percent before reduction.
				if (itemName.contains("Clue") && !rarity.contains("/")) {
					rarity = "(1/128)";
				}
				// Only the text before the bracket is kept, so "1/64(1/32)" becomes "1/64".
				if (itemName.contains("Torstol seed") && rarity.contains("/") && rarity.contains("(")) {
					rarity = rarity.substring(0, rarity.indexOf("(")).trim();
				}
				// The fraction is taken from inside brackets when present. "common (1/8)" yields
				// "1/8", while a bare "1/128" has no "(", so index1 is 0 and the whole string is
				// used.
				if (rarity.contains("/")) {
					int index1 = rarity.indexOf("(") + 1;
					int index2 = rarity.indexOf(")");
					if (index2 == -1) {
						index2 = rarity.length();
					}
					rarity = rarity.substring(index1, index2);
					if (itemName.contains("Rare drop table") || itemName.contains("rare drop table")) {
						rareDropTableRate = rarity;
					} else {
						String[] split = rarity.split("/");

						double rarityDouble = 0;
						try {
							// The fraction is converted to a percent before being passed to
							// reduceDecimals with 2. For example, 2/128 gives 1.5625. An
							// unparsable fraction drops the entry.
							rarityDouble = Utils.reduceDecimals(Double.parseDouble(split[0]) * 100 / Double.parseDouble(split[1]), 2);
						} catch (Exception e) {
							continue;
						}

						// Entries whose rates reduce to the same value are grouped under one key,
						// so they share one ndrop element.
						List<String> aList = specific.get(rarityDouble);
						if (aList == null) {
							aList = new ArrayList<>();
							specific.put(rarityDouble, aList);
						}

						aList.add(item);
					}
				} else if (rarity.startsWith("always")) {
					always.add(item);
				} else if (rarity.startsWith("common")) {
					common.add(item);
				} else if (rarity.startsWith("uncommon")) {
					uncommon.add(item);
				} else if (rarity.startsWith("rare")) {
					rare.add(item);
				} else if (rarity.replace(" ", "").startsWith("veryrare")) {
					veryRare.add(item);
				}
			}

			if (rareDropTableAccess) {
				if (rareDropTableRate.contains("/")) {
					String[] split = rareDropTableRate.split("/");
					out.write("        <rareDropTableRate>" + Utils.reduceDecimals(Double.parseDouble(split[0]) * 100 / Double.parseDouble(split[1]), 2) + "</rareDropTableRate>");
					out.newLine();
				} else {
					// default
					out.write("        <rareDropTableRate>0.4</rareDropTableRate>");
					out.newLine();
				}
			}

			out.write("        <drops>");
			out.newLine();

			// Copying into a TreeMap sorts the exact-rate groups by ascending percent, so the
			// rarest are written first.
			specific = new TreeMap<>(specific);
			if (!specific.isEmpty()) {
				for (Map.Entry<Double, List<String>> entry : specific.entrySet()) {
					double rate = entry.getKey();
					List<String> dropList = entry.getValue();

					if (dropList.isEmpty()) {
						continue;
					}

					saveNPCDrop(out, def, String.valueOf(rate), dropList);
				}
			}
			// Worded rarities are mapped to fixed chances after the exact-rate groups: very rare
			// 2.5, rare 5, uncommon 20, common 99 and always 100.
			if (!veryRare.isEmpty()) {
				saveNPCDrop(out, def, "2.5", veryRare);
			}
			if (!rare.isEmpty()) {
				saveNPCDrop(out, def, "5", rare);
			}
			if (!uncommon.isEmpty()) {
				saveNPCDrop(out, def, "20", uncommon);
			}
			if (!common.isEmpty()) {
				saveNPCDrop(out, def, "99", common);
			}
			if (!always.isEmpty()) {
				saveNPCDrop(out, def, "100", always);
			}

			out.write("        </drops>");
			out.newLine();
		}
		out.write("    </npcdef>");
		out.newLine();
		out.flush();
	}

	/**
	 * Writes one ndrop element for a single chance, with one randomitem entry for each drop that
	 * processDrop resolves. If none resolve, the element still has an empty items list.
	 */
	public static void saveNPCDrop(BufferedWriter out, NPCDef def, String rate, List<String> dropList) throws IOException {
		out.write("            <ndrop>");
		out.newLine();
		out.write("                <chance>" + rate + "</chance>");
		out.newLine();
		out.write("                <items>");
		out.newLine();
		for (String item : dropList) {
			String[] drop = processDrop(item, def);
			if (drop == null) {
				continue;
			}
			out.write("                    <randomitem-array>");
			out.newLine();
			out.write("                        <randomitem>");
			out.newLine();
			// The numeric ID from processDrop is written as ItemID. followed by the name that
			// ItemID.valueOf returns for it.
			out.write("                            <id>ItemID." + ItemID.valueOf(Integer.parseInt(drop[1])) + "</id>");
			out.newLine();
			// A range becomes a minimum and a maximum. For example, "5-10" writes amount 5 and
			// maxAmount 10. processDrop has already turned any en dash into a hyphen.
			if (drop[2].contains("-")) {
				String[] amount = drop[2].split("-");
				out.write("                            <amount>" + amount[0] + "</amount>");
				out.newLine();
				out.write("                            <maxAmount>" + amount[1] + "</maxAmount>");
			} else {
				out.write("                            <amount>" + drop[2] + "</amount>");
			}
			out.newLine();
			out.write("                        </randomitem>");
			out.newLine();
			out.write("                    </randomitem-array>");
			out.newLine();
		}
		out.write("                </items>");
		out.newLine();
		out.write("            </ndrop>");
		out.newLine();
	}

	/**
	 * Resolves a name;amount;rarity entry to {item name, item ID, amount text}, or returns null if
	 * no item definition can be found. It may switch the item to its noted form, and it normalises
	 * the amount to a number or a low-high range.
	 */
	public static String[] processDrop(String item, NPCDef def) {
		String[] table = item.split(";");

		String itemName = table[0];
		boolean noted = false;
		if (itemName.contains("(noted)")) {
			itemName = itemName.replace("(noted)", "").trim();
			noted = true;
		}
		// Coins are always resolved to item 995, whatever the name lookup returned.
		ItemDef itemDef = ItemDef.getItemDef(itemName);
		if (itemName.equals("Coins")) {
			itemDef = ItemDef.getItemDef(995);
		}

		if (itemDef == null) {
			// The name lookup is retried with the space before a bracket toggled, then with the
			// bracketed suffix removed. For example, "Rune arrow (p)" is tried as "Rune arrow(p)"
			// and then as "Rune arrow".
			if (itemName.contains(" (")) {
				itemName = itemName.replace(" (", "(");
			} else if (itemName.contains("(")) {
				itemName = itemName.replace("(", " (");
			}
			itemDef = ItemDef.getItemDef(itemName);
			if (itemDef == null && itemName.contains("(")) {
				// strip the bracketed suffix
				itemName = itemName.substring(0, itemName.indexOf("(")).trim();
				itemDef = ItemDef.getItemDef(itemName);
			}
			if (itemDef == null) {
				Logger.println("Can't find item " + itemName + ", " + def.getName());
				return null;
			}
		}

		if (noted) {
			// Coins are never noted, and items without a noted ID stay unnoted. The null check
			// below covers a noted ID that has no definition.
			if (itemDef.getID() != 995 && itemDef.getNotedID() != -1) {
				itemDef = ItemDef.getItemDef(itemDef.getNotedID());
			}
			// can't noted it
			if (itemDef == null) {
				return null;
			}
		}

		String itemAmount = table[1];
		if (itemAmount.contains(",")) {
			itemAmount = itemAmount.substring(0, itemAmount.indexOf(","));
		}

		// The noted marker can also appear in the amount field, in either case. Unlike the name
		// marker, these checks do not exclude coins.
		if (itemAmount.contains("(noted)")) {
			itemAmount = itemAmount.replace("(noted)", "").trim();
			if (itemDef.getNotedID() != -1) {
				itemDef = ItemDef.getItemDef(itemDef.getNotedID());
			}
			// can't noted it
			if (itemDef == null) {
				return null;
			}
		}

		// "(Noted)"
		if (itemAmount.contains("(Noted)")) {
			itemAmount = itemAmount.replace("(Noted)", "").trim();
			if (itemDef.getNotedID() != -1) {
				itemDef = ItemDef.getItemDef(itemDef.getNotedID());
			}
			// can't noted it
			if (itemDef == null) {
				return null;
			}
		}

		boolean variableAmount = false;
		// Both the hyphen and the en dash count as range separators.
		if (itemAmount.contains("-") || itemAmount.contains("–")) {
			variableAmount = true;
		}

		// Spaces are removed and both separators become ";". The last piece is the upper bound and
		// the one before it is the lower bound, so "5 – 10" gives split {"5", "10"} and itemAmount
		// "5-10".
		String[] split = itemAmount.replace(" ", "").replace("-", ";").replace("–", ";").trim().split(";");

		itemAmount = split[split.length - 1];
		int intAmount = 1;

		// An "unknown" amount becomes 1. Any other text that is not a number throws
		// NumberFormatException here, which escapes to run's per-NPC catch.
		if (itemAmount.equalsIgnoreCase("unknown")) {
			itemAmount = "1";
		} else if (variableAmount) {
			intAmount = Integer.parseInt(itemAmount);
			itemAmount = split[split.length - 2] + "-" + itemAmount;
		} else {
			intAmount = Integer.parseInt(itemAmount);
		}

		// larger amounts of unstackable items are dropped noted
		if (itemDef.getID() != 995 && intAmount > 5 && !itemDef.getNoted() && !itemDef.getStackable()) {
			// For a range, intAmount is the upper bound, so "3-8" is noted because 8 > 5. If the
			// noted form has no definition, the item stays unnoted and the amount is forced to 1,
			// which also replaces a range.
			ItemDef itemDef2 = ItemDef.getItemDef(itemDef.getNotedID());
			if (itemDef2 != null) {
				itemDef = itemDef2;
			} else {
				itemAmount = "1";
			}
		}

		return new String[] { itemDef.getName(), itemDef.getID() + "", itemAmount };
	}
}
