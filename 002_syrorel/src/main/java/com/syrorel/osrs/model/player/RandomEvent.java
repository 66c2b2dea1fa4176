package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Tile;
import com.syrorel.util.Utils;

/**
 * A plugin that handles random events
 */
public class RandomEvent implements PScript {

	/**
	 * Information for defining which items need to be certed and what answer is
	 * correct
	 */
	public enum Certer {
		FISH(359, "Fish", "A fish"),
		SHIELD(1171, "Shield", "A shield"),
		SWORD(1277, "Sword", "A sword"),
		RING(1635, "Ring", "A ring"),
		NECKLACE(1654, "Necklace", "A necklace"),
		HELMET(1139, "Helmet", "A helmet"),
		BOW(841, "Bow", "A bow"),
		AXE(1351, "Axe", "An axe");

		private Certer(int itemId, String... answers) {
			this.itemId = itemId;
			this.answers = answers;
		}

		/**
		 * Certer declares no constants. These fields are public and not final, so any code could
		 * reassign them for every user of a constant.
		 */
		public int itemId;
		/**
		 * The array reference is public, so callers can replace its elements as well as the array
		 * itself.
		 */
		public String[] answers;
	}

	/**
	 * The type of random event to do
	 */
	public enum Type {
		CERTER;
	}

	/**
	 * The cage positions for the random event
	 */
	public static Tile[] CAGE_TILES = new Tile[] {}; 

	/** The certer's interface and the children of its three answer buttons. */
	private static final int WIDGET_ID = 184;
	private static final int[] ANSWER_CHILDREN = { 14, 15, 16 };

	private transient Player player;
	private transient Type type;
	private transient Certer certer;
	private transient int answerChild = -1;
	private transient boolean glow;

	/**
	 * Instantiates an instance of the Random plugin
	 * @param player
	 */
	public RandomEvent(Player player) {
		this.player = player;
	}

	/**
	 * Handles the widget hooking
	 * @param interfaceId the id of the interface
	 * @param componentId the id of the component
	 * @param slotId the slot id
	 * @param itemId the item id
	 * @param option the option button pushed
	 */
	public boolean widgetHook(int interfaceId, int componentId, int slotId, int itemId, int option) {
		// This has the same parameter shape as PlayerPlugin.widgetHook, but this class implements
		// PlayerScript, which declares no such method. Callers must therefore invoke it on
		// RandomEvent directly.
		if (interfaceId != WIDGET_ID || !isActive())
			return false;
		for (int child : ANSWER_CHILDREN) {
			if (child != componentId)
				continue;
			if (componentId == answerChild) {
				player.getGameEncoder().sendMessage("Correct! You may carry on.");
				endRandom();
			} else {
				player.getGameEncoder().sendMessage("That was the wrong answer.");
				if (CAGE_TILES.length > 0)
					player.getMovement().teleport(CAGE_TILES[Utils.randomE(CAGE_TILES.length)]);
				endRandom();
			}
			return true;
		}
		return true;
	}

	/**
	 * Starts a random event dependent on id
	 * @param randomId  the id for the random event
	 */
	public void startRandom(int randomId) {
		if (randomId < 0 || randomId >= Type.values().length || isActive())
			return;
		type = Type.values()[randomId];
		certer = Certer.values()[Utils.randomE(Certer.values().length)];
		answerChild = ANSWER_CHILDREN[Utils.randomE(ANSWER_CHILDREN.length)];
		glow = true;
		sendWidget();
	}

	/**
	 * Ends the active random event
	 */
	public void endRandom() {
		type = null;
		certer = null;
		answerChild = -1;
		glow = false;
		player.getWidgetManager().removeInteractiveWidgets();
	}

	/**
	 * Sends the visibility for the glow on the random event interface
	 */
	public void sendWidget() {
		if (!isActive())
			return;
		player.getWidgetManager().sendInteractiveOverlay(WIDGET_ID);
		player.getGameEncoder().sendWidgetItemModel(WIDGET_ID, 7, certer.itemId, 150);
		for (int child : ANSWER_CHILDREN) {
			// The right answer sits on one button, other items' answers on the rest.
			Certer shown = certer;
			while (child != answerChild && shown == certer)
				shown = Certer.values()[Utils.randomE(Certer.values().length)];
			player.getGameEncoder().sendWidgetText(WIDGET_ID, child, shown.answers[0]);
		}
		player.getGameEncoder().sendHideWidget(WIDGET_ID, 9, !glow);
	}

	/**
	 * Notifies the user that they should be prepared for an incoming random event
	 * @param randomEnum the random enum
	 */
	public void notifyUser(String randomEnum) {
		if (!isActive())
			player.getGameEncoder().sendMessage("<col=ff0000>" + randomEnum + "</col>");
	}

	/**
	 * Returns if there is a random active
	 * @return
	 */
	public boolean isActive() {
		return type != null;
	}

}
