package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.CombatBonus;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.HitMark;
import com.syrorel.osrs.model.HitType;

/**
 * Mutable set of attack parameters. Several properties have getters only: identifier, type weight,
 * venom, stat and run drain, tile radius XY and the break-off extras, projectile speed type and
 * curve, the poison immunity factor, adjacent half damage, teleport near, break-off target only,
 * delayed prayer protection and prayer block. Those cannot be changed through this public API.
 */
public class NCombatStyle {

	/**
	 * Only the no-argument constructor exists, so every attribute is filled in through setters
	 * after construction.
	 */
	public NCombatStyle() { throw new RuntimeException(); }
	
	//region general

	public int getIdentifier() { throw new RuntimeException(); }

	/**
	 * Main hit type and sub type are separate fields with their own setters.
	 */
	public HitType getType() { throw new RuntimeException(); }
	public void setType(HitType type) { throw new RuntimeException(); }
	
	public HitType getSubType() { throw new RuntimeException(); }
	public void setSubType(HitType type) { throw new RuntimeException(); }

	public HitMark getHitMark() { throw new RuntimeException(); }
	public void setHitMark(HitMark hitMark) { throw new RuntimeException(); }
	
	public CombatBonus getMeleeAttackStyle() { throw new RuntimeException(); }
	public void setMeleeAttackStyle(CombatBonus bonus) { throw new RuntimeException(); }

	/**
	 * Read-only weight tied to the hit type, with no setter.
	 */
	public int getTypeWeight() { throw new RuntimeException(); }

	public int getAnimation() { throw new RuntimeException(); }
	public void setAnimation(int animation) { throw new RuntimeException(); }
	
	public int getMaxHit() { throw new RuntimeException(); }
	public void setMaxHit(int maxHit) { throw new RuntimeException(); }
	
	public int getAttackSpeed() { throw new RuntimeException(); }
	public void setAttackSpeed(int attackSpeed) { throw new RuntimeException(); }

	public Graphic getCastGraphic() { throw new RuntimeException(); }
	public void setCastGraphic(Graphic castGraphic) { throw new RuntimeException(); }
	
	public Graphic getTargetGraphic() { throw new RuntimeException(); }
	public void setTargetGraphic(Graphic targetGraphic) { throw new RuntimeException(); }

	public int getProjectileId() { throw new RuntimeException(); }
	public void setProjectileId(int projectileId) { throw new RuntimeException(); }
	
	public int getProjectileStartHeight() { throw new RuntimeException(); }
	public void setProjectileStartHeight(int projectileStartHeight) { throw new RuntimeException(); }
	
	public int getPoison() { throw new RuntimeException(); }
	public void setPoison(int poison) { throw new RuntimeException(); }	
	public int getVenom() { throw new RuntimeException(); }
	
	public boolean useSplash() { throw new RuntimeException(); }
	public void setUseSplash(boolean splash) { throw new RuntimeException(); }
	
	public int getMagicBind() { throw new RuntimeException(); }
	public void setMagicBind(int magicBind) { throw new RuntimeException(); }
	
	/**
	 * The setter name differs from the getter's spelling. Search for both when renaming.
	 */
	public boolean getRequireCloseCombat() { throw new RuntimeException(); }
	public void setRequreCloseCombat(boolean requireCloseCombat) { throw new RuntimeException(); }

	public boolean getFullDamage() { throw new RuntimeException(); }
	public void setFullDamage(boolean fullDamage) { throw new RuntimeException(); }
	
	/**
	 * Returns an int array. Callers receive the array reference itself.
	 */
	public int[] getStatDrain() { throw new RuntimeException(); }
	public boolean getAlwaysStatDrain() { throw new RuntimeException(); }
	
	public int getRunDrain() { throw new RuntimeException(); }
	public boolean getAlwaysRunDrain() { throw new RuntimeException(); }
	
	public boolean getMultiTarget() { throw new RuntimeException(); }
	public void setMultiTarget(boolean multiTarget) { throw new RuntimeException(); }

	public boolean getIgnorePrayer() { throw new RuntimeException(); }
	public void setIgnorePrayer(boolean ignorePrayer) { throw new RuntimeException(); }

	/**
	 * A double, unlike the boolean ignore-prayer flag just above, so prayer can reduce damage
	 * partially rather than only fully or not at all.
	 */
	public double getPrayerEffectiveness() { throw new RuntimeException(); }
	public void setPrayerEffectiveness(double prayerEffectiveness) { throw new RuntimeException(); }

