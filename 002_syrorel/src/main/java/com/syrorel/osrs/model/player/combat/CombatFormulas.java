package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.HitType;
import com.syrorel.osrs.model.player.Player;

/**
 * Defines the common combat formulas used for dealing and receiving damage.
 */
public class CombatFormulas {
	
	public CombatFormulas(Player player) {
		throw new RuntimeException();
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
	public int getDamage(Entity attacker, HitType attackerType, HitType defenderType, int attackerBonus, int defenderBonus, boolean boosted,
			boolean special) {
		throw new RuntimeException();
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
	public int getDamage(double multiplier, Entity attacker, HitType attackerType, HitType defenderType, int attackerBonus, int defenderBonus,
			boolean special, boolean boosted) {
		// Note the flag order: this overload takes special before boosted, the other takes boosted
		// before special. Both are boolean, so swapping them still compiles.
		throw new RuntimeException();
	}
	
	/**
	 * Gets the max melee damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxMeleeDamage() {
		// The maximums are doubles while the random hits are ints, so a fraction can survive here
		// but never in a rolled hit.
		throw new RuntimeException();
	}
	
	/**
	 * Gets a random melee hit.
	 * @return The random hit.
	 */
	public int getRandomMeleeDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the max ranged damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxRangedDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets a random ranged hit.
	 * @return The random hit.
	 */
	public int getRandomRangedDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the max magic damage to be dealt.
	 * @return The max damage.
	 */
	public double getMaxMagicDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets a random magic hit.
	 * @return The random hit.
	 */
	public int getRandomMagicDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the accuracy.
	 * @param attackerType The combat style of the attacker.
	 * @param defenceType The combat bonus type.
	 * @return The accuracy.
	 */
	public int getAccuracy(HitType attackerType, CombatBonus defenceType) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the defence.
	 * @param attackerType The combat style of the attacker.
	 * @param defenceType The combat bonus type.
	 * @return The defence.
	 */
	public int getDefence(HitType attackerType, CombatBonus defenceType) {
		throw new RuntimeException();
	}
	
	/**
	 * Checks to see if a combat hit is successful.
	 * @param entity The entity being attacked.
	 * @param type The combat style of the attacker.
	 * @param defenceAccuracy The defence accuracy.
	 * @param attackAccuracy The attack accuracy.
	 * @return The target was hit.
	 */
	public boolean hitSuccess(Entity entity, HitType type, double defenceAccuracy, double attackAccuracy) {
		// defenceAccuracy comes before attackAccuracy; both are double, so a swap still compiles.
		// The int results of getDefence and getAccuracy widen to double here without a cast.
		throw new RuntimeException();
	}
	
	/**
	 * Gets the equipment accuracy bonus.
	 * @param type The style of the attack.
	 * @param boost The type of combat bonus to return.
	 * @return The corresponding equipment bonus.
	 */
	public int getEquipmentAccuracy(HitType type, CombatBonus boost) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the equipment defence bonus.
	 * @param item The style of the attack.
	 * @param combatBonus The type of combat bonus to return.
	 * @return The corresponding equipment bonus.
	 */
	public int getEquipmentDefence(HitType item, CombatBonus combatBonus) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the strength bonus.
	 * @param type The bonus type.
	 * @return The bonus.
	 */
	public int getStrengthBonus(HitType type) {
		throw new RuntimeException();
	}
	
}
