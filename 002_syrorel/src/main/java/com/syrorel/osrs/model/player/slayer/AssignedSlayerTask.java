package com.syrorel.osrs.model.player.slayer;

/**
 * Built from a task name, its identifier, the assigning master's name, a quantity and a date
 * string. Every constructor and method here throws RuntimeException unconditionally.
 */
public class AssignedSlayerTask {

	public AssignedSlayerTask(String name, SlayerTaskIdentifier identifier, String master, int quantity, String date) { throw new RuntimeException(); }

	public AssignedSlayerTask() { throw new RuntimeException(); }

	public String getName() { throw new RuntimeException(); }

	public SlayerTaskIdentifier getIdentifier() { throw new RuntimeException(); }

	public String getMaster() { throw new RuntimeException(); }

	public int getQuantity() { throw new RuntimeException(); }

	public void decreaseQuantity() { throw new RuntimeException(); }

	public String getDate() { throw new RuntimeException(); }

	public boolean isComplete() { throw new RuntimeException(); }

	public void cancel() { throw new RuntimeException(); }

	public SlayerTask getSlayerTask() { throw new RuntimeException(); }

	public boolean containsId(int id) { throw new RuntimeException(); }

}
