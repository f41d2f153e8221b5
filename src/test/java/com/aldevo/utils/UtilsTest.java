/*
 * Tests colour parsing with its fallback, the number helpers, mode cycling and direction reversal.
 */
package com.aldevo.utils;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class UtilsTest {

	/**
	 * The opaque white that Color returns for text naming no colour.
	 */
	private static final int FALLBACK = 0xFFFFFFFF;

	@Test
	void colorParsesRgbaAndFormattingNames() {
		assertEquals(0xFF191919, Color.toHex("rgba(25, 25, 25, 255)"));
		assertEquals(0x69C8C8C8, Color.toHex("rgba(200,200,200,105)"));
		// Alpha is the last argument but lands in the top byte: 185 is 0xB9.
		assertEquals(0xB9FF0000, Color.toHex(255, 0, 0, 185));
		assertEquals(0xFFFFAA00, Color.formattingToHex("GOLD"));
		assertEquals(0xFF000000, Color.formattingToHex("BLACK"));
	}

	@Test
	void halfTypedOrUnknownColorsFallBack() {
		// Empty, cut-off, out-of-range and bare-name inputs each give the fallback rather than
		// throwing.
		for (String text : new String[] { "", "rgba(", "rgba(25, 2", "rgba(25, 25, 25, 255", "rgba(256, 0, 0, 0)", "red" }) {
			assertEquals(FALLBACK, Color.toHex(text), text);
		}
		assertEquals(FALLBACK, Color.formattingToHex("GOL"));
		assertEquals(FALLBACK, Color.formattingToHex("RESET"));
	}

	@Test
	void numbersModesAndDirections() {
		assertEquals(1, Utils.countDigit(0));
		assertEquals(3, Utils.countDigit(120));
		// Rounds toward negative infinity; a plain int cast would give -1.
		assertEquals(-2, Utils.floor(-1.5));
		assertEquals(5, Utils.clamp(9, 0, 5));
		assertEquals(WrapperMode.AUTO, WrapperMode.byName("AUTO"));
		assertEquals(WrapperMode.REDSTONE, WrapperMode.byName("NOPE"));
		// AUTO is the last mode, so the cycle wraps to REDSTONE.
		assertEquals(WrapperMode.REDSTONE, WrapperMode.getNext(WrapperMode.AUTO));
		assertEquals(WrapperMode.SEQUENCE, WrapperMode.getNext(WrapperMode.REDSTONE));
		// Callers compare with ==, so the result must be the interned name.
		assertSame("south", Position.reverseDirection(new String("north")));
		assertSame("up", Position.reverseDirection(new String("down")));
		assertSame("west", Position.reverseDirection("east"));
	}
}
