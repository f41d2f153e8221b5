/*
 * Static integer helpers: digit count, flooring to int, clamping into a closed range.
 */
package com.aldevo.utils;

public final class Utils {

	private Utils() {}

	/**
	 * Number of decimal digits, sign ignored: 0 gives 1, 120 gives 3.
	 */
	public static int countDigit(int value) {
		int count = 1;
		// Division truncates toward zero, so -120 also gives 3.
		while ((value /= 10) != 0) {
			count++;
		}
		return count;
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	public static int clamp(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}
}
