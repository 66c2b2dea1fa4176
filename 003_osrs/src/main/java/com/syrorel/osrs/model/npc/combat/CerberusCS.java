/*
 * Runs three timed specials from the per-tick hook: a triple attack, summoned souls and lava
 * pools, each gated by its own countdown. tick() lowers every countdown first and runs the three
 * checks only while the NPC is attacking. Death and restore() both remove souls and pools. The
 * triple attack is state shared by hooks. checkTriple sets tripleIndex to 0, and hitTypeHook and
 * combatStyleHook read it to choose each head. attackSpeedHook moves it one step per call.
 */
package com.syrorel.osrs.model.npc.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.HitEvent;
import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.NCombatStyle;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CerberusCS extends NCombatScript {
	private Npc n;
	/**
	 * Built once in the static block: crush, max hit 23, attack speed 6; used only to fill in a
	 * missing style for the melee head.
	 */
	public static NCombatStyle MELEE_ATTACK;
	static {
		MELEE_ATTACK = new NCombatStyle();
		MELEE_ATTACK.setType(Hit.Type.MELEE);
		MELEE_ATTACK.setMeleeAttackStyle(ItemDef.Bonus.ATTACK_CRUSH);
		MELEE_ATTACK.setAnimation(4491);
		MELEE_ATTACK.setMaxHit(23);
		MELEE_ATTACK.setAttackSpeed(6);
	}

	public static final int TRIPLE_DELAY = 66;
	public static final int SOULS_DELAY = 50;
	public static final int AOE_DELAY = 25;
	public static final int AOE_LENGTH = 14;

	private static final Hit.Type[] TRIPLE_TYPES = { Hit.Type.MAGIC, Hit.Type.RANGED, Hit.Type.MELEE };
	private static final int[] SOUL_IDS = { 5867, 5868, 5869 };
	private static final Hit.Type[] SOUL_TYPES = { Hit.Type.RANGED, Hit.Type.MAGIC, Hit.Type.MELEE };
	/**
	 * Index i lines up across SOUL_IDS, SOUL_TYPES and SOUL_PRAYERS, so the three arrays must keep
	 * the same length and order.
	 */
	private static final String[] SOUL_PRAYERS = { "protect from missiles", "protect from magic", "protect from melee" };

	private int tripleDelay;
	/**
	 * -1 means no triple attack is running; 0 to 2 index TRIPLE_TYPES.
	 */
	private int tripleIndex = -1;
	private int soulsDelay;
	private Npc[] souls;
	private int soulIndex;
	private int aoeDelay;
	private List<SpecialAOE> aoes = new ArrayList<>();

	@Override
	public void setNPC(Npc npc) {
		super.setNPC(npc);
		this.n = npc;
	}

	@Override
	public void restore() {
		// The triple timer starts full, so the first triple comes 66 ticks after restore. Souls
		// and pools can start as soon as their hitpoint limits are met.
		tripleDelay = TRIPLE_DELAY;
		tripleIndex = -1;
		soulsDelay = 0;
		aoeDelay = 0;
		aoes.clear();
		removeSouls();
	}

	@Override
	public void tick() {
		if (n.isDead()) {
			removeSouls();
			aoes.clear();
			return;
		}
		if (tripleDelay > 0)
			tripleDelay--;
		if (soulsDelay > 0)
			soulsDelay--;
		if (aoeDelay > 0)
			aoeDelay--;
		if (!n.getAttacking())
			return;
		checkTriple();
		checkSouls();
		checkAOE();
	}

	@Override
	public Hit.Type hitTypeHook(Hit.Type hitType) {
		// During the triple attack the heads take turns: magic, ranged, then melee.
		if (tripleIndex != -1)
			return TRIPLE_TYPES[tripleIndex];
		return hitType;
	}

	@Override
	public NCombatStyle combatStyleHook(NCombatStyle combatStyle) {
		// Only a null style is replaced; a non-null style passes through even for the melee head.
		if (combatStyle == null && tripleIndex != -1 && TRIPLE_TYPES[tripleIndex] == Hit.Type.MELEE)
			return MELEE_ATTACK;
		return combatStyle;
	}

	@Override
	public int attackSpeedHook(NCombatStyle combatStyle) {
		// The three heads of the triple attack strike 2 ticks apart; the last one ends it.
		if (tripleIndex != -1) {
			// Starting from 0, it goes to 1 after the magic head and 2 after ranged, each
			// returning 2. After melee it reaches 3, resets to -1 and falls back to the normal
			// speed.
			tripleIndex++;
			if (tripleIndex < TRIPLE_TYPES.length)
				return 2;
			tripleIndex = -1;
		}
		return super.attackSpeedHook(combatStyle);
	}
	
	@Override
	public boolean canBeAttackedHook(Player attacker, boolean sendMessage, Hit.Type hitType) {
		if (!attacker.getSlayer().isAnyTask(n)) {
			if (sendMessage)
				attacker.getGameEncoder().sendMessage("This can only be attacked on an appropriate Slayer task.");
			return false;
		}
		return true;
	}

	public void checkTriple() {
		if (tripleDelay > 0 || tripleIndex != -1)
			return;
		tripleDelay = TRIPLE_DELAY;
		tripleIndex = 0;
	}

	public void checkSouls() {
		// Below 400 hitpoints the summoned souls come out once the delay allows, one soul a
		// tick attacking in turn.
		if (souls == null) {
			if (soulsDelay == 0 && n.getHitpoints() < 400 && n.getEngagingEntity() instanceof Player)
				startSouls();
			return;
		}
		// soulsDelay starts at 50 and is already lowered before this check. Souls strike at 48, 46
		// and 44 and are removed at 40. A new summon waits for 0.
		if (soulsDelay > SOULS_DELAY - 10) {
			if (soulsDelay % 2 == 0 && soulIndex < souls.length)
				soulAttack(n, n.getEngagingEntity());
		} else
			removeSouls();
	}

	/**
	 * Cerberus's next soul hits for 30 unless the matching protection prayer is up, which drains
	 * 30 prayer points instead.
	 */
	public void soulAttack(Npc cerberus, Entity target) {
		if (target == null || cerberus.isDead())
			return;
		int index = soulIndex++;
		Npc soul = souls[index];
		soul.setAnimation(4504);
		soul.setFaceEntity(target);
		if (target instanceof Player && ((Player) target).getPrayer().hasActive(SOUL_PRAYERS[index])) {
			((Player) target).getPrayer().adjustPoints(-30);
			return;
		}
		target.addHit(new HitEvent(1, target, soul, new Hit(soul, 30, 1, SOUL_TYPES[index])));
	}

	public void startSouls() {
		soulsDelay = SOULS_DELAY;
		soulIndex = 0;
		n.setForceMessage("Aaarrrooooooo");
		// Souls stand 2 tiles apart, at x-3, x-1 and x+1, and 3 tiles beyond the NPC's far y edge;
		// they are made immobile.
		souls = new Npc[SOUL_IDS.length];
		for (int i = 0; i < souls.length; i++) {
			souls[i] = new Npc(n.getController(), SOUL_IDS[i], n.getX() - 3 + i * 2, n.getY() + n.getSizeY() + 3, n.getHeight());
			souls[i].getMovement().setImmobile(true);
		}
	}

	public void removeSouls() {
		// The reference is always cleared so checkSouls can summon again later.
		if (souls != null)
			n.getWorld().removeNPCs(souls);
		souls = null;
	}

	public void checkAOE() {
		// Below 200 hitpoints lava pools burn under the players; each pool lasts AOE_LENGTH ticks.
		for (Iterator<SpecialAOE> it = aoes.iterator(); it.hasNext();) {
			SpecialAOE aoe = it.next();
			// The count drops before damage, so a 14-tick pool hurts on 13 ticks and is removed on
			// the 14th.
			if (--aoe.ticks <= 0) {
				it.remove();
				continue;
			}
			for (Player p : n.getController().getPlayers()) {
				// The on-tile test comes first, so a player standing on the pool never also takes
				// the adjacent hit, which lands only on even counts.
				if (p.withinDistance(aoe.tile, 0))
					p.addHit(new HitEvent(0, p, n, new Hit(Utils.randomI(10))));
				else if (p.withinDistance(aoe.tile, 1) && aoe.ticks % 2 == 0)
					p.addHit(new HitEvent(0, p, n, new Hit(Utils.randomI(5))));
			}
		}
		// AOE_DELAY 25 is longer than AOE_LENGTH 14, so each round of pools is gone before the
		// next can start.
		if (aoeDelay == 0 && n.getHitpoints() < 200)
			startAOE();
	}

	public void startAOE() {
		aoeDelay = AOE_DELAY;
		n.setForceMessage("Grrrrrrrrrrrrrr");
		for (Player p : n.getController().getPlayers()) {
			// A pool is fixed at the player's tile at this moment and stays there if the player
			// moves.
			if (!n.withinDistance(p, 16))
				continue;
			SpecialAOE aoe = new SpecialAOE(new Tile(p), AOE_LENGTH);
			aoes.add(aoe);
			n.getController().sendMapGraphic(aoe.tile, 1246, 0, 0);
		}
	}

	/**
	 * Mutated in place by checkAOE, which lowers ticks and drops the pool at 0.
	 */
	static class SpecialAOE {
		private Tile tile;
		private int ticks;

		SpecialAOE(Tile tile, int ticks) {
			this.tile = tile;
			this.ticks = ticks;
		}
	}
}
