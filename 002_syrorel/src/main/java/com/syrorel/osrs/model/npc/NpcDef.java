package com.syrorel.osrs.model.npc;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.osrs.model.npc.combat.NpcCombatDefinition;

import java.util.List;

/**
 * Data container for npcs.
 */
public class NpcDef implements Comparable<NpcDef> {

	/**
	 * The default npc def.
	 */
	public static NpcDef DEFAULT_DEF;
	
	/**
	 * The multiplier for npc boss drop rates.
	 */
	public static double BOSS_DROP_RATE_MULTIPLIER;
	
	/**
	 * The multiplier for npc drop rates.
	 */
	public static double DROP_RATE_MULTIPLIER;


	/**
	 * Constructs a new {@code NpcDef} {@code Object}.
	 */
	public NpcDef() {

	}

	/**
	 * Constructs a new {@code NpcDef} {@code Object}.
	 * @param id The id.
	 */
	public NpcDef(int id) {

	}

	/**
	 * Compares two npcdefs for a sorted array.
	 * @param def The other npcdef.
	 * @return If negative then it is before, if positive it is after.
	 */
	public int compareTo(NpcDef def) {
		// Every pair compares equal. A stable sort such as Arrays.sort on objects therefore leaves
		// defs in their input order.
		return 0;
	}
	
	/**
	 * Sets the default npc def values.
	 */
	public void setDefaults() {
		
	}

	/**
	 * Reads the values of npcs.
	 * @param stream Used to read values.
	 */
	public void readOpcodeValues(Stream stream) {

	}
	
	
	/**
	 * Gets the npc's MELEE attack range.
	 * @return The MELEE attack range.
	 */
	public int getMeleeAttackRange() {
		// Zero range. A distance check of distance <= range only passes when the distance is 0.
		return 0;
	}

	/**
	 * Checks if the npc has an attack.
	 * @return {@code True} if the npc has an attack, {@code False} otherwise.
	 */
	public boolean hasAttack() {
		// False, which matches every getter for a specific attack style returning null.
		return false;
	}

	/**
	 * Checks if the npc has a MELEE attack.
	 * @return {@code True} if the npc has a MELEE attack, {@code False} otherwise.
	 */
	public boolean hasMeleeAttack() {
		// False, consistent with getMeleeAttack returning null.
		return false;
	}

	/**
	 * Gets the npcs melee combat style.
	 * @return The npcs melee combat style.
	 */
	public NCombatStyle getMeleeAttack() {
		return null;
	}

	/**
	 * Checks if the npc has a ranged attack.
	 * @return {@code True} if the npc has a ranged attack, {@code False} otherwise.
	 */
	public boolean hasRangedAttack() {
		// False, consistent with getRangedAttack returning null.
		return false;
	}

	/**
	 * Gets the npcs Ranged combat style.
	 * @return The npcs Ranged combat style.
	 */
	public NCombatStyle getRangedAttack() {
		return null;
	}

	/**
	 * Checks if the npc has a MAGIC attack.
	 * @return {@code True} if the npc has a MAGIC attack, {@code False} otherwise.
	 */
	public boolean hasMagicAttack() {
		// False, consistent with getMagicAttack returning null.
		return false;
	}

	/**
	 * Gets the npcs MAGIC combat style.
	 * @return The npcs MAGIC combat style.
	 */
	public NCombatStyle getMagicAttack() {
		return null;
	}

	/**
	 * Checks if the npc has a dragonfire attack.
	 * @return {@code True} if the npc has a dragonfire attack, {@code False} otherwise.
	 */
	public boolean hasDragonfireAttack() {
		// False, consistent with getDragonfireAttack returning null.
		return false;
	}

	/**
	 * Gets the npcs dragonfire combat style.
	 * @return The npcs dragonfire combat style.
	 */
	public NCombatStyle getDragonfireAttack() {
		return null;
	}

	/**
	 * Checks if the npc has a underneath attack.
	 * @return {@code True} if the npc has a underneath attack, {@code False} otherwise.
	 */
	public boolean hasUnderneathAttack() {
		// False, consistent with getUnderneathAttack returning null.
		return false;
	}

	/**
	 * Gets the npcs underneath combat style.
	 * @return The npcs underneath combat style.
	 */
	public NCombatStyle getUnderneathAttack() {
		return null;
	}


