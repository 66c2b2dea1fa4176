/*
 * Holds the settings of one NPC attack style in plain mutable fields, read through getters and,
 * for many of them, written through setters that store the value unchecked. The no-argument
 * constructor does nothing, so each field begins at its initializer or at Java's default of false,
 * 0, 0.0 or null. The exceptions are subType and projectileSpeedType, which start at
 * Hit.Type.NONE; hitMark, typeWeight and attackCount, which start at 1; and five projectile
 * fields, which start at -1. Fields that have a getter but no setter are never written by this
 * class, so they keep their starting value.
 */
package com.syrorel.osrs.model.npc;

import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.Hit;
import com.syrorel.osrs.model.item.ItemDef;

public class NCombatStyle {

	/**
	 * Has no setter, so getIdentifier returns 0 for any style built by this class.
	 */
	private int identifier;
	/**
	 * Starts null, unlike subType, so getType yields null until setType is called.
	 */
	private Hit.Type type;
	private Hit.Type subType = Hit.Type.NONE;
	private int hitMark = 1;
	private ItemDef.Bonus meleeAttackStyle;
	/**
	 * Has no setter, so getTypeWeight returns 1 for every style built here.
	 */
	private int typeWeight = 1;
	private int animation;
	private int maxHit;
	private int attackSpeed;
	private Graphic castGraphic;
	private Graphic targetGraphic;
	private int projectileID = -1;
	private int projectileStartHeight = -1;
	private int poison;
	private int venom;
	private boolean useSplash;
	private int magicBind;
	private boolean requireCloseCombat;
	private boolean fullDamage;
	/**
	 * Starts null and no method here assigns it, so getStatDrain returns null for styles built
	 * here, and callers must handle null.
	 */
	private int[] statDrain;
	private boolean alwaysStatDrain;
	private int runDrain;
	private boolean alwaysRunDrain;
	private boolean multiTarget;
	private boolean ignorePrayer;
	/**
	 * A double starting at 0.0. Its setter stores any value unchanged, whether negative or above
	 * 1.
	 */
	private double prayerEffectiveness;
	private boolean targetTile;
	private int targetTileRadius;
	private boolean targetTileRadiusXY;
	private int targetTileBreakOff;
	private int targetTileBreakOffDistance;
	private int targetTileBreakOffMaxHit;
	private boolean targetTileBreakOffAfterContact;
	private int attackRange;
	/**
	 * Unlike subType, which shares this NONE default, this field has no setter.
	 */
	private Hit.Type projectileSpeedType = Hit.Type.NONE;
	private String phrase;
	private boolean targetTileRadiusProjectiles;
	/**
	 * setAttackCount stores a count of zero or below exactly as given, replacing this 1.
	 */
	private int attackCount = 1;
	private int multiNearTarget;
	private boolean ignoreDefence;
	private int minDamage;
	private double targetTilePoisonImmunityEffectiveness;
	private boolean targetTileAdjacentHalfDamage;
	private int projectileCurve = -1;
	private int speedMinDistance;
	private boolean targetTileTeleportNear;
	private int projectileEndHeight = -1;
	private boolean targetTileBreakOffTargetOnly;
	private int projectileRadius = -1;
	private Graphic targetTileGraphic;
	private int targetTileDuration;
	private boolean delayedPrayerProtectable;
	private int damageProtectionPrayerBlock;

	public NCombatStyle() { }
	
	//region general

	public int getIdentifier() { return identifier; }

	public Hit.Type getType() { return type; }
	public void setType(Hit.Type type) { this.type = type; }
	
	public Hit.Type getSubType() { return subType; }
	/**
	 * Although its parameter is named type, it writes only subType and leaves the main type
	 * untouched.
	 */
	public void setSubType(Hit.Type type) { this.subType = type; }

	public int getHitMark() { return hitMark; }
	public void setHitMark(int hitMark) { this.hitMark = hitMark; }
	
