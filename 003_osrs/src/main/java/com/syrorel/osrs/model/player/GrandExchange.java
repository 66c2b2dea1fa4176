package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.dialogue.Dialogue;
import com.syrorel.osrs.model.item.ItemDef;
import com.syrorel.osrs.util.RequestManager;
import com.syrorel.rs.GrandExchangeItem;

import java.util.List;

/** The player's side of the Grand Exchange: offers, history and player shops as the relay sends them. */
public class GrandExchange implements PScript {

	private Player p;
	private long refresh;
	private int viewingUserID = -1;

	public GrandExchange(Player p) {
		this.p = p;
	}

	@Override
	public void login() {
		RequestManager.getInstance().addGERefresh(p);
	}

	/** Time is the refresh the relay answered (0 for a pushed update). */
	public void refresh(GrandExchangeItem[] items, long time) {
		if (time > 0) {
			refresh = time;
		}
	}

	public void refreshHistory(GrandExchangeItem[] items) {
		showItems("Exchange History", items);
	}

	/** Shows another player's offers as a shop. */
	public void refreshShop(int userID, String username, int gameMode, GrandExchangeItem[] items) {
		viewingUserID = userID;
		if (username != null) {
			showItems(username + "'s Shop", items);
		}
	}

	public void displayList(int type, String title, List<String> list) {
		Dialogue.openScroll(p, title, list.toArray(new String[0]));
	}

	public void handleShopOffer(int id, int amount, int price, int state, boolean success) {
		p.getGameEncoder().sendMessage(success ? "Your offer for " + amount + " x " + ItemDef.getName(id) + " at " + price
				+ " coins each was placed." : "That offer is no longer available.");
	}

	public void setPriceAverage(int itemID, int totalBuy, int averageBuy, int totalSell, int averageSell, int cheapestSell) {
		p.getGameEncoder().sendMessage(ItemDef.getName(itemID) + ": bought " + totalBuy + " (average " + averageBuy
				+ "), sold " + totalSell + " (average " + averageSell + ", cheapest " + cheapestSell + ").");
	}

	/** The time of the last refresh the relay answered; the next request asks only for newer changes. */
	public long getRefresh() {
		return refresh;
	}

	public int getViewingUserID() {
		return viewingUserID;
	}

	private void showItems(String title, GrandExchangeItem[] items) {
		String[] lines = new String[items != null ? items.length : 0];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = items[i] == null ? "" : items[i].getAmount() + " x " + ItemDef.getName(items[i].getID());
		}
		Dialogue.openScroll(p, title, lines);
	}
}
