/*
 * Records one slayer assignment handed out by a master, with a count left that decreaseQuantity
 * lowers, cancel sets to zero and isComplete reports as finished once it is zero or below.
 * getSlayerTask turns the stored master name and task name back into the SlayerTask definition
 * that SlayerMaster.get loads. containsId builds on that lookup to test whether an id belongs to
 * the assignment.
 */
package com.syrorel.osrs.model.player.slayer;

/**
 * Built from a task name, its identifier, the assigning master's name, a quantity and a date
 * string.
 */
public class AssignedSlayerTask {

	private String name;
	private SlayerTaskIdentifier identifier;
	private String master;
	private int quantity;
	private String date;

	public AssignedSlayerTask(String name, SlayerTaskIdentifier identifier, String master, int quantity, String date) { this.name = name; this.identifier = identifier; this.master = master; this.quantity = quantity; this.date = date; }

	public AssignedSlayerTask() { }

	public String getName() { return name; }

	public SlayerTaskIdentifier getIdentifier() { return identifier; }

	public String getMaster() { return master; }

	public int getQuantity() { return quantity; }

	/**
	 * The count stops at zero here, so this method never makes it negative; a negative quantity
	 * passed to the constructor is left as it is.
	 */
	public void decreaseQuantity() { if (quantity > 0) quantity--; }

	public String getDate() { return date; }

	public boolean isComplete() { return quantity <= 0; }

	public void cancel() { quantity = 0; }

	/**
	 * The master name is matched ignoring case, through SlayerMaster.get, but the task name must
	 * match exactly. Returns null if either lookup fails. Every call scans the master's task list
	 * again.
	 */
	public SlayerTask getSlayerTask() {
		SlayerMaster slayerMaster = SlayerMaster.get(master);
		if (slayerMaster == null)
			return null;
		for (SlayerTask task : slayerMaster.getTasks()) {
			if (task.getName().equals(name))
				return task;
		}
		return null;
	}

	/**
	 * Returns false, not an exception, when the task can no longer be resolved.
	 */
	public boolean containsId(int id) { SlayerTask task = getSlayerTask(); return task != null && task.containsId(id); }

}
