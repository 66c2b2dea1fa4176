/*
 * Holds one player's magic state and runs their magic combat. That state covers the spellbook, the
 * one-off and autocast spells, effect timers, spell-filter flags and a three-slot rune pouch. The
 * overridden lifecycle methods restore saved keys and push them to the client through the setters,
 * count timers down per tick, clear combat timers on restore and save only non-default values.
 * castSpell validates target, range, level, weapon and runes, spends runes via hasRunes and
 * deleteRunes, then calls applyAttack for the main target and any multi-target neighbours before
 * sending the projectile. The pouch array is shared by the rune checks, the add and remove
 * handlers and sendMagicConfigs, which packs it into two client varps.
 */
package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.util.Time;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance belongs to a single Player passed at construction, and every client-visible change
 * goes through that player's game encoder.
 */
public class Magic implements PScript {

	public static final int INTERFACE_ID						= 218;
	public static final int INTERFACE_SPELL_SELECT_ID			= 201;
	public static final int INTERFACE_RUNE_POUCH_ID				= 190;

	public static final int NORMAL_MAGIC						= 0;
	public static final int ANCIENT_MAGIC						= 1;
	public static final int LUNAR_MAGIC							= 2;
	public static final int ARCEUUS_MAGIC						= 3;
	
	/**
	 * Each key item counts as either of the two item IDs in its list. hasRunes, deleteRunes and
	 * the rune pouch matching all use it, so one key item can stand in for a required rune of
	 * either listed ID.
	 */
	public static final Map<Integer, List<Integer>> COMBO_RUNES	= Utils.toMap(
		4694, Utils.toList(554, 555),
		4695, Utils.toList(555, 556),
		4696, Utils.toList(556, 557),
		4697, Utils.toList(554, 556),
		4698, Utils.toList(555, 557),
		4699, Utils.toList(554, 557)
	);

	/**
	 * Placed on the target, delayed to projectile arrival, whenever the damage formula returns -1
	 * for a spell.
	 */
	public static final Graphic SPLASH_GRAPHIC					= new Graphic(85, 124);

	public static final int NORMAL_MAGIC_ANIMATION_START		= 714;
	public static final int NORMAL_MAGIC_ANIMATION_END			= 715;
	public static final Graphic NORMAL_MAGIC_GRAPHIC			= new Graphic(308, 100, 45);

	public static final int ANCIENT_MAGIC_ANIMATION				= 1979;
	public static final Graphic ANCIENT_MAGIC_GRAPHIC			= new Graphic(392);

	public static final int ZEAH_MAGIC_ANIMATION_START			= 3865;
	public static final Graphic ZEAH_MAGIC_GRAPHIC				= new Graphic(1296);

	public static final int TABLET_ANIMATION_START				= 4069;
	public static final int TABLET_ANIMATION_END				= 4071;
	public static final Graphic TABLET_GRAPHIC					= new Graphic(678);

	/**
	 * Exposed for callers elsewhere; the methods here only store and clear vengeanceDelay and do
	 * not read this constant.
	 */
	public static final int VENGEANCE_DELAY						= 50;

	/**
	 * Upper bound for one pouch slot. load clamps saved amounts to it, addRunesToPouch caps
	 * additions to it, and removeRunesFromPouch ignores slots above it.
	 */
	public static final int MAX_RUNE_POUCH_AMOUNT				= 16_000;

	private Player player;

	/**
	 * Holds one of the four spellbook constants. setSpellBook mirrors it to the client and clears
	 * autocast whenever it changes.
	 */
	private int spellBook										= NORMAL_MAGIC;
	private boolean disableSpellFiltering;
	private boolean showCombatSpells;
	private boolean showUtilitySpells;
	private boolean showLackLevelSpells;
	private boolean showLackRunesSpells;
	private boolean showTeleportSpells;
	/**
	 * A one-off spell choice that getActiveSpell prefers over autoSpellID. restore clears it, and
	 * save never persists it.
	 */
	private int singleSpellID;
	/**
	 * Autocast spell definition ID. 0 means none, and getActiveSpell then falls back to weapon
	 * built-in spells.
	 */
	private int autoSpellID;
	private boolean defensive;
	/**
	 * Tick counters: chargeDelay, vengeanceDelay, staffOfTheDeadSpecial, zurielsStaffSpecial,
	 * imbuedHeartTime and magicImbueTime are each decremented by one per tick call while above
	 * zero.
	 */
	private int chargeDelay;
	private int vengeanceDelay;
	private boolean vengeanceCast;
	/**
	 * Cached copy of player.inFountainOfRune(). tick compares the two so the client varp is resent
	 * only when the state flips, and hasRunes and deleteRunes read the cached value.
	 */
	private boolean inFountainOfRune;
	private int staffOfTheDeadSpecial;
	private int zurielsStaffSpecial;
	/**
	 * Three pouch slots, or null when the pouch holds nothing. An individual slot may be null,
	 * carry ID -1 or have an amount below 1, and all three forms are treated as empty.
	 */
	private Item[] runePouch;
	private int imbuedHeartTime;
	private int magicImbueTime;

	private int magicCapeUses;
	/**
	 * Day stamp from Time.getSimpleDate() for the magic cape counter. magicCapeUses only counts
	 * changes made on the day this string records.
	 */
	private String magicCapeDate;
	
	public Magic(Player player) {
		this.player								= player;
	}

	/**
	 * Each key is optional and falls back to its field default. Values are first parked in locals
	 * or fields, then pushed through the setters at the end so the client varbits and varps match
	 * the restored state.
	 */
	@Override
	public void load(Map<String, Object> map) {
		int spellBook							= NORMAL_MAGIC;
		int autoSpellID							= 0;
		if (map.containsKey("magic.spellBook"))
			spellBook							=(int)map.get("magic.spellBook");
		if (map.containsKey("magic.autoSpellID"))
			autoSpellID						=(int)map.get("magic.autoSpellID");
		if (map.containsKey("magic.defensive"))
			setDefensive((boolean)map.get("magic.defensive"));
		if (map.containsKey("magic.chargeDelay"))
			chargeDelay						=(int)map.get("magic.chargeDelay");
		// The saved pouch array is adopted as-is, and each present slot is clamped into 1..16000.
		// A saved amount of 0 becomes 1, and 20000 becomes 16000.
		if (map.containsKey("magic.runePouch")) {
			runePouch						=(Item[])map.get("magic.runePouch");
			for (Item rune : runePouch) {
				if (rune != null) {
					if (rune.getAmount() < 1)
						rune.setAmount(1);
					else if (rune.getAmount() > MAX_RUNE_POUCH_AMOUNT)
						rune.setAmount(MAX_RUNE_POUCH_AMOUNT);
				}
			}
		}
		if (map.containsKey("magic.imbuedHeartTime"))
			imbuedHeartTime					=(int)map.get("magic.imbuedHeartTime");
		if (map.containsKey("magic.disableSpellFiltering"))
			disableSpellFiltering			=(boolean)map.get("magic.disableSpellFiltering");
		if (map.containsKey("magic.showCombatSpells"))
			showCombatSpells				=(boolean)map.get("magic.showCombatSpells");
		if (map.containsKey("magic.showUtilitySpells"))
			showUtilitySpells				=(boolean)map.get("magic.showUtilitySpells");
		if (map.containsKey("magic.showLackLevelSpells"))
			showLackLevelSpells				=(boolean)map.get("magic.showLackLevelSpells");
		if (map.containsKey("magic.showLackRunesSpells"))
			showLackRunesSpells				=(boolean)map.get("magic.showLackRunesSpells");
		if (map.containsKey("magic.showTeleportSpells"))
			showTeleportSpells				=(boolean)map.get("magic.showTeleportSpells");
		if (map.containsKey("magic.magicCapeUses"))
			magicCapeUses					=(int)map.get("magic.magicCapeUses");
		if (map.containsKey("magic.magicCapeDate"))
			magicCapeDate					=(String)map.get("magic.magicCapeDate");
		// Order matters: setSpellBook resets autocast to 0, so the saved autocast spell must be
		// applied after it or it would be lost.
		setSpellBook(spellBook);
		setAutoSpellID(autoSpellID);
		// Runs after the pouch is restored so the packed pouch varps reflect the loaded contents.
		sendMagicConfigs();
		// These flags were written straight into the fields above. Calling the setters with their
		// own values sends the matching varbits to the client.
		setDisableSpellFiltering(disableSpellFiltering);
		setShowCombatSpells(showCombatSpells);
		setShowUtilitySpells(showUtilitySpells);
		setShowLackLevelSpells(showLackLevelSpells);
		setShowLackRunesSpells(showLackRunesSpells);
		setShowTeleportSpells(showTeleportSpells);
	}
	
