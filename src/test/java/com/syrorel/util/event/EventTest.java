/*
 * Checks Event's tick counting and stopping, and the listener-backed EventImpl. CountingEvent
 * records at which of its own ticks execute runs and how often stopHook is called. Its tick counts
 * one cycle and returns complete(), which is to be called once per cycle.
 */
package com.syrorel.util.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class EventTest {
	
	private static class CountingEvent extends Event {
		
		private List<Integer> executedAt = new ArrayList<>();
		private int ticks;
		private int stopHooks;
		
		private CountingEvent(int tick) {
			super(tick);
		}
		
		@Override
		public void execute() {
			executedAt.add(ticks);
		}
		
		@Override
		public void stopHook() {
			stopHooks++;
		}
		
		private boolean tick() {
			ticks++;
			return complete();
		}
	}
	
	@Test
	public void runsEveryTickTicksUntilStopped() {
		CountingEvent event = new CountingEvent(3);
		for (int i = 0; i < 7; i++) {
			assertFalse(event.tick());
		}
		// With a period of 3, seven calls execute at ticks 3 and 6, and none reports completion
		// while the event runs.
		assertEquals(List.of(3, 6), event.executedAt);
		// A new period counts from the last execution.
		event.setTick(1);
		assertFalse(event.tick());
		assertEquals(List.of(3, 6, 8), event.executedAt);
		event.stop();
		// The second stop doesn't call stopHook again, as the count of 1 below shows.
		event.stop();
		assertFalse(event.getRunning());
		assertTrue(event.tick());
		assertEquals(List.of(3, 6, 8), event.executedAt);
		assertEquals(1, event.stopHooks);
		
		Event everyTick = new Event() {
			
			@Override
			public void execute() {
				stop();
			}
		};
		// An event built without a period executes on its first complete call and, having stopped
		// itself, reports done.
		assertTrue(everyTick.complete());
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	public void listenerEventsCountExecutionsInTheWorldList() {
		List<Integer> seen = new ArrayList<>();
		EventImpl impl = new EventImpl(action -> {
			seen.add(action.getExecutions());
			if (action.getExecutions() == 2) {
				action.stop();
			}
		}, 0);
		// World keeps both kinds in one list, adding listener events through a raw cast, and
		// drops each event once complete() or getRunning() says it is done.
		List<Event> events = new ArrayList<>();
		((List) events).add(impl);
		events.add(new CountingEvent(100));
		for (int tick = 0; tick < 5; tick++) {
			events.removeIf(e -> e.complete() || !e.getRunning());
		}
		// The listener sees its execution count starting at 0, and stops itself on the third pass.
		// The counting event, with a period of 100, stays in the list.
		assertEquals(List.of(0, 1, 2), seen);
		assertEquals(3, impl.getExecutions());
		assertEquals(1, events.size());
	}

}
