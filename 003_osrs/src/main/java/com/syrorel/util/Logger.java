/*
 * Thin static wrappers over the standard streams: plain messages go to standard output, while
 * errors and their stack traces go to standard error.
 */
package com.syrorel.util;

public class Logger {
	
	public static void print(String message) {
		System.out.print(message);
	}
	
	public static void println(String message) {
		System.out.println(message);
	}
	
	public static void error(String message) {
		System.err.println(message);
	}
	
	public static void error(Throwable t) {
		t.printStackTrace();
	}
	
	public static void error(String message, Throwable t) {
		System.err.println(message);
		t.printStackTrace();
	}

}