	/**
	 * Writes only values that differ from a fresh state, so a missing key on load means the
	 * default. The method always returns true.
	 */
	@Override
	public boolean save(Map<String, Object> map) {
		if (spellBook != NORMAL_MAGIC)
			map.put("magic.spellBook", spellBook);
		if (autoSpellID > 0)
			map.put("magic.autoSpellID", autoSpellID);
		if (defensive)
			map.put("magic.defensive", defensive);
		if (chargeDelay > 0)
			map.put("magic.chargeDelay", chargeDelay);
		if (runePouch != null)
			map.put("magic.runePouch", runePouch);
		if (imbuedHeartTime > 0)
			map.put("magic.imbuedHeartTime", imbuedHeartTime);
		if (disableSpellFiltering)
			map.put("magic.disableSpellFiltering", disableSpellFiltering);
		if (showCombatSpells)
			map.put("magic.showCombatSpells", showCombatSpells);
		if (showUtilitySpells)
			map.put("magic.showUtilitySpells", showUtilitySpells);
		if (showLackLevelSpells)
			map.put("magic.showLackLevelSpells", showLackLevelSpells);
		if (showLackRunesSpells)
			map.put("magic.showLackRunesSpells", showLackRunesSpells);
		if (showTeleportSpells)
			map.put("magic.showTeleportSpells", showTeleportSpells);
		// The cape use count is meaningless without its day stamp, so both are written together,
		// and only when a date exists.
		if (magicCapeDate != null) {
			map.put("magic.magicCapeUses", magicCapeUses);
			map.put("magic.magicCapeDate", magicCapeDate);
		}
		return true;
	}

	/**
	 * Dropping the pouch array means its contents are lost and a later save writes no pouch key.
	 */
	@Override
	public void discard() {
		runePouch								= null;
	}

	/**
	 * Clears combat and effect timers and the one-off spell. The vengeance values go through their
	 * setters so the client varbits reset too, while spellbook, autocast and pouch are kept.
	 */
	@Override
	public void restore() {
		singleSpellID							= 0;
		chargeDelay								= 0;
		setVengeanceDelay(0);
		setVengeanceCast(false);
		staffOfTheDeadSpecial					= 0;
		zurielsStaffSpecial						= 0;
		imbuedHeartTime							= 0;
		magicImbueTime							= 0;
	}

	/**
	 * Called once per game tick. Each counter above zero drops by one, and several send a message
	 * exactly on the tick they reach 0.
	 */
	@Override
	public void tick() {
		if (magicImbueTime > 0) {
			magicImbueTime--;
			if (magicImbueTime == 0)
				player.getGameEncoder().sendMessage("Your Magic Imbue charge has ended.");
		}
		if (vengeanceDelay > 0)
			setVengeanceDelay(vengeanceDelay - 1);
		if (imbuedHeartTime > 0) {
			imbuedHeartTime--;
			if (imbuedHeartTime == 0)
				player.getGameEncoder().sendMessage("<col=ef1020>Your imbued heart has regained its magical power.</col>");
		}
		if (staffOfTheDeadSpecial > 0) {
			staffOfTheDeadSpecial--;
			// The staff special counter only survives while one of these four weapon IDs is
			// wielded. Swapping to anything else zeroes it immediately.
			if (player.getEquipment().getWeaponID() != 11791 && player.getEquipment().getWeaponID() != 12902 && player.getEquipment().getWeaponID() != 12904 && player.getEquipment().getWeaponID() != 22296)
				staffOfTheDeadSpecial			= 0;
		}
		if (zurielsStaffSpecial > 0)
			zurielsStaffSpecial--;
		if (chargeDelay > 0) {
			chargeDelay--;
			if (chargeDelay == 0)
				player.getGameEncoder().sendMessage("<col=ef1020>Your magical charge fades away.</col>");
		}
		// Only a change in fountain state resends varp 375. Toggling the cached flag keeps it
		// equal to the player's current state.
		if (inFountainOfRune != player.inFountainOfRune()) {
			inFountainOfRune					=!inFountainOfRune;
			player.getOptions().setVarp375();
		}
	}

