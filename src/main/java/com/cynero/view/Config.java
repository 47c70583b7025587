/*
 * Holds two private static settings: a flag set to true and an 800 delay.
 */
package com.cynero.view;

public final class Config {
	private static  boolean enable = true;
	private static int delayMs = 800;
	 
}
