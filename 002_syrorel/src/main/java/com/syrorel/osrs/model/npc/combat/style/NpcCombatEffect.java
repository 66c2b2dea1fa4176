/*
 * Holds the side effects an NPC combat style applies, built through its Lombok builder and read
 * through getters.
 */
package com.syrorel.osrs.model.npc.combat.style;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import lombok.Singular;

//Effect
@Getter
@Builder
public class NpcCombatEffect {

	public static NpcCombatEffect DEFAULT = NpcCombatEffect.builder().build();

	private boolean includeMiss;

	private int magicBind;

	private int poison;

	private int venom;

	@Singular
	private Map<Integer, Integer> statDrains;

	private int runDrain;

	private int damageProtectionPrayerBlock;

	/**
	 * With ignoreNullCollections, passing a null list to the plural builder method is skipped
	 * instead of throwing.
	 */
	@Singular(value = "statDrainByDamage", ignoreNullCollections = true)
	private List<Integer> statDrainsByDamage;

	private boolean runDrainByDamage;

}