	/**
	 * Attempts one cast against the engaging entity. A false return means the cast is only
	 * postponed, because the player is still closing distance, the route is blocked or the hit
	 * delay is pending. A true return means the attempt ended, either by casting or by clearing
	 * actions. canUseDefensive gates the defence XP split in applyAttack.
	 */
	public boolean castSpell(boolean canUseDefensive) {
		
		Entity entity								= player.getEngagingEntity();
		Npc npc										= null;
		Player targetPlayer						= null;
		if (entity instanceof Npc)
			npc										= (Npc)entity;
		else if (entity instanceof Player)
			targetPlayer							= (Player)entity;
		else {
			// Only NPCs and players can be targets. Anything else ends the action.
			player.clearAllActions(false, false);
			return true;
		}

		if (player.isLocked() || player.isAttackLocked() || !player.isVisible() || player.getHitpoints() == 0) {
			player.clearAllActions(false, false);
			return true;
		}

		// Following is set before the range checks so the player keeps moving toward the target
		// while the method returns false.
		player.getCombat().setFollowing(entity);

		CombatSpellDef spell					= getActiveSpell();
		if (spell == null) {
			player.getGameEncoder().sendMessage("You don't have a spell selected.");
			player.clearAllActions(false, true);
			return true;
		}

		if (!player.getController().canAttackEntity(entity, true, Hit.Type.MAGIC)) {
			player.clearAllActions(false, true);
			return true;
		}

		boolean sameTile						= player.withinDistance(entity, 0);
		// Standing on the target's tile, a magic-bound player cannot step off, so actions are
		// cleared. Otherwise the cast waits unless the player is already moving and both are one
		// tile wide.
		if (sameTile) {

			// Entity is on the same tile so start moving and try again
			if (player.getController().isMagicBound()) {
				player.clearAllActions(false, true);
				return false;
			}
			else if (!player.getMovement().inMotion() || player.getSizeX() != 1 || entity.getSizeX() != 1)
				return false;
		}

		ItemDef weaponDef						= player.getEquipment().getWeaponDef();
		// A moving target gets extra slack: range 10 becomes 11 when walking and 12 when running,
		// so a step away does not cancel a cast already in range.
		int baseRange							= player.getCombat().getAttackRange();
		int range								= baseRange;

		// Check if the attacked entity is moving re-check later
		if (entity.getMovement().inMotion())
			range								+= player.getMovement().getRunning() ? 2 : 1;

		// Once inside the unextended base range the player stops walking, but not on the same
		// tile, where movement is needed to step off.
		if (!sameTile && player.withinDistance(entity, baseRange))
			player.getMovement().clear();

		// Still out of range so start moving and try again (extra range since target is moving)
		if (!player.withinDistance(entity, range)) {
			if (player.getController().isMagicBound())
				player.clearAllActions(false, true);
			// Out of range or unreachable, a magic-bound player can never close the gap, so
			// actions are cleared. Otherwise the attempt is retried.
			return false;
		}

		// Target can't be reached yet
		if (!Route.canReachEntity(player, entity, true)) {
			if (player.getController().isMagicBound())
				player.clearAllActions(false, true);
			return false;
		}

		// Player's weapon not ready to cast spell yet
		if (player.getHitDelay() > 0)
			return false;

		// At this point the player can cast the spell

		// Check if player's magic level isn't high enough
		if (player.getSkills().getLevel(Skill.Types.MAGIC) < spell.getLevel()) {
			player.getGameEncoder().sendMessage("Your Magic level is not high enough for this spell.");
			player.clearAllActions(false, true);
			return true;
		}

		// Check weapon requirements
		if (spell.getWeapons() != null) {
			// When the spell lists weapons, the wielded weapon ID must match one of them exactly.
			boolean hasWeapon					= false;
			for (int itemID : spell.getWeapons()) {
				if (player.getEquipment().getWeaponID() == itemID) {
					hasWeapon					= true;
					break;
				}
			}
			if (!hasWeapon) {
				player.getGameEncoder().sendMessage("You do not have the correct weapon for this spell.");
				player.clearAllActions(false, true);
				return true;
			}
		}

		// Check spell requirements
		if (spell.getName().equals("crumble undead")) {
			if (npc == null || !npc.getDef().getUndead()) {
				player.getGameEncoder().sendMessage("This spell only affects skeletons, zombies, ghosts, and shades.");
				player.clearAllActions(false, true);
				return true;
			}
		}
		else if (spell.getName().equals("bind") || spell.getName().equals("snare") || spell.getName().equals("entangle")) {
			// Bind-type spells are refused while the target still has a bind delay, so binds
			// cannot be stacked or refreshed early.
			if (entity.getMovement().getMagicBindDelay() > 0) {
				player.getGameEncoder().sendMessage("Your target is already held by a magical force.");
				player.clearAllActions(false, true);
				return true;
			}
		}
		else if (spell.getName().equals("tele block")) {
			// Tele block needs a player target that is neither already blocked nor immune. Both
			// states are timers that applyAttack sets.
			if (targetPlayer == null) {
				player.getGameEncoder().sendMessage("This spell can only be cast on players.");
				player.clearAllActions(false, true);
				return true;
			}
			else if (targetPlayer.getMovement().getTeleportBlock() > 0) {
				player.getGameEncoder().sendMessage("That player is already being affected by this spell.");
				player.clearAllActions(false, true);
				return true;
			}
			else if (targetPlayer.getMovement().getTeleportBlockImmunity() > 0) {
				player.getGameEncoder().sendMessage("That player is currently immune to this spell.");
				player.clearAllActions(false, true);
				return true;
			}
		}
		else if (spell.getName().contains("trident") || spell.getName().contains("sanguinesti")) {
			if (targetPlayer != null && (player.getController().inWilderness() || player.getController().inPvPWorld())) {
				player.getGameEncoder().sendMessage("You can't use this spell against players here.");
				player.clearAllActions(false, true);
				return true;
			}
		}

		// Check if weapon is a charged item and if it's degraded
		if (ItemDef.getDegradeTime(player.getEquipment().getWeaponID()) > 0) {
			// A weapon with a degrade time is refused once its weapon-slot charges reach exactly
			// 0.
			if (player.getEquipment().getCharges(Equipment.Slot.WEAPON.ordinal()) == 0) {
				player.getGameEncoder().sendMessage("You can't use this weapon in combat.");
				player.clearAllActions(false, true);
				return true;
			}
		}

		// Check if player has enough runes
		if (spell.getRunes() != null) {
			// Every rune is checked before any is deleted, so a shortfall on a later rune never
			// leaves earlier runes half-spent.
			for (Item rune : spell.getRunes()) {
				if (!hasRunes(rune.getID(), rune.getAmount())) {
					player.getGameEncoder().sendMessage("You do not have enough runes to cast this spell.");
					player.clearAllActions(false, true);
					return true;
				}
			}
			for (Item rune : spell.getRunes())
				deleteRunes(rune.getID(), rune.getAmount());
		}

		// Start the attack
		player.setAttackingEntity(entity);
		// The spells whose names contain trident or sanguinesti recast after 4 ticks, and all
		// others after 5.
		player.setAnimation(spell.getAnimationID());
		if (spell.getName().contains("trident") || spell.getName().contains("sanguinesti"))
			player.setHitDelay(4);
		else
			player.setHitDelay(5);

		// Tiles to target map to server hit delay: distance 1 gives 1, 2 to 4 give 2, 5 to 7 give
		// 3, and 8 to 10 give 4. Distance 0 or beyond 10 keeps the default of 1.
		int distance							= player.getDistance(entity);
		int serverSpeed							= 1;

		if (distance >= 2 && distance <= 4)
			serverSpeed							= 2;
		else if (distance >= 5 && distance <= 7)
			serverSpeed							= 3;
		else if (distance >= 8 && distance <= 10)
			serverSpeed							= 4;

		// Client projectile timing. With distance 3 the speed is 5 + 2*10 = 25 and the start delay
		// is 51, so the target effects land 76 client units after the cast.
		int clientSpeed							= 5 + (distance - 1) * 10;
		int clientDelay							= 51;

		// Spell casting graphic
		if (spell.getCastGraphic() != null)
			player.setGraphic(spell.getCastGraphic());

		// Iban blast, wave and surge spells use different projectile timing
		if (spell.getProjectileID() != -1) {
			// Both overrides keep delay plus speed at 56 + (distance-1)*10, the same total as the
			// default. Iban blast at distance 3 gives 56 + 20 = 76, and a wave gives 26 + 50 = 76.
			// Only the moment the projectile appears differs, not when the hit graphics land.
			if (spell.getName().equals("iban blast")) {
				clientDelay						= 56;
				clientSpeed						= (distance - 1) * 10;
			}
			else if (spell.getName().endsWith("wave") || spell.getName().endsWith("surge")) {
				clientDelay						= 26;
				clientSpeed						= 30 + (distance - 1) * 10;
			}
		}

		// Delay plus speed is passed as the client timing so block animations and graphics in
		// applyAttack line up with projectile arrival.
		HitEvent mainHit						= applyAttack(entity, false, clientSpeed + clientDelay, serverSpeed, spell, canUseDefensive);
		// The attack is still applied, including XP and effects, but the hit event is stopped for
		// NPCs flagged as not attackable.
		if (npc != null && !npc.getDef().getCanBeAttacked())
			mainHit.stop();

		// Calculate multi target hits
		if (spell.getMultiTarget() && !mainHit.getDefenceBlocked() && entity.getController().inMultiCombat() && entity.getController().allowMultiTargetAttacksHook()) {
			if (npc != null) {
				List<Npc> npcs					= player.getController().getNPCs();
				List<Npc> castOn				= new ArrayList<>();
				int totalSuccess				= 0;
				for (Npc otherNpc : npcs) {
					// Neighbours are other multi-combat NPCs within one tile of the main target,
					// not of the caster. castOn guards against the same NPC appearing twice in the
					// list.
					if (otherNpc != npc && otherNpc.getController().inMultiCombat() && otherNpc.withinDistance(npc, 1) && !castOn.contains(otherNpc)) {
						castOn.add(otherNpc);
						HitEvent hit			= applyAttack(otherNpc, true, clientSpeed + clientDelay, serverSpeed, spell, canUseDefensive);
						// Only hits that come back non-null and running count, and spreading stops
						// after 8 of them. Skipped or failed neighbours do not use up the limit.
						if (hit != null && hit.getRunning()) {
							totalSuccess++;
							if (totalSuccess == 8)
								break;
						}
					}
				}
			}
			else if (targetPlayer != null) {
				List<Player> players			= player.getController().getPlayers();
				List<Player> castOn				= new ArrayList<>();
				int totalSuccess				= 0;
				for (Player otherPlayer : players) {
					// For player targets, the caster and the main target are both excluded, and
					// neighbours must stand within one tile of the main target.
					if (otherPlayer != player && otherPlayer != targetPlayer && otherPlayer.getController().inMultiCombat() && otherPlayer.withinDistance(targetPlayer, 1) && !castOn.contains(otherPlayer)) {
						castOn.add(otherPlayer);
						HitEvent hit			= applyAttack(otherPlayer, true, clientSpeed + clientDelay, serverSpeed, spell, canUseDefensive);
						if (hit != null && hit.getRunning()) {
							totalSuccess++;
							if (totalSuccess == 8)
								break;
						}
					}
				}
			}
		}

		// Main projectile
		if (spell.getProjectileID() != -1) {

			int projectileID					= spell.getProjectileID();
			// A splashed tele block swaps in a different projectile graphic.
			if (mainHit.getDefenceBlocked() && spell.getName().equals("tele block"))
				projectileID					= 1300;

			// Trident and sanguinesti projectiles use their own set of trailing projectile
			// parameters, and all other spells share the second set.
			if (spell.getName().contains("trident") || spell.getName().contains("sanguinesti"))
				player.getController().sendMapProjectile(entity, player, entity, projectileID, 26, 14, clientDelay, clientSpeed, 4, 64);
			else
				player.getController().sendMapProjectile(entity, player, entity, projectileID, 43, 31, clientDelay, clientSpeed, 16, 64);

		}
		else if (spell.getFromTargetProjectileID() != -1) {
			// Spells without a caster projectile may define one launched from the target, so the
			// entity is both source and destination here.
			player.getController().sendMapProjectile(entity, entity, entity, spell.getFromTargetProjectileID(), 43, 31, clientDelay, clientSpeed, 16, 64);
		}
		
		// Charged equipment degrades once per cast. The extra call degrades item 21255 only when
		// it fired the enchanted dart variant.
		player.getCharges().degradeItems(false, -1, true);
		if (weaponDef.getID() == 21255 && spell.getName().equals("enchanted magic dart"))
			player.getCharges().degradeItems(false, 21255, false);
		return true;
	}
	
