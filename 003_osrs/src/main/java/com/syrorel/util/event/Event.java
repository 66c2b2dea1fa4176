package com.syrorel.util.event;

/**
 * Runs execute() every tick ticks of the world until stopped. The world calls complete() once a
 * tick and drops the event once it returns true.
 */
public abstract class Event {
	
	private int tick;
	private int count;
	private boolean running = true;
	
	/**
	 * Runs every tick.
	 */
	public Event() {
	}
	
	public Event(int tick) {
		this.tick = tick;
	}
	
	public abstract void execute();
	
	/**
	 * Called once when the event is stopped.
	 */
	public void stopHook() {
	}
	
	/**
	 * Counts one tick and executes when the period is reached.
	 * @return true when the event has stopped.
	 */
	public boolean complete() {
		if (running && ++count >= tick) {
			count = 0;
			execute();
		}
		return !running;
	}
	
	/**
	 * Sets the period, counted from the last execution.
	 */
	public void setTick(int tick) {
		this.tick = tick;
	}
	
	public boolean getRunning() {
		return running;
	}
	
	public void stop() {
		if (!running) {
			return;
		}
		running = false;
		stopHook();
	}

}
