/*
 * When the widget closes, removes the player attributes item_id_0 through item_id_9.
 */
package com.syrorel.osrs.model.player;

class ClearItemIdsEvent extends WidgetManager.CloseEvent {

	private final Player player;
	
	ClearItemIdsEvent(Player player) {
		this.player = player;
	}
	
	@Override
	public void execute() {
		for (int i = 0; i < 10; i++)
			player.removeAttribute("item_id_" + i);
	}

}
