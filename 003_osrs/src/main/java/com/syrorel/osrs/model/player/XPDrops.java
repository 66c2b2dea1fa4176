package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetChild.ViewportContainer;

/** The experience drop counter over the viewport. */
public class XPDrops implements PScript {

	/** The XP drops widget, opened over the minimap orbs. */
	public static final int WIDGET_ID = 122;

	private Player p;
	private boolean show = true;

	public XPDrops(Player p) {
		this.p = p;
	}

	/** Whether the drops are shown. */
	public boolean show() {
		return show;
	}

	/** Opens the drops on the game viewport. */
	public void open() {
		p.getWidgetManager().sendWidget(ViewportContainer.MINIMAP_ORB, WIDGET_ID);
	}
}
