package com.syrorel.osrs.model.player;

import com.syrorel.osrs.model.Entity;
import com.syrorel.osrs.model.npc.Npc;
import com.syrorel.osrs.model.player.slayer.AssignedSlayerTask;
import com.syrorel.osrs.model.player.slayer.SlayerMaster;
import com.syrorel.osrs.model.player.slayer.SlayerTaskIdentifier;

import java.util.Map;

/**
 * The player's Slayer: the assigned task, which kills count toward it, and the points earned.
 */
public class Slayer implements PScript {
	private Player player;
	private AssignedSlayerTask task;
	private int points;
	private int consecutiveTasks;

	public Slayer(Player player) {
		this.player = player;
	}

	@Override
	public void load(Map<String, Object> map) {
		if (map.containsKey("slayer.taskName") && map.containsKey("slayer.taskMaster")) {
			task = new AssignedSlayerTask((String) map.get("slayer.taskName"),
					SlayerTaskIdentifier.get((int) map.getOrDefault("slayer.taskIdentifier", -1)),
					(String) map.get("slayer.taskMaster"), (int) map.get("slayer.taskQuantity"),
					(String) map.get("slayer.taskDate"));
		}
		if (map.containsKey("slayer.points"))
			points = (int) map.get("slayer.points");
		if (map.containsKey("slayer.consecutiveTasks"))
			consecutiveTasks = (int) map.get("slayer.consecutiveTasks");
	}

	@Override
	public boolean save(Map<String, Object> map) {
		if (task != null && !task.isComplete()) {
			map.put("slayer.taskName", task.getName());
			map.put("slayer.taskIdentifier", task.getIdentifier() != null ? task.getIdentifier().ordinal() : -1);
			map.put("slayer.taskMaster", task.getMaster());
			map.put("slayer.taskQuantity", task.getQuantity());
			map.put("slayer.taskDate", task.getDate());
		}
		map.put("slayer.points", points);
		map.put("slayer.consecutiveTasks", consecutiveTasks);
		return true;
	}

	/**
	 * Whether the entity is an NPC of the player's unfinished task.
	 */
	public boolean isAnyTask(Entity entity) {
		if (!(entity instanceof Npc) || task == null || task.isComplete())
			return false;
		Npc npc = (Npc) entity;
		return task.containsId(npc.getID()) || task.containsId(npc.getDef().getSuperiorSlayerID());
	}

	/**
	 * Whether the NPC counts toward a task from the wilderness master, killed in the wilderness.
	 */
	public boolean isWildernessTask(Npc npc) {
		return isAnyTask(npc) && SlayerMaster.WILDERNESS_MASTER.equals(task.getMaster()) &&
				npc.getController().inWilderness();
	}

	/**
	 * Counts a kill toward the task and rewards Slayer xp; finishing the task pays the master's
	 * points.
	 */
	public void npcKilled(Npc npc) {
		if (!isAnyTask(npc))
			return;
		task.decreaseQuantity();
		player.getSkills().addXP(18, npc.getDef().getSlayerXP());
		if (!task.isComplete())
			return;
		consecutiveTasks++;
		SlayerMaster master = SlayerMaster.get(task.getMaster());
		int reward = master != null ? master.getPoints() : 0;
		points += reward;
		player.getGameEncoder().sendMessage("You have completed your task! You have completed " + consecutiveTasks +
				" tasks in a row and received " + reward + " points.");
		AchievementDiary.slayerAssignmentCompleteHooks(player, master, task.getSlayerTask());
	}

	/**
	 * Whether the player meets the Boss Master's combat and Slayer requirements.
	 */
	public boolean isMaster() {
		SlayerMaster master = SlayerMaster.get(SlayerMaster.BOSS_MASTER);
		return master != null && player.getSkills().getCombatLevel() >= master.getCombatLevel() &&
				player.getController().getLevelForXP(18) >= master.getSlayerLevel();
	}
}
