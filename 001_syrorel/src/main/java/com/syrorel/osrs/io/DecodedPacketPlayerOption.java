/*
 * Attack and follow act at once in execute, while trade stores the other player under
 * player_option, routes to them and finishes in complete after the route ends. A request is kept
 * as a trade_request attribute on the player who asked, so the trade opens when the second player
 * reaches someone who has already asked them.
 */
package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.player.Player;

/**
 * Options 1-8 on another player, numbered as GameEncoder.sendPlayerOption sets them: option 2
 * attacks, 3 follows, 4 asks to trade (beside the player); a trade opens once both have asked.
 */
public class DecodedPacketPlayerOption extends DecodedPacket {

	public static final int ATTACK = 2, FOLLOW = 3, TRADE = 4;

	public DecodedPacketPlayerOption(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 45, 46, 47, 48, 49, 50, 51, 52 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		player.setRunningPacket(null);
		Player other = player.getWorld().getPlayerByIndex(buffer.getUShort());
		if (other == null || other == player)
			return;
		// index() counts opcodes from 0, so adding 1 gives the option number: opcode 46 is index
		// 1, option 2, attack.
		if (index() + 1 == ATTACK) {
			player.setAttacking(true);
			player.setEngagingEntity(other);
		} else if (index() + 1 == FOLLOW)
			player.getMovement().setFollowing(other);
		else if (index() + 1 == TRADE) {
			player.putAttribute("player_option", other);
			player.getMovement().fullRoute(other, 0);
		}
	}

	@Override
	public boolean complete(Player player) {
		Player other = (Player) player.getAttribute("player_option");
		if (other == null)
			return true;
		if (player.getMovement().isRouting())
			return false;
		player.removeAttribute("player_option");
		if (!other.isVisible() || !other.withinDistance(player, 1) || !Route.canReachEntity(player, other, false))
			return true;
		// If the other player already asked this one, their request is used up and both sides open
		// the first trade screen; otherwise this player's request replaces any earlier one it
		// held.
		if (other.getAttribute("trade_request") == player) {
			other.removeAttribute("trade_request");
			player.getTrade().setTrading(other);
			other.getTrade().setTrading(player);
			player.getTrade().open1();
			other.getTrade().open1();
		} else {
			player.putAttribute("trade_request", other);
			player.getGameEncoder().sendMessage("Sending trade offer...");
			other.getGameEncoder().sendMessage(player.getUsername() + " wishes to trade with you.");
		}
		return true;
	}

	@Override
	public void stop(Player player) {
		player.removeAttribute("player_option");
	}

}