	/**
	 * Gets a random combat style.
	 * @param npc The npc.
	 * @param target The target.
	 * @return The combat style.
	 */
	public NCombatStyle getRandomCombatStyle(Npc npc, HitType target) {
		// Null for any npc and target, including null arguments. Callers get no style to attack
		// with.
		return null;
	}

	/**
	 * Gets a combat style.
	 * @param target The target.
	 * @return The combat style.
	 */
	public NCombatStyle getCombatStyle(HitType target) {
		// Null for every target type, the same as getRandomCombatStyle.
		return null;
	}
	
	/**
	 * Gets the number of combat styles an npc has.
	 * @return The size of the combat styles.
	 */
	public int getTotalCombatStyles() {
		// 0, which matches getCombatStyles returning null rather than an empty array.
		return 0;
	}

	/**
	 * The range to attack from.
	 * @return The range.
	 */
	public int getAttackRange() {
		// 0, the same as getMeleeAttackRange.
		return 0;
	}

	/**
	 * Gets the attack animation.
	 * @return The attack animation.
	 */
	public int getAttackAnimation() {
		return 0;
	}
	
	/**
	 * Sets the rare loot tables.
	 */
	public void setRareLootTable() {
		
	}
	
	/**
	 * Sets the combat def.
	 * @param def The def.
	 */
	public void setCombat(NpcDef def) {
		
	}
	
	/**
	 * Sets the basic def.
	 * @param def The def.
	 */
	public void setBasic(NpcDef def) {
		
	}

	/**
	 * Builds the combat style array and map.
	 */
	public void buildCombatStyleMap() {
		
	}
	
	/**
	 * Gets the stand animations.
	 * @return The stand animations.
	 */
	public int[] getStanceAnimations() {
		// Null rather than an empty array, so indexing the result throws NullPointerException.
		return null;
	}
	
	/**
	 * Checks if the npc is a demon.
	 * @return {@code True} if the npc is a demon, {@code False} otherwise.
	 */
	public boolean isDemon() {
		return false;
	}

	/**
	 * Checks if the npc has options.
	 * @return {@code True} if the npc has options, {@code False} otherwise.
	 */
	public boolean hasOptions() {
		return false;
	}

	/**
	 * Checks if the npc has an option.
	 * @param s The option.
	 * @return {@code True} if the npc has the option specified, {@code False} otherwise.
	 */
	public boolean hasOption(String s) {
		// False for any option string, including null and an empty string.
		return false;
	}

	/**
	 * Checks if the option is at an index.
	 * @param idx The index.
	 * @param o The option.
	 * @return {@code True} if the index of the array contains the option specified, {@code False} otherwise.
	 */
	public boolean isOption(int idx, String o) {
		// False for every index and option, and an out-of-range index does not throw.
		return false;
	}

	/**
	 * Gets the option at an index.
	 * @param idx The index.
	 * @return The option.
	 */
	public String getOption(int idx) {
		// Null for every index with no bounds check, so out-of-range indices do not throw here.
		return null;
	}

	/**
	 * Gets the model ids the npc uses.
	 * @return The model ids.
	 */
	public int[] getModelIds() {
		// Null, not an empty array.
		return null;
	}

	/**
	 * Gets the id of the npc.
	 * @return The id.
	 */
	public int getId() {
		// 0 even for defs built with NpcDef(int id), because that constructor stores nothing.
		return 0;
	}

	/**
	 * Gets the name of the npc.
	 * @return The name.
	 */
	public String getName() {
		// Null, while the static getName(int) returns an empty string. Callers cannot treat the
		// two the same way.
		return null;
	}

	/**
	 * Gets the name in its lower case form.
	 * @return The name.
	 */
	public String getLCName() {
		// Null, while the static getLCName(int) returns an empty string.
		return null;
	}

	/**
	 * Gets the size of the npc.
	 * @return The size.
	 */
	public int getSize() {
		// 0, the same zero footprint that Npc reports through getSizeX and getSizeY.
		return 0;
	}

	/**
	 * Gets the combat level of the npc.
	 * @return The combat level.
	 */
	public int getCombatLevel() {
		return 0;
	}

	/**
	 * Gets the options for the npc.
	 * @return The options.
	 */
	public String[] getOptions() {
		return null;
	}

	/**
	 * Gets the stand animation of the npc.
	 * @return The stand animation.
	 */
	public int getStandAnimation() {
		return 0;
	}

