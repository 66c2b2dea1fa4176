package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.CombatSpellDef;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.util.Utils;

/**
 * Defines the common combat formulas used for dealing and receiving damage.
 */
public class CombatFormulas {

	private Player player;
	
	public CombatFormulas(Player player) {
		this.player = player;
	}
	
	/**
	 * Returns a random damage value.
	 * @param attacker The attacking entity.
	 * @param attackerType The type of attack used.
	 * @param defenderType The defenders combat type.
	 * @param attackerBonus The attack bonus.
	 * @param defenderBonus The defence bonus.
	 * @param boosted Whether the attack is boosted.
	 * @param special Whether the attack is a special attack.
	 * @return The random damage hit.
	 */
	public int getDamage(Entity attacker, Hit.Type attackerType, Hit.Type defenderType, int attackerBonus, int defenderBonus, boolean boosted,
			boolean special) {
		return getDamage(1.0, attacker, attackerType, defenderType, attackerBonus, defenderBonus, special, boosted);
	}
	
	/**
	 * Returns a random damage value using a damage multiplier.
	 * @param multiplier The damage multiplier.
	 * @param attacker The attacking entity.
	 * @param attackerType The type of attack used.
	 * @param defenderType The defenders combat type.
	 * @param attackerBonus The attack bonus.
	 * @param defenderBonus The defence bonus.
	 * @param special Whether the attack is a special attack.
	 * @param boosted Whether the attack is boosted.
	 * @return The random damage value.
	 */
	public int getDamage(double multiplier, Entity attacker, Hit.Type attackerType, Hit.Type defenderType, int attackerBonus, int defenderBonus,
			boolean special, boolean boosted) {
		// Note the flag order: this overload takes special before boosted, the other takes boosted
		// before special. Both are boolean, so swapping them still compiles.
		// The entity is the one on the other side of this player's attack (the 003 callers pass
		// the target). -1 means the attack was blocked (a splash for magic).
		ItemDef.Bonus meleeAttackStyle = player.getCombat().getMeleeAttackStyle();
		double accuracy = getAccuracy(attackerType, meleeAttackStyle) + attackerBonus;
		double defence = defenderBonus;
		if (attacker instanceof Player)
			defence += ((Player) attacker).getCombat().getCombatFormulas().getDefence(defenderType, meleeAttackStyle);
		else if (attacker instanceof Npc)
			defence += ((Npc) attacker).getCombat().getDefence(defenderType, meleeAttackStyle);
		if (special)
			accuracy *= 1.25;
		if (!hitSuccess(attacker, attackerType, defence, accuracy))
			return -1;
		double maxHit;
		if (attackerType == Hit.Type.MAGIC)
			maxHit = getMaxMagicDamage();
		else if (attackerType == Hit.Type.RANGED)
			maxHit = getMaxRangedDamage();
		else
			maxHit = getMaxMeleeDamage();
		maxHit *= multiplier;
		if (boosted)
			maxHit *= 1.1;
		int damage = Utils.randomI((int) maxHit);
		if (attacker instanceof Player) {
			Player target = (Player) attacker;
			// Protection prayers take 40% off player hits.
			if ((attackerType == Hit.Type.MELEE && target.getPrayer().hasActive("protect from melee")) ||
					(attackerType == Hit.Type.RANGED && target.getPrayer().hasActive("protect from missiles")) ||
					(attackerType == Hit.Type.MAGIC && target.getPrayer().hasActive("protect from magic")))
				damage = (int) (damage * 0.6);
		}
		return damage;
	}
	