	/**
	 * Applies one spell hit to an entity and returns the queued HitEvent. It returns null if the
	 * entity is neither NPC nor player, or if attackCheck is set and the controller refuses the
	 * attack. clientSpeed is the combined client timing, and serverSpeed is the tick delay of the
	 * hit.
	 */
	public HitEvent applyAttack(Entity entity, boolean attackCheck, int clientSpeed, int serverSpeed, CombatSpellDef spell, boolean canUseDefensive) {

		Npc npc									= null;
		Player targetPlayer						= null;
		if (entity instanceof Npc)
			npc									= (Npc)entity;
		else if (entity instanceof Player)
			targetPlayer							= (Player)entity;
		else
			return null;

		// Multi-target neighbours pass attackCheck true because castSpell only validated the main
		// target.
		if (attackCheck && !player.getController().canAttackEntity(entity, false, Hit.Type.MAGIC))
			return null;

		ItemDef weaponDef						= player.getEquipment().getWeaponDef();
		// A damage of -1 from the formula means the spell splashed, and every later branch keys
		// off that value.
		int damage 								= player.getCombat().getCombatFormulas().getDamage(entity, Hit.Type.MAGIC, Hit.Type.MAGIC, 0, serverSpeed, false, false);
		if (npc != null) {
			// Damage against NPCs is capped at their remaining hitpoints, so XP and hit counts
			// never exceed what the NPC could lose.
			if (damage > entity.getHitpoints())
				damage							= entity.getHitpoints();
		}
		player.getCombat().attackedActions(entity);
		if (npc != null)
			npc.getCombat().getCombatScript().opponentAttackedActions(player);

		// A block animation is only played if the target is not already animating, and NPCs with
		// block animation -1 get none.
		if (entity.getAnimation() == null) {
			if (npc != null) {
				int blockAnimation				= npc.getDef().getBlockAnimation();
				if (blockAnimation != -1)
					npc.setAnimation(npc.getDef().getBlockAnimation(), clientSpeed);
			}
			else if (targetPlayer != null)
				targetPlayer.setAnimation(targetPlayer.getCombat().getBlockAnimation(), clientSpeed);
		}

		if (spell.getTargetGraphic() != null)
			entity.setGraphic(spell.getTargetGraphic().delay(clientSpeed));

		// The event fires after serverSpeed ticks. It carries a Hit only if one is set below, so
		// effect-only spells still queue an event.
		HitEvent hitEvent						= new HitEvent(serverSpeed, entity, player);
		int spellXP								= spell.getXP();
		// On a splash, tele block against a player still grants 84 base XP, and the event is
		// marked defence-blocked, which castSpell reads to skip multi-target and swap the
		// projectile.
		if (damage == -1) {
			entity.setGraphic(SPLASH_GRAPHIC.delay(clientSpeed));
			if (targetPlayer != null && spell.getName().equals("tele block"))
				spellXP							= 84;
			hitEvent.setDefenceBlocked(true);
		}
		else {
			// Binding applies only when the target's controller allows it. NPCs with bind immunity
			// are skipped, and their movement is cleared so they stop immediately.
			if (spell.getMagicBind() > 0) {
				int magicBind					= spell.getMagicBind();
				
				if (targetPlayer != null && targetPlayer.getController().canMagicBind()) {
					// Protect from magic halves the bind unless the spell name contains ice. With
					// integer division, 15 becomes 7.
					if (!spell.getName().contains("ice") && targetPlayer.getPrayer().hasActive("protect from magic"))
						magicBind				/= 2;
					targetPlayer.getController().setMagicBind(magicBind, player);
					targetPlayer.getGameEncoder().sendMessage("<col=ef1020>You have been frozen!</col>");
				}
				else if (npc != null && !npc.getDef().getBindImmune() && npc.getController().canMagicBind()) {
					npc.getController().setMagicBind(magicBind, player);
					npc.getMovement().clear();
				}

			}

			if (spell.getHealFromHit() != 0) {
				double healFromHit				= spell.getHealFromHit();
				// Heal equals damage times the spell's fraction, truncated. A hit of 20 with a
				// fraction of 0.25 heals 5, and with either listed weapon on the Ancient book for
				// a blood spell it becomes 7, since 5*1.5=7.5 truncates.
				int healedAmount				= (int)(damage * healFromHit);
				if ((weaponDef.getID() == 32262 || weaponDef.getID() == 32269) && spellBook == ANCIENT_MAGIC && spell.getName().startsWith("blood"))
					healedAmount				*= 1.50;
				player.adjustHitpoints(healedAmount, 0);
			}
			// Spells with child ID -4 heal half the damage when Utils.randomE(6) yields 0.
			if (spell.getChildID() == -4 && Utils.randomE(6) == 0)
				player.adjustHitpoints(damage / 2, 0);

			int poisonDamage					= spell.getPoison();
			// With either listed weapon on the Ancient book, smoke spells have their poison value
			// doubled.
			if ((weaponDef.getID() == 32262 || weaponDef.getID() == 32269) && spellBook == ANCIENT_MAGIC && spell.getName().startsWith("smoke"))
				poisonDamage					*= 2;

			// Venom needs a damaging hit on a target that is not venom immune and not already
			// envenomed. It applies with a toxic weapon when the helm case holds, which only
			// counts against NPCs, or on a randomE roll of 0 with bound 2 for poison spells and 4
			// otherwise.
			if (!entity.isVenomImmune() && entity.getVenomDelay() == 0 && damage > 0) {
				boolean serpentineHelm			= npc != null && (player.getEquipment().getHeadID() == 12931 || player.getEquipment().getHeadID() == 13197 || player.getEquipment().getHeadID() == 13199);
				boolean toxicWeapon				= weaponDef.getID() == 12899 || weaponDef.getID() == 22292 || weaponDef.getID() == 12904;
				if (toxicWeapon && (serpentineHelm || Utils.randomE(poisonDamage > 0 ? 2: 4) == 0)) {
					if (targetPlayer != null)
						targetPlayer.getGameEncoder().sendMessage("You have been poisoned by venom!");
					entity.setVenom(6);
				}
			}
			if (poisonDamage > 0 && !entity.isPoisonImmune()) {
				// Poison lands on a damaging hit with a randomE(4) roll of 0, but only if the
				// target is unpoisoned or currently poisoned for less. The message is only sent to
				// a player who was not poisoned before.
				if ((entity.getPoisonDelay() == 0 || entity.getPoisonDamage() < poisonDamage) && damage > 0 && Utils.randomE(4) == 0) {
					if (entity.getPoisonDelay() == 0 && targetPlayer != null)
						targetPlayer.getGameEncoder().sendMessage("You have been poisoned!");
					entity.setPoison(poisonDamage);
				}
			}

			if (targetPlayer != null && spell.getName().equals("saradomin strike"))
				targetPlayer.getPrayer().adjustPoints(-1);
			else if (targetPlayer != null && spell.getName().equals("claws of guthix")) {
				int defenceLevel			= targetPlayer.getSkills().getLevel(Skill.Types.DEFENCE);
				int maxDefenceLevel			= targetPlayer.getController().getLevelForXP(Skill.Types.DEFENCE);
				// Drains 5% of the base level only when the current level is at or above it. A
				// base of 99 gives (int)-4.95 = -4, and a target already drained below base is
				// unaffected.
				if (defenceLevel >= maxDefenceLevel)
					targetPlayer.getSkills().changeStat(Skill.Types.DEFENCE, (int)-(maxDefenceLevel * 0.05));
			}
			else if (targetPlayer != null && spell.getName().equals("flames of zamorak")) {
				int magicLevel			= targetPlayer.getSkills().getLevel(Skill.Types.MAGIC);
				int maxMagicLevel			= targetPlayer.getController().getLevelForXP(Skill.Types.MAGIC);
				if (magicLevel >= maxMagicLevel)
					targetPlayer.getSkills().changeStat(Skill.Types.MAGIC, (int)-(maxMagicLevel * 0.05));
			}
			
			if (targetPlayer != null && spell.getName().equals("tele block")) {
				// Block and immunity timers are set together. Protect from magic halves the block
				// to 250, changes the message and sets base XP to 94.
				int teleportBlock			= 500;
				int teleportBlockImmunity	= 100;
				if (targetPlayer.getPrayer().hasActive("protect from magic")) {
					teleportBlock			= 250;
					targetPlayer.getGameEncoder().sendMessage("<col=4f006f>A teleblock spell has been cast on you. It will expire in 2 minutes, 30 seconds.</col>");
					spellXP					= 94;
				}
				else
					targetPlayer.getGameEncoder().sendMessage("<col=4f006f>A teleblock spell has been cast on you. It will expire in 5 minutes, 0 seconds.</col>");
				targetPlayer.getMovement().setTeleportBlock(teleportBlock);
				targetPlayer.getMovement().setTeleportBlockImmunity(teleportBlockImmunity);
			}

			// Spells with no base damage queue no Hit, so bind-only or tele block casts deal
			// nothing even when not splashed.
			if (spell.getDamage() > 0)
				hitEvent.setHit(new Hit(player, damage, 1, Hit.Type.MAGIC));
		}

		entity.addHit(hitEvent);

		// The damage tallies skip splashes (-1) and zero hits.
		if (damage > 0) {
			player.setCombatLastDamage(0);
			entity.addHitCount(player, damage);
			player.getCombat().setDamageInflicted(player.getCombat().getDamageInflicted() + damage);
		}

		// Add magic base XP
		if (spellXP > 0) {
			// Casting on NPC ID 2668 gives no magic XP.
			if (npc != null && npc.getID() == 2668)
				spellXP						= 0;
			player.getSkills().addXP(Skill.Types.MAGIC, spellXP);
		}

		// Add health & defence or just health XP
		if (damage > 0) {
			// Combat XP from damage: a 15 damage hit gives main 30 and shared (int)19.95 = 19.
			// Against NPC 2668 both are zeroed and the player stops attacking.
			int mainXP							= damage * 2;
			int sharedXP						= (int)(damage * 1.33);
			if (npc != null && npc.getID() == 2668) {
				sharedXP						= 0;
				mainXP							= 0;
				player.setAttacking(false);
			}
			// Defensive casting needs both the caller's permission and the player's setting. It
			// splits XP between Magic and Defence, and Hitpoints always gets the shared amount.
			if (canUseDefensive && defensive) {
				player.getSkills().addXP(Skill.Types.MAGIC, sharedXP);
				player.getSkills().addXP(Skill.Types.DEFENCE, sharedXP);
			}
			else
				player.getSkills().addXP(Skill.Types.MAGIC, mainXP);
			player.getSkills().addXP(Skill.Types.HITPOINTS, sharedXP);
		}

		return hitEvent;
	}

