package com.syrorel.util.event;

/**
 * An event whose work is an EventListener, usually a lambda.
 */
public class EventImpl extends Event {
	
	private EventListener listener;
	private int executions;
	
	public EventImpl(EventListener listener, int tick) {
		super(tick);
		this.listener = listener;
	}
	
	@Override
	public void execute() {
		listener.execute(this);
		executions++;
	}
	
	/**
	 * The number of earlier executions: 0 while the listener runs for the first time.
	 */
	public int getExecutions() {
		return executions;
	}

}