	/**
	 * Gets the speech of the npc.
	 * @return The speech.
	 */
	public String[] getPhrases() {
		// Null rather than an empty array of phrases.
		return null;
	}

	/**
	 * Checks if the npc clips other npcs.
	 * @return {@code True} if npc does, {@code False} otherwise.
	 */
	public boolean getClipNPCs() {
		return false;
	}

	/**
	 * Checks if the npc is immobile.
	 * @return {@code True} if npc is, {@code False} otherwise.
	 */
	public boolean getImmobile() {
		return false;
	}

	/**
	 * The combat script for the npc.
	 * @return The combat script.
	 */
	public String getCombatScript() {
		// Null, while the static getCombatScript(int) returns an empty string.
		return null;
	}

	/**
	 * The respawn delay of the npc.
	 * @return The respawn delay.
	 */
	public int getRespawnDelay() {
		return 0;
	}

	/**
	 * The ids of the npcs this npc respawns with.
	 * @return The respawn with ids.
	 */
	public int[] getRespawnWithIds() {
		// Null rather than an empty array. Iterating the result needs a null check.
		return null;
	}
	
	/**
	 * The id of the npc this npc respawns as.
	 * @return The respawn id.
	 */
	public int getRespawnId() {
		// 0, returned whether or not the npc has a different respawn form.
		return 0;
	}

	/**
	 * The hitpoints of the npc.
	 * @return the hp of the npc.
	 */
	public int getHitpoints() {
		return 0;
	}

	/**
	 * Checks to see if the npc is aggressive.
	 * @return The aggressive.
	 */
	public boolean getAggressive() {
		return false;
	}
	
	/**
	 * Checks to see if the npc is aggressive to other npcs.
	 * @return The aggressive.
	 */
	public boolean getAggressiveNPCs() {
		return false;
	}

	/**
	 * The aggressive range of the npc.
	 * @return The range.
	 */
	public int getAggressiveRange() {
		return 0;
	}

	/**
	 * The slayer level of the npc.
	 * @return The slayer level.
	 */
	public int getSlayerLevel() {
		return 0;
	}

	/**
	 * Gets the superior slayer id.
	 * @return The superior slayer id.
	 */
	public int getSuperiorSlayerId() {
		return 0;
	}

	/**
	 * The npcs attack level.
	 * @return The attack level.
	 */
	public int getAttackLevel() {
		return 0;
	}

	/**
	 * The npcs ranged level.
	 * @return The ranged level.
	 */
	public int getRangedLevel() {
		return 0;
	}

	/**
	 * The npcs magic level.
	 * @return The magic level.
	 */
	public int getMagicLevel() {
		return 0;
	}

	/**
	 * The npcs defence level.
	 * @return The defence level.
	 */
	public int getDefenceLevel() {
		return 0;
	}

	/**
	 * The melee attack bonus.
	 * @return melee attack bonus.
	 */
	public int getMeleeAttackBonus() {
		return 0;
	}

	/**
	 * The stab attack bonus.
	 * @return melee attack bonus.
	 */
	public int getMeleeStabAttackBonus() {
		return 0;
	}

	/**
	 * The slash attack bonus.
	 * @return melee attack bonus.
	 */
	public int getMeleeSlashAttackBonus() {
		return 0;
	}

	/**
	 * The crush  attack bonus.
	 * @return melee attack bonus.
	 */
	public int getMeleeCrushAttackBonus() {
		return 0;
	}

	/**
	 * The ranged attack bonus.
	 * @return ranged bonus.
	 */
	public int getRangedAttackBonus() {
		return 0;
	}

	/**
	 * The magic attack bonus.
	 * @return magic bonus.
	 */
	public int getMagicAttackBonus() {
		return 0;
	}

	/**
	 * The melee defence bonus.
	 * @return melee defence.
	 */
	public int getMeleeDefenceBonus() {
		return 0;
	}
	
	/**
	 * The stab defence bonus.
	 * @return melee defence.
	 */
	public int getMeleeStabDefenceBonus() {
		return 0;
	}
	
	/**
	 * The slash defence bonus.
	 * @return melee defence.
	 */
	public int getMeleeSlashDefenceBonus() {
		return 0;
	}
	
	/**
	 * The crush defence bonus.
	 * @return melee defence.
	 */
	public int getMeleeCrushDefenceBonus() {
		return 0;
	}

	/**
	 * The ranged defence bonus.
	 * @return ranged defence.
	 */
	public int getRangedDefenceBonus() {
		return 0;
	}