	/**
	 * Picks the spell in strict precedence: the one-off spell, then autocast, then a spell built
	 * into the wielded weapon ID. With weapon 21255, magic dart is upgraded to the enchanted
	 * version when the engaging entity is any slayer task. The result is null when nothing
	 * applies.
	 */
	public CombatSpellDef getActiveSpell() {

		CombatSpellDef spell					= null;
		if (singleSpellID != 0)
			spell								= CombatSpellDef.getDef(singleSpellID);
		else if (autoSpellID != 0)
			spell								= CombatSpellDef.getDef(autoSpellID);
		else if (player.getEquipment().getWeaponID() == 11905 || player.getEquipment().getWeaponID() == 11907 || player.getEquipment().getWeaponID() == 22288)
			spell								= CombatSpellDef.getDef(WidgetChild.SpellBook.TRIDENT_OF_THE_SEAS);
		else if (player.getEquipment().getWeaponID() == 12899 || player.getEquipment().getWeaponID() == 22292)
			spell								= CombatSpellDef.getDef(WidgetChild.SpellBook.TRIDENT_OF_THE_SWAMP);
		else if (player.getEquipment().getWeaponID() == 22323)
			spell								= CombatSpellDef.getDef(WidgetChild.SpellBook.SANGUINESTI_STAFF);
		else if (player.getEquipment().getWeaponID() == 22335)
			spell								= CombatSpellDef.getDef(WidgetChild.SpellBook.STARTER_STAFF);

		if (player.getEquipment().getWeaponID() == 21255 && spell != null && spell.getName().equals("magic dart")) {
			if (player.getSlayer().isAnyTask(player.getEngagingEntity()))
				spell							= CombatSpellDef.getDef(WidgetChild.SpellBook.ENCHANTED_MAGIC_DART);
		}
		return spell;
	}

	/**
	 * Checks each source in turn and answers true on the first one that alone covers the amount:
	 * fountain, staff or shield substitutes, alternate items, a combo rune, the pouch, then plain
	 * inventory. Sources are not added together, so needing 5 with 3 in the inventory and 3 in the
	 * pouch returns false.
	 */
	public boolean hasRunes(int itemID, int amount) {

		if (inFountainOfRune)
			return true;

		int weaponID							= player.getEquipment().getWeaponID();

		// Each of these four rune IDs is fully covered by any of the listed weapons, and the first
		// also by shield 20714. The amount is ignored here.
		if (itemID == 554) {
			if (weaponID == 1393 || weaponID == 1387 || weaponID == 3053 || weaponID == 3054 || weaponID == 1401 || weaponID == 11998 || weaponID == 12000 || weaponID == 11787 || weaponID == 11789 || weaponID == 12795 || weaponID == 12796 || player.getEquipment().getShieldID() == 20714)
				return true;
		}
		else if (itemID == 556) {
			if (weaponID == 1397 || weaponID == 1381 || weaponID == 1405 || weaponID == 11998 || weaponID == 12000 || weaponID == 20736 || weaponID == 20739 || weaponID == 20730 || weaponID == 20733)
				return true;
		}
		else if (itemID == 557) {
			if (weaponID == 1385 || weaponID == 1399 || weaponID == 3053 || weaponID == 3054 || weaponID == 1407 || weaponID == 20736 || weaponID == 20739 || weaponID == 6562 || weaponID == 6563)
				return true;
		}
		else if (itemID == 555) {
			if (weaponID == 1383 || weaponID == 1395 || weaponID == 1403 || weaponID == 21006 || weaponID == 20730 || weaponID == 20733 || weaponID == 6562 || weaponID == 6563 || weaponID == 11787 || weaponID == 11789 || weaponID == 12795 || weaponID == 12796)
				return true;
		}

		else if (itemID == 562) { if (player.getInventory().getCount(11712) >= amount) return true; } // chaos
		else if (itemID == 560) { if (player.getInventory().getCount(11713) >= amount) return true; } // death
		else if (itemID == 565) { if (player.getInventory().getCount(11714) >= amount) return true; } // blood

		// A single combo item stack must cover the whole amount by itself.
		for (Map.Entry<Integer, List<Integer>> entry : COMBO_RUNES.entrySet()) {
			if (entry.getValue().contains(itemID) && player.getInventory().getCount(entry.getKey()) >= amount)
				return true;
		}

		// When the controller supplies a pouch override, any matching ID in it satisfies the check
		// regardless of amount, and the player's own pouch is not consulted.
		if (player.getInventory().hasItem(12791) && player.getController().runePouchHook() != null) {
			for (int pouchItemID : player.getController().runePouchHook()) {
				if (pouchItemID == itemID)
					return true;
			}
		}
		else if (player.getInventory().hasItem(12791) && runePouch != null) {
			// A pouch slot counts only if its own amount covers the request, either for the rune
			// itself or for a combo rune listing it.
			for (Item item : runePouch) {
				if (item == null || item.getID() == -1 || item.getAmount() < amount)
					continue;
				if ((COMBO_RUNES.containsKey(item.getID()) && COMBO_RUNES.get(item.getID()).contains(itemID)) || item.getID() == itemID)
					return true;
			}
		}
		return player.getInventory().getCount(itemID) >= amount;
	}