	/**
	 * Tile-targeted attacks are configured by this flag plus the radius, break-off, graphic and
	 * duration fields below.
	 */
	public boolean getTargetTile() { throw new RuntimeException(); }
	public void setTargetTile(boolean targetTile) { throw new RuntimeException(); }
	
	public int getTargetTileRadius() { throw new RuntimeException(); }
	public void setTargetTileRadius(int targetTileRadius) { throw new RuntimeException(); }
	public boolean getTargetTileRadiusXY() { throw new RuntimeException(); }

	/**
	 * Break-off count and break-off distance are separate ints, each with its own setter.
	 */
	public int getTargetTileBreakOff() { throw new RuntimeException(); }
	public void setTargetTileBreakOff(int targetTileBreakOff) { throw new RuntimeException(); }

	public int getTargetTileBreakOffDistance() { throw new RuntimeException(); }
	public void setTargetTileBreakOffDistance(int targetTileBreakOffDistance) { throw new RuntimeException(); }
	
	public int getTargetTileBreakOffMaxHit() { throw new RuntimeException(); }
	public boolean getTargetTileBreakOffAfterContact() { throw new RuntimeException(); }
	
	public int getAttackRange() { throw new RuntimeException(); }
	public void setAttackRange(int attackRange) { throw new RuntimeException(); }
	
	/**
	 * A HitType that is kept apart from the attack type and controls projectile speed.
	 */
	public HitType getProjectileSpeedType() { throw new RuntimeException(); }
	
	public String getPhrase() { throw new RuntimeException(); }
	public void setPhrase(String phrase) { throw new RuntimeException(); }
	
	public boolean getTargetTileRadiusProjectiles() { throw new RuntimeException(); }
	public void setTargetTileRadiusProjectiles(boolean targetTileRadiusProjectiles) { throw new RuntimeException(); }
	
	/**
	 * How many attacks one use of this style makes, set separately from multiTarget.
	 */
	public int getAttackCount() { throw new RuntimeException(); }
	public void setAttackCount(int attackCount) { throw new RuntimeException(); }
	
	/**
	 * An int, not a flag, unlike getMultiTarget.
	 */
	public int getMultiNearTarget() { throw new RuntimeException(); }
	public void setMultiNearTarget(int multiNearTarget) { throw new RuntimeException(); }
	
	public boolean getIgnoreDefence() { throw new RuntimeException(); }
	public void setIgnoreDefence(boolean ignoreDefence) { throw new RuntimeException(); }
	
	/**
	 * Lower damage bound set here, alongside the max hit above.
	 */
	public int getMinDamage() { throw new RuntimeException(); }
	public void setMinDamage(int minDamage) { throw new RuntimeException(); }
	
	public double getTargetTilePoisonImmunityEffectiveness() { throw new RuntimeException(); }
	
	public boolean getTargetTileAdjacentHalfDamage() { throw new RuntimeException(); }
	
	public int getProjectileCurve() { throw new RuntimeException(); }
	
	public int getSpeedMinDistance() { throw new RuntimeException(); }
	/**
	 * The parameter name differs from the property name. The setter stores the speed minimum
	 * distance.
	 */
	public void setSpeedMinDistance(int soeedMinDistance) { throw new RuntimeException(); }
	
	public boolean getTargetTileTeleportNear() { throw new RuntimeException(); }
	
	public int getProjectileEndHeight() { throw new RuntimeException(); }
	public void setProjectileEndHeight(int projectileEndHeight) { throw new RuntimeException(); }

	public boolean getTargetTileBreakOffTargetOnly() { throw new RuntimeException(); }
	
	public int getProjectileRadius() { throw new RuntimeException(); }
	public void setProjectileRadius(int projectileRadius) { throw new RuntimeException(); }

	public Graphic getTargetTileGraphic() { throw new RuntimeException(); }
	public void setTargetTileGraphic(Graphic targetTileGraphic) { throw new RuntimeException(); }

	public int getTargetTileDuration() { throw new RuntimeException(); }
	public void setTargetTileDuration(int targetTileDuration) { throw new RuntimeException(); }
	
	public boolean isDelayedPrayerProtectable() { throw new RuntimeException(); }
	
	public int getDamageProtectionPrayerBlock() { throw new RuntimeException(); }

}