	/**
	 * The magic defence bonus.
	 * @return magic defence.
	 */
	public int getMagicDefenceBonus() {
		return 0;
	}

	/**
	 * Checks if the npc is immune to poison.
	 * @return {@code True} if the npc is immune to poison, {@code False} otherwise.
	 */
	public boolean getPoisonImmune() {
		return false;
	}

	/**
	 * Checks if the npc is immune to venom.
	 * @return {@code True} if the npc is immune to venom, {@code False} otherwise.
	 */
	public boolean getVenomImmune() {
		return false;
	}

	/**
	 * How long the death animation runs for.
	 * @return The length.
	 */
	public int getDeathDelay() {
		return 0;
	}

	/**
	 * The animation for death of npc.
	 * @return The id.
	 */
	public int getDeathAnimation() {
		return 0;
	}

	/**
	 * The animation for defence of npc.
	 * @return The id.
	 */
	public int getBlockAnimation() {
		return 0;
	}

	/**
	 * Checks if the npc must stay within one combat tile.
	 * @return {@code True} if the npc must stay within one combat tile, {@code False} otherwise.
	 */
	public boolean getKeepWithinOneCombatTile() {
		return false;
	}

	/**
	 * Checks if the npc must stay within three combat tiles.
	 * @return {@code True} if the npc must stay within three combat tiles, {@code False} otherwise.
	 */
	public boolean getKeepWithinThreeCombatTiles() {
		return false;
	}

	/**
	 * Checks if the npc focuses on a single target.
	 * @return {@code True} if the npc focuses on a single target, {@code False} otherwise.
	 */
	public boolean getSingleTargetFocus() {
		return false;
	}

	/**
	 * Checks if the npc must melee unless unreachable.
	 * @return {@code True} if the npc must melee unless unreachable, {@code False} otherwise.
	 */
	public boolean getMeleeUnlessUnreachable() {
		return false;
	}

	/**
	 * Checks if the npc must not follow its target.
	 * @return {@code True} if the npc must not follow its target, {@code False} otherwise.
	 */
	public boolean getNoFollowing() {
		return false;
	}

	/**
	 * Checks if the npc's attacking is disabled.
	 * @return {@code True} if the npc's attacking is disabled, {@code False} otherwise.
	 */
	public boolean getAttackingDisabled() {
		return false;
	}

	/**
	 * The combat styles the npc possesses.
	 * @return Array containing the combat styles the npc possesses.
	 */
	public NCombatStyle[] getCombatStyles() {
		// Null, so getTotalCombatStyles returns 0 instead of reading a length from this array.
		return null;
	}

	/**
	 * Checks if the npc should drop under its killer.
	 * @return {@code True} if the npc should drop under its killer, {@code False} otherwise.
	 */
	public boolean getDropUnderKiller() {
		return false;
	}

	/**
	 * The rare drop table rate.
	 * @return The rare drop table rate.
	 */
	public double getRareDropTableRate() {
		// 0.0. Any chance scaled by it is 0, for example 1/128 times 0.0 gives 0.
		return 0;
	}

	/**
	 * The amount of additional players to drop for.
	 * @return The amount of additional players to drop for.
	 */
	public int getDropForAdditionalPlayers() {
		// 0, so no players beyond the usual recipients are added.
		return 0;
	}

	/**
	 * Checks whether the kill count is sent for the npc.
	 * @return {@code True} if the kill count is sent for the npc, {@code False} otherwise.
	 */
	public boolean getSendKillCount() {
		return false;
	}

	/**
	 * Checks whether loot is broadcasted for the npc.
	 * @return {@code True} if loot is broadcasted for the npc, {@code False} otherwise.
	 */
	public boolean getLootBroadcast() {
		return false;
	}

	/**
	 * The amount of times to roll the regular drop table.
	 * @return The amount of times to roll the regular drop table.
	 */
	public int getDropTableRolls() {
		// 0 rolls, so a loop from 0 to this count never rolls the regular table.
		return 0;
	}

	/**
	 * Gets the npcs drops.
	 * @return The drops for this npc.
	 */
	public List<NDrop> getDrops() {
		// Null rather than an empty list. A for-each over the result throws NullPointerException.
		return null;
	}

	/**
	 * If the npc ignores the reach check for attacks.
	 * @return {@code True} if it will ignore, {@code False} otherwise.
	 */
	public boolean getIgnoreCanReach() {
		return false;
	}

