/*
 * Holds static timing settings: a flag off by default and a 1000 ms delay.
 */
package com.cynero.view;

public final class AdTiming {

	private static boolean enabled = false;
	private static int delayMillis = 1000;
}
