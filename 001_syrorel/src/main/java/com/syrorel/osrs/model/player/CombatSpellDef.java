package com.syrorel.osrs.model.player;

import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.reflect.TypeToken;
import com.syrorel.osrs.io.cache.WidgetChild;
import com.syrorel.osrs.model.Graphic;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.util.Logger;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Map;

/**
 * Holds combat spell data tied to one spell-book entry. Lookups go through the two static getDef
 * overloads, by numeric id or by spell-book entry.
 */
public class CombatSpellDef {

	private static Map<WidgetChild.SpellBook, CombatSpellDef> definitions;

	private transient WidgetChild.SpellBook spellBook;
	private String name;
	private int autocastID;
	private Item[] runes;
	private int[] weapons;
	private int level;
	private int xp;
	private int damage;
	private int animationID = -1;
	private Graphic castGraphic;
	private int projectileID = -1;
	private int fromTargetProjectileID = -1;
	private boolean multiTarget;
	private int magicBind;
	private double healFromHit;
	private int poison;
	private Graphic targetGraphic;

	public CombatSpellDef(WidgetChild.SpellBook book) {
		spellBook = book;
	}

	public WidgetChild.SpellBook getSpellBook() {
		return spellBook;
	}

	public int getChildID() {
		return spellBook != null ? spellBook.getID() : -1;
	}

	public String getName() {
		return name;
	}

	public int getAutocastID() {
		return autocastID;
	}

	/**
	 * Gets the runes used for this spell.
	 * @return The runes used for this spell.
	 */
	public Item[] getRunes() {
		return runes;
	}

	/**
	 * Gets an array of weapons required for this spell.
	 * @return The array of weapons required for this spell.
	 */
	public int[] getWeapons() {
		return weapons;
	}

	public int getLevel() {
		return level;
	}

	public int getXP() {
		return xp;
	}

	public int getDamage() {
		return damage;
	}

	public int getAnimationID() {
		return animationID;
	}

	public Graphic getCastGraphic() {
		return castGraphic;
	}

	public int getProjectileID() {
		return projectileID;
	}

	public int getFromTargetProjectileID() {
		return fromTargetProjectileID;
	}

	public boolean getMultiTarget() {
		return multiTarget;
	}

	public int getMagicBind() {
		return magicBind;
	}

	public double getHealFromHit() {
		return healFromHit;
	}

	public int getPoison() {
		return poison;
	}

	public Graphic getTargetGraphic() {
		return targetGraphic;
	}

	/**
	 * Gets a combat spell definition from the given ID.
	 * @param id The id of the spell.
	 */
	public static CombatSpellDef getDef(int id) {
		// This is overloaded with getDef(SpellBook). The argument's static type picks the method,
		// so an int id always lands here.
		for (Map.Entry<WidgetChild.SpellBook, CombatSpellDef> entry : getDefinitions().entrySet()) {
			if (entry.getKey().getID() == id)
				return entry.getValue();
		}
		return null;
	}

	/**
	 * Gets a combat spell definition from the given spell book.
	 * @param book The spell book clicked on.
	 */
	public static CombatSpellDef getDef(WidgetChild.SpellBook book) {
		return book != null ? getDefinitions().get(book) : null;
	}

	/**
	 * Loads the definitions from ./data/json/magic/combat_spells.json on first use. The file is
	 * keyed by spell-book entry name; names with no entry are skipped.
	 */
	private static synchronized Map<WidgetChild.SpellBook, CombatSpellDef> getDefinitions() {
		if (definitions != null)
			return definitions;
		definitions = new EnumMap<>(WidgetChild.SpellBook.class);
		try {
			String json = new String(Files.readAllBytes(Paths.get("./data/json/magic/combat_spells.json")), "UTF-8");
			Map<String, CombatSpellDef> defs = new GsonBuilder()
					.registerTypeAdapter(CombatSpellDef.class, (InstanceCreator<CombatSpellDef>) type -> new CombatSpellDef(null))
					.create().fromJson(json, new TypeToken<Map<String, CombatSpellDef>>() {}.getType());
			for (Map.Entry<String, CombatSpellDef> entry : defs.entrySet()) {
				try {
					WidgetChild.SpellBook book = WidgetChild.SpellBook.valueOf(entry.getKey());
					entry.getValue().spellBook = book;
					definitions.put(book, entry.getValue());
				} catch (IllegalArgumentException e) {
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
		return definitions;
	}
}