	/**
	 * Removes runes from the first source hasRunes would accept, checked in the same order.
	 * Fountain, the four listed weapons on a randomE(8) roll of 0, and weapon 21006 on a
	 * randomE(6) roll of 0 skip deletion entirely.
	 */
	public void deleteRunes(int itemID, int amount) {

		if (inFountainOfRune)
			return;

		int weaponID							= player.getEquipment().getWeaponID();
		if ((weaponID == 11791 || weaponID == 12902 || weaponID == 12904 || weaponID == 22296) && Utils.randomE(8) == 0)
			return;

		// Chance to keep the runes with this weapon
		if (weaponID == 21006 && Utils.randomE(6) == 0)
			return;

		// Substitute staves and shields mean nothing is consumed for these rune IDs, matching the
		// free pass in hasRunes.
		if (itemID == 554) {
			if (weaponID == 1393 || weaponID == 1387 || weaponID == 3053 || weaponID == 3054 || weaponID == 1401 || weaponID == 11998 || weaponID == 12000 || weaponID == 11787 || weaponID == 11789 || weaponID == 12795 || weaponID == 12796 || player.getEquipment().getShieldID() == 20714)
				return;
		}
		else if (itemID == 556) {
			if (weaponID == 1397 || weaponID == 1381 || weaponID == 1405 || weaponID == 11998 || weaponID == 12000 || weaponID == 20736 || weaponID == 20739 || weaponID == 20730 || weaponID == 20733)
				return;
		}
		else if (itemID == 557) {
			if (weaponID == 1385 || weaponID == 1399 || weaponID == 3053 || weaponID == 3054 || weaponID == 1407 || weaponID == 20736 || weaponID == 20739 || weaponID == 6562 || weaponID == 6563)
				return;
		}
		else if (itemID == 555) {
			if (weaponID == 1383 || weaponID == 1395 || weaponID == 1403 || weaponID == 21006 || weaponID == 20730 || weaponID == 20733 || weaponID == 6562 || weaponID == 6563 || weaponID == 11787 || weaponID == 11789 || weaponID == 12795 || weaponID == 12796)
				return;
		}
		else if (itemID == 562) { if (player.getInventory().getCount(11712) >= amount) { player.getInventory().deleteItem(11712, amount); return; } } // chaos
		else if (itemID == 560) { if (player.getInventory().getCount(11713) >= amount) { player.getInventory().deleteItem(11713, amount); return; } } // death
		else if (itemID == 565) { if (player.getInventory().getCount(11714) >= amount) { player.getInventory().deleteItem(11714, amount); return; } } // blood

		// The first combo item whose list includes the rune and whose stack covers the amount is
		// spent, mirroring hasRunes.
		for (Map.Entry<Integer, List<Integer>> entry : COMBO_RUNES.entrySet()) {
			if (entry.getValue().contains(itemID) && player.getInventory().getCount(entry.getKey()) >= amount) {
				player.getInventory().deleteItem(entry.getKey(), amount);
				return;
			}
		}

		// The player's own pouch is only drawn from when no controller override exists.
		if (player.getInventory().hasItem(12791) && player.getController().runePouchHook() == null && runePouch != null) {

			for (int i = 0; i < runePouch.length; i++) {
				Item item						= runePouch[i];
				if (item == null || item.getID() == -1 || item.getAmount() < amount)
					continue;
				if ((COMBO_RUNES.containsKey(item.getID()) && COMBO_RUNES.get(item.getID()).contains(itemID)) || item.getID() == itemID) {	
					item.setAmount(item.getAmount() - amount);
					if (item.getAmount() < 1)
						runePouch[i]			= item = new Item(-1, item);
					// The packed pouch varps must be refreshed whenever a pouch amount changes.
					sendMagicConfigs();
					return;
				}
			}
		}
		// Falls back to plain inventory removal when no earlier source was used.
		player.getInventory().deleteItem(itemID, amount);
	}

	/**
	 * Changing book always clears autocast, since the old autocast spell may not exist on the new
	 * book.
	 */
	public void setSpellBook(int spellBook) {
		this.spellBook							= spellBook;
		player.getGameEncoder().setVarbit(4070, spellBook);
		setAutoSpellID(0);
	}

	/**
	 * The client varp gets the definition's autocast ID, or 0 when no definition is found for the
	 * given ID.
	 */
	public void setAutoSpellID(int autoSpellID) {
		this.autoSpellID						= autoSpellID;
		CombatSpellDef spellDef					= CombatSpellDef.getDef(autoSpellID);
		player.getGameEncoder().setVarp(108, spellDef != null ? spellDef.getAutocastID() : 0);
	}

	public void openRunePouch() {
		player.getWidgetManager().sendInteractiveOverlay(INTERFACE_RUNE_POUCH_ID);
		// Enables interaction on pouch component 4 for indices 0 to 2 and component 8 for indices
		// 0 to 27, using the same settings value.
		player.getGameEncoder().sendWidgetSettings(190, 4, 0, 2, 1311774);
		player.getGameEncoder().sendWidgetSettings(190, 8, 0, 27, 1311774);
		sendMagicConfigs();
	}
	
	/**
	 * Packs the pouch into two varps. config1 holds slot codes in 6-bit fields at multipliers 1,
	 * 64 and 4096, plus slot 0's amount at 262144. config2 holds slot 1's amount at 1 and slot 2's
	 * at 16384. For example, code 4 with 100 runes in slot 0 gives config1 = 4 + 100*262144 =
	 * 26214404.
	 */
	public void sendMagicConfigs() {
		int config1								= 0;
		int config2								= 0;
		// With a controller override, each listed ID is shown with a fixed amount of 1024 in its
		// slot's amount field. 268435456 is 1024*262144, and 16777216 is 1024*16384.
		if (player.getController().runePouchHook() != null) {
			for (int i = 0; i < player.getController().runePouchHook().length; i++) {
				int itemID						= player.getController().runePouchHook()[i];
				if (itemID == -1)
					continue;
				if (i == 0) {
					config1						+= getRunePouchItemID(itemID);
					config1						+= 268435456; // Rune 1 Full
				}
				else if (i == 1) {
					config1						+= getRunePouchItemID(itemID) * 64;
					config2						+= 1024; // Rune 2 Full
				}
				else if (i == 2) {
					config1						+= getRunePouchItemID(itemID) * 4096;
					config2						+= 16777216; // Rune 3 Full
				}
			}
		}
		else if (runePouch != null) {
			for (int i = 0; i < runePouch.length; i++) {
				Item item						= runePouch[i];
				if (item == null || item.getID() == -1 || item.getAmount() < 1)
					continue;
				if (i == 0) {
					config1						+= getRunePouchItemID(item.getID());
					// Slot 0's amount starts at bit 18, and 8192*262144 is exactly 2^31. Larger
					// amounts are therefore written as the sign bit plus the remainder: 9000 adds
					// Integer.MIN_VALUE + 808*262144.
					if (item.getAmount() < 8192)
						config1						+= item.getAmount() * 262144;
					else
						config1						+= Integer.MIN_VALUE + (item.getAmount() - 8192) * 262144;
				}
				else if (i == 1) {
					config1						+= getRunePouchItemID(item.getID()) * 64;
					config2						+= item.getAmount();
				}
				else if (i == 2) {
					config1						+= getRunePouchItemID(item.getID()) * 4096;
					config2						+= item.getAmount() * 16384;
				}
			}
		}
		// Adjusts config2 by a fixed constant when the bounty hunter teleport is unlocked.
		if (player.getBountyHunter().getTeleportUnlocked())
			config2								-= 2013265920; // Teleport unlocked
		player.getGameEncoder().setVarp(1139, config1);
		player.getGameEncoder().setVarp(1140, config2);
	}