	public ItemDef.Bonus getMeleeAttackStyle() { return meleeAttackStyle; }
	/**
	 * Stores the bonus with no check against the style's Hit.Type.
	 */
	public void setMeleeAttackStyle(ItemDef.Bonus bonus) { this.meleeAttackStyle = bonus; }

	public int getTypeWeight() { return typeWeight; }

	public int getAnimation() { return animation; }
	public void setAnimation(int animation) { this.animation = animation; }
	
	public int getMaxHit() { return maxHit; }
	/**
	 * Stores any int, negatives included, with no comparison to minDamage.
	 */
	public void setMaxHit(int maxHit) { this.maxHit = maxHit; }
	
	public int getAttackSpeed() { return attackSpeed; }
	public void setAttackSpeed(int attackSpeed) { this.attackSpeed = attackSpeed; }

	public Graphic getCastGraphic() { return castGraphic; }
	public void setCastGraphic(Graphic castGraphic) { this.castGraphic = castGraphic; }
	
	public Graphic getTargetGraphic() { return targetGraphic; }
	public void setTargetGraphic(Graphic targetGraphic) { this.targetGraphic = targetGraphic; }

	public int getProjectileID() { return projectileID; }
	public void setProjectileID(int projectileID) { this.projectileID = projectileID; }
	
	public int getProjectileStartHeight() { return projectileStartHeight; }
	public void setProjectileStartHeight(int projectileStartHeight) { this.projectileStartHeight = projectileStartHeight; }
	
	public int getPoison() { return poison; }
	/**
	 * Poison has a setter here, but venom, read by the next getter, has none and stays 0.
	 */
	public void setPoison(int poison) { this.poison = poison; }	
	public int getVenom() { return venom; }
	
	public boolean useSplash() { return useSplash; }
	public void setUseSplash(boolean splash) { this.useSplash = splash; }
	
	public int getMagicBind() { return magicBind; }
	public void setMagicBind(int magicBind) { this.magicBind = magicBind; }
	
	public boolean getRequireCloseCombat() { return requireCloseCombat; }
	public void setRequreCloseCombat(boolean requireCloseCombat) { this.requireCloseCombat = requireCloseCombat; }

	public boolean getFullDamage() { return fullDamage; }
	public void setFullDamage(boolean fullDamage) { this.fullDamage = fullDamage; }
	
	/**
	 * Returns the array field itself, not a copy.
	 */
	public int[] getStatDrain() { return statDrain; }
	public boolean getAlwaysStatDrain() { return alwaysStatDrain; }
	
	public int getRunDrain() { return runDrain; }
	/**
	 * runDrain and alwaysRunDrain, like statDrain and alwaysStatDrain, have getters only, so they
	 * stay 0 and false.
	 */
	public boolean getAlwaysRunDrain() { return alwaysRunDrain; }
	
	public boolean getMultiTarget() { return multiTarget; }
	public void setMultiTarget(boolean multiTarget) { this.multiTarget = multiTarget; }

	public boolean getIgnorePrayer() { return ignorePrayer; }
	public void setIgnorePrayer(boolean ignorePrayer) { this.ignorePrayer = ignorePrayer; }

	public double getPrayerEffectiveness() { return prayerEffectiveness; }
	public void setPrayerEffectiveness(double prayerEffectiveness) { this.prayerEffectiveness = prayerEffectiveness; }

	public boolean getTargetTile() { return targetTile; }
	public void setTargetTile(boolean targetTile) { this.targetTile = targetTile; }
	
	public int getTargetTileRadius() { return targetTileRadius; }
	public void setTargetTileRadius(int targetTileRadius) { this.targetTileRadius = targetTileRadius; }
	/**
	 * Has no setter, so it is false for each style built here, while targetTileRadius above can be
	 * set.
	 */
	public boolean getTargetTileRadiusXY() { return targetTileRadiusXY; }

	public int getTargetTileBreakOff() { return targetTileBreakOff; }
	public void setTargetTileBreakOff(int targetTileBreakOff) { this.targetTileBreakOff = targetTileBreakOff; }

