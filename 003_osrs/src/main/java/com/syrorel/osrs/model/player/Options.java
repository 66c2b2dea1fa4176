package com.syrorel.osrs.model.player;

import com.syrorel.osrs.io.cache.WidgetChild;

/** Game settings kept per player. */
public class Options implements PScript {

	private Player p;
	private boolean bottomLineResizable;
	private boolean transparentChatbox;
	private boolean followerOptionsPriority;
	private WidgetChild.ViewportIcon viewingIcon;

	public Options(Player p) {
		this.p = p;
	}

	/** Varp 375: set while the player stands in the Fountain of Rune area. */
	public void setVarp375() {
		p.getGameEncoder().setVarp(375, p.inFountainOfRune() ? 1 : 0);
	}

	/** Varp 1021: the chatbox transparency, resent when a chatbox overlay opens. */
	public void setVarp1021() {
		p.getGameEncoder().setVarp(1021, transparentChatbox ? 1 : 0);
	}

	/** Whether the resizable viewport uses the bottom-line layout (root 164) rather than the boxed one (161). */
	public boolean getBottomLineResizable() {
		return bottomLineResizable;
	}

	public boolean getTransparentChatbox() {
		return transparentChatbox;
	}

	/** Whether the options of the player's own follower come before other players' ones. */
	public boolean getFollowerOptionsPriority() {
		return followerOptionsPriority;
	}

	/** The icon the client was last told to show over the viewport. */
	public void setViewingIcon(WidgetChild.ViewportIcon viewingIcon) {
		this.viewingIcon = viewingIcon;
	}
}
