package com.syrorel.osrs.io;

import com.syrorel.io.Stream;
import com.syrorel.osrs.model.map.Area;
import com.syrorel.osrs.model.map.route.Route;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.AchievementDiary;
import com.syrorel.osrs.model.player.Player;
import com.syrorel.osrs.model.player.PlayerPlugin;
import com.syrorel.osrs.model.player.skill.SkillContainer;

/**
 * Options 1-5 on an NPC: the index is the option's index in the NPC's definition. The player walks
 * beside the NPC, then the hooks and the option's name decide what happens.
 */
public class DecodedPacketNpcOption extends DecodedPacket {

	public DecodedPacketNpcOption(int index) {
		super(index);
	}

	@Override
	public int[] getOpcodes() {
		return new int[] { 40, 41, 42, 43, 44 };
	}

	@Override
	public void execute(Player player, Stream buffer) {
		player.setRunningPacket(null);
		Npc npc = player.getWorld().getNPCByIndex(buffer.getUShort());
		if (npc == null || !npc.isVisible() || npc.getDef().getOption(index()) == null)
			return;
		player.putAttribute("npc_option", npc);
		// An attack walks into its own range in PCombat.
		if (!npc.getDef().isOption(index(), "Attack"))
			player.getMovement().fullRoute(npc, 0);
	}

	@Override
	public boolean complete(Player player) {
		Npc npc = (Npc) player.getAttribute("npc_option");
		if (npc == null)
			return true;
		boolean attack = npc.getDef().isOption(index(), "Attack");
		if (!attack && player.getMovement().isRouting())
			return false;
		player.removeAttribute("npc_option");
		if (!npc.isVisible() || !attack && !(npc.withinDistance(player, 1) && Route.canReachEntity(player, npc, false)))
			return true;
		for (PlayerPlugin plugin : player.getPlugins())
			if (plugin.npcOptionHook(index(), npc))
				return true;
		if (SkillContainer.npcOptions(player, index(), npc))
			return true;
		AchievementDiary.npcOptionHooks(player, index(), npc);
		Area area = Area.getArea(player);
		if (area != null) {
			area.setTile(player);
			if (area.npcOptionHook(index(), npc))
				return true;
		}
		// The NPC's dialogue and shop are the ones named as the NPC, in lower case.
		if (npc.getDef().isOption(index(), "Talk-to"))
			player.openDialogue(npc.getDef().getLCName(), 0);
		else if (npc.getDef().isOption(index(), "Trade"))
			player.openShop(npc.getDef().getLCName());
		else if (attack) {
			player.setAttacking(true);
			player.setEngagingEntity(npc);
		}
		return true;
	}

	@Override
	public void stop(Player player) {
		player.removeAttribute("npc_option");
	}

}