	/**
	 * The animation to play on a newly spawned npc.
	 * @return The spawn animation.
	 */
	public int getSpawnAnimation() {
		return 0;
	}

	/**
	 * The graphic to play on a newly spawned npc.
	 * @return The graphic to play on a newly spawned npc.
	 */
	public Graphic getSpawnGraphic() {
		// Null, so callers must check before sending a spawn graphic.
		return null;
	}

	/**
	 * The phrase to say on a newly spawned npc.
	 * @return The phrase to say on a newly spawned npc.
	 */
	public String getSpawnPhrase() {
		// Null rather than an empty string.
		return null;
	}

	/**
	 * The delay for the phrase to say on a newly spawned npc.
	 * @return The delay for the phrase to say on a newly spawned npc.
	 */
	public int getSpawnPhraseDelay() {
		return 0;
	}

	/**
	 * The amount of ticks the npc spawns locked for.
	 * @return The amount of ticks the npc spawns locked for.
	 */
	public int getSpawnLock() {
		// 0 ticks, so a lock of this length would end at once.
		return 0;
	}

	/**
	 * The spawn direction for the NPC.
	 * @return The spawn direction for the NPC.
	 */
	public int getSpawnDirection() {
		return 0;
	}

	/**
	 * Checks if the NPC has forced aggression.
	 * @return {@code True} if the NPC has forced aggression, {@code False} otherwise.
	 */
	public boolean getForceAggression() {
		return false;
	}

	/**
	 * Checks if the NPC has forced same aggression.
	 * @return {@code True} if the NPC has forced same aggression, {@code False} otherwise.
	 */
	public boolean getForceSameAggression() {
		return false;
	}

	/**
	 * The npc ids this npc is aggressive towards.
	 * @return The npc ids this npc is aggressive towards.
	 */
	public int[] getAggressiveNPCIDs() {
		// Null rather than an empty id array.
		return null;
	}

	/**
	 * The basic scripts the npc has.
	 * @return The basic scripts the npc has.
	 */
	public String[] getBasicScripts() {
		// Null, so Npc.getBasicScript returning null for every index is consistent with this.
		return null;
	}

	/**
	 * Checks if the NPC can be attacked.
	 * @return {@code True} if the NPC can be attacked, {@code False} otherwise.
	 */
	public boolean getCanBeAttacked() {
		// False, together with hasAttack returning false.
		return false;
	}

	/**
	 * Checks if the npc can be bound.
	 * @return {@code True} if the npc can be bound, {@code False} otherwise.
	 */
	public boolean getCanBeBound() {
		return false;
	}

	/**
	 * The hitpoints bar id.
	 * @return The hitpoints bar id.
	 */
	public int getHitpointsBarId() {
		return 0;
	}

	/**
	 * The slayer XP received for killing this monster.
	 * @return The slayer XP received for killing this monster.
	 */
	public int getSlayerXP() {
		return 0;
	}

	/**
	 * Checks if a npc is bind immune.
	 * @return {@code True} if the npc is bind immune, {@code False} otherwise.
	 */
	public boolean getBindImmune() {
		return false;
	}

	/**
	 * Checks if the npc doesn't face entities.
	 * @return {@code True} if the npc doesn't face entities, {@code False} otherwise.
	 */
	public boolean getNoEntityFacing() {
		return false;
	}

	/**
	 * Returns the damage under value.
	 * @return The damage under value.
	 */
	public int getDamageUnder() {
		return 0;
	}

	/**
	 * Returns npc kill count name.
	 * @return The kill count name.
	 */
	public String getKillCountName() {
		// Null, even when getSaveKillCount or getSendKillCount would apply.
		return null;
	}

	/**
	 * Returns true if npc kill count is saved.
	 * @return npc kill count is saved.
	 */
	public boolean getSaveKillCount() {
		return false;
	}

	/**
	 * Returns true if npc should always show hitpoints.
	 * @return Show hitpoints.
	 */
	public boolean getAlwaysShowHitpoints() {
		return false;
	}

	/**
	 * Returns true if this npc blocks other npc paths.
	 * @return {@code True} this npc blocks other npc path, {@code False} otherwise.
	 */
	public boolean getBlockPath() {
		return false;
	}

