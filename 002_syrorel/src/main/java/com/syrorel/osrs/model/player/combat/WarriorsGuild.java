package com.syrorel.osrs.model.player.combat;

import com.syrorel.osrs.model.Tile;
import com.syrorel.osrs.model.item.Item;
import com.syrorel.osrs.model.map.MapObject;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PScript;

/**
 * The {@code Player}'s warriors guild manager.
 */
public class WarriorsGuild implements PScript {
	
	/** The different armour types to spawn from. */
	public static final int BRONZE_ARMOUR = 0;
	
	/**
	 * Armour types run 0 to 6 from bronze to rune, one step per tier; spawnArmour takes one of
	 * them as armourType.
	 */
	public static final int IRON_ARMOUR = 1;
	
	public static final int STEEL_ARMOUR = 2;
	
	public static final int BLACK_ARMOUR = 3;
	
	public static final int MITHRIL_ARMOUR = 4;
	
	public static final int ADAMANT_ARMOUR = 5;
	
	public static final int RUNE_ARMOUR = 6;

	/** Animated armour npc ids, by armour type. */
	private static final int[] ARMOUR_NPC_IDS = { 2450, 2451, 2452, 2453, 2454, 2455, 2456 };
	/** The helm, platebody and platelegs of each armour type. */
	private static final int[][] ARMOUR_PIECES = { { 1155, 1117, 1075 }, { 1153, 1115, 1067 }, { 1157, 1119, 1069 },
			{ 1165, 1125, 1077 }, { 1159, 1121, 1071 }, { 1161, 1123, 1073 }, { 1163, 1127, 1079 } };
	/** The defenders, bronze to dragon. */
	private static final int[] DEFENDERS = { 8844, 8845, 8846, 8847, 8848, 8849, 8850, 12954 };

	private transient Player player;
	private transient Npc armourAnimation;
	private transient int armourType = -1;
	
	public WarriorsGuild(Player player) {
		this.player = player;
	}
	
	/**
	 * Discards the warriors guild information.
	 */
	@Override
	public void discard() {
		if (armourAnimation != null && armourAnimation.isVisible())
			player.getWorld().removeNPC(armourAnimation);
		armourAnimation = null;
	}
	
	/**
	 * Updates the warriors guild state.
	 */
	@Override
	public void tick() {
		if (armourAnimation == null)
			return;
		// A defeated animation gives its armour back with tokens; one left behind is removed.
		if (!armourAnimation.isVisible() || armourAnimation.isDead()) {
			for (int piece : ARMOUR_PIECES[armourType])
				player.getController().addMapItem(new Item(piece, 1), new Tile(armourAnimation), player);
			player.getController().addMapItem(new Item(8851, 5 + armourType * 5), new Tile(armourAnimation), player);
			armourAnimation = null;
		} else if (!player.withinDistance(armourAnimation, 16))
			discard();
	}
	
	/**
	 * Spawns the armour.
	 * @param group The map object.
	 * @param armourType The armour type.
	 */
	public void spawnArmour(MapObject group, int armourType) {
		if (hasArmourAnimation()) {
			player.getGameEncoder().sendMessage("You already have an animated armour.");
			return;
		}
		int[] pieces = ARMOUR_PIECES[armourType];
		for (int piece : pieces) {
			if (!player.getInventory().hasItem(piece)) {
				player.getGameEncoder().sendMessage("You need a helm, platebody and platelegs of the same type.");
				return;
			}
		}
		for (int piece : pieces)
			player.getInventory().deleteItem(piece, 1);
		this.armourType = armourType;
		player.setAnimation(827);
		armourAnimation = new Npc(player.getController(), ARMOUR_NPC_IDS[armourType], group);
		armourAnimation.getCombat().setTarget(player);
		armourAnimation.setForceMessage("I'm ALIVE!");
	}
	
	/**
	 * Chooses the next defender.
	 * @return The next defender.
	 */
	public int getNextDefender() {
		// The best defender carried or worn is followed by the next one; none gives bronze.
		int next = DEFENDERS[0];
		for (int i = 0; i < DEFENDERS.length; i++) {
			if (player.getInventory().hasItem(DEFENDERS[i]) || player.getEquipment().getShieldID() == DEFENDERS[i])
				next = DEFENDERS[Math.min(i + 1, DEFENDERS.length - 1)];
		}
		return next;
	}
	
	/**
	 * Checks whether an armour animation exists.
	 * @return {@code True} if present.
	 */
	public boolean hasArmourAnimation() {
		return armourAnimation != null && armourAnimation.isVisible();
	}
	
	/**
	 * Gets the armour animation.
	 * @return The {@code Npc}.
	 */
	public Npc getArmourAnimation() {
		return armourAnimation;
	}
	
}