	/**
	 * Gets the max melee damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxMeleeDamage() {
		// The maximums are doubles while the random hits are ints, so a fraction can survive here
		// but never in a rolled hit.
		// Effective strength: level boosted by prayer, +8, +3 aggressive / +1 controlled, then
		// max hit = 0.5 + effective * (strength bonus + 64) / 640.
		double strength = player.getSkills().getLevel(2) * (1 + player.getPrayer().getStrengthBoost(Hit.Type.MELEE));
		strength = Math.floor(strength) + 8 + getStyleBonus(2);
		if (player.getEquipment().wearingFullVoid(Hit.Type.MELEE))
			strength = Math.floor(strength * 1.1);
		double maxHit = Math.floor(0.5 + strength * (getStrengthBonus(Hit.Type.MELEE) + 64) / 640.0);
		if (player.getEquipment().wearingFullDharoks())
			maxHit *= 1 + (player.getMaxHitpoints() - player.getHitpoints()) / 100.0;
		return maxHit;
	}
	
	/**
	 * Gets a random melee hit.
	 * @return The random hit.
	 */
	public int getRandomMeleeDamage() {
		return Utils.randomI((int) getMaxMeleeDamage());
	}
	
	/**
	 * Gets the max ranged damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxRangedDamage() {
		double ranged = player.getSkills().getLevel(4) * (1 + player.getPrayer().getStrengthBoost(Hit.Type.RANGED));
		ranged = Math.floor(ranged) + 8 + getStyleBonus(4);
		if (player.getEquipment().wearingFullEliteVoid(Hit.Type.RANGED))
			ranged = Math.floor(ranged * 1.125);
		else if (player.getEquipment().wearingFullVoid(Hit.Type.RANGED))
			ranged = Math.floor(ranged * 1.1);
		return Math.floor(0.5 + ranged * (getStrengthBonus(Hit.Type.RANGED) + 64) / 640.0);
	}
	
	/**
	 * Gets a random ranged hit.
	 * @return The random hit.
	 */
	public int getRandomRangedDamage() {
		return Utils.randomI((int) getMaxRangedDamage());
	}
	
	/**
	 * Gets the max magic damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxMagicDamage() {
		CombatSpellDef spell = player.getMagic().getActiveSpell();
		double maxHit = spell != null ? spell.getDamage() : 0;
		// Magic damage bonus is a percentage.
		double damageBonus = getStrengthBonus(Hit.Type.MAGIC);
		if (player.getEquipment().wearingFullEliteVoid(Hit.Type.MAGIC))
			damageBonus += 2.5;
		return Math.floor(maxHit * (1 + damageBonus / 100.0));
	}
	
	/**
	 * Gets a random magic hit.
	 * @return The random hit.
	 */
	public int getRandomMagicDamage() {
		return Utils.randomI((int) getMaxMagicDamage());
	}
	
	/**
	 * Gets the accuracy.
	 * @param attackerType The combat style of the attacker.
	 * @param defenceType The combat bonus type.
	 * @return The accuracy.
	 */
	public int getAccuracy(Hit.Type attackerType, ItemDef.Bonus defenceType) {
		// Effective level * (equipment bonus + 64), the same roll NCombat makes for NPCs.
		int skill = attackerType == Hit.Type.RANGED ? 4 : attackerType == Hit.Type.MAGIC ? 6 : 0;
		double level = player.getSkills().getLevel(skill) * (1 + player.getPrayer().getAttackBoost(attackerType));
		level = Math.floor(level) + 8 + (attackerType == Hit.Type.MAGIC ? 0 : getStyleBonus(skill));
		if (player.getEquipment().wearingFullVoid(attackerType))
			level = Math.floor(level * (attackerType == Hit.Type.MAGIC ? 1.45 : 1.1));
		double max = level * (getEquipmentAccuracy(attackerType, defenceType) + 64.0);
		max = max / Math.max(1, Math.log(max) / Math.log(4096));
		return (int) max;
	}
	
	/**
	 * Gets the defence.
	 * @param attackerType The combat style of the attacker.
	 * @param defenceType The combat bonus type.
	 * @return The defence.
	 */
	public int getDefence(Hit.Type attackerType, ItemDef.Bonus defenceType) {
		double level = player.getSkills().getLevel(1) * (1 + player.getPrayer().getDefenceBoost());
		level = Math.floor(level) + 8 + getStyleBonus(1);
		// Magic defence is 70% magic level and 30% defence level.
		if (attackerType == Hit.Type.MAGIC)
			level = Math.floor(player.getSkills().getLevel(6) * 0.7 + level * 0.3);
		double max = level * (getEquipmentDefence(attackerType, defenceType) + 64.0);
		max = max / Math.max(1, Math.log(max) / Math.log(4096));
		return (int) max;
	}
	