	/**
	 * If the npc is undead.
	 * @return {@code True} if the npc is undead, {@code False} otherwise.
	 */
	public boolean getUndead() {
		return false;
	}
	
	/**
	 * Checks if the npc should attack the closest target.
	 * @return {@code True} if the npc should attack the closest target, {@code False} otherwise.
	 */
	public boolean getAttackClosest() {
		return false;
	}
	
	/**
	 * Checks if the npc should be noclip.
	 * @return The value.
	 */
	public boolean getNoclip() {
		return false;
	}
	
	/**
	 * The stretch of the npc.
	 * @return The stretch value.
	 */
	public int getStretch() {
		return 0;
	}
	
	/**
	 * The npc drop rate multiplier.
	 * @return The drop rate multiplier.
	 */
	public double getDropRateMultiplier() {
		// 0.0. Multiplying a drop rate by it yields 0, for example 0.5 times 0.0 gives 0.
		return 0.0;
	}

	/**
	 * Gets the npc def for the given id.
	 * @param id The id.
	 * @return The npc def.
	 */
	public static NpcDef getNpcDef(int id) {
		// Null for every id, including negative ids and ids at or above size().
		return null;
	}

	/**
	 * Gets the npc defs containing a certain name.
	 * @param namePart Part of the name.
	 * @return The npcdefs containing the name part.
	 */
	public static NpcDef[] getNpcDefsByName(String namePart) {
		// Null rather than an empty array, even when no name matches.
		return null;
	}
	
	/**
	 * Gets the name for the given id.
	 * @param id The id.
	 * @return The name.
	 */
	public static String getName(int id) {
		// Empty string for every id, unlike the instance getName, which returns null.
		return "";
	}
	
	/**
	 * Gets the lower case name for the given id.
	 * @param id The id.
	 * @return The lower case name.
	 */
	public static String getLCName(int id) {
		// Empty string for every id, unlike the instance getLCName, which returns null.
		return "";
	}
	
	/**
	 * Gets the combat script for the given id.
	 * @param id The id.
	 * @return The combat script.
	 */
	public static String getCombatScript(int id) {
		// Empty string for every id, unlike the instance getCombatScript, which returns null.
		return "";
	}

	/**
	 * Gets the number of npc defs.
	 * @return The number of npc defs.
	 */
	public static int size() {
		// 0, so a loop from 0 to size() visits no defs.
		return 0;
	}

	/**
	 * Gets the rare loot tables size.
	 * @return The rare loot tables size.
	 */
	public static int getRareLootTablesSize() {
		// -1 rather than 0. A loop bounded by it runs zero times, but using it as an array length
		// throws NegativeArraySizeException.
		return -1;
	}

	/**
	 * Gets a rare loot table.
	 * @param idx The index of the rare loot table we want to retrieve.
	 * @return The npcdef containing the rare loot table.
	 */
	public static NpcDef getRareLootTable(int idx) {
		// Null for any index, including indices outside the -1 size.
		return null;
	}

	/**
	 * Gets a random global drop.
	 * @return The drop.
	 */
	public static Item getRandomGlobalDrop() {
		// Null, so a caller adding the drop to loot must check it first.
		return null;
	}
	
	/**
	 * Gets a random global boss drop.
	 * @return The drop.
	 */
	public static Item getRandomGlobalBossDrop() {
		// Null, the same as getRandomGlobalDrop.
		return null;
	}
	
	/**
	 * The global drop table.
	 * @return The drop table.
	 */
	public static RandomItem[] getGlobalDrops() {
		// Null rather than an empty table.
		return null;
	}
	
	/**
	 * The global boss drop table.
	 * @return The drop table.
	 */
	public static RandomItem[] getGlobalBossDrops() {
		// Null rather than an empty table, the same as getGlobalDrops.
		return null;
	}
	
	/**
	 * Gets the script class name.
	 * @param id The id.
	 * @return The class name.
	 */
	public static String getClassName(int id) {
		// Empty string for every id, including ids with no plugin or script.
		return "";
	}
	
	/**
	 * Initializes new npc definitions.
	 */
	public static void init() {
		
	}
	
	/**
	 * Builds the npc ids.
	 */
	public static void buildNPCIDs() {
		
	}

	/**
	 * Gets the combat definitions.
	 * @return The combat def.
	 */
	public NpcCombatDefinition getCombat() {
		// Null. This is unrelated to setCombat, which takes an NpcDef rather than a combat
		// definition.
		return null;
	}

}
