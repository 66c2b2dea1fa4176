/*
 * Builds and holds the table of NPC definitions, indexed by id. init() first decodes each cache
 * entry through readOpcodeValues into a fresh NPCDef with setDefaults values. It then overlays
 * combat data from the JSON files through setCombat, and finally overlays basic data from the XML
 * file through setBasic. After loading, static lookups such as getNPCDef serve the shared array,
 * and combat code draws weighted styles from the per-type map that buildCombatStyleMap fills.
 * RARE_LOOT_TABLES collects kill-counted definitions that have logged drops, deduplicated by kill
 * count name and sorted by name once loading ends.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.io.FileManager;
import com.syrorel.io.Stream;
import com.syrorel.osrs.io.cache.CacheManager;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.RandomItem;
import com.syrorel.util.Logger;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NPCDef implements Comparable<NPCDef> {

	/**
	 * Shared fallback returned by the static lookups when the table is not loaded or an id is out
	 * of range, so callers get "null" names rather than an exception.
	 */
	public static final NPCDef DEFAULT_DEF = new NPCDef();
	public static double BOSS_DROP_RATE_MULTIPLIER = 1.5;
	public static double DROP_RATE_MULTIPLIER = 3.0;

	/**
	 * Filled only by setRareLootTable during init, then sorted by name, so getRareLootTable
	 * indexes follow that sorted order.
	 */
	private static List<NPCDef> RARE_LOOT_TABLES = new ArrayList<NPCDef>();
	/**
	 * Sized from the last cache id plus one, so an id missing from the cache list stays null
	 * inside the array rather than falling back to DEFAULT_DEF.
	 */
	private static NPCDef[] npcDefinitions;

	private int id;
	private String name;
	private String lowerName;
	private int[] modelIDs;
	private int size;
	private int stretch;
	private int combatLevel;
	private String[] options;
	private int standAnimation;
	private int walkAnimation;
	private int turn180Animation;
	private int turn90CWAnimation;
	private int turn90CCWAnimation;
	private int hitpointsBarID;
	private String[] phrases;
	private String[] basicScripts;
	private boolean clipNPCs;
	private boolean immobile;
	private boolean blockPath;
	private boolean canBeBound;
	private boolean noclip;
	private String combatScript;
	private boolean undead;
	private int damageUnder;
	private int respawnDelay;
	private int[] respawnWithIDs;
	private int respawnID;
	private int hitpoints;
	private boolean alwaysShowHitpoints;
	private boolean aggressive;
	private boolean aggressiveNPCs;
	private int aggressiveRange;
	private boolean forceAggression;
	private boolean forceSameAggression;
	private int[] aggressiveNPCIDs;
	private int slayerLevel;
	private int slayerXP;
	private int superiorSlayerID;
	private int attackLevel;
	private int rangedLevel;
	private int magicLevel;
	private int defenceLevel;
	private int meleeAttackBonus;
	private int meleeStabAttackBonus;
	private int meleeSlashAttackBonus;
	private int meleeCrushAttackBonus;
	private int rangedAttackBonus;
	private int magicAttackBonus;
	private int meleeDefenceBonus;
	private int meleeStabDefenceBonus;
	private int meleeSlashDefenceBonus;
	private int meleeCrushDefenceBonus;
	private int rangedDefenceBonus;
	private int magicDefenceBonus;
	private boolean poisonImmune;
	private boolean venomImmune;
	private boolean bindImmune;
	/**
	 * Starts true because setBasic only ever overwrites it with false.
	 */
	private boolean canBeAttacked = true;
	private int spawnLock;
	private int spawnDirection;
	private String spawnPhrase;
	private int spawnPhraseDelay;
	private int spawnAnimation;
	private Graphic spawnGraphic;
	private int deathDelay;
	private int deathAnimation;
	private int blockAnimation;
	private boolean keepWithinOneCombatTile;
	private boolean keepWithinThreeCombatTiles;
	private boolean singleTargetFocus;
	private boolean meleeUnlessUnreachable;
	private boolean noFollowing;
	private boolean noEntityFacing;
	private boolean attackingDisabled;
	private boolean attackClosest;
	private boolean ignoreCanReach;
	private boolean randomHitTypeByCount;
	private NCombatStyle[] combatStyles;
	/**
	 * Weighted lists keyed by hit type, built by buildCombatStyleMap from combatStyles; it stays
	 * null until that method runs with a non-null array.
	 */
	private Map<Hit.Type, List<NCombatStyle>> combatStylesMap;
	private boolean saveKillCount;
	private String killCountName;
	private boolean sendKillCount;
	private boolean dropUnderKiller;
	private double rareDropTableRate;
	private int dropForAdditionalPlayers;
	private boolean lootBroadcast;
	private int dropTableRolls;
	/**
	 * Copied from the static DROP_RATE_MULTIPLIER when setDefaults runs, so a later change to the
	 * static value does not reach definitions already built; init replaces it with the boss
	 * multiplier for kill-count-sending NPCs.
	 */
	private double dropRateMultiplier;
	private List<NDrop> drops;

	public NPCDef() {
		setDefaults();
	}

	public NPCDef(int id) {
		this.id = id;
		setDefaults();
	}

	@Override
	public int compareTo(NPCDef def) {
		// Orders by kill count name, which falls back to the plain name. It returns 0 only when
		// that resolved name is null.
		return getKillCountName() != null ? getKillCountName().compareTo(def.getKillCountName()) : 0;
	}

	/**
	 * Called by both constructors before any cache or file data is applied. A value of -1 marks an
	 * animation or id as unset, and getStanceAnimations and setBasic test for that value.
	 */
	public void setDefaults() {
		lowerName = name = "null";
		size = 1;
		combatLevel = -1;
		respawnDelay = 25;
		standAnimation = walkAnimation = turn180Animation = turn90CWAnimation = turn90CCWAnimation = -1;
		attackLevel = rangedLevel = magicLevel = defenceLevel = 1;
		spawnDirection = spawnAnimation = deathAnimation = blockAnimation = respawnID = -1;
		deathDelay = 4;
		dropTableRolls = 1;
		superiorSlayerID = -1;
		dropRateMultiplier = DROP_RATE_MULTIPLIER;
	}

	/**
	 * Reads opcode/value records until a zero opcode ends the entry. A null stream leaves the
	 * defaults untouched.
	 */
	public void readOpcodeValues(Stream stream) {
		while (true) {
			if (stream == null) {
				return;
			}
			int opcode = stream.getUByte();
			if (opcode == 0) {
				return;
			}
			readValues(stream, opcode);
		}
	}

	/**
	 * Each opcode either stores a value or advances the stream past bytes this class does not
	 * keep. The stream position must stay aligned, because the next opcode is read straight after.
	 */
	private void readValues(Stream stream, int opcode) {
		switch (opcode) {
		case 1:
			// A count byte followed by that many unsigned shorts. 65535 is stored as -1, so an
			// absent model reads as the same sentinel used elsewhere.
			modelIDs = new int[stream.getUByte()];
			for (int i = 0; i < modelIDs.length; i++) {
				int modelID = stream.getUShort();
				if (modelID == 65535) {
					modelID = -1;
				}
				modelIDs[i] = modelID;
			}
			break;
		case 2:
			name = stream.getString();
			// Kept alongside name so that getLCName needs no lowercasing at call time.
			lowerName = name.toLowerCase();
			break;
		case 12:
			size = stream.getUByte();
			break;
		case 13:
			standAnimation = stream.getUShort();
			break;
		case 14:
			walkAnimation = stream.getUShort();
			break;
		case 15:
		case 16:
		// Two-byte values that are read past and discarded.
		case 98:
		case 102:
		case 103:
			stream.skip(2);
			break;
		case 17:
			walkAnimation = stream.getUShort();
			turn180Animation = stream.getUShort();
			turn90CWAnimation = stream.getUShort();
			turn90CCWAnimation = stream.getUShort();
			break;
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
			// The array is created lazily with five slots. An entry defining only opcode 32
			// therefore leaves slots 0, 1, 3 and 4 null, and callers of getOption must allow for
			// that.
			if (options == null) {
				options = new String[5];
			}
			options[opcode - 30] = stream.getString();
			break;
		case 40:
		case 41:
			// A count byte, then that many four-byte pairs. A count of 3 skips 12 bytes.
			stream.skip(stream.getUByte() * 4);
			break;
		case 60:
			// A count byte, then two bytes per entry.
			stream.skip(stream.getUByte() * 2);
			break;
		case 93:
		// Flag-only opcodes that carry no payload, so there is nothing to consume.
		case 99:
		case 107:
		case 109:
		case 111:
			break;
		case 95:
			combatLevel = stream.getUShort();
			break;
		case 97:
			stretch = stream.getUShort();
			break;
		case 100:
		case 101:
			stream.skip(1);
			break;
		case 106:
		case 118:
			// Four fixed bytes, plus two more for 118, then a count byte n followed by n+1 shorts.
			// With n = 2, that skips (2+1)*2 = 6 bytes.
			stream.skip(4);
			if (opcode == 118) {
				stream.skip(2);
			}
			stream.skip((stream.getUByte() + 1) * 2);
			break;
		case 249:
			// The script block is read only to move past it; its result is dropped.
			stream.getScript();
			break;
		default:
			// Nothing is consumed for an unrecognised opcode, so the next byte is read as the
			// following opcode.
			Logger.println("NPC Definitions Unknown OPCODE: " + opcode);
		}
	}

	/**
	 * Falls back to 1 when there is no melee style or its range is zero or negative.
	 */
	public int getMeleeAttackRange() {
		if (getMeleeAttack() != null && getMeleeAttack().getAttackRange() > 0) {
			return getMeleeAttack().getAttackRange();
		}
		return 1;
	}

	/**
	 * True whenever combatStyles was set, even if the array holds no styles.
	 */
	public boolean hasAttack() {
		if (combatStyles != null) {
			return true;
		}
		return false;
	}

	public boolean hasMeleeAttack() {
		if (getMeleeAttack() != null) {
			return true;
		}
		return false;
	}

	public NCombatStyle getMeleeAttack() {
		return getCombatStyle(Hit.Type.MELEE);
	}

	public boolean hasRangedAttack() {
		if (getRangedAttack() != null) {
			return true;
		}
		return false;
	}

	public NCombatStyle getRangedAttack() {
		return getCombatStyle(Hit.Type.RANGED);
	}

	public boolean hasMagicAttack() {
		if (getMagicAttack() != null) {
			return true;
		}
		return false;
	}

	public NCombatStyle getMagicAttack() {
		return getCombatStyle(Hit.Type.MAGIC);
	}

	public boolean hasDragonfireAttack() {
		if (getDragonfireAttack() != null) {
			return true;
		}
		return false;
	}

	public NCombatStyle getDragonfireAttack() {
		return getCombatStyle(Hit.Type.DRAGONFIRE);
	}

	public boolean hasUnderneathAttack() {
		if (getUnderneathAttack() != null) {
			return true;
		}
		return false;
	}

	public NCombatStyle getUnderneathAttack() {
		return getCombatStyle(Hit.Type.UNDERNEATH);
	}

	/**
	 * Picks from the weighted list for the given type, so a style with more weight is more likely
	 * to be chosen. The map is only filled by buildCombatStyleMap, which setCombat calls. It
	 * returns null when no style of that type exists.
	 */
	public NCombatStyle getRandomCombatStyle(Npc npc, Hit.Type attackStyle) {
		if (combatStyles == null) {
			return null;
		}
		List<NCombatStyle> list = combatStylesMap.get(attackStyle);
		if (list == null) {
			return null;
		}
		return list.get(Utils.randomE(list.size()));
	}

	/**
	 * Returns the first style of the type in array order, ignoring weights. Two melee styles yield
	 * only the first.
	 */
	public NCombatStyle getCombatStyle(Hit.Type attackStyle) {
		if (combatStyles == null) {
			return null;
		}
		for (NCombatStyle combatStyle : combatStyles) {
			if (combatStyle.getType() == attackStyle) {
				return combatStyle;
			}
		}
		return null;
	}

	/**
	 * Counts distinct hit types among the five checked, not array entries. Three melee styles plus
	 * one magic style give 2.
	 */
	public int getTotalCombatStyles() {
		int styles = 0;
		if (hasMeleeAttack()) {
			styles++;
		}
		if (hasRangedAttack()) {
			styles++;
		}
		if (hasMagicAttack()) {
			styles++;
		}
		if (hasDragonfireAttack()) {
			styles++;
		}
		if (hasUnderneathAttack()) {
			styles++;
		}
		return styles;
	}

	/**
	 * Takes the largest range across all styles. For styles with ranges 1, 7 and 10, it returns
	 * 10; with no styles it returns 0.
	 */
	public int getAttackRange() {
		if (combatStyles == null) {
			return 0;
		}
		int attackRange = 0;
		for (NCombatStyle combatStyle : combatStyles) {
			attackRange = Math.max(attackRange, combatStyle.getAttackRange());
		}
		return attackRange;
	}

	/**
	 * Uses only the first style's animation, whatever its type.
	 */
	public int getAttackAnimation() {
		if (combatStyles == null || combatStyles.length == 0 || combatStyles[0] == null) {
			return -1;
		}
		return combatStyles[0].getAnimation();
	}

	/**
	 * Registers this definition as a rare loot table only when kill counts are saved and drops
	 * exist. It skips the registration when another table already has the same kill count name, so
	 * variants that share a name are listed once. It also requires at least one drop flagged by
	 * getLogLoot.
	 */
	public void setRareLootTable() {
		if (!saveKillCount || drops == null) {
			return;
		}
		for (NPCDef def : RARE_LOOT_TABLES) {
			if (def.getKillCountName().equals(getKillCountName())) {
				return;
			}
		}
		boolean hasRareDrop = false;
		for (NDrop drop : drops) {
			if (drop.getLogLoot()) {
				hasRareDrop = true;
				break;
			}
		}
		if (hasRareDrop) {
			RARE_LOOT_TABLES.add(this);
		}
	}

	/**
	 * Overlays combat data from a parsed JSON definition onto this cache definition. A few flags
	 * and values are copied only when set in the source, so an unset source value cannot clear
	 * what is already here. Every other field is copied unconditionally, and arrays and lists are
	 * shared by reference with the source. It must finish with buildCombatStyleMap, or
	 * getRandomCombatStyle keeps using a stale or null map.
	 */
	public void setCombat(NPCDef fromDef) {
		if (fromDef.getPhrases() != null) {
			phrases = fromDef.getPhrases();
		}
		if (fromDef.getClipNPCs()) {
			clipNPCs = fromDef.getClipNPCs();
		}
		if (fromDef.getImmobile()) {
			immobile = fromDef.getImmobile();
		}
		if (fromDef.getNoclip()) {
			noclip = fromDef.getNoclip();
		}
		if (fromDef.getBlockPath()) {
			blockPath = fromDef.getBlockPath();
		}
		if (fromDef.getDamageUnder() > 0) {
			damageUnder = fromDef.getDamageUnder();
		}
		combatScript = fromDef.getCombatScript();
		undead = fromDef.getUndead();
		respawnDelay = fromDef.getRespawnDelay();
		respawnWithIDs = fromDef.getRespawnWithIDs();
		respawnID = fromDef.getRespawnID();
		hitpoints = fromDef.getHitpoints();
		hitpointsBarID = fromDef.getHitpointsBarID();
		alwaysShowHitpoints = fromDef.getAlwaysShowHitpoints();
		aggressive = fromDef.getAggressive();
		aggressiveNPCs = fromDef.getAggressiveNPCs();
		aggressiveRange = fromDef.getAggressiveRange();
		forceAggression = fromDef.getForceAggression();
		forceSameAggression = fromDef.getForceSameAggression();
		aggressiveNPCIDs = fromDef.getAggressiveNPCIDs();
		slayerLevel = fromDef.getSlayerLevel();
		slayerXP = fromDef.getSlayerXP();
		superiorSlayerID = fromDef.getSuperiorSlayerID();
		attackLevel = fromDef.getAttackLevel();
		rangedLevel = fromDef.getRangedLevel();
		magicLevel = fromDef.getMagicLevel();
		defenceLevel = fromDef.getDefenceLevel();
		meleeAttackBonus = fromDef.getMeleeAttackBonus();
		// A single positive melee bonus fans out to all three melee styles. A value of 40 sets
		// stab, slash and crush to 40, while 0 or less keeps the per-style values from the source.
		if (meleeAttackBonus > 0) {
			meleeStabAttackBonus = meleeAttackBonus;
			meleeSlashAttackBonus = meleeAttackBonus;
			meleeCrushAttackBonus = meleeAttackBonus;
		} else {
			meleeStabAttackBonus = fromDef.getMeleeStabAttackBonus();
			meleeSlashAttackBonus = fromDef.getMeleeSlashAttackBonus();
			meleeCrushAttackBonus = fromDef.getMeleeCrushAttackBonus();
		}
		rangedAttackBonus = fromDef.getRangedAttackBonus();
		magicAttackBonus = fromDef.getMagicAttackBonus();
		meleeDefenceBonus = fromDef.getMeleeDefenceBonus();
		// The same fan-out applies to defence: a single positive bonus overrides the separate
		// stab, slash and crush values.
		if (meleeDefenceBonus > 0) {
			meleeStabDefenceBonus = meleeDefenceBonus;
			meleeSlashDefenceBonus = meleeDefenceBonus;
			meleeCrushDefenceBonus = meleeDefenceBonus;
		} else {
			meleeStabDefenceBonus = fromDef.getMeleeStabDefenceBonus();
			meleeSlashDefenceBonus = fromDef.getMeleeSlashDefenceBonus();
			meleeCrushDefenceBonus = fromDef.getMeleeCrushDefenceBonus();
		}
		rangedDefenceBonus = fromDef.getRangedDefenceBonus();
		magicDefenceBonus = fromDef.getMagicDefenceBonus();
		poisonImmune = fromDef.getPoisonImmune();
		venomImmune = fromDef.getVenomImmune();
		bindImmune = fromDef.getBindImmune();
		canBeAttacked = fromDef.getCanBeAttacked();
		spawnLock = fromDef.getSpawnLock();
		spawnDirection = fromDef.getSpawnDirection();
		spawnPhrase = fromDef.getSpawnPhrase();
		spawnPhraseDelay = fromDef.getSpawnPhraseDelay();
		spawnAnimation = fromDef.getSpawnAnimation();
		spawnGraphic = fromDef.getSpawnGraphic();
		deathDelay = fromDef.getDeathDelay();
		deathAnimation = fromDef.getDeathAnimation();
		blockAnimation = fromDef.getBlockAnimation();
		keepWithinOneCombatTile = fromDef.getKeepWithinOneCombatTile();
		keepWithinThreeCombatTiles = fromDef.getKeepWithinThreeCombatTiles();
		singleTargetFocus = fromDef.getSingleTargetFocus();
		meleeUnlessUnreachable = fromDef.getMeleeUnlessUnreachable();
		noFollowing = fromDef.getNoFollowing();
		noEntityFacing = fromDef.getNoEntityFacing();
		attackingDisabled = fromDef.getAttackingDisabled();
		attackClosest = fromDef.getAttackClosest();
		ignoreCanReach = fromDef.getIgnoreCanReach();
		randomHitTypeByCount = fromDef.getRandomHitTypeByCount();
		combatStyles = fromDef.getCombatStyles();
		dropUnderKiller = fromDef.getDropUnderKiller();
		rareDropTableRate = fromDef.getRareDropTableRate();
		dropForAdditionalPlayers = fromDef.getDropForAdditionalPlayers();
		saveKillCount = fromDef.getSaveKillCount();
		killCountName = fromDef.getKillCountName();
		sendKillCount = fromDef.getSendKillCount();
		lootBroadcast = fromDef.getLootBroadcast();
		dropTableRolls = fromDef.getDropTableRolls();
		drops = fromDef.getDrops();
		if (drops != null) {
			// Sorts the shared list in place by NDrop's own ordering, so the source definition's
			// list ends up reordered too.
			Collections.sort(drops);
		}
		buildCombatStyleMap();
	}

	/**
	 * Overlays non-combat data from the XML file. Only basicScripts is copied outright. Every
	 * other field changes only when the source sets it (true flags, non-null phrases, a death
	 * animation other than -1, a positive damageUnder, or canBeAttacked false). init runs this
	 * after setCombat, so these values win over the combat file where both set them.
	 */
	public void setBasic(NPCDef fromDef) {
		basicScripts = fromDef.getBasicScripts();
		if (fromDef.getPhrases() != null) {
			phrases = fromDef.getPhrases();
		}
		if (fromDef.getClipNPCs()) {
			clipNPCs = fromDef.getClipNPCs();
		}
		if (fromDef.getImmobile()) {
			immobile = fromDef.getImmobile();
		}
		if (fromDef.getBlockPath()) {
			blockPath = fromDef.getBlockPath();
		}
		if (fromDef.getNoclip()) {
			noclip = fromDef.getNoclip();
		}
		if (fromDef.getDeathAnimation() != -1) {
			deathAnimation = fromDef.getDeathAnimation();
		}
		if (!fromDef.getCanBeAttacked()) {
			canBeAttacked = fromDef.getCanBeAttacked();
		}
		if (fromDef.getCanBeBound()) {
			canBeBound = fromDef.getCanBeBound();
		}
		if (fromDef.getDamageUnder() > 0) {
			damageUnder = fromDef.getDamageUnder();
		}
	}

	/**
	 * Rebuilds the map from scratch. Each style is added to its type's list once per unit of
	 * typeWeight, so weights 3 and 1 for two melee styles give a four-entry melee list. A weight
	 * of 0 or less adds no entries but still creates the empty list for that type.
	 */
	public void buildCombatStyleMap() {
		if (combatStyles == null) {
			return;
		}
		combatStylesMap = new HashMap<Hit.Type, List<NCombatStyle>>();
		for (NCombatStyle combatStyle : combatStyles) {
			if (combatStylesMap.get(combatStyle.getType()) == null) {
				combatStylesMap.put(combatStyle.getType(), new ArrayList<NCombatStyle>());
			}
			List<NCombatStyle> list = combatStylesMap.get(combatStyle.getType());
			for (int j = 0; j < combatStyle.getTypeWeight(); j++) {
				list.add(combatStyle);
			}
		}
	}

	/**
	 * Returns seven animation ids in a fixed order: stand, stand, walk, turn 180, turn 90
	 * clockwise, turn 90 counter-clockwise, and walk. Any unset turn animation (-1) falls back to
	 * the walk animation, so with walk 819 and no turns, slots 3 to 5 all hold 819.
	 */
	public int[] getStanceAnimations() {
		int turn180Animation = this.turn180Animation;
		int turn90CWAnimation = this.turn90CWAnimation;
		int turn90CCWAnimation = this.turn90CCWAnimation;
		if (turn180Animation == -1) {
			turn180Animation = walkAnimation;
		}
		if (turn90CWAnimation == -1) {
			turn90CWAnimation = walkAnimation;
		}
		if (turn90CCWAnimation == -1) {
			turn90CCWAnimation = walkAnimation;
		}
		return new int[] { standAnimation, standAnimation, walkAnimation, turn180Animation, turn90CWAnimation,
				turn90CCWAnimation, walkAnimation };
	}

	/**
	 * True for a fixed set of ids, or for any name containing "demon" in any case.
	 */
	public boolean isDemon() {
		if (id == 8 || id == 10 || id == 11 || id == 911 || (id >= 3129 && id <= 3132) || id == 3134 || id == 3355 || id == 3962 || (id >= 5007 && id <= 5008) || (id >= 5886 && id <= 5891) || id == 5908 || id == 5914 || id == 5916 || id == 5918 || id == 6327 || id == 6388 || id == 6716 || id == 6723 || id == 7020 || (id >= 7144 && id <= 7153) || id == 7278 || id == 7286 || id == 7649) {
			return true;
		}
		if (name.toLowerCase().contains("demon")) {
			return true;
		}
		return false;
	}

	public boolean hasOptions() {
		if (options != null) {
			return true;
		}
		return false;
	}

	/**
	 * Case-insensitive match against every slot. Null slots never match, because the given string
	 * is already known to be non-null.
	 */
	public boolean hasOption(String s) {
		if (s == null || options == null) {
			return false;
		}
		for (String option : options) {
			if (s.equalsIgnoreCase(option)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares a single slot by index, ignoring case. Indexes outside 0 to 4 return false.
	 */
	public boolean isOption(int index, String s) {
		if (s == null || options == null || index < 0 || index >= options.length) {
			return false;
		}
		return s.equalsIgnoreCase(options[index]);
	}

	public String getOption(int index) {
		if (options == null || index < 0 || index >= options.length) {
			return null;
		}
		return options[index];
	}

	public int[] getModelIDs() {
		return modelIDs;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLCName() {
		return lowerName;
	}

	public int getSize() {
		return size;
	}

	public int getCombatLevel() {
		return combatLevel;
	}

	public String[] getOptions() {
		return options;
	}

	public int getStandAnimation() {
		return standAnimation;
	}

	public String[] getPhrases() {
		return phrases;
	}

	public boolean getClipNPCs() {
		return clipNPCs;
	}

	public boolean getImmobile() {
		return immobile;
	}

	public String getCombatScript() {
		return combatScript;
	}

	public int getRespawnDelay() {
		return respawnDelay;
	}

	public int[] getRespawnWithIDs() {
		return respawnWithIDs;
	}

	public int getRespawnID() {
		return respawnID;
	}

	public int getHitpoints() {
		return hitpoints;
	}

	public boolean getAggressive() {
		return aggressive;
	}

	public boolean getAggressiveNPCs() {
		return aggressiveNPCs;
	}

	public int getAggressiveRange() {
		return aggressiveRange;
	}

	public int getSlayerLevel() {
		return slayerLevel;
	}

	public int getSuperiorSlayerID() {
		return superiorSlayerID;
	}

	public int getAttackLevel() {
		return attackLevel;
	}

	public int getRangedLevel() {
		return rangedLevel;
	}

	public int getMagicLevel() {
		return magicLevel;
	}

	public int getDefenceLevel() {
		return defenceLevel;
	}

	public int getMeleeAttackBonus() {
		return meleeAttackBonus;
	}

	public int getMeleeStabAttackBonus() {
		return meleeStabAttackBonus;
	}

	public int getMeleeSlashAttackBonus() {
		return meleeSlashAttackBonus;
	}

	public int getMeleeCrushAttackBonus() {
		return meleeCrushAttackBonus;
	}

	public int getRangedAttackBonus() {
		return rangedAttackBonus;
	}

	public int getMagicAttackBonus() {
		return magicAttackBonus;
	}

	public int getMeleeDefenceBonus() {
		return meleeDefenceBonus;
	}

	public int getMeleeStabDefenceBonus() {
		return meleeStabDefenceBonus;
	}

	public int getMeleeSlashDefenceBonus() {
		return meleeSlashDefenceBonus;
	}

	public int getMeleeCrushDefenceBonus() {
		return meleeCrushDefenceBonus;
	}

	public int getRangedDefenceBonus() {
		return rangedDefenceBonus;
	}

	public int getMagicDefenceBonus() {
		return magicDefenceBonus;
	}

	public boolean getPoisonImmune() {
		return poisonImmune;
	}

	public boolean getVenomImmune() {
		return venomImmune;
	}

	public int getDeathDelay() {
		return deathDelay;
	}

	public int getDeathAnimation() {
		return deathAnimation;
	}

	public int getBlockAnimation() {
		return blockAnimation;
	}

	public boolean getKeepWithinOneCombatTile() {
		return keepWithinOneCombatTile;
	}

	public boolean getKeepWithinThreeCombatTiles() {
		return keepWithinThreeCombatTiles;
	}

	public boolean getSingleTargetFocus() {
		return singleTargetFocus;
	}

	public boolean getMeleeUnlessUnreachable() {
		return meleeUnlessUnreachable;
	}

	public boolean getNoFollowing() {
		return noFollowing;
	}

	public boolean getAttackingDisabled() {
		return attackingDisabled;
	}

	public NCombatStyle[] getCombatStyles() {
		return combatStyles;
	}

	public boolean getDropUnderKiller() {
		return dropUnderKiller;
	}

	public double getRareDropTableRate() {
		return rareDropTableRate;
	}

	public int getDropForAdditionalPlayers() {
		return dropForAdditionalPlayers;
	}

	public boolean getSendKillCount() {
		return sendKillCount;
	}

	public boolean getLootBroadcast() {
		return lootBroadcast;
	}

	public int getDropTableRolls() {
		return dropTableRolls;
	}

	public List<NDrop> getDrops() {
		return drops;
	}

	public boolean getIgnoreCanReach() {
		return ignoreCanReach;
	}

	public int getSpawnAnimation() {
		return spawnAnimation;
	}

	public Graphic getSpawnGraphic() {
		return spawnGraphic;
	}

	public String getSpawnPhrase() {
		return spawnPhrase;
	}

	public int getSpawnPhraseDelay() {
		return spawnPhraseDelay;
	}

	public int getSpawnLock() {
		return spawnLock;
	}

	public int getSpawnDirection() {
		return spawnDirection;
	}

	public boolean getForceAggression() {
		return forceAggression;
	}

	public boolean getForceSameAggression() {
		return forceSameAggression;
	}

	public int[] getAggressiveNPCIDs() {
		return aggressiveNPCIDs;
	}

	public String[] getBasicScripts() {
		return basicScripts;
	}

	public boolean getCanBeAttacked() {
		return canBeAttacked;
	}

	public boolean getCanBeBound() {
		return canBeBound;
	}

	public int getHitpointsBarID() {
		return hitpointsBarID;
	}

	public int getSlayerXP() {
		return slayerXP;
	}

	public boolean getBindImmune() {
		return bindImmune;
	}

	public boolean getNoEntityFacing() {
		return noEntityFacing;
	}

	public int getDamageUnder() {
		return damageUnder;
	}

	/**
	 * Treats null, empty and the literal "null" alike, falling back to the NPC's display name.
	 */
	public String getKillCountName() {
		return killCountName == null || killCountName.length() <= 0 || killCountName.equals("null") ? name : killCountName;
	}

	public boolean getSaveKillCount() {
		return saveKillCount;
	}

	public boolean getAlwaysShowHitpoints() {
		return alwaysShowHitpoints;
	}

	public boolean getBlockPath() {
		return blockPath;
	}

	public boolean getUndead() {
		return undead;
	}

	public boolean getRandomHitTypeByCount() {
		return randomHitTypeByCount;
	}

	public boolean getAttackClosest() {
		return attackClosest;
	}

	public boolean getNoclip() {
		return noclip;
	}

	public int getStretch() {
		return stretch;
	}

	public double getDropRateMultiplier() {
		return dropRateMultiplier;
	}

	/**
	 * Returns DEFAULT_DEF before loading or for an out-of-range id. An in-range id missing from
	 * the cache yields null, which init checks for.
	 */
	public static NPCDef getNPCDef(int id) {
		if (npcDefinitions == null) {
			return DEFAULT_DEF;
		}
		return id >= 0 && id < npcDefinitions.length ? npcDefinitions[id] : DEFAULT_DEF;
	}

	/**
	 * Returns null before loading. Otherwise it returns an array, possibly empty, of every
	 * definition whose name matches exactly, ignoring case.
	 */
	public static NPCDef[] getNPCDefsByName(String name) {
		if (npcDefinitions == null) {
			return null;
		}
		List<NPCDef> defs = new ArrayList<NPCDef>();
		for (NPCDef def : npcDefinitions) {
			if (def != null) {
				if (name.equalsIgnoreCase(def.getName())) {
					defs.add(def);
				}
			}
		}
		return defs.toArray(new NPCDef[defs.size()]);
	}
	
	public static String getName(int id) {
		if (npcDefinitions == null) {
			return DEFAULT_DEF.getName();
		}
		// An out-of-range id gives the literal "null", matching the default name.
		return id >= 0 && id < npcDefinitions.length ? npcDefinitions[id].getName() : "null";
	}

	public static String getLCName(int id) {
		if (npcDefinitions == null) {
			return DEFAULT_DEF.getLCName();
		}
		return id >= 0 && id < npcDefinitions.length ? npcDefinitions[id].getLCName() : "null";
	}

	public static String getCombatScript(int id) {
		if (npcDefinitions == null) {
			return DEFAULT_DEF.getCombatScript();
		}
		return id >= 0 && id < npcDefinitions.length ? npcDefinitions[id].getCombatScript() : "null";
	}

	/**
	 * Valid only after init, since it reads the array length directly.
	 */
	public static int size() {
		return npcDefinitions.length;
	}

	public static int getRareLootTablesSize() {
		return RARE_LOOT_TABLES.size();
	}

	public static NPCDef getRareLootTable(int index) {
		return RARE_LOOT_TABLES.get(index);
	}

	/**
	 * Loading runs in a fixed order. Cache entries come first and create every definition. The
	 * combat JSON files follow, with their rare loot registration, then the name sort of the rare
	 * tables, then the basic XML overlay. Each later step looks definitions up by id, so it relies
	 * on the cache pass having filled the array.
	 */
	public static void init() {
		Logger.print("Loading NPC Definitions... ");
		try {
			// Index 2, archive 9 is the NPC definition archive that this loader reads.
			int[] ids = CacheManager.getInstance().getIndexes()[2].getValidFileIds(9);
			// Sized by the last id in the returned list, so the array covers ids up to that value.
			// Only listed ids get an object.
			npcDefinitions = new NPCDef[ids[ids.length - 1] + 1];
			for (int id : ids) {
				NPCDef def = npcDefinitions[id] = new NPCDef(id);
				byte[] data = CacheManager.getInstance().getIndexes()[2].getFile(9, id);
				if (data != null) {
					def.readOpcodeValues(new Stream(data));
				}
			}
			// Clears the index's cached file data once every entry has been decoded.
			CacheManager.getInstance().getIndexes()[2].resetCachedFiles();
		} catch (Exception e) {
			Logger.error(e);
		}
		
		FileManager.addXMLAlias("npcdef", NPCDef.class);
		FileManager.addXMLAlias("combatstyle", NCombatStyle.class);
		FileManager.addXMLAlias("ndrop", NDrop.class);
		FileManager.addXMLAlias("randomitem", RandomItem.class);
		// Reads npc_combat_0.json through npc_combat_7.json. A file that fails to load (fromJson
		// returns null) is skipped.
		for (int i = 0; i <= 7; i++) {
			NPCDef[] combatDefs = FileManager.fromJson("./data/json/npc/npc_combat_" + i + ".json", NPCDef[].class);
			if (combatDefs != null) {
				for (NPCDef def : combatDefs) {
					NPCDef orig = NPCDef.getNPCDef(def.getID());
					if (orig == null) {
						Logger.println(def.getID() + " npcdef is null");
						continue;
					}
					if (def.getSendKillCount()) {
						// Set before setCombat, which does not touch dropRateMultiplier, so the
						// boss rate sticks.
						orig.dropRateMultiplier = BOSS_DROP_RATE_MULTIPLIER;
					}
					orig.setCombat(def);
					// Must follow setCombat, because it tests saveKillCount and drops, which only
					// setCombat fills.
					orig.setRareLootTable();
				}
			}
		}
		// Sorted once, after all combat files, so getRareLootTable indexes are stable by name.
		RARE_LOOT_TABLES.sort((n1, n2) -> n1.getName().compareToIgnoreCase(n2.getName()));

		List<NPCDef> basicDefs = Utils.castList(FileManager.loadXML("./data/xml/npcs/npc_basic.xml"), NPCDef.class);
		if (basicDefs != null) {
			for (NPCDef def : basicDefs) {
				NPCDef orig = NPCDef.getNPCDef(def.getID());
				if (orig == null) {
					Logger.println(def.getID() + " npcdef is null");
					continue;
				}
				orig.setBasic(def);
			}
		}
		Logger.println(npcDefinitions.length + "");
	}

	/**
	 * Prints one Java constant declaration per named definition, for generating an id constants
	 * class. Names are reduced to upper-case identifiers, then suffixed with the combat level and,
	 * on a repeat, with the id.
	 */
	public static void buildNPCIDs() {
		List<String> namesUsed = new ArrayList<String>();
		for (NPCDef def : npcDefinitions) {
			if (def == null || def.getName() == null || def.getName().equalsIgnoreCase("null")) {
				continue;
			}
			String name = def.getName().toLowerCase();
			// Strips every <...> tag, so "<b>guard</b>" becomes "guard".
			while (name.indexOf("<") != -1 && name.indexOf(">") != -1) {
				int start = name.indexOf("<");
				int end = name.indexOf(">", start);
				name = name.substring(0, start) + name.substring(end + 1);
			}
			// "+" and "(-)" are replaced before the general "(" rule, so "(-)" becomes "_minus"
			// rather than "_-)".
			name = name.replace("+", "_plus").replace("(-)", "_minus");
			name = name.replace("(", "_").replace(' ', '_').replace('-', '_');
			// Collapses runs of underscores longest-first. "guard (armed)" reaches this line as
			// "guard__armed)" and leaves it as "guard_armed)".
			name = name.replace("_____", "_").replace("____", "_").replace("___", "_").replace("__", "_").replace("__", "_");
			while (name.endsWith("_")) {
				name = name.substring(0, name.length() - 1);
			}
			name = Utils.cleanName(name).toUpperCase();
			// An identifier cannot start with a digit, so a name like "3RD_AGE" gets a leading
			// underscore.
			if (name.matches("[0-9]_*[a-zA-z0-9]*")) {
				name = "_" + name;
			}
			if (name.length() == 0) {
				continue;
			}
			// A goblin of level 2 becomes "GOBLIN_2". Names with no combat level get no suffix.
			if (def.getCombatLevel() > 0) {
				name += "_" + def.getCombatLevel();
			}
			int npcID = def.getID();
			// Any later definition that reproduces an earlier constant name gets its id appended,
			// which keeps every printed constant unique.
			if (name.equals("fishing spot") || namesUsed.contains(name)) {
				name += "_" + npcID;
			}
			namesUsed.add(name);
			System.out.println("    public static final int " + name + " = " + npcID + ";");
		}
	}

}
