package com.syrorel.osrs.io;

/**
 * Listeners for a value the player types into the client's enter-amount or enter-text box; the
 * GameEncoder keeps the pending one in the player's "entered_integer_event" or
 * "entered_string_event" attribute until the value comes back.
 */
public class ValueEnteredEvent {
	
	public static abstract class IntegerEvent {
		
		public abstract void execute(int value);
		
		/**
		 * Called when the box is closed or replaced without a value.
		 */
		public void close() {
		}
		
	}
	
	public static abstract class StringEvent {
		
		public abstract void execute(String value);
		
		/**
		 * Called when the box is closed or replaced without a value.
		 */
		public void close() {
		}
		
	}
	
}
