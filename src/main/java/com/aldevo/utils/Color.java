package com.aldevo.utils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ARGB colour ints (alpha << 24 | red << 16 | green << 8 | blue) from the two text forms that
 * LafProperties stores. Text that names no colour gives FALLBACK instead of throwing, because the
 * settings screen stores every keystroke.
 */
public final class Color {

	/**
	 * A text colour with so little alpha that the game draws nothing (a colour with no alpha
	 * bits at all would be drawn opaque): text drawn with it only measures its width.
	 */
	public static final int INVISIBLE = 0x04000000;

	/**
	 * Opaque white, for text that is half-typed or names nothing.
	 */
	private static final int FALLBACK = 0xFFFFFFFF;

	private static final Pattern RGBA = Pattern
			.compile("\\s*rgba\\s*\\(\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*,\\s*(\\d{1,3})\\s*\\)\\s*");

	// The 16 formatting colours in their code order (0 to f).
	private static final String[] FORMATTING_NAMES = { "BLACK", "DARK_BLUE", "DARK_GREEN", "DARK_AQUA", "DARK_RED",
			"DARK_PURPLE", "GOLD", "GRAY", "DARK_GRAY", "BLUE", "GREEN", "AQUA", "RED", "LIGHT_PURPLE", "YELLOW", "WHITE" };
	private static final int[] FORMATTING_RGB = { 0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA,
			0xFFAA00, 0xAAAAAA, 0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF };

	private Color() {}

	public static int toHex(int r, int g, int b, int a) {
		return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
	}

	/**
	 * Parses "rgba(r, g, b, a)" with each part in 0..255, e.g. "rgba(25, 25, 25, 255)" gives
	 * 0xFF191919.
	 */
	public static int toHex(String rgba) {
		if (rgba == null) return FALLBACK;
		Matcher m = RGBA.matcher(rgba);
		if (!m.matches()) return FALLBACK;
		int[] parts = new int[4];
		for (int i = 0; i < 4; i++) {
			parts[i] = Integer.parseInt(m.group(i + 1));
			if (parts[i] > 255) return FALLBACK;
		}
		return toHex(parts[0], parts[1], parts[2], parts[3]);
	}

	/**
	 * The opaque colour of a formatting name such as "GOLD" (case ignored).
	 */
	public static int formattingToHex(String name) {
		if (name == null) return FALLBACK;
		String upper = name.trim().toUpperCase(Locale.ROOT);
		for (int i = 0; i < FORMATTING_NAMES.length; i++) {
			if (FORMATTING_NAMES[i].equals(upper)) {
				return 0xFF000000 | FORMATTING_RGB[i];
			}
		}
		return FALLBACK;
	}
}
