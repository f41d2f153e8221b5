package com.aldevo.ide.postprocessor;

import com.aldevo.conf.LafProperties;

import java.util.List;
import java.util.StringJoiner;

/**
 * Syntax highlighting of editor lines with the platform's formatting codes. T is the platform's
 * formatting type; its toString() is the code written before a run, e.g. "§6".
 */
public interface ITextProcessor<T> {

	/**
	 * The formatting named colorName, or null when the name names none.
	 */
	T getColorByName(String colorName);

	T getReset();

	/**
	 * The RGB colour of the formatting named colorName. May throw when the name names no colour.
	 */
	int getHexColorByName(String colorName);

	/**
	 * Wraps each highlighted run in its TEXT_PROCESSOR_FG_* colour code and the reset code:
	 * numbers, "quoted" constants, ( ), { }, [ ], < >, the setters = and :, and other symbols.
	 * Letters, '_' and spaces stay plain. A digit only starts a number when no letter, digit or
	 * '_' is right before it, so "x1" stays plain. A comment line is returned unformatted, and a
	 * run whose colour name names no formatting stays plain.
	 */
	default String format(String line) {
		if (isComment(line)) return line;
		StringBuilder out = new StringBuilder(line.length() * 2);
		int i = 0;
		final int n = line.length();
		while (i < n) {
			final char c = line.charAt(i);
			int end = i + 1;
			LafProperties colour;
			if (c == '"') {
				// Up to the closing quote, skipping escaped characters; an unclosed quote runs to
				// the end of the line.
				while (end < n && line.charAt(end) != '"') {
					end += line.charAt(end) == '\\' ? 2 : 1;
				}
				end = Math.min(end + 1, n);
				colour = LafProperties.TEXT_PROCESSOR_FG_CONSTANT;
			} else if (Character.isDigit(c) && (i == 0 || !isWordChar(line.charAt(i - 1)))) {
				while (end < n && (Character.isDigit(line.charAt(end))
						|| line.charAt(end) == '.' && end + 1 < n && Character.isDigit(line.charAt(end + 1)))) {
					end++;
				}
				colour = LafProperties.TEXT_PROCESSOR_FG_NUMBER;
			} else if (isWordChar(c) || Character.isWhitespace(c)) {
				out.append(c);
				i = end;
				continue;
			} else {
				colour = symbolColour(c);
				// Neighbouring symbols of the same kind share one run, e.g. "~~".
				while (end < n && line.charAt(end) != '"' && !isWordChar(line.charAt(end))
						&& !Character.isWhitespace(line.charAt(end)) && symbolColour(line.charAt(end)) == colour) {
					end++;
				}
			}
			T code = getColorByName(colour.colorName());
			if (code == null) {
				out.append(line, i, end);
			} else {
				out.append(code).append(line, i, end).append(getReset());
			}
			i = end;
		}
		return out.toString();
	}

	/**
	 * The comment colour (opaque) for a comment line, else defaultColor. A comment colour name
	 * that names no colour also gives defaultColor.
	 */
	default int getColorByPostProcessor(String line, int defaultColor) {
		if (!isComment(line)) return defaultColor;
		try {
			return 0xFF000000 | getHexColorByName(LafProperties.TEXT_PROCESSOR_FG_COMMENT.colorName());
		} catch (RuntimeException e) {
			return defaultColor;
		}
	}

	/**
	 * The single command a block gets from its lines: each line trimmed, blank and comment lines
	 * dropped, the rest joined with one space.
	 */
	static String sanitizeCommand(List<String> lines) {
		StringJoiner command = new StringJoiner(" ");
		for (String line : lines) {
			String trimmed = line.trim();
			if (!trimmed.isEmpty() && !isComment(trimmed)) {
				command.add(trimmed);
			}
		}
		return command.toString();
	}

	/**
	 * A comment line has '#' as its first non-blank character.
	 */
	private static boolean isComment(String line) {
		return line.trim().startsWith("#");
	}

	private static boolean isWordChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	private static LafProperties symbolColour(char c) {
		switch (c) {
			case '(': case ')': return LafProperties.TEXT_PROCESSOR_FG_PARENTHESE;
			case '{': case '}': return LafProperties.TEXT_PROCESSOR_FG_BRACES;
			case '[': case ']': return LafProperties.TEXT_PROCESSOR_FG_BRACKET;
			case '<': case '>': return LafProperties.TEXT_PROCESSOR_FG_CHEVRON;
			case '=': case ':': return LafProperties.TEXT_PROCESSOR_FG_SETTER;
			default: return LafProperties.TEXT_PROCESSOR_FG_OTHERS;
		}
	}
}