	/**
	 * Maps a rune item ID to the small code the pouch varps use. 0 means the item cannot go in the
	 * pouch, and addRunesToPouch rejects on that value.
	 */
	public int getRunePouchItemID(int itemID) {

		if (itemID == 554)
			return 4;
		if (itemID == 555)
			return 2;
		if (itemID == 556)
			return 1;
		if (itemID == 557)
			return 3;
		if (itemID == 558)
			return 5;
		if (itemID == 559)
			return 12;
		if (itemID == 560)
			return 7;
		if (itemID == 561)
			return 10;
		if (itemID == 562)
			return 6;
		if (itemID == 563)
			return 11;
		if (itemID == 564)
			return 9;
		if (itemID == 565)
			return 8;
		if (itemID == 566)
			return 13;
		if (itemID == 9075)
			return 14;
		// Combo runes
		if (itemID == 4695)
			return 15;
		if (itemID == 4698)
			return 16;
		if (itemID == 4696)
			return 17;
		if (itemID == 4699)
			return 18;
		if (itemID == 4694)
			return 19;
		if (itemID == 4697)
			return 20;
		if (itemID == 21880)
			return 21;
		return 0;
	}

	/**
	 * Moves up to amount of the inventory item in slot into the pouch, capped by what the player
	 * holds and by 16000 per slot. Stackable or noted runes merge into a matching slot or fill one
	 * empty slot, while other items take one empty slot per unit. Only what was actually placed is
	 * removed from the inventory.
	 */
	public void addRunesToPouch(int slot, int amount) {

		// A missing pouch is created lazily with three empty slots.
		if (runePouch == null)
			runePouch							= new Item[3];
		Item invItem							= player.getInventory().getItem(slot);

		// Check if item can be added to the pouch
		if (invItem == null || getRunePouchItemID(invItem.getID()) == 0) {
			player.getGameEncoder().sendMessage("You can't add this item to the pouch.");
			return;
		}

		// The request is clamped first to the held amount, then to the slot cap. A non-positive
		// request does nothing.
		if (amount > invItem.getAmount())
			amount								= invItem.getAmount();

		if (amount > MAX_RUNE_POUCH_AMOUNT)
			amount								= MAX_RUNE_POUCH_AMOUNT;
		else if (amount <= 0)
			return;

		Item existingItem						= null;
		int emptySlot							= -1;
		// Records the first empty slot and a same-ID slot still under the cap. If several slots
		// match, the last one scanned wins.
		for (int i = 0; i < runePouch.length; i++) {
			Item item							= runePouch[i];
			if (item == null || item.getID() == -1 || item.getAmount() < 1) {
				if (emptySlot == -1)
					emptySlot					= i;
				continue;
			}
			if (item.getID() == invItem.getID() && item.getAmount() < MAX_RUNE_POUCH_AMOUNT)
				existingItem					= item;
		}

		// Limit the added amount to the maximum the pouch slot allows
		int existingAmount						= existingItem != null ? existingItem.getAmount() : 0;
		amount									= Utils.maxAddInt(existingAmount, amount, MAX_RUNE_POUCH_AMOUNT);

		// Not enough space for the runes
		if (emptySlot == -1 && ((!invItem.getDef().getStackable() && !invItem.getDef().getNoted()) || existingAmount == 0)) {
			player.getGameEncoder().sendMessage("Not enough space in the pouch.");
			return;
		}

		// Not enough space for the runes (safety check)
		if (existingAmount + amount > MAX_RUNE_POUCH_AMOUNT) {
			player.getGameEncoder().sendMessage("Not enough space in the pouch.");
			return;
		}
		//Add the amount to the existing item
		if (existingAmount > 0 && (invItem.getDef().getStackable() || invItem.getDef().getNoted()))
			existingItem.setAmount(existingAmount + amount);
		else {
			// Stackable or noted items with no partial slot fill the empty slot found earlier in
			// one step.
			if (invItem.getDef().getStackable() || invItem.getDef().getNoted())
				runePouch[emptySlot]				= new Item(invItem.getID(), amount);
			else {
				// Non-stackable items are placed one per empty slot, rescanning after each. With 2
				// requested and one free slot, the first is placed, the loop then finds no slot
				// and stops, and tempAmount 1 leaves amount 2-1=1 to delete.
				int tempAmount					= amount;
				while (tempAmount > 0) {

					if (emptySlot == -1) {
						player.getGameEncoder().sendMessage("Not enough space in the pouch.");
						break;
					}

					runePouch[emptySlot]			= new Item(invItem.getID(), 1);
					tempAmount--;
					emptySlot						= -1;
					for (int i = 0; i < runePouch.length; i++) {
						Item item					= runePouch[i];
						if (item == null || item.getID() == -1 || item.getAmount() < 1) {
							emptySlot				= i;
							break;
						}
					}
				}
				amount								-= tempAmount;
			}
		}

		// Inventory deletion uses the final placed amount, so rejected units stay with the player.
		player.getInventory().deleteItem(invItem.getID(), amount, slot);
		player.getInventory().setUpdate(true);
		sendMagicConfigs();
	}
	
	/**
	 * Moves up to amount runes from a pouch slot into the inventory. Existing stacks fill up to
	 * 999,000,000 before new slots are used, and only what fit is subtracted from the pouch.
	 * Out-of-range slots, empty slots and slots above the cap are ignored.
	 */
	public void removeRunesFromPouch(int selectedSlot, int amount) {

		if (runePouch == null || selectedSlot < 0 || selectedSlot >= runePouch.length)
			return;

		Item selectedItem						= runePouch[selectedSlot];
		if (selectedItem == null || selectedItem.getID() == -1 || selectedItem.getAmount() < 1 || selectedItem.getAmount() > MAX_RUNE_POUCH_AMOUNT)
			return;

		// Adjust the removable amount based on how much of the existing item there is
		if (amount > selectedItem.getAmount())
			amount								= selectedItem.getAmount();

		// Add selected runes to inventory
		int tempAmount							= amount;

		while (tempAmount > 0) {

			if (selectedItem.getDef().getStackable() || selectedItem.getDef().getNoted()) {

				// Check that inventory has space
				Item inventoryItem				= null;
				int slot;
				// Walks inventory slots holding this rune via getSlotByID from index i onward, and
				// takes the first stack under 999,000,000. A null item ends the search with no
				// stack found, which falls to the empty-slot branch.
				for (int i = 0; i < player.getInventory().size(); i = slot + 1) {
					slot						= player.getInventory().getSlotByID(i, selectedItem.getID());
					Item item					= player.getInventory().getItem(slot);
					if (item == null || item.getAmount() < 999_000_000) {
					    inventoryItem			= item;
					    break;
					}
				}

				// Check if inventory space was found
				if (inventoryItem != null) {
					// The addition is limited against the 999,000,000 stack cap. With 500 to move
					// onto a stack of 998,999,800, 200 go onto that stack and the other 300 loop
					// again to a new slot.
					int addingAmount			= Utils.maxAddInt(inventoryItem.getAmount(), tempAmount, 999_000_000);
				    tempAmount					-= addingAmount;
				    inventoryItem.setAmount(inventoryItem.getAmount() + addingAmount);
				}
				else {

					// Find a completely new inventory slot and add it
					int inventorySlot			= player.getInventory().getEmptySlot();
					if (inventorySlot != -1) {
						player.getInventory().addItem(selectedItem.getID(), Math.min(tempAmount, 999_000_000), inventorySlot);
					    tempAmount				-= Math.min(tempAmount, 999_000_000);
					}
					else {
						player.getGameEncoder().sendMessage("Not enough space in your inventory.");
						player.getInventory().notEnoughSpace();
						break;
					}
				}
			}
			else {

				// Item isn't stackable so request an empty slot
				int inventorySlot				= player.getInventory().getEmptySlot();
				if (inventorySlot == -1) {
					player.getInventory().notEnoughSpace();
					break;
				}

				// We found an open slot to put the item
				player.getInventory().addItem(selectedItem.getID(), 1, inventorySlot);
				tempAmount						-= 1;
			}
		}

		// Amount needs to be adjusted to new amount now
		amount									-= tempAmount;
		// Only the amount that reached the inventory leaves the pouch. Requesting 10 with room for
		// 6 leaves tempAmount 4 and removes 6.
		selectedItem.setAmount(selectedItem.getAmount() - amount);

		// Null out the slot
		if (selectedItem.getAmount() < 1) {

			// An emptied slot is nulled, and if every slot is then empty the whole pouch becomes
			// null, so save writes no pouch key.
			runePouch[selectedSlot]				= null;

			// Check if all items are removed from pouch then delete pouch data
			boolean isEmpty						= true;
			for (Item item : runePouch) {
				if (item != null && item.getID() != -1 && item.getAmount() > 0) {
					isEmpty						= false;
					break;
				}
			}
			if (isEmpty)
				runePouch						= null;
		}
		player.getInventory().setUpdate(true);
		sendMagicConfigs();
	}
	
