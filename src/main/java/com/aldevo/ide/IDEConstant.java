/*
 * Holds shared editor constants; only LINE_MAX_LENGTH is used here, to cap pasted line chunks.
 */
package com.aldevo.ide;

public class IDEConstant {

	public static final String TAB_SIZE = "  ";
	public static final int LINE_MAX_LENGTH = 1000;
	public static final int SIZE_ATLAS = 512;
	public static final int SIZE_ICON = 16;
	
}