	/**
	 * Checks to see if a combat hit is successful.
	 * @param entity The entity being attacked.
	 * @param type The combat style of the attacker.
	 * @param defenceAccuracy The defence accuracy.
	 * @param attackAccuracy The attack accuracy.
	 * @return The target was hit.
	 */
	public boolean hitSuccess(Entity entity, Hit.Type type, double defenceAccuracy, double attackAccuracy) {
		// defenceAccuracy comes before attackAccuracy; both are double, so a swap still compiles.
		// The int results of getDefence and getAccuracy widen to double here without a cast.
		double accuracy = Math.max(1, attackAccuracy);
		double defence = Math.max(1, defenceAccuracy);
		double hitChance;
		if (accuracy < defence)
			hitChance = (accuracy / (2.0 * (defence + 1))) * 100.0;
		else
			hitChance = (1.0 - (defence + 2.0) / (2.0 * (accuracy + 1))) * 100.0;
		return Utils.randomE(100) < hitChance;
	}
	
	/**
	 * Gets the equipment accuracy bonus.
	 * @param type The style of the attack.
	 * @param boost The type of combat bonus to return.
	 * @return The corresponding equipment bonus.
	 */
	public int getEquipmentAccuracy(Hit.Type type, ItemDef.Bonus boost) {
		if (type == Hit.Type.RANGED)
			return player.getEquipment().getBonus(ItemDef.Bonus.ATTACK_RANGED);
		if (type == Hit.Type.MAGIC)
			return player.getEquipment().getBonus(ItemDef.Bonus.ATTACK_MAGIC);
		if (boost == ItemDef.Bonus.ATTACK_STAB || boost == ItemDef.Bonus.ATTACK_SLASH || boost == ItemDef.Bonus.ATTACK_CRUSH)
			return player.getEquipment().getBonus(boost);
		return player.getEquipment().getBonus(ItemDef.Bonus.ATTACK_CRUSH);
	}
	
	/**
	 * Gets the equipment defence bonus.
	 * @param item The style of the attack.
	 * @param combatBonus The type of combat bonus to return.
	 * @return The corresponding equipment bonus.
	 */
	public int getEquipmentDefence(Hit.Type item, ItemDef.Bonus combatBonus) {
		if (item == Hit.Type.RANGED)
			return player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_RANGED);
		if (item == Hit.Type.MAGIC)
			return player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_MAGIC);
		// The attack bonus of the style maps to the defence bonus of the same kind.
		if (combatBonus == ItemDef.Bonus.ATTACK_STAB)
			return player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_STAB);
		if (combatBonus == ItemDef.Bonus.ATTACK_SLASH)
			return player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_SLASH);
		if (combatBonus == ItemDef.Bonus.ATTACK_CRUSH)
			return player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_CRUSH);
		return Math.max(player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_STAB),
				Math.max(player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_SLASH), player.getEquipment().getBonus(ItemDef.Bonus.DEFENCE_CRUSH)));
	}
	
	/**
	 * Gets the strength bonus.
	 * @param type The bonus type.
	 * @return The bonus.
	 */
	public int getStrengthBonus(Hit.Type type) {
		if (type == Hit.Type.RANGED)
			return player.getEquipment().getBonus(ItemDef.Bonus.RANGED_STRENGTH);
		if (type == Hit.Type.MAGIC)
			return player.getEquipment().getBonus(ItemDef.Bonus.MAGIC_DAMAGE);
		return player.getEquipment().getBonus(ItemDef.Bonus.MELEE_STRENGTH);
	}
	
	/**
	 * Gets the invisible level bonus of the selected attack style for the given skill: +3 when the
	 * style trains it alone (accurate, aggressive, defensive, ranged accurate), +1 when shared.
	 */
	private int getStyleBonus(int skill) {
		int xpStyle = player.getCombat().getXPStyle();
		if (xpStyle == -1)
			return 1;
		return xpStyle == skill ? 3 : 0;
	}
	
}
