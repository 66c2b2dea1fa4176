/*
 * The work an EventImpl runs each period, handed that same event.
 */
package com.syrorel.util.event;

public interface EventListener {
	
	void execute(EventImpl action);

}
