package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.item.Item;

/**
 * Contains the definitions of combat spells.
 */
public class CombatSpellDef {
	
	public CombatSpellDef(WidgetChild.Spellbook book) {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the {@link WidgetChild.Spellbook} the spell exists in.
	 * @return The spellbook.
	 */
	public WidgetChild.Spellbook getSpellbook() {
		throw new RuntimeException();
	}
	
	/**
	 * The child id of the spell.
	 * @return The child id.
	 */
	public int getChildId() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the name of the spell.
	 * @return The spell name.
	 */
	public String getName() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the autocast id.
	 * @return The autocast id.
	 */
	public int getAutocastId() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the runes required for casting the spell.
	 * @return The runes.
	 */
	public Item[] getRunes() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the weapons required to cast the spell.
	 * @return The weapons.
	 */
	public int[] getWeapons() {
		throw new RuntimeException();
	}
	
	/**
	 * The level required to cast the spell.
	 * @return The level.
	 */
	public int getLevel() {
		throw new RuntimeException();
	}
	
	/**
	 * The XP gained per spell cast.
	 * @return The experience.
	 */
	public int getXP() {
		throw new RuntimeException();
	}
	
	/**
	 * The max damage of the spell.
	 * @return The damage.
	 */
	public int getDamage() {
		throw new RuntimeException();
	}
	
	/**
	 * The animation used when casting the spell.
	 * @return The animation id.
	 */
	public int getAnimationId() {
		throw new RuntimeException();
	}
	
	/**
	 * The graphic used when casting the spell.
	 * @return The graphic.
	 */
	public Graphic getCastGraphic() {
		throw new RuntimeException();
	}
	
	/** The projectileId. */
	public int getProjectileId() {
		throw new RuntimeException();
	}
	
	/** The projectileId from the target. */
	public int getFromTargetProjectileId() {
		throw new RuntimeException();
	}
	
	/** Whether the spell hits multiple targets. */
	public boolean getMultiTarget() {
		throw new RuntimeException();
	}
	
	/** The magic bind. */
	public int getMagicBind() {
		throw new RuntimeException();
	}
	
	/** The heal from hit. */
	public double getHealFromHit() {
		// A double, unlike the other per-spell numbers, so it can hold a fraction.
		throw new RuntimeException();
	}
	
	/** The poison inflicted. */
	public int getPoison() {
		throw new RuntimeException();
	}
	
	/** The target graphic. */
	public Graphic getTargetGraphic() {
		throw new RuntimeException();
	}
	
	/**
	 * Gets the combat spell def matching the id.
	 * @param id The id of the spell.
	 * @return The combat spell def.
	 */
	public static CombatSpellDef getDef(int id) {
		// A null argument picks the Spellbook overload below, since an int cannot be null; a byte,
		// short or char argument widens to this int one.
		throw new RuntimeException();
	}
	
	/**
	 * Gets the combat spell def matching the {@code spellbook}.
	 * @param spellbook The spellbook of the spell.
	 * @return The combat spell def.
	 */
	public static CombatSpellDef getDef(WidgetChild.Spellbook spellbook) {
		// Looks up by the same Spellbook type the constructor takes.
		throw new RuntimeException();
	}
	
}