	public int getTargetTileBreakOffDistance() { return targetTileBreakOffDistance; }
	public void setTargetTileBreakOffDistance(int targetTileBreakOffDistance) { this.targetTileBreakOffDistance = targetTileBreakOffDistance; }
	
	public int getTargetTileBreakOffMaxHit() { return targetTileBreakOffMaxHit; }
	/**
	 * Neither targetTileBreakOffMaxHit nor this flag has a setter, so they stay 0 and false.
	 */
	public boolean getTargetTileBreakOffAfterContact() { return targetTileBreakOffAfterContact; }
	
	public int getAttackRange() { return attackRange; }
	public void setAttackRange(int attackRange) { this.attackRange = attackRange; }
	
	/**
	 * A Hit.Type that is kept apart from the attack type and controls projectile speed.
	 */
	public Hit.Type getProjectileSpeedType() { return projectileSpeedType; }
	
	public String getPhrase() { return phrase; }
	public void setPhrase(String phrase) { this.phrase = phrase; }
	
	public boolean getTargetTileRadiusProjectiles() { return targetTileRadiusProjectiles; }
	public void setTargetTileRadiusProjectiles(boolean targetTileRadiusProjectiles) { this.targetTileRadiusProjectiles = targetTileRadiusProjectiles; }
	
	public int getAttackCount() { return attackCount; }
	public void setAttackCount(int attackCount) { this.attackCount = attackCount; }
	
	public int getMultiNearTarget() { return multiNearTarget; }
	public void setMultiNearTarget(int multiNearTarget) { this.multiNearTarget = multiNearTarget; }
	
	public boolean getIgnoreDefence() { return ignoreDefence; }
	public void setIgnoreDefence(boolean ignoreDefence) { this.ignoreDefence = ignoreDefence; }
	
	public int getMinDamage() { return minDamage; }
	public void setMinDamage(int minDamage) { this.minDamage = minDamage; }
	
	/**
	 * Has no setter, so it reports 0.0.
	 */
	public double getTargetTilePoisonImmunityEffectiveness() { return targetTilePoisonImmunityEffectiveness; }
	
	public boolean getTargetTileAdjacentHalfDamage() { return targetTileAdjacentHalfDamage; }
	
	public int getProjectileCurve() { return projectileCurve; }
	
	public int getSpeedMinDistance() { return speedMinDistance; }
	public void setSpeedMinDistance(int soeedMinDistance) { this.speedMinDistance = soeedMinDistance; }
	
	/**
	 * Like targetTileAdjacentHalfDamage and targetTileBreakOffTargetOnly, this flag has no setter
	 * and stays false.
	 */
	public boolean getTargetTileTeleportNear() { return targetTileTeleportNear; }
	
	public int getProjectileEndHeight() { return projectileEndHeight; }
	public void setProjectileEndHeight(int projectileEndHeight) { this.projectileEndHeight = projectileEndHeight; }

	public boolean getTargetTileBreakOffTargetOnly() { return targetTileBreakOffTargetOnly; }
	
	public int getProjectileRadius() { return projectileRadius; }
	/**
	 * Stores any radius, including -1.
	 */
	public void setProjectileRadius(int projectileRadius) { this.projectileRadius = projectileRadius; }

	public Graphic getTargetTileGraphic() { return targetTileGraphic; }
	public void setTargetTileGraphic(Graphic targetTileGraphic) { this.targetTileGraphic = targetTileGraphic; }

	public int getTargetTileDuration() { return targetTileDuration; }
	public void setTargetTileDuration(int targetTileDuration) { this.targetTileDuration = targetTileDuration; }
	
	/**
	 * This flag and damageProtectionPrayerBlock below have no setters, so they keep false and 0.
	 */
	public boolean isDelayedPrayerProtectable() { return delayedPrayerProtectable; }
	
	public int getDamageProtectionPrayerBlock() { return damageProtectionPrayerBlock; }

}
