/*
 * Tests ITextProcessor and ACompletion through small in-test implementations: CODES renders each
 * formatting as § plus its index in hex, so expected strings show which colour name each run got.
 */
package com.aldevo.ide.postprocessor;

import static org.junit.jupiter.api.Assertions.*;

import com.aldevo.TestGame;
import com.aldevo.conf.KeyProperties;
import com.aldevo.conf.LafProperties;
import com.aldevo.ide.cursor.ACursor;
import com.aldevo.utils.Color;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TextProcessorTest {

	private static final List<String> NAMES = List.of("BLACK", "DARK_BLUE", "DARK_GREEN", "DARK_AQUA", "DARK_RED",
			"DARK_PURPLE", "GOLD", "GRAY", "DARK_GRAY", "BLUE", "GREEN", "AQUA", "RED", "LIGHT_PURPLE", "YELLOW", "WHITE");

	/**
	 * Formatting codes as strings; like the game, an unknown name gives null, and its colour throws.
	 */
	private static final ITextProcessor<String> CODES = new ITextProcessor<String>() {
		public String getColorByName(String name) {
			return NAMES.contains(name) ? "§" + Integer.toHexString(NAMES.indexOf(name)) : null;
		}

		public String getReset() {
			return "§r";
		}

		public int getHexColorByName(String name) {
			// For an unknown name the null unboxes on return and throws NullPointerException,
			// which getColorByPostProcessor catches as a RuntimeException.
			Integer rgb = NAMES.contains(name) ? Color.formattingToHex(name) & 0xFFFFFF : null;
			return rgb;
		}
	};

	@BeforeAll
	static void game() {
		TestGame.dir();
	}

	@Test
	void formatHighlightsEachClass() {
		// The escaped quote stays inside the constant, x1 stays plain because a letter precedes
		// the digit, and "-5" splits into a symbol run and a number run.
		assertEquals("say §6\"a \\\" 1\"§r x1 §62.5§r §b-§r§65§r", CODES.format("say \"a \\\" 1\" x1 2.5 -5"));
		// Adjacent same-kind symbols such as "~~" share one run, while "(" and ")" are separated
		// by a letter and get a run each.
		assertEquals("f§3(§ra§3)§r§d{§rb§d}§r§5[§rc§5]§r§c<§rd§c>§re§e=§rf§e:§rg§b~~§r", CODES.format("f(a){b}[c]<d>e=f:g~~"));
	}

	@Test
	void commentLinesKeepTheirTextAndGetTheCommentColour() {
		assertEquals("  # 12 (x)", CODES.format("  # 12 (x)"));
		// 0xFF5555FF is the opaque colour of BLUE, the comment colour name the defaults give.
		assertEquals(0xFF5555FF, CODES.getColorByPostProcessor("  # 12", 7));
		assertEquals(7, CODES.getColorByPostProcessor("say # 12", 7));
	}

	@Test
	void colourNamesThatNameNothingDoNotCrash() {
		try {
			LafProperties.TEXT_PROCESSOR_FG_NUMBER.storeString("NOPE");
			// "GOL" is no formatting name, so the colour lookup throws and the default 7 comes
			// back.
			LafProperties.TEXT_PROCESSOR_FG_COMMENT.storeString("GOL");
			// The number with no formatting stays plain while the parenthesis keeps its colour.
			assertEquals("1 §3(§r", CODES.format("1 ("));
			assertEquals(7, CODES.getColorByPostProcessor("#", 7));
		} finally {
			LafProperties.TEXT_PROCESSOR_FG_NUMBER.reset();
			LafProperties.TEXT_PROCESSOR_FG_COMMENT.reset();
		}
	}

	@Test
	void sanitizeCommandJoinsTheCodeLines() {
		assertEquals("execute as @a run say hi", ITextProcessor.sanitizeCommand(
				List.of("  execute as @a  ", "", "   ", "# note", "\t#x", "\trun say hi")));
		assertEquals("", ITextProcessor.sanitizeCommand(List.of("# only")));
	}

	@Test
	void completionReplacesThePartialWord() {
		assertEquals("gamemode creative", open("gamemode cr", 11, "creative").getFormattedSuggestion());
		assertEquals("say gamemode x", open("say gam x", 7, "gamemode").getFormattedSuggestion());

		ACompletion<Object, String> c = open("gamemode ", 9, "adventure", "creative");
		// Two downs from index 0 clamp at the last suggestion, index 1.
		assertTrue(c.onKeyPressed(KeyProperties.CURSOR_MOVE_BOTTOM.code()));
		assertTrue(c.onKeyPressed(KeyProperties.CURSOR_MOVE_BOTTOM.code()));
		assertEquals("gamemode creative", c.getFormattedSuggestion());
		// A positive wheel value moves the selection up.
		assertTrue(c.onScroll(1));
		assertEquals("gamemode adventure", c.getFormattedSuggestion());
		assertFalse(c.onKeyPressed(65));
		c.close();
		assertFalse(c.isOpened());
		assertFalse(open("x", 1).hasSuggestion());
	}

	private static ACompletion<Object, String> open(String line, int caret, String... found) {
		// The gui is null: only render reads refGuiIDE, and no test here renders.
		ACompletion<Object, String> c = new ACompletion<Object, String>(null, "none") {
			public void update() {
				strBeforInsertion = ACursor.contentBeforeIndex(line, caret);
				strAfterInsertion = ACursor.contentAfterIndex(line, caret);
				wordBeforeInsertion = ACursor.wordBeforeIndex(line, caret);
				suggestions.clear();
				idxSelected = 0;
				suggestions.addAll(List.of(found));
			}
		};
		c.open();
		assertTrue(c.isOpened());
		return c;
	}
}