	public void setMagicCapeSpellBook(int spellBook) {
		
		// The counter resets whenever the stored day differs from today's date string, including
		// when none is stored.
		if (magicCapeDate == null || !magicCapeDate.equals(Time.getSimpleDate())) {
			magicCapeDate						= Time.getSimpleDate();
			magicCapeUses						= 0;
		}
		
		// At most 5 changes per day. A blocked attempt neither counts nor changes the book.
		if (magicCapeUses >= 5) {
			player.getGameEncoder().sendMessage("<col=ff0000>You have changed your spellbook 5/5 times today.</col>");
			return;
		}
		
		// Any book other than Ancient or Lunar is announced as Normal, but setSpellBook still
		// receives the given value.
		String name								= "Normal";
		if (spellBook == ANCIENT_MAGIC)
			name								= "Ancient";
		else if (spellBook == LUNAR_MAGIC)
			name								= "Lunar";
		player.getGameEncoder().sendMessage(name + " spellbook activated.");
		// The pre-increment reports the new count: with 2 earlier uses today the message shows
		// 3/5.
		player.getGameEncoder().sendMessage("<col=ff0000>You have changed your spellbook " + (++magicCapeUses) + "/5 times today.</col>");
		setSpellBook(spellBook);
	}

	public int getSpellBook() { return spellBook; }

	public int getSingleSpellID() { return singleSpellID; }

	public void setSingleSpellID(int singleSpellID) { this.singleSpellID = singleSpellID; }

	public int getAutoSpellID() { return autoSpellID; }

	public int getVengeanceDelay() { return vengeanceDelay; }

	/**
	 * Varbit 2451 is a 0/1 flag for whether the delay is running, not the delay value itself.
	 */
	public void setVengeanceDelay(int vengeanceDelay) {
		this.vengeanceDelay						= vengeanceDelay;
		player.getGameEncoder().setVarbit(2451, vengeanceDelay > 0 ? 1 : 0);
	}

	public boolean getVengeanceCast() { return vengeanceCast; }

	/**
	 * Varbit 2450 mirrors the vengeance flag as 0 or 1.
	 */
	public void setVengeanceCast(boolean vengeanceCast) {
		this.vengeanceCast						= vengeanceCast;
		player.getGameEncoder().setVarbit(2450, vengeanceCast ? 1 : 0);
	}

	public int getChargeDelay() { return chargeDelay; }

	public void setChargeDelay(int chargeDelay) { this.chargeDelay = chargeDelay; }

	public int getStaffOfTheDeadSpecial() { return staffOfTheDeadSpecial; }

	public void setStaffOfTheDeadSpecial(int staffOfTheDeadSpecial) { this.staffOfTheDeadSpecial = staffOfTheDeadSpecial; }

	public Item[] getRunePouch() { return runePouch; }

	/**
	 * Replaces the pouch array without refreshing the client varps. Callers that change it must
	 * call sendMagicConfigs for the display to match.
	 */
	public void setRunePouch(Item[] runePouch) { this.runePouch = runePouch; }

	public int getImbuedHeartTime() { return imbuedHeartTime; }

	public void setImbuedHeartTime(int imbuedHeartTime) { this.imbuedHeartTime = imbuedHeartTime; }

	public int getZurielsStaffSpecial() { return zurielsStaffSpecial; }

	public void setZurielsStaffSpecial(int zurielsStaffSpecial) { this.zurielsStaffSpecial = zurielsStaffSpecial; }

	public boolean getDefensive() { return defensive; }

	/**
	 * Varbit 2668 mirrors the defensive casting flag that applyAttack uses to split XP.
	 */
	public void setDefensive(boolean defensive) {
		this.defensive							= defensive;
		player.getGameEncoder().setVarbit(2668, defensive ? 1 : 0);
	}

	public int getMagicImbueTime() { return magicImbueTime; }

	public void setMagicImbueTime(int magicImbueTime) { this.magicImbueTime = magicImbueTime; }

	public boolean getDisableSpellFiltering() { return disableSpellFiltering; }

	/**
	 * Each filter setter stores its flag and mirrors it as 0 or 1 on its own varbit, 6718 here and
	 * 6605 to 6609 below.
	 */
	public void setDisableSpellFiltering(boolean disableSpellFiltering) {
		this.disableSpellFiltering				= disableSpellFiltering;
		player.getGameEncoder().setVarbit(6718, disableSpellFiltering ? 1 : 0);
	}

	public boolean getShowCombatSpells() { return showCombatSpells; }
	
	public void setShowCombatSpells(boolean showCombatSpells) {
		this.showCombatSpells					= showCombatSpells;
		player.getGameEncoder().setVarbit(6605, showCombatSpells ? 1 : 0);
	}

	public boolean getShowUtilitySpells() { return showUtilitySpells; }

	public void setShowUtilitySpells(boolean showUtilitySpells) {
		this.showUtilitySpells					= showUtilitySpells;
		player.getGameEncoder().setVarbit(6606, showUtilitySpells ? 1 : 0);
	}
	
	public boolean getShowLackLevelSpells() { return showLackLevelSpells; }

	public void setShowLackLevelSpells(boolean showLackLevelSpells) {
		this.showLackLevelSpells				= showLackLevelSpells;
		player.getGameEncoder().setVarbit(6607, showLackLevelSpells ? 1 : 0);
	}

	public boolean getShowLackRunesSpells() { return showLackRunesSpells; }

	public void setShowLackRunesSpells(boolean showLackRunesSpells) {
		this.showLackRunesSpells				= showLackRunesSpells;
		player.getGameEncoder().setVarbit(6608, showLackRunesSpells ? 1 : 0);
	}
	
	public boolean getShowTeleportSpells() { return showTeleportSpells; }

	public void setShowTeleportSpells(boolean showTeleportSpells) {
		this.showTeleportSpells					= showTeleportSpells;
		player.getGameEncoder().setVarbit(6609, showTeleportSpells ? 1 : 0);
	}
	
	public int getMagicCapeUses() { return magicCapeUses; }
	
	/**
	 * The cape use setters store values as given, without touching the day stamp or enforcing the
	 * daily limit.
	 */
	public void setMagicCapeUses(int magicCapeUses) {
		this.magicCapeUses						= magicCapeUses;
	}
	
	public String getMagicCapeDate() { return magicCapeDate; }
	
	public void setMagicCapeDate(String magicCapeDate) {
		this.magicCapeDate						= magicCapeDate;
	}

	
}
