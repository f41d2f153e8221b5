/*
 * Tracks a caret as a UTF-16 char index into a single line, plus the last rendered coordinates.
 * Static helpers cut a line around an index and find word starts by scanning for spaces. They also
 * step by code points so that a surrogate pair counts as one step. moveByOffset steps with
 * offsetByIndex and then clamps the result through moveTo.
 */
package com.aldevo.ide.cursor;

public class ACursor {
	
	/**
	 * Char index into the current line; moveTo keeps it within 0..length, but setIndex stores any
	 * value unchecked.
	 */
	protected int posXIndex = 0;
	protected int lastRenderX = 0;
	protected int lastRenderY = 0;
	
	public ACursor() {}
	
	
	/**
	 * An out-of-range index yields "" instead of throwing, e.g. ("hello", 2) gives "he" and
	 * ("hello", 9) gives "".
	 */
	public static String contentBeforeIndex(String line, int index) {
		int len = line.length();
		if (len == 0 || index == 0) return "";
		if (index < 0 || index > len) return "";
		return line.substring(0, index);
	}
	
	public static String contentAfterIndex(String line, int index) {
		int len = line.length();
		if (len == 0 || index == len) return "";
		if (index < 0 || index > len) return "";
		return line.substring(index, len);
	}
	
	public static String letterBeforeIndex(String text, int index) {
		int len = text.length();
		if (len == 0 || index == 0) return "";
		if (index < 1 || index > len) return "";
		return text.substring(index - 1, index);
	}
	
	/**
	 * Finds the start of the previous word, counts the code points back to it, then walks back
	 * that many, e.g. "foo bar" at 7 finds 4, count 3, result "bar"; for "foo  " at 5 the trailing
	 * spaces are included, giving "foo  ".
	 */
	public static String wordBeforeIndex(String text, int index) {
		int len = text.length();
		if (len == 0 || index == 0) return "";
		
		int inPos = wordPositionByIndex(text, index, -1);
        int outPos = -text.codePointCount(inPos, index);
		int i = offsetByIndex(text, index, outPos);
		
        int begin = Math.min(i, index);
		int end = Math.max(i, index);
		if (begin < 0 || begin > end || end > len) return "";
		return text.substring(begin, end);
	}
	
	/**
	 * Moves |offset| words: forward jumps past the next run of spaces, or to length if none
	 * remain; backward skips spaces then non-spaces to land on a word start. Offset 0 returns
	 * index, e.g. "ab cd" from 0 with offset 1 gives 3.
	 */
	public static int wordPositionByIndex(String text, int index, int offset) {
		int j = Math.abs(offset);
		int i = index;
        for (int k = 0; k < j; k++) {
        	if (offset >= 0) {
        		i = text.indexOf(' ', i);
				if (i == -1) {
					i = text.length();
				} else {
					while (i < text.length() && text.charAt(i) == ' ') {
	        			i++;
	        		}
				}
        	} else {
        		while (i > 0 && text.charAt(i - 1) == ' ') {
        			i--;
        		}
        		while (i > 0 && text.charAt(i - 1) != ' ') {
        			i--;
        		}
        	}
        }
        return i;
    }
	
	/**
	 * Steps offset code points, treating a high/low surrogate pair as one step and stopping at 0
	 * or length, e.g. with a pair at chars 1..2, index 1 and offset 1 returns 3, and index 3 and
	 * offset -1 returns 1.
	 */
	public static int offsetByIndex(String text, int index, int offset) {
		int len = text.length();
        if(offset >= 0) {
        	for (int j = 0; index < len && j < offset; j++) {	
                char c = text.charAt(index++);
                if (Character.isHighSurrogate(c) && index < len && Character.isLowSurrogate(text.charAt(index))) {
                    index++;
                }
            }
		} else {
			for (int k = offset; index > 0 && k < 0; k++) {
                index--;
                char d = text.charAt(index);
                if (Character.isLowSurrogate(d) && index > 0 && Character.isHighSurrogate(text.charAt(index - 1))) {
                    index--;
                }
            }
		}
        return index;
    }
	
	/**
	 * The stepped index is still clamped by moveTo, which subclasses may override.
	 */
	public final void moveByOffset(String line, int offset) {
		moveTo(line, offsetByIndex(line, getIndex(), offset));
	}

	/**
	 * Clamps to 0..length, e.g. 12 on a 10-char line becomes 10 and -3 becomes 0.
	 */
	public void moveTo(String line, int index) {
		int len = line.length();
		setIndex(index < 0 ? 0 : index > len ? len : index);
	}

	public final void moveToStart() {
		setIndex(0);
	}
	
	public final void moveToEnd(String line) {
		setIndex(line.length());
	}
	
	public final int getIndex() {
		return posXIndex;
	}
	
	public final void setIndex(int index) {
		posXIndex = index;
	}
	
	public final int getLastRenderX() {
		return lastRenderX;
	}

	public final void setLastRenderX(int lastRenderX) {
		this.lastRenderX = lastRenderX;
	}

	public final int getLastRenderY() {
		return lastRenderY;
	}

	public final void setLastRenderY(int lastRenderY) {
		this.lastRenderY = lastRenderY;
	}

}
