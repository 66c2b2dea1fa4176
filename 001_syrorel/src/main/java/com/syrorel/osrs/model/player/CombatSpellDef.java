package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.item.Item;

/**
 * Holds combat spell data tied to one spell-book entry. Lookups go through the two static getDef
 * overloads, by numeric id or by spell-book entry.
 */
public class CombatSpellDef {

	public CombatSpellDef(WidgetChild.SpellBook book) {
		throw new RuntimeException();
	}

	public WidgetChild.SpellBook getSpellBook() {
		throw new RuntimeException();
	}

	public int getChildID() {
		throw new RuntimeException();
	}

	public String getName() {
		throw new RuntimeException();
	}

	public int getAutocastID() {
		throw new RuntimeException();
	}

	/**
	 * Gets the runes used for this spell.
	 * @return The runes used for this spell.
	 */
	public Item[] getRunes() {
		throw new RuntimeException();
	}

	/**
	 * Gets an array of weapons required for this spell.
	 * @return The array of weapons required for this spell.
	 */
	public int[] getWeapons() {
		throw new RuntimeException();
	}

	public int getLevel() {
		throw new RuntimeException();
	}

	public int getXP() {
		throw new RuntimeException();
	}

	public int getDamage() {
		throw new RuntimeException();
	}

	public int getAnimationID() {
		throw new RuntimeException();
	}

	public Graphic getCastGraphic() {
		throw new RuntimeException();
	}

	public int getProjectileID() {
		throw new RuntimeException();
	}

	public int getFromTargetProjectileID() {
		throw new RuntimeException();
	}

	public boolean getMultiTarget() {
		throw new RuntimeException();
	}

	public int getMagicBind() {
		throw new RuntimeException();
	}

	public double getHealFromHit() {
		throw new RuntimeException();
	}

	public int getPoison() {
		throw new RuntimeException();
	}

	public Graphic getTargetGraphic() {
		throw new RuntimeException();
	}

	/**
	 * Gets a combat spell definition from the given ID.
	 * @param id The id of the spell.
	 */
	public static CombatSpellDef getDef(int id) {
		// This is overloaded with getDef(SpellBook). The argument's static type picks the method,
		// so an int id always lands here.
		throw new RuntimeException();
	}

	/**
	 * Gets a combat spell definition from the given spell book.
	 * @param book The spell book clicked on.
	 */
	public static CombatSpellDef getDef(WidgetChild.SpellBook book) {
		throw new RuntimeException();
	}
}
